/*
 * Runs the AUR-7 boss through a Host world with a player near the origin, checking its targeting,
 * its choice of attack, damage numbers and boss bar. It also covers the enrage at half health,
 * lens exposure, dormancy and waking, the death payout into the facility vault, the last-signal
 * finale, and keeping its state through NBT save and load. Each test starts its own Host, and the
 * helpers spawn a boss a set distance along +Z, step the world, apply damage and read the private
 * boss bar.
 */
package dev.alretec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2595;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import org.junit.jupiter.api.Test;
import standin.Host;

class BossTest {
    /**
     * A box of ±96 blocks horizontally and y 0 to 128; it is used to find the boss and the dropped
     * items.
     */
    private static final class_238 EVERYWHERE = new class_238(-96, 0, -96, 96, 128, 96);

    private static Aur7Entity boss(Host host, double z) {
        Aur7Entity boss = Alretec.AUR7.method_5883(host.world);
        // The boss is placed z blocks along +Z from x = 0.5, z = 0.5, with yaw 180, which in
        // Minecraft faces −Z, back towards the player.
        boss.method_5808(0.5, 64, 0.5 + z, 180, 0);
        host.world.method_8649(boss);
        return boss;
    }

    /**
     * Assumes the world holds at least one AUR-7; get(0) throws otherwise.
     */
    private static Aur7Entity only(Host host) { return host.world.method_8390(Aur7Entity.class, EVERYWHERE, e -> true).get(0); }

    private static void tick(Host host, int ticks) { for (int i = 0; i < ticks; i++) host.world.tick(); }

    /** Magic damage: no attacker, no armor. */
    private static void hurt(Host host, Aur7Entity boss, float amount) { boss.timeUntilRegen = 0; boss.method_5643(host.world.method_48963().method_48831(), amount); }

    /**
     * Reads the private bossBar field by reflection, so renaming that field breaks every test that
     * calls bar.
     */
    private static class_3213 bar(Aur7Entity boss) throws ReflectiveOperationException {
        Field field = Aur7Entity.class.getDeclaredField("bossBar");
        field.setAccessible(true);
        return (class_3213) field.get(boss);
    }

    /**
     * Returns the newest chat message; an empty message list makes it throw.
     */
    private static String lastMessage(class_3222 player) { return player.messages.get(player.messages.size() - 1).method_10851(); }

    /**
     * After /alretec spawn at permission level 4 and 80 ticks, the boss has chosen the survival
     * player, shown them its bar and slammed them for 9 of 20 health. A player hit must then lower
     * its health below the maximum of 600, and the bar must show health/600; for example, at 590
     * health the bar reads 590/600 ≈ 0.983.
     */
    @Test
    void awakeAur7HuntsAndSlamsTheSurvivalPlayerNextToIt() throws ReflectiveOperationException {
        Host host = Host.start();
        host.command("/alretec spawn", 4);
        Aur7Entity boss = only(host);

        tick(host, 80);

        assertSame(host.player, boss.method_5968());
        assertTrue(bar(boss).getPlayers().contains(host.player));
        assertEquals(Aur7Entity.SLAM, boss.attack());
        assertEquals(20 - 9, host.player.method_6032(), 1e-4);
        // and the player strikes back
        boss.method_5643(host.world.method_48963().method_48802(host.player), 10);
        host.world.tick();
        assertTrue(boss.method_6032() < 600);
        assertEquals(boss.method_6032() / 600, bar(boss).getPercent(), 1e-6);
    }

