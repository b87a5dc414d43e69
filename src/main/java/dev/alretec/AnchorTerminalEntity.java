/*
 * Stores one anchor facility's layout as packed positions: signal nodes, gate blocks, lamps,
 * guardian spawn and vault chest. It also stores the guardian's UUID and the progress flags. A
 * terminal loaded with the natural-blueprint flag builds this layout once, from offsets rotated by
 * its facing, when it is first ticked or used on the server. The flow runs in order: ticks place a
 * suspended guardian, a lens wakes it once three nodes are active, and recordDefeat marks the
 * terminal defeated and fills the vault chest. A core then powers the terminal, and later ticks
 * run a beam and open the gate in waves. Active terminals recharge blades and cannons, and all of
 * this state round-trips through NBT.
 */
package dev.alretec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2383;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2453;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

public final class AnchorTerminalEntity extends class_2586 {
/**
 * Positions are stored in packed form from method_10063, and empty arrays mean the terminal is not
 * configured.
 */
private long[] nodes = new long[0], gate = new long[0];
private class_2338 spawn, vault;
/**
 * Set only from the NaturalBlueprint NBT key, and cleared once initializeNatural has run.
 */
private boolean naturalPending;
/**
 * Starts 1000 ticks in the past, so the 120-tick gap in awaken never blocks the first awakening.
 */
private long lastActivation = -1000;
private UUID guardianId;
private boolean defeated, rewarded, cannonRewarded;
/**
 * -1 means no power-up or awakening sequence is running. Otherwise these hold the world time when
 * the sequence began.
 */
private long powerStarted = -1, awakeningStarted = -1;
private long[] lamps = new long[0];

public AnchorTerminalEntity(class_2338 pos, class_2680 state) {
super(EchoBlocks.TERMINAL_TYPE, pos, state);
}

public void configure(class_2338[] nodes, class_2338[] gate, class_2338 spawn) {
this.nodes = Arrays.stream(nodes).mapToLong(class_2338::method_10063).toArray();
this.gate = Arrays.stream(gate).mapToLong(class_2338::method_10063).toArray();
this.spawn = spawn;
// Marks the entity changed so the new layout is saved.
method_5431();
}

// Offset relative to this terminal, rotated by its facing.
private class_2338 relative(int x, int y, int z) {
return field_11867.method_10081(FacilityOrientation.rotate(new class_2338(x, y, z), method_11010().method_11654(class_2383.field_11177)));
}

// Lays out the facility links, gate, lamps and vault for a naturally generated terminal.
public void initializeNatural() {
// Runs only on the server and only once per pending blueprint, because the flag is cleared at the
// end.
if (!naturalPending || field_11863 == null || field_11863.field_9236) return;
// Three signal-node positions, given in this terminal's rotated frame.
class_2338[] links = {relative(0,0,-31), relative(-17,0,-11), relative(17,0,-11)};
List<class_2338> doors = new ArrayList<>(), lights = new ArrayList<>();
// The gate is a 5-wide, 4-high wall 6 blocks ahead, spanning y -1 to 2, which makes 20 gate
// blocks.
for (int x = -2; x <= 2; x++) for (int y = 0; y <= 3; y++) doors.add(relative(x, y - 1, 6));
for (int z : new int[]{-15, -10, -5, 0, 5, 10, 15, 19}) lights.add(relative(0, -3, z - 14));
for (int x : new int[]{-15, -10, -5, 5, 10, 15}) lights.add(relative(x, -3, -11));
configure(links, doors.toArray(class_2338[]::new), relative(0, -1, -10));
setLamps(lights.toArray(class_2338[]::new));
vault = relative(0, -1, 10);
naturalPending = false;
method_5431();
}

public boolean ownsGate(class_2338 candidate) {
initializeNatural();
// Linear search over the packed longs, which is enough for the 20-entry gate.
for (long door : gate) if (door == candidate.method_10063()) return true;
return false;
}

public void setLamps(class_2338[] lights) {
lamps = Arrays.stream(lights).mapToLong(class_2338::method_10063).toArray();
method_5431();
}

public void prepareGuardian() {
// Places a guardian only on the server, and only when a spawn is known, none is recorded yet and
// the terminal is not defeated.
if (!(field_11863 instanceof class_3218 server) || spawn == null || guardianId != null || defeated) return;
Aur7Entity boss = (Aur7Entity) Alretec.AUR7.method_5883(field_11863);
if (boss == null) return;
// Centres the guardian on the spawn block and turns it to match the terminal's facing.
boss.method_5808(spawn.method_10263() + .5, spawn.method_10264(), spawn.method_10260() + .5, method_11010().method_11654(class_2383.field_11177).method_10144(), 0);
boss.linkTerminal(field_11867);
boss.suspend();
// The UUID is stored only if spawning succeeds, so the 20-tick check in tick retries after a
// failed spawn.
if (server.method_8649(boss)) { guardianId = boss.method_5667(); method_5431(); }
}

public int connectedNodes() {
int count = 0;
for (long packed : nodes) {
// Counts node positions that currently hold an ACTIVE node block, and returns 0 when no nodes are
// configured.
class_2680 state = field_11863.method_8320(class_2338.method_10092(packed));
if (state.method_27852(EchoBlocks.NODE) && state.method_11654(EchoBlocks.ACTIVE)) count++;
}
return count;
}

public boolean power() {
if (field_11863 == null || field_11863.field_9236 || method_11010().method_11654(EchoBlocks.ACTIVE)) return false;
// A three-node facility can be powered only after its guardian is defeated. Terminals with any
// other node count power straight away.
if (nodes.length == 3 && !defeated) return false;
field_11863.method_8501(field_11867, method_11010().method_11657(EchoBlocks.ACTIVE, true));
// This timestamp starts the beam and gate-opening sequence in tick.
powerStarted = field_11863.method_8510();
((class_3218)field_11863).method_14199(class_2398.field_29644, field_11867.method_10263()+.5, field_11867.method_10264()+1, field_11867.method_10260()+.5, 50, .6, .6, .6, .04);
field_11863.method_8396(null, field_11867, Alretec.PULSE, class_3419.field_15245, 1.4f, .6f);
method_5431();
return true;
}

public Aur7Entity awaken() {
// Requires three active nodes, a spawn, no defeat, and at least 120 ticks since the last
// activation.
if (field_11863 == null || field_11863.field_9236 || spawn == null || nodes.length != 3 || connectedNodes() != 3
|| defeated || field_11863.method_8510() - lastActivation < 120) return null;
class_3218 server = (class_3218)field_11863;
// A living recorded guardian is reused. If it is not dormant, a fight is already running and
// awakening is refused.
if (guardianId != null && server.method_14190(guardianId) instanceof Aur7Entity existing && existing.method_5805()) {
if (!existing.dormant()) return null;
existing.awaken();
awakeningStarted = field_11863.method_8510();
lastActivation = field_11863.method_8510();
method_5431();
return existing;
}
// Refuses a new guardian while any living one is within 28 blocks of the spawn box.
if (!field_11863.method_8390(Aur7Entity.class, new class_238(spawn).method_1014(28), e -> e.method_5805()).isEmpty()) return null;
Aur7Entity boss = (Aur7Entity) Alretec.AUR7.method_5883(field_11863);
if (boss == null) return null;
boss.method_5808(spawn.method_10263() + .5, spawn.method_10264(), spawn.method_10260() + .5, method_11010().method_11654(class_2383.field_11177).method_10144(), 0);
boss.linkTerminal(field_11867);
boss.awaken();
field_11863.method_8649(boss);
guardianId = boss.method_5667();
lastActivation = field_11863.method_8510();
awakeningStarted = field_11863.method_8510();
method_5431();
return boss;
}

public void recordDefeat(UUID id) {
if (field_11863 == null || field_11863.field_9236 || guardianId == null || !guardianId.equals(id)) return;
// The message below goes out only on the first defeat, while the reward delivery runs on every
// matching call.
boolean firstDefeat = !defeated;
defeated = true;
deliverRewards();
method_5431();
if (firstDefeat && field_11863 instanceof class_3218 server) {
for (class_1657 player : server.method_18456()) {
// A squared distance under 1024 reaches players within 32 blocks.
if (player.method_5707(class_243.method_24953(field_11867)) < 1024) player.method_7353(class_2561.method_43470("AUR-7 besiegt • Ankerkern aufsammeln und am Ankerterminal oder Tresorgitter rechtsklicken. Die Waffen liegen im Tresor."), false);
}
}
}

private void deliverRewards() {
if (!rewarded || !cannonRewarded) {
// Without a stored vault, this falls back to an unrotated offset 10 blocks ahead and 1 down.
class_2338 chestPos = vault != null ? vault : field_11867.method_10069(0, -1, 10);
// Fetches the chunk first so the chest's block entity can be looked up.
field_11863.method_22350(chestPos);
if (field_11863.method_8321(chestPos) instanceof class_2595 chest) {
// Each flag turns true only after its item is placed. A missing or full chest leaves the reward
// pending, and the next interact retries it.
if (!rewarded) rewarded = putReward(chest, Alretec.BLADE, 22);
if (!cannonRewarded) cannonRewarded = putReward(chest, Alretec.CANNON, 23);
}
}
method_5431();
}

private static boolean putReward(class_2595 chest, class_1792 item, int preferred) {
// Tries the preferred slot, then the first empty slot, and returns false if the chest is full.
if (chest.method_5438(preferred).method_7960()) {
chest.method_5447(preferred, new class_1799(item));
chest.method_5431();
return true;
}
for (int i = 0; i < chest.method_5439(); i++) {
if (chest.method_5438(i).method_7960()) {
chest.method_5447(i, new class_1799(item));
chest.method_5431();
return true;
}
}
return false;
}

/**
 * Checks in order: core, then blade or cannon on an active terminal, then lens on an undefeated
 * three-node facility, then a status message. Every path returns success.
 */
public class_1269 interact(class_1657 player, class_1268 hand) {
initializeNatural();
if (defeated) deliverRewards();
class_1799 held = player.method_5998(hand);
if (held.method_31574(Alretec.CORE)) {
if (power()) {
// Creative players keep their core.
if (!player.method_7337()) held.method_7934(1);
player.method_7353(class_2561.method_43470("Kern eingesetzt • Reaktor fährt hoch. Die Energie öffnet gleich den Tresor."), false);
} else player.method_7353(class_2561.method_43470(nodes.length == 3 && !defeated ? "Erst AUR-7 besiegen. Die Belohnung wird nach dem Kampf freigegeben." : "Dieser Anker ist bereits online. Klinge oder Himmelsbrecher zum Aufladen benutzen."), true);
} else if ((held.method_31574(Alretec.BLADE) || held.method_31574(Alretec.CANNON)) && method_11010().method_11654(EchoBlocks.ACTIVE)) {
// Writes the stack's Resonance integer tag as a full charge of 100.
held.method_7948().method_10569("Resonance", 100);
field_11863.method_8396(null, field_11867, Alretec.SIGNAL, class_3419.field_15245, .7f, 1.6f);
player.method_7353(class_2561.method_43470("Resonanzrelikt vollständig aufgeladen • 100 / 100"), true);
} else if (held.method_31574(Alretec.LENS) && nodes.length == 3 && !defeated) {
if (connectedNodes() != 3) player.method_7353(class_2561.method_43470("Verbindung unvollständig: " + connectedNodes() + " / 3 Signalknoten. Mit der Linse aktivieren."), true);
else if (awaken() != null) player.method_7353(class_2561.method_43470("PROTOKOLL AUR-7 • Wächter erwacht. Bereit machen."), false);
else player.method_7353(class_2561.method_43470("Ein Wächter ist bereits aktiv. Erst den Kampf beenden."), true);
} else player.method_7353(class_2561.method_43470(method_11010().method_11654(EchoBlocks.ACTIVE) ? "Anker online • Klinge oder Himmelsbrecher rechtsklicken: kostenlos aufladen." : "Anker offline • Echo-Linse: " + connectedNodes() + " / 3 Knoten • Ankerkern: Strom und Tresor."), true);
return class_1269.field_5812;
}

public static void tick(class_1937 world, class_2338 pos, class_2680 state, AnchorTerminalEntity terminal) {
if (!(world instanceof class_3218 server)) return;
terminal.initializeNatural();
// Every 20 ticks, retries placing the guardian while the spawn position is loaded.
if (terminal.spawn != null && terminal.guardianId == null && !terminal.defeated && world.method_8510() % 20 == 0
&& world.method_22340(terminal.spawn)) terminal.prepareGuardian();
// Power-up sequence: energy beam towards the gate, then the gate barriers open in waves.
if (terminal.powerStarted >= 0) {
long t = world.method_8510() - terminal.powerStarted;
// Emits every 3 ticks for 56 ticks. The tip moves from just below the terminal to the gate centre
// over 24 ticks and then stays there. At t=12 it is halfway.
if (t % 3 == 0 && t < 56) {
class_243 start = class_243.method_24953(pos).method_1031(0, -.8, 0), end = class_243.method_24953(terminal.relative(0,-1,6));
class_243 tip = start.method_35590(end, class_3532.method_15350(t / 24.0, 0, 1));
server.method_14199(class_2398.field_11207, tip.field_1352, tip.field_1351, tip.field_1350, 3, .12, .10, .12, .005);
}
for (int i = 0; i < terminal.gate.length; i++) {
// Gate entries open in four waves at 24, 32, 40 and 48 ticks, chosen by index mod 4, so index 5
// opens at 32. Only the first four entries play a sound, each with a higher pitch.
if (t >= 24 + (i % 4) * 8) {
class_2338 door = class_2338.method_10092(terminal.gate[i]);
if (world.method_8320(door).method_27852(class_2246.field_10576)) {
world.method_8501(door, class_2246.field_10124.method_9564());
server.method_14199(class_2398.field_29644, door.method_10263()+.5, door.method_10264()+.5, door.method_10260()+.5, 4, .1,.1,.1, .02);
if (i < 4) world.method_8396(null, door, class_3417.field_14567, class_3419.field_15245, .6f, .8f + i * .12f);
}
}
}
// Ends the sequence after 56 ticks. Any gate block not removed by then stays in place.
if (t >= 56) { terminal.powerStarted = -1; terminal.method_5431(); }
}
// Lamps stay lit while powered; during the awakening they switch on one by one with flicker.
if (terminal.lamps.length > 0 && world.method_8510() % 4 == 0) {
// t is -1 when no awakening has started, which keeps lamps dark unless the terminal is active.
long t = terminal.awakeningStarted < 0 ? -1 : world.method_8510() - terminal.awakeningStarted;
for (int i = 0; i < terminal.lamps.length; i++) {
class_2338 lamp = class_2338.method_10092(terminal.lamps[i]);
if (!world.method_22340(lamp)) continue;
class_2680 current = world.method_8320(lamp);
if (!current.method_27852(class_2246.field_10524)) continue;
// During an awakening, lamp i lights after i*5 ticks and flickers off on passes where (t/4 + i) %
// 7 == 0, until t reaches 100. For example, lamp 2 at t=20 gives (5+2)%7 == 0, so it is off on
// that pass.
boolean lit = state.method_11654(EchoBlocks.ACTIVE) || t >= 0 && (t > i * 5) && (t >= 100 || (t/4 + i) % 7 != 0);
if (current.method_11654(class_2453.field_11413) != lit)
world.method_8652(lamp, current.method_11657(class_2453.field_11413, lit), 2);
}
}
// Every 40 ticks, a player within 25 blocks triggers ambient particles, and the particle type
// shows whether the terminal is active.
if (world.method_8510() % 40 == 0 && world.method_18459(pos.method_10263()+.5, pos.method_10264()+.5, pos.method_10260()+.5, 25, false) != null)
server.method_14199(state.method_11654(EchoBlocks.ACTIVE) ? class_2398.field_11207 : class_2398.field_11215, pos.method_10263()+.5, pos.method_10264()+1.3, pos.method_10260()+.5, 5, .35,.5,.35, .005);
// Three-node facilities hum every 160 ticks near a player within 28 blocks, at a higher pitch when
// active.
if (terminal.nodes.length == 3 && world.method_8510() % 160 == 0 && world.method_18459(pos.method_10263()+.5, pos.method_10264()+.5, pos.method_10260()+.5, 28, false) != null)
world.method_8396(null, pos, Alretec.HUM, class_3419.field_15256, .35f, state.method_11654(EchoBlocks.ACTIVE) ? 1.15f : .9f);
}

@Override protected void method_11007(class_2487 nbt) {
super.method_11007(nbt);
nbt.method_10556("NaturalBlueprint", naturalPending);
if (vault != null) nbt.method_10544("Vault", vault.method_10063());
nbt.method_10564("Nodes", nodes); nbt.method_10564("Gate", gate);
nbt.method_10564("Lamps", lamps);
nbt.method_10544("PowerStarted", powerStarted);
nbt.method_10544("AwakeningStarted", awakeningStarted);
if (spawn != null) nbt.method_10544("Spawn", spawn.method_10063());
nbt.method_10544("LastActivation", lastActivation);
if (guardianId != null) nbt.method_25927("Guardian", guardianId);
nbt.method_10556("Defeated", defeated); nbt.method_10556("Rewarded", rewarded); nbt.method_10556("CannonRewarded", cannonRewarded);
}

/**
 * Absent keys restore the same defaults the fields start with (-1, -1000 or null), and absent
 * arrays read back empty.
 */
@Override public void method_11014(class_2487 nbt) {
super.method_11014(nbt);
naturalPending = nbt.method_10577("NaturalBlueprint");
vault = nbt.method_10545("Vault") ? class_2338.method_10092(nbt.method_10537("Vault")) : null;
nodes = nbt.method_10565("Nodes"); gate = nbt.method_10565("Gate");
lamps = nbt.method_10565("Lamps");
powerStarted = nbt.method_10545("PowerStarted") ? nbt.method_10537("PowerStarted") : -1;
awakeningStarted = nbt.method_10545("AwakeningStarted") ? nbt.method_10537("AwakeningStarted") : -1;
spawn = nbt.method_10545("Spawn") ? class_2338.method_10092(nbt.method_10537("Spawn")) : null;
lastActivation = nbt.method_10545("LastActivation") ? nbt.method_10537("LastActivation") : -1000;
guardianId = nbt.method_25928("Guardian") ? nbt.method_25926("Guardian") : null;
defeated = nbt.method_10577("Defeated"); rewarded = nbt.method_10577("Rewarded"); cannonRewarded = nbt.method_10577("CannonRewarded");
}
}
