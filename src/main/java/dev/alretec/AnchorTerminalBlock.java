/*
 * Defines the terminal block. Its state carries an ACTIVE flag and a horizontal facing, which
 * rotation and mirroring update. Each placed block gets an AnchorTerminalEntity that ticks only on
 * the server. Right-clicks are handed to that entity.
 */
package dev.alretec;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public final class AnchorTerminalBlock extends class_2237 {
public AnchorTerminalBlock(class_4970.class_2251 settings) {
super(settings);
// A newly placed terminal starts inactive and facing north until placement or a structure sets its
// facing.
method_9590(method_9595().method_11664().method_11657(EchoBlocks.ACTIVE, false).method_11657(class_2383.field_11177, class_2350.field_11043));
}

@Override
protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
builder.method_11667(EchoBlocks.ACTIVE, class_2383.field_11177);
}

@Override
public class_2680 method_9598(class_2680 state, class_2470 rotation) {
return state.method_11657(class_2383.field_11177, rotation.method_10503(state.method_11654(class_2383.field_11177)));
}

@Override
public class_2680 method_9569(class_2680 state, class_2415 mirror) {
// Turns the mirror into a rotation of the facing and reuses the rotation logic, so both transforms
// stay consistent.
return method_9598(state, mirror.method_10345(state.method_11654(class_2383.field_11177)));
}

@Override
public class_2464 method_9604(class_2680 state) {
// Block-with-entity bases default to not rendering a model, so the model render type is returned
// explicitly.
return class_2464.field_11458;
}

@Override
public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
// The outline is full width and depth but only 13 of 16 pixels tall.
return class_2248.method_9541(0, 0, 0, 16, 13, 16);
}

@Override
public class_2586 method_10123(class_2338 pos, class_2680 state) {
return new AnchorTerminalEntity(pos, state);
}

@Override
public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
// Clients get no ticker. method_31618 returns one only when the requested type is TERMINAL_TYPE.
return world.field_9236 ? null : method_31618(type, EchoBlocks.TERMINAL_TYPE, (world2, pos, blockState, entity) -> AnchorTerminalEntity.tick(world2, pos, blockState, (AnchorTerminalEntity)entity));
}

@Override
public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
// The client claims success without any state change, and all terminal logic runs on the server.
if (world.field_9236) return class_1269.field_5812;
return world.method_8321(pos) instanceof AnchorTerminalEntity terminal ? terminal.interact(player, hand) : class_1269.field_5811;
}
}