    /** The attack an idle AUR-7 begins at this distance from the player after the given last attack, run to its end. */
    private static void attack(double distance, int last, int expected, float damage) {
        Host host = Host.start();
        Aur7Entity boss = boss(host, distance);
        // Setting lastAttack and clearing the cooldown makes the boss choose its attack on the
        // very next tick.
        boss.lastAttack = last;
        boss.cooldown = 0;
        host.world.tick();
        assertEquals(expected, boss.attack(), "attack at " + distance + " after " + last);
        // 60 ticks are long enough for each attack in the table below to run out and for the boss
        // to return to IDLE with lastAttack recording what it did.
        tick(host, 60);
        assertEquals(Aur7Entity.IDLE, boss.attack());
        assertEquals(expected, boss.lastAttack);
        assertEquals(20 - damage, host.player.method_6032(), 1e-4, "damage of " + expected);
    }

    @Test
    void attacksAreChosenByDistanceAndTheLastAttack() {
        // The pairs include: at 3 blocks, IDLE is followed by SLAM, SLAM-free BEAM by SWEEP and
        // SWEEP by SLAM; at 5.5 blocks SLAM is followed by BEAM; at 7.5 blocks IDLE is followed by
        // LUNGE and LUNGE by BEAM. The damage on the right is taken from 20 health.
        attack(3, Aur7Entity.IDLE, Aur7Entity.SLAM, 9);
        attack(5.5, Aur7Entity.SLAM, Aur7Entity.BEAM, 12);
        attack(3, Aur7Entity.BEAM, Aur7Entity.SWEEP, 10);
        attack(3, Aur7Entity.SWEEP, Aur7Entity.SLAM, 9);
        attack(7.5, Aur7Entity.IDLE, Aur7Entity.LUNGE, 11);
        attack(7.5, Aur7Entity.LUNGE, Aur7Entity.BEAM, 12);

        // the lunge dashes EchoScale.S times its base distance during ticks 20..30
        Host host = Host.start();
        Aur7Entity boss = boss(host, 7.5);
        boss.cooldown = 0;
        while (boss.attackTick() < 19) host.world.tick();
        // The position is captured at attack tick 19, so the next 11 ticks cover exactly ticks 20
        // to 30 of the lunge.
        class_243 before = boss.method_19538();
        tick(host, 11);
        double base = 0;
        // The expected dash is the sum of 0.58·sin((t − 19)·π/12) over t = 20 to 30; for example,
        // t = 25 adds 0.58·sin(π/2) = 0.58. Because the assertion measures straight-line distance,
        // the dash must also run in a straight line.
        for (int t = 20; t <= 30; t++) base += 0.58 * Math.sin((t - 19) * Math.PI / 12);
        assertEquals(base * EchoScale.S, before.method_1022(boss.method_19538()), 1e-4);

        // creative and spectator players are neither targeted nor attacked; nor is a player out of range
        for (int mode = 0; mode < 3; mode++) {
            host = Host.start();
            host.player.creative = mode == 0;
            host.player.spectator = mode == 1;
            // Mode 0 puts a creative player at 3 blocks, mode 1 a spectator at 3 blocks, and mode
            // 2 a survival player 40 blocks away.
            boss = boss(host, mode == 2 ? 40 : 3);
            boss.cooldown = 0;
            tick(host, 40);
            assertNull(boss.method_5968());
            assertEquals(Aur7Entity.IDLE, boss.attack());
        }

        // a player who strikes it from afar takes the target over (revenge)
        host = Host.start();
        boss = boss(host, 3);
        // The archer stands at z = 20.5, 17 blocks from the boss at z = 3.5, farther away than the
        // host player.
        class_3222 archer = new class_3222(host.world, "Archer");
        archer.method_5808(0.5, 64, 20.5, 0, 0);
        host.world.method_8649(archer);
        host.world.tick();
        // Before the archer hits, the boss is still targeting the nearer host player.
        assertSame(host.player, boss.method_5968());
        boss.method_5643(host.world.method_48963().method_48802(archer), 5);
        host.world.tick();
        assertSame(archer, boss.method_5968());
    }

