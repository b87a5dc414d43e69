/*
 * Lets the core item work with anchor terminals. Right-clicking a gate block on the server finds
 * the terminal whose gate list contains that position and passes the click to it. Using the item
 * in the air scans around the player for the nearest terminal block, draws a particle line to it
 * and reports the distance. A 20-tick cooldown limits how often that large block scan runs. The
 * tooltip is four fixed translation keys, each with its own formatting.
 */
package dev.alretec;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public final class AnchorCoreItem extends class_1792 {
public AnchorCoreItem(class_1792.class_1793 settings) {
super(settings);
}

// Finds the terminal within range whose vault gate includes the given barrier block.
private static AnchorTerminalEntity terminalForGate(class_1937 world, class_2338 gate) {
// Checks each position in a 25×9×25 box centred on the gate, stopping at the first match in
// iteration order. Positions that fail the loaded check are skipped before their block state is
// read.
for (class_2338 pos : class_2338.method_10097(gate.method_10069(-12, -4, -12), gate.method_10069(12, 4, 12))) {
if (!world.method_22340(pos) || !world.method_8320(pos).method_27852(EchoBlocks.TERMINAL)) continue;
// ownsGate may first lay out a naturally generated terminal, so its gate list is filled before the
// comparison.
if (world.method_8321(pos) instanceof AnchorTerminalEntity terminal && terminal.ownsGate(gate)) return terminal;
}
return null;
}

@Override
public class_1269 method_7884(class_1838 context) {
class_1937 world = context.method_8045();
class_1657 player = context.method_8036();
// Without a player there is nobody to message or interact for, so the click passes.
if (player == null) return class_1269.field_5811;
class_2338 pos = context.method_8037();
if (world.method_8320(pos).method_27852(class_2246.field_10576)) {
// Only the server resolves the terminal. Both sides still claim the click through method_29236
// with the client flag, so the item's default use does not run.
if (!world.field_9236) {
AnchorTerminalEntity terminal = terminalForGate(world, pos);
if (terminal != null) return terminal.interact(player, context.method_20287());
// No terminal claims this gate block, so the player gets an action-bar message.
player.method_7353(class_2561.method_43471("text.alretec.anchorcoreitem_1"), true);
}
return class_1269.method_29236(world.field_9236);
}
return class_1269.field_5811;
}

@Override
public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
if (world instanceof class_3218 server) {
// While the cooldown runs, the click passes and the held stack is returned unchanged.
if (player.method_7357().method_7904(this)) return class_1271.method_22427(player.method_5998(hand));
player.method_7357().method_7906(this, 20);
class_2338 center = player.method_24515();
class_2338 nearest = null;
double distance = Double.MAX_VALUE;
// Searches a 49×13×49 box around the player. Squared distances are compared to avoid a square root
// per block. method_10062 keeps a copy, because the iterated position object is reused on each
// step.
for (class_2338 pos : class_2338.method_10097(center.method_10069(-24, -6, -24), center.method_10069(24, 6, 24))) {
if (world.method_22340(pos) && world.method_8320(pos).method_27852(EchoBlocks.TERMINAL)) {
double squaredDistance = pos.method_10262(center);
if (squaredDistance < distance) {
distance = squaredDistance;
nearest = pos.method_10062();
}
}
}
if (nearest != null) {
class_243 start = player.method_33571();
class_243 end = class_243.method_24953(nearest);
class_243 delta = end.method_1020(start);
double length = delta.method_1033();
// Spaces particles 0.6 blocks apart from the eyes to the terminal's block centre, so a 6-block gap
// gets about ten of them.
for (double d = 0; d < length; d += .6) {
class_243 point = start.method_1019(delta.method_1021(d/length));
server.method_14199(class_2398.field_11207, point.field_1352, point.field_1351, point.field_1350, 1, 0, 0, 0, 0);
}
// distance holds a squared value, so it is square-rooted before rounding. A squared distance of
// 200 is shown as 14.
player.method_7353(class_2561.method_43469("text.alretec.terminal", Math.round(Math.sqrt(distance))), true);
} else player.method_7353(class_2561.method_43471("text.alretec.anchorcoreitem_2"), true);
}
return class_1271.method_29237(player.method_5998(hand), world.field_9236);
}

@Override
public void method_7851(class_1799 stack, class_1937 world, List<class_2561> lines, class_1836 context) {
lines.add(class_2561.method_43471("text.alretec.anchorcoreitem_3").method_27692(class_124.field_1075));
lines.add(class_2561.method_43471("text.alretec.anchorcoreitem_4").method_27692(class_124.field_1080));
lines.add(class_2561.method_43471("text.alretec.anchorcoreitem_5").method_27692(class_124.field_1063));
lines.add(class_2561.method_43471("text.alretec.anchorcoreitem_6").method_27692(class_124.field_1063));
}
}
