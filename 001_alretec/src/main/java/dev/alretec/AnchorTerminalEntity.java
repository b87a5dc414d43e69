/*
 * Holds and runs the state of one anchor terminal. That state is the signal-node and gate
 * positions packed as longs, a guardian spawn point, the last spawn time, the current guardian's
 * UUID and three progress flags. configure sets the layout. interact then dispatches on the held
 * item to power, to charging, or to awaken. The spawned guardian's death comes back through
 * recordDefeat, which sets defeated and fills a reward chest. A layout with exactly three nodes is
 * a guarded terminal: awaken needs all three nodes active, and power is refused until the guardian
 * is defeated. All of this state is saved to NBT and read back from it.
 */
package dev.alretec;

import java.util.Arrays;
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
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

public final class AnchorTerminalEntity extends class_2586 {
    /**
     * With an empty or non-three-length node array, the guard in power does not apply, so the
     * terminal can be powered at once.
     */
    private long[] nodes = new long[0];
    private long[] gate = new long[0];
    private class_2338 spawn;
    /**
     * Starts at -1000 so the 120-tick cooldown in awaken never blocks the first spawn. At world
     * time 0, 0 - (-1000) = 1000, which is at least 120.
     */
    private long lastActivation = -1000;
    private UUID guardianId;
    /**
     * rewarded tracks the blade and cannonRewarded the cannon. Each flag turns true only once its
     * item is actually in the chest, so a full or missing chest leaves it false for a later retry.
     */
    private boolean defeated, rewarded, cannonRewarded;