    /**
     * Starts with the normal bar colour and name; half of the 600 health then triggers OVERLOAD
     * with a new colour and name, and afterwards a longer cooldown and a harder slam.
     */
    @Test
    void atHalfHealthItOverloadsAndHitsHarder() throws ReflectiveOperationException {
        Host host = Host.start();
        Aur7Entity boss = boss(host, 3);
        host.world.tick();
        assertEquals(class_1259.class_1260.field_5780, bar(boss).getColor());
        assertEquals("AUR-7 · Bruchwächter", bar(boss).getName().method_10851());

        hurt(host, boss, 300);
        host.world.tick();
        assertEquals(Aur7Entity.OVERLOAD, boss.attack());
        assertTrue(boss.enraged());
        // The bar shows 0.5 and the enraged colour and name only one tick after OVERLOAD begins.
        host.world.tick();
        assertEquals(0.5f, bar(boss).getPercent(), 1e-6);
        assertEquals(class_1259.class_1260.field_5784, bar(boss).getColor());
        assertEquals("AUR-7 · Kernbruch", bar(boss).getName().method_10851());

        tick(host, 59);
        assertEquals(Aur7Entity.IDLE, boss.attack());
        // After the overload the boss waits 32 ticks before its next attack.
        assertEquals(32, boss.cooldown, "enraged cooldown");
        tick(host, 32 + 27);
        assertEquals(Aur7Entity.SLAM, boss.attack());
        // The enraged slam takes 12 instead of the 9 seen in the first test.
        assertEquals(20 - 12, host.player.method_6032(), 1e-4);
    }

    @Test
    void theLensExposesItAndADormantGuardianIsUntouchable() throws ReflectiveOperationException {
        Host host = Host.start();
        Aur7Entity boss = boss(host, 3);
        // This attribute base is set to 0 so that the player's hit of 8 takes exactly 8, from 600
        // to 592.
        boss.setAttributeBase(class_5134.field_23724, 0);
        var playerHit = host.world.method_48963().method_48802(host.player);
        boss.method_5643(playerHit, 8);
        assertEquals(592, boss.method_6032(), 1e-4);

        host.player.setStackInHand(class_1268.MAIN_HAND, new class_1799(Alretec.LENS));
        // Using the lens in the main hand while the boss is nearby marks it as exposed.
        Alretec.LENS.method_7836(host.world, host.player, class_1268.MAIN_HAND);
        assertTrue(boss.exposed());
        // Clearing timeUntilRegen lets the second hit land right after the first one.
        boss.timeUntilRegen = 0;
        boss.method_5643(playerHit, 8);
        // While exposed, a player's hit of 8 takes 10, which is 8 × 1.25.
        assertEquals(582, boss.method_6032(), 1e-4);
        hurt(host, boss, 8); // no attacker: no bonus
        assertEquals(574, boss.method_6032(), 1e-4);
        // The exposure has ended after 120 ticks.
        tick(host, 120);
        assertFalse(boss.exposed());

        host = Host.start();
        boss = boss(host, 3);
        // A suspended boss spends 200 ticks ignoring the nearby player: hits are refused, it stays
        // at 600 health, DORMANT and without AI or target, and its bar shows no one.
        boss.suspend();
        tick(host, 200);
        assertFalse(boss.method_5643(host.world.method_48963().method_48802(host.player), 50));
        assertEquals(600, boss.method_6032());
        assertEquals(Aur7Entity.DORMANT, boss.attack());
        assertTrue(boss.isAiDisabled());
        assertNull(boss.method_5968());
        assertEquals(20, host.player.method_6032());
        assertTrue(bar(boss).getPlayers().isEmpty());

        boss.awaken();
        assertEquals(Aur7Entity.AWAKEN, boss.attack());
        assertFalse(boss.isAiDisabled());
        assertTrue(bar(boss).getPlayers().contains(host.player));
        // Once awake, the boss must hurt the player within 181 ticks.
        tick(host, 100 + 55 + 26);
        assertTrue(host.player.method_6032() < 20);
    }

    /**
     * The arena holds a dormant boss and a vault chest at (0, 64, 48). A killing blow starts
     * DYING. For the first 61 ticks nothing drops and the vault stays empty; the next tick pays
     * out the core, 4 to 6 cells, the blade in slot 22, the cannon in slot 23 and a chat message.
     * The entity is removed 18 ticks after that.
     */
    @Test
    void itsDeathPaysOutThroughTheTerminal() {
        Host host = Host.start();
        host.command("/alretec arena confirm", 4);
        Aur7Entity boss = only(host);
        assertTrue(boss.dormant());
        class_2595 vault = (class_2595) host.world.method_8321(new class_2338(0, 64, 48));
        // The player is moved next to the arena so that the defeat message is delivered to them.
        host.player.method_24203(0.5, 64, 20.5);

        boss.awaken();
        boss.method_5643(host.world.method_48963().method_48802(host.player), 1000);
        assertEquals(Aur7Entity.DYING, boss.attack());
        tick(host, 61);
        assertTrue(host.world.method_8390(class_1542.class, EVERYWHERE, e -> true).isEmpty());
        assertTrue(vault.method_5438(22).method_7960());

        host.world.tick();
        List<class_1799> drops = host.world.method_8390(class_1542.class, EVERYWHERE, e -> true).stream().map(class_1542::getStack).toList();
        assertEquals(2, drops.size());
        assertTrue(drops.get(0).method_31574(Alretec.CORE));
        assertTrue(drops.get(1).method_31574(Alretec.CELL));
        assertTrue(drops.get(1).method_7947() >= 4 && drops.get(1).method_7947() <= 6);
        assertTrue(vault.method_5438(22).method_31574(Alretec.BLADE));
        assertTrue(vault.method_5438(23).method_31574(Alretec.CANNON));
        assertEquals("AUR-7 besiegt • Ankerkern aufsammeln und am Ankerterminal oder Tresorgitter rechtsklicken. Die Waffen liegen im Tresor.", lastMessage(host.player));
        assertFalse(boss.method_31481());

        tick(host, 18);
        assertTrue(boss.method_31481());
    }

    /** Brings an AUR-7 through the overload and below a quarter of its health, into the last signal. */
    private static void toLastSignal(Host host, Aur7Entity boss) {
        // 300 of 600 health triggers the overload, and after 61 ticks the boss is back to IDLE.
        // Another 160 leaves 140, below the quarter mark of 150, and two ticks let the finale
        // begin.
        hurt(host, boss, 300);
        tick(host, 61);
        assertTrue(boss.enraged());
        assertEquals(Aur7Entity.IDLE, boss.attack());
        hurt(host, boss, 160);
        tick(host, 2);
    }

    /**
     * Only the nearby player gets the last-signal message and the "last_signal" advancement, not
     * the player 70 blocks away. The bar changes colour and name, and during LAST a hit of 10
     * takes only 3. The burst then pushes the player towards −Z.
     */
    @Test
    void belowAQuarterWhileEnragedTheLastSignalBegins() throws ReflectiveOperationException {
        Host host = Host.start();
        class_3222 far = new class_3222(host.world, "Far");
        far.method_5808(0.5, 64, 70.5, 0, 0);
        host.world.method_8649(far);
        Aur7Entity boss = boss(host, 4);
        toLastSignal(host, boss);

        assertEquals(EchoFinal.LAST, boss.attack());
        assertEquals("PROTOKOLL AUR-7 • Letztes Signal. Der Kern entlädt sich.", lastMessage(host.player));
        assertTrue(host.player.method_14236().isGranted(new class_2960("alretec", "last_signal"), "trigger"));
        assertTrue(far.messages.isEmpty());
        assertTrue(far.method_14236().granted.isEmpty());
        assertEquals(class_1259.class_1260.field_5786, bar(boss).getColor());
        assertEquals("AUR-7 · Letztes Signal", bar(boss).getName().method_10851());

        hurt(host, boss, 10);
        assertEquals(140 - 3, boss.method_6032(), 1e-4);
        while (boss.attackTick() < EchoFinal.LAST_BURST) host.world.tick();
        // The boss is on the +Z side of the player, so a velocity below −0.5 on z means the player
        // was pushed away from it.
        assertTrue(host.player.method_18798().field_1350 < -0.5, "the burst throws the player away");
    }