    public AnchorTerminalEntity(class_2338 pos, class_2680 state) { super(EchoBlocks.TERMINAL_TYPE, pos, state); }
    /**
     * Replaces the whole layout rather than merging it, then marks the entity dirty so the new
     * layout is saved.
     */
    public void configure(class_2338[] nodePositions, class_2338[] gatePositions, class_2338 spawnPosition) {
        nodes = Arrays.stream(nodePositions).mapToLong(class_2338::method_10063).toArray();
        gate = Arrays.stream(gatePositions).mapToLong(class_2338::method_10063).toArray();
        spawn = spawnPosition; method_5431();
    }
    /**
     * Counts stored node positions that currently hold a NODE block with ACTIVE true; a broken or
     * replaced node drops out of the count. The world field is read without a null check here.
     */
    public int connectedNodes() {
        int count = 0;
        for (long pos : nodes) {
            class_2680 state = field_11863.method_8320(class_2338.method_10092(pos));
            if (state.method_27852(EchoBlocks.NODE) && state.method_11654(EchoBlocks.ACTIVE)) count++;
        }
        return count;
    }
    public boolean power() {
        // A terminal guarded by three nodes only powers up after its guardian has been defeated
        if (field_11863 == null || field_11863.field_9236 || method_11010().method_11654(EchoBlocks.ACTIVE) || nodes.length == 3 && !defeated) return false;
        // ACTIVE is set before the gate opens. Only gate positions that still hold that one block
        // kind become air; anything else placed there is left alone.
        field_11863.method_8501(field_11867, method_11010().method_11657(EchoBlocks.ACTIVE, true));
        for (long openPos : gate) {
            class_2338 block = class_2338.method_10092(openPos);
            if (field_11863.method_8320(block).method_27852(class_2246.field_10576)) field_11863.method_8501(block, class_2246.field_10124.method_9564());
        }
        ((class_3218) field_11863).method_14199(class_2398.field_29644, field_11867.method_10263() + .5, field_11867.method_10264() + 1, field_11867.method_10260() + .5, 50, .6, .6, .6, .04);
        field_11863.method_8396(null, field_11867, Alretec.PULSE, class_3419.field_15245, 1.4f, .6f);
        method_5431();
        return true;
    }
    /**
     * Every refusal returns null. A spawn needs the server side, a spawn point, exactly three
     * active nodes, at least 120 ticks since the last spawn and no living Aur7Entity within 28
     * blocks of the spawn box.
     */
    public Aur7Entity awaken() {
        if (field_11863 == null || field_11863.field_9236 || spawn == null || nodes.length != 3 || connectedNodes() != 3) return null;
        if (field_11863.method_8510() - lastActivation < 120 || !field_11863.method_8390(Aur7Entity.class, new class_238(spawn).method_1014(28), e -> e.method_5805()).isEmpty()) return null;
        Aur7Entity boss = Alretec.AUR7.method_5883(field_11863);
        if (boss == null) return null;
        // Centers the boss on the spawn block with yaw 180 and pitch 0, and links it to this
        // terminal before it is added to the world.
        boss.method_5808(spawn.method_10263() + .5, spawn.method_10264(), spawn.method_10260() + .5, 180, 0);
        boss.linkTerminal(field_11867);
        boss.awaken();
        field_11863.method_8649(boss);
        // Each spawn overwrites guardianId, so only the most recently spawned guardian's death
        // counts in recordDefeat.
        guardianId = boss.method_5667();
        lastActivation = field_11863.method_8510();
        method_5431();
        return boss;
    }
    /**
     * UUIDs other than the stored guardian's are ignored. Repeated calls give nothing twice
     * because deliverRewards skips items already placed.
     */
    public void recordDefeat(UUID killedGuardian) {
        if (field_11863 == null || field_11863.field_9236 || guardianId == null || !guardianId.equals(killedGuardian)) return;
        defeated = true;
        deliverRewards();
        method_5431();
    }
    private void deliverRewards() {
        if (!rewarded || !cannonRewarded) {
            // The chest sits one block down and ten blocks along +Z from the terminal. If no chest
            // is found there, nothing is given and both flags stay false.
            class_2338 chestPos = field_11867.method_10069(0, -1, 10);
            // Make sure the reward chest's chunk is loaded before looking it up
            field_11863.method_22350(chestPos);
            if (field_11863.method_8321(chestPos) instanceof class_2595 chest) {
                if (!rewarded) rewarded = putReward(chest, Alretec.BLADE, 22);
                if (!cannonRewarded) cannonRewarded = putReward(chest, Alretec.CANNON, 23);
            }
        }
        method_5431();
    }
    /**
     * Tries the preferred slot first, then the first empty slot from 0 up, and returns false if
     * none is empty. Example: slot 22 is taken, slots 0 to 3 are full and slot 4 is empty, so the
     * item goes to 4.
     */
    private static boolean putReward(class_2595 chest, class_1792 item, int preferred) {
        if (chest.method_5438(preferred).method_7960()) { chest.method_5447(preferred, new class_1799(item)); chest.method_5431(); return true; }
        for (int i = 0; i < chest.method_5439(); i++) if (chest.method_5438(i).method_7960()) { chest.method_5447(i, new class_1799(item)); chest.method_5431(); return true; }
        return false;
    }
    public class_1269 interact(class_1657 player, class_1268 hand) {
        // Retries pending rewards on every click after the defeat, covering a chest that was
        // missing or full when the guardian died.
        if (defeated) deliverRewards();
        class_1799 held = player.method_5998(hand);
        if (held.method_31574(Alretec.CORE)) {
            if (power()) {
                // One core is used up only when power succeeded, and not at all when
                // player.method_7337() is true.
                if (!player.method_7337()) held.method_7934(1);
                player.method_7353(class_2561.method_43470("Anker aktiviert • Tresor geöffnet • Ladestation online."), false);
            } else player.method_7353(class_2561.method_43470(nodes.length == 3 && !defeated ? "Erst AUR-7 besiegen. Die Belohnung wird nach dem Kampf freigegeben." : "Dieser Anker ist bereits online. Klinge oder Himmelsbrecher zum Aufladen benutzen."), true);
        } else if ((held.method_31574(Alretec.BLADE) || held.method_31574(Alretec.CANNON)) && method_11010().method_11654(EchoBlocks.ACTIVE)) {
            // Charging writes Resonance = 100 into the held stack's NBT and needs the terminal to
            // be ACTIVE. The charge is free and unlimited.
            held.method_7948().method_10569("Resonance", 100);
            field_11863.method_8396(null, field_11867, Alretec.SIGNAL, class_3419.field_15245, .7f, 1.6f);
            player.method_7353(class_2561.method_43470("Resonanzrelikt vollständig aufgeladen • 100 / 100"), true);
        } else if (held.method_31574(Alretec.LENS) && nodes.length == 3) {
            if (connectedNodes() != 3) player.method_7353(class_2561.method_43470("Verbindung unvollständig: " + connectedNodes() + " / 3 Signalknoten. Mit der Linse aktivieren."), true);
            else if (awaken() != null) player.method_7353(class_2561.method_43470("PROTOKOLL AUR-7 • Wächter erwacht. Bereit machen."), false);
            else player.method_7353(class_2561.method_43470("Ein Wächter ist bereits aktiv. Erst den Kampf beenden."), true);
        } else player.method_7353(class_2561.method_43470(method_11010().method_11654(EchoBlocks.ACTIVE) ? "Anker online • Klinge oder Himmelsbrecher rechtsklicken: kostenlos aufladen." : "Anker offline • Echo-Linse: " + connectedNodes() + " / 3 Knoten • Ankerkern: Strom und Tresor."), true);
        return class_1269.field_5812;
    }
    /**
     * Runs only on server worlds. Every 40 ticks, with a player within 25 blocks, it emits
     * particles whose kind shows ACTIVE. Every 160 ticks, guarded terminals with a player within
     * 28 blocks hum, at pitch 1.15 when active and .9 otherwise.
     */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, AnchorTerminalEntity terminal) {
        if (!(world instanceof class_3218 server)) return;
        if (world.method_8510() % 40 == 0 && world.method_18459(pos.method_10263() + .5, pos.method_10264() + .5, pos.method_10260() + .5, 25, false) != null) server.method_14199(state.method_11654(EchoBlocks.ACTIVE) ? class_2398.field_11207 : class_2398.field_11215, pos.method_10263() + .5, pos.method_10264() + 1.3, pos.method_10260() + .5, 5, .35, .5, .35, .005);
        if (terminal.nodes.length == 3 && world.method_8510() % 160 == 0 && world.method_18459(pos.method_10263() + .5, pos.method_10264() + .5, pos.method_10260() + .5, 28, false) != null) world.method_8396(null, pos, Alretec.HUM, class_3419.field_15256, .35f, state.method_11654(EchoBlocks.ACTIVE) ? 1.15f : .9f);
    }

    @Override protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt); nbt.method_10564("Nodes", nodes); nbt.method_10564("Gate", gate);
        // Spawn and Guardian are written only when set; the reader checks for those keys and
        // restores null when they are absent.
        if (spawn != null) nbt.method_10544("Spawn", spawn.method_10063());
        nbt.method_10544("LastActivation", lastActivation);
        if (guardianId != null) nbt.method_25927("Guardian", guardianId);
        nbt.method_10556("Defeated", defeated);
        nbt.method_10556("Rewarded", rewarded);
        nbt.method_10556("CannonRewarded", cannonRewarded);
    }
    @Override public void method_11014(class_2487 nbt) {
        super.method_11014(nbt); nodes = nbt.method_10565("Nodes"); gate = nbt.method_10565("Gate");
        spawn = nbt.method_10545("Spawn") ? class_2338.method_10092(nbt.method_10537("Spawn")) : null;
        // An absent LastActivation key reads back as 0 rather than -1000, so the cooldown then
        // counts from world time 0.
        lastActivation = nbt.method_10537("LastActivation");
        guardianId = nbt.method_25928("Guardian") ? nbt.method_25926("Guardian") : null;
        defeated = nbt.method_10577("Defeated");
        rewarded = nbt.method_10577("Rewarded");
        cannonRewarded = nbt.method_10577("CannonRewarded");
    }
}