    /**
     * In the last signal, KNEEL takes 15 from a hit of 10, a slam takes 12 × 1.15 = 13.8 and
     * leaves 6.2 health, and RIFTS hits the player standing in its path for 12 on the tick after
     * attack tick 51.
     */
    @Test
    void inTheLastSignalItKneelsHitsHarderAndRipsRifts() {
        Host host = Host.start();
        Aur7Entity boss = boss(host, 4);
        toLastSignal(host, boss);

        boss.beginAttack(EchoFinal.KNEEL);
        hurt(host, boss, 10);
        assertEquals(140 - 15, boss.method_6032(), 1e-4);

        boss.beginAttack(Aur7Entity.SLAM);
        tick(host, 26);
        assertEquals(20 - 12 * 1.15f, host.player.method_6032(), 1e-4);

        // three spokes erupt at ticks 32, 42, 52; the player 8 blocks ahead stands on the middle one
        host.player.setHealth(20);
        // Earlier attacks leave velocity on the player, so it is cleared before they are placed on
        // the rift path, which keeps them there.
        host.player.method_18800(0, 0, 0);
        host.player.method_24203(boss.method_23317(), 64, boss.method_23321() - 8);
        boss.beginAttack(EchoFinal.RIFTS);
        while (boss.attackTick() < 51) host.world.tick();
        assertEquals(20, host.player.method_6032());
        host.world.tick();
        assertEquals(20 - 12, host.player.method_6032(), 1e-4);
    }

    /**
     * A dormant guardian round-trips through NBT unchanged. A guardian killed after its overload
     * and 70 ticks into DYING is then reloaded into a fresh entity: the copy keeps enraged, DYING,
     * FinaleComplete and the terminal position packed as a long. It finishes dying 10 ticks later
     * without dropping a second payout.
     */
    @Test
    void saveAndLoadKeepOverloadDormancyFinaleAndTerminalLink() {
        Host host = Host.start();
        host.command("/alretec arena confirm", 4);
        Aur7Entity guardian = only(host);
        class_2487 saved = guardian.method_5647(new class_2487());
        Aur7Entity copy = Alretec.AUR7.method_5883(host.world);
        copy.method_5651(saved);
        assertTrue(copy.dormant());
        assertTrue(copy.isAiDisabled());
        // Writing the loaded copy again must give exactly the same compound, so no field may be
        // lost or added on load.
        assertEquals(saved, copy.method_5647(new class_2487()));

        guardian.awaken();
        tick(host, 100);
        hurt(host, guardian, 300);
        tick(host, 62);
        hurt(host, guardian, 600);
        tick(host, 70);
        saved = guardian.method_5647(new class_2487());
        // The original is discarded before the copy is added, so only one guardian can finish
        // dying and drop loot.
        guardian.method_31472();
        copy = Alretec.AUR7.method_5883(host.world);
        copy.method_5651(saved);
        host.world.method_8649(copy);
        assertTrue(copy.enraged());
        assertEquals(Aur7Entity.DYING, copy.attack());
        class_2487 again = copy.method_5647(new class_2487());
        assertEquals(saved, again);
        assertTrue(again.method_10577("FinaleComplete"));
        // The arena terminal sits at origin (0, 64, 24) plus (0, 1, 14), which is (0, 65, 38).
        assertEquals(new class_2338(0, 65, 38).method_10063(), again.method_10537("TerminalLink"));
        tick(host, 10);
        assertTrue(copy.method_31481());
        assertEquals(2, host.world.method_8390(class_1542.class, EVERYWHERE, e -> true).size(), "no second payout");
    }
}
