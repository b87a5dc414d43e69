/*
 * Exercises the Alretec weapons in a test host world: the coil blade's recharge, charged slash and
 * spark on every third hit, the cannon's charge-and-release that summons an orbital strike, and
 * the strike's damage, crater, sounds, chunk ticket, refusals and save/load resume. Small static
 * helpers spawn a hostile, put an item in the main hand, use it or use and release it, advance the
 * world and read blocks and messages. Each test starts its own host with Host.start(). Tests that
 * change EchoConfig fields put them back in finally. The config test runs a separate JVM, so the
 * settings are read by a fresh class load in a fresh working directory.
 */
package dev.alretec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1311;
import net.minecraft.class_1538;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3417;
import net.minecraft.class_4048;
import net.minecraft.class_5134;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;
import standin.PlayedSound;

class WeaponsTest {
    /** A plain zombie-sized hostile without goals. */
    static final class Husk extends class_1588 {
        /**
         * Passes type and world straight to the hostile base class; no goals are added, so the
         * husk stays where it is put.
         */
        Husk(class_1299<? extends class_1588> type, class_1937 world) { super(type, world); }
    }

    /**
     * Entity type built from the Husk constructor with a 0.6 by 1.95 box; a fresh husk has the 20
     * health the tests compare against.
     */
    static final class_1299<Husk> HUSK = new class_1299<>(Husk::new, class_1311.field_6302, class_4048.method_18385(0.6F, 1.95F));

    /**
     * Spawns at y 64 with yaw and pitch 0, standing on the floor whose top layer the crater checks
     * read at y 63.
     */
    static Husk husk(Host host, double x, double z) {
        Husk husk = HUSK.method_5883(host.world);
        husk.method_5808(x, 64, z, 0, 0);
        host.world.method_8649(husk);
        return husk;
    }

    /**
     * Returns the same stack it equips, so a test can read the NBT the weapon writes into it after
     * use.
     */
    static class_1799 hold(Host host, class_1799 stack) {
        host.player.method_5673(class_1304.field_6173, stack);
        return stack;
    }

    /**
     * Calls the held item's use method directly for the main hand, so no interaction handling runs
     * around it.
     */
    static void use(Host host) {
        host.player.method_6047().method_7909().method_7836(host.world, host.player, class_1268.MAIN_HAND);
    }

    /**
     * Keeps the item in use for the given number of world ticks before releasing; the cannon needs
     * 32 ticks, as 31 is refused as too early.
     */
    static void useAndRelease(Host host, int ticks) {
        use(host);
        ticks(host, ticks);
        host.player.releaseUsingItem();
    }

    static void ticks(Host host, int n) {
        for (int i = 0; i < n; i++) host.world.tick();
    }

    /**
     * Text of the newest message sent to the player; throws if none was sent.
     */
    static String lastMessage(Host host) {
        return host.player.messages.get(host.player.messages.size() - 1).method_10851();
    }

    /**
     * The box spans -200 to 200 horizontally and -64 to 320 vertically, which covers every
     * position these tests summon a strike at.
     */
    static List<OrbitalStrikeEntity> strikes(Host host) {
        return host.world.method_8390(OrbitalStrikeEntity.class, new class_238(-200, -64, -200, 200, 320, 200), e -> true);
    }

    static class_2248 block(Host host, int x, int y, int z) {
        return host.world.method_8320(new class_2338(x, y, z)).method_26204();
    }

    static void put(Host host, class_2248 block, int x, int y, int z) {
        host.world.method_8652(new class_2338(x, y, z), block.method_9564(), 3);
    }

    static final class_2248 STONE = class_2246.field_10340, AIR = class_2246.field_10124;

    @Test
    void sneakUseWithACellRechargesTheBlade() {
        Host host = Host.start();
        class_1799 blade = hold(host, new class_1799(Alretec.BLADE));
        blade.method_7948().method_10569("Resonance", 20);
        host.player.method_31548().method_5447(1, new class_1799(Alretec.CELL, 3));
        // Sneaking turns use into a recharge: one of the three cells is spent and adds 40, so 20
        // becomes 60.
        host.player.sneaking = true;
        use(host);
        assertEquals("Resonanz: 60 / 100", lastMessage(host));
        assertEquals(60, CoilBladeItem.energy(blade));
        assertEquals(2, host.player.method_31548().method_5438(1).method_7947());
    }

    @Test
    void chargedSlashHitsTheHostileInItsReachAndStopsAtAWall() {
        Host host = Host.start();
        class_1799 blade = hold(host, new class_1799(Alretec.BLADE));
        // The first husk stands 6 blocks ahead inside the slash's reach; the second, 21 blocks
        // out, lies beyond it.
        Husk inPath = husk(host, 0.5, 6.5), beyondReach = husk(host, 0.5, 21.5);
        // A 20-tick charge fires one slash, which costs 30 of the fresh blade's 100 resonance and
        // one point of durability.
        useAndRelease(host, 20);
        assertEquals(1, host.world.entities().stream().filter(e -> e instanceof ResonanceSlashEntity).count());
        assertEquals(70, CoilBladeItem.energy(blade));
        assertEquals(1, blade.getDamage());
        // 15 ticks let the slash fly its course and expire.
        ticks(host, 15);
        assertEquals(20 - 18, inPath.method_6032(), 1e-4); // 10 + 8 × full charge
        assertEquals(20, beyondReach.method_6032()); // 4 + 14 × full charge from the eyes
        assertFalse(host.world.entities().stream().anyMatch(e -> e instanceof ResonanceSlashEntity));

        // A stone wall three blocks high at z -5 stands between the player and the husk at z -7.5;
        // yaw 180 turns the player toward negative z.
        for (int y = 64; y <= 66; y++) put(host, STONE, 0, y, -5);
        Husk behindWall = husk(host, 0.5, -7.5);
        host.player.method_36456(180);
        useAndRelease(host, 20);
        assertEquals(70, CoilBladeItem.energy(blade)); // still cooling down
        // 35 ticks have passed since the first release (15 plus the 20 of the refused charge), so
        // 45 more complete the 80-tick cooldown.
        ticks(host, 80 - 35);
        useAndRelease(host, 20);
        // The second slash costs another 30: 70 becomes 40.
        assertEquals(40, CoilBladeItem.energy(blade));
        ticks(host, 15);
        assertEquals(20, behindWall.method_6032());
    }

    @Test
    void everyThirdBladeHitSparksToNearbyHostiles() {
        Host host = Host.start();
        class_1799 blade = hold(host, new class_1799(Alretec.BLADE));
        Husk struck = husk(host, 0.5, 2.5), near = husk(host, 2.5, 2.5), far = husk(host, 4.5, 2.5);
        // Calls the item's post-hit hook directly, so no melee damage is dealt; the struck husk
        // keeps 20 health and only the hook's own effects show.
        blade.method_7909().method_7873(blade, struck, host.player);
        blade.method_7909().method_7873(blade, struck, host.player);
        assertEquals(20, near.method_6032());
        // The third hit sparks: the husk 2 blocks away loses 5, the one 4 blocks away is out of
        // range, and the blade ends at 90 and on cooldown.
        blade.method_7909().method_7873(blade, struck, host.player);
        assertEquals(15, near.method_6032());
        assertEquals(20, far.method_6032());
        assertEquals(20, struck.method_6032());
        assertEquals(90, CoilBladeItem.energy(blade));
        assertTrue(host.player.method_7357().method_7904(Alretec.BLADE));
    }

    @Test
    void chargedCannonReleaseSummonsAStrike() {
        Host host = Host.start();
        class_1799 cannon = hold(host, new class_1799(Alretec.CANNON));
        cannon.method_7948().method_10569("Resonance", 75);
        host.player.method_31548().method_5447(1, new class_1799(Alretec.CELL, 2));
        host.player.sneaking = true;
        // Sneaking with cells charges the cannon from 75 up to its cap of 100.
        use(host);
        assertEquals("Himmelsbrecher • 100 / 100", lastMessage(host));
        host.player.sneaking = false;
        host.player.setPitch(10); // at the floor about 9 m ahead
        use(host);
        // 32 ticks of use is the full charge; releasing now fires.
        ticks(host, 32);
        assertEquals("HIMMELSBRECHER • Ziel erfasst • 87 %", lastMessage(host));
        host.player.releaseUsingItem();
        assertEquals("HIMMELSRISS • Astralwyrm gerufen. Einschlag in 5,5 Sekunden.", lastMessage(host));
        OrbitalStrikeEntity strike = strikes(host).get(0);
        // The strike lands on the floor at y 64.06, about 9.7 blocks ahead along z.
        assertEquals(64.06, strike.method_23318(), 1e-9);
        assertEquals(9.7, strike.method_23321(), 0.1);
        // Firing drains all resonance from the cannon.
        assertEquals(0, CoilBladeItem.energy(cannon));
        // The cooldown lasts exactly EchoConfig.COOLDOWN_TICKS: still active one tick before, gone
        // on the last.
        ticks(host, EchoConfig.COOLDOWN_TICKS - 1);
        assertTrue(host.player.method_7357().method_7904(Alretec.CANNON));
        ticks(host, 1);
        assertFalse(host.player.method_7357().method_7904(Alretec.CANNON));
    }

    @Test
    void strikeHitsHostilesUnderOpenSkyAndDigsACrater() {
        Host host = Host.start();
        OrbitalStrikeEntity strike = OrbitalStrikeEntity.summon(host.player, new class_243(0.5, 64.06, 20.5));
        // Summoning adds one chunk ticket; it is released when the strike is removed.
        assertEquals(1, host.world.method_14178().tickets.size());
        Husk husk = husk(host, 0.5, 8.5);
        // 1000 health keeps the husk alive so the blast damage can be measured.
        husk.setAttributeBase(class_5134.field_23716, 1000);
        husk.setHealth(1000);
        // No damage through tick 109; the impact lands on tick 110.
        ticks(host, 109);
        assertEquals(1000, husk.method_6032());
        ticks(host, 1);
        // The husk is 12 blocks from the centre at z 20.5 with a strike radius of 24, so the
        // damage falls linearly from 480: 480 − 312 × 12 / 24 = 324.
        assertEquals(1000 - (480 - 312 * 12 / 24.0), husk.method_6032(), 1e-3);
        // The strike centre lies at larger z, so being pushed away means negative z velocity.
        assertTrue(husk.method_18798().field_1350 < 0, "knocked away from the strike");
        // With EchoConfig.LIGHTNING on, the impact spawns class_1538 entities; the crater test
        // finds none with it off.
        assertTrue(host.world.entities().stream().anyMatch(e -> e instanceof class_1538));
        // The strike lives through tick 329 and is removed on tick 330.
        ticks(host, 219);
        assertFalse(strike.method_31481());
        ticks(host, 1);
        assertTrue(strike.method_31481());
        assertTrue(host.world.method_14178().tickets.isEmpty());
        assertEquals(List.of(Alretec.RIFT_OPEN, Alretec.WYRM_ROAR, Alretec.ORBITAL_IMPACT, class_3417.field_15152, class_3417.field_15152, class_3417.field_15152,
                Alretec.ORBITAL_AFTERSHOCK), host.world.sounds.stream().map(PlayedSound::sound).toList());
        for (int y = 60; y <= 63; y++) assertEquals(AIR, block(host, 0, y, 20)); // the centre down through the floor
        // 14 blocks from the centre the crater is still four blocks deep.
        for (int y = 60; y <= 63; y++) assertEquals(AIR, block(host, 14, y, 20));
        assertEquals(AIR, block(host, 29, 63, 20)); // the edge only one deep
        assertEquals(STONE, block(host, 29, 62, 20));
        // Two blocks beyond the one-deep edge the floor is untouched.
        assertEquals(STONE, block(host, 31, 63, 20));
    }

    @Test
    void weaponsRefuseWithoutResonanceOrTargetOrWhileAStrikeIsActive() {
        Host host = Host.start();
        class_1799 blade = hold(host, new class_1799(Alretec.BLADE));
        // 20 is below the slash's 30 cost, so use only sends a message and the player never starts
        // using the item.
        blade.method_7948().method_10569("Resonance", 20);
        use(host);
        assertEquals("Für einen Resonanzschnitt brauchst du 30 Resonanz.", lastMessage(host));
        assertFalse(host.player.method_6115());

        class_1799 cannon = hold(host, new class_1799(Alretec.CANNON));
        // 99 is one short of the cannon's full 100.
        cannon.method_7948().method_10569("Resonance", 99);
        use(host);
        assertEquals("Himmelsbrecher braucht 100 Resonanz. Vier Zellen oder eine Ladestation.", lastMessage(host));
        assertFalse(host.player.method_6115());
        cannon.method_7948().method_10569("Resonance", 100);

        host.player.setPitch(10);
        useAndRelease(host, 31); // released too early
        assertEquals("HIMMELSBRECHER • Ziel erfasst • 87 %", lastMessage(host));
        assertTrue(strikes(host).isEmpty());
        for (float pitch : new float[]{-30, 60}) { // the sky, the floor too close
            host.player.setPitch(pitch);
            useAndRelease(host, 32);
            assertEquals("Kein freies Bodenziel: draußen mindestens 6 m weit zielen.", lastMessage(host));
        }
        // Each refused aim also sends a hint just before the refusal; the second-to-last message
        // is the hint from the last pass.
        assertEquals("Auf freien Boden unter offenem Himmel zielen (6–96 m).", host.player.messages.get(host.player.messages.size() - 2).method_10851());
        host.player.setPitch(10);
        // A block high above the aim point takes away the open sky over it.
        put(host, STONE, 0, 100, 9); // no open sky above the aim
        useAndRelease(host, 32);
        assertEquals("Kein freies Bodenziel: draußen mindestens 6 m weit zielen.", lastMessage(host));
        put(host, AIR, 0, 100, 9);

        // A strike already active elsewhere blocks a new one, and the refused attempt spends no
        // resonance and starts no cooldown.
        OrbitalStrikeEntity.summon(host.player, new class_243(0.5, 64.06, 90.5));
        useAndRelease(host, 32);
        assertEquals("Ein Himmelsriss ist bereits aktiv. Warte auf sein Ende.", lastMessage(host));
        assertEquals(1, strikes(host).size());
        assertEquals(100, CoilBladeItem.energy(cannon));
        assertFalse(host.player.method_7357().method_7904(Alretec.CANNON));
    }

    @Test
    void craterWaitsForMobGriefingAndSparesGuardedBlocks() {
        Host host = Host.start();
        // Kept so the finally block can restore the static setting for the other tests.
        boolean lightning = EchoConfig.LIGHTNING;
        EchoConfig.LIGHTNING = false;
        try {
            put(host, class_2246.field_10034, 0, 64, 20); // a chest: a block entity
            put(host, class_2246.BEDROCK, 3, 64, 20);
            put(host, class_2246.WATER, -3, 64, 20);
            Husk covered = husk(host, 6.5, 20.5);
            put(host, STONE, 6, 70, 20);
            // Turning off game rule class_1928.field_19388, which the test name calls mob
            // griefing, holds back the crater.
            host.world.method_8450().set(class_1928.field_19388, false);
            OrbitalStrikeEntity strike = OrbitalStrikeEntity.summon(host.player, new class_243(0.5, 64.06, 20.5));
            // 200 ticks run past the impact with no blocks broken and no lightning; the husk under
            // the stone at y 70 is out of open sky and stays unharmed.
            ticks(host, 200);
            assertEquals(0, strike.destroyedBlocks());
            assertEquals(STONE, block(host, 1, 63, 20));
            assertFalse(host.world.entities().stream().anyMatch(e -> e instanceof class_1538));
            assertEquals(20, covered.method_6032());

            // With the rule back on, the crater digs during the remaining ticks, which run past
            // the strike's removal at tick 330.
            host.world.method_8450().set(class_1928.field_19388, true);
            ticks(host, 200);
            assertTrue(strike.method_31481());
            assertEquals(AIR, block(host, 1, 63, 20));
            // The chest, bedrock and water survive, and so does the stone under each of them.
            assertEquals(class_2246.field_10034, block(host, 0, 64, 20));
            assertEquals(class_2246.BEDROCK, block(host, 3, 64, 20));
            assertEquals(class_2246.WATER, block(host, -3, 64, 20));
            for (int x : new int[]{0, 3, -3}) assertEquals(STONE, block(host, x, 63, 20));
        } finally {
            EchoConfig.LIGHTNING = lightning;
        }
    }

    @Test
    void savedStrikeResumesItsClockAndCrater() {
        Host host = Host.start();
        OrbitalStrikeEntity strike = OrbitalStrikeEntity.summon(host.player, new class_243(0.5, 64.06, 20.5));
        // 130 ticks is past impact, with the crater partly dug.
        ticks(host, 130);
        int dug = strike.destroyedBlocks();
        assertTrue(dug > 0 && !strike.terrainProgress().finished());
        // Saving to NBT and then discarding the strike releases its chunk ticket.
        class_2487 nbt = strike.method_5647(new class_2487());
        strike.method_31472();
        assertTrue(host.world.method_14178().tickets.isEmpty());

        // A fresh entity of the strike type reads the saved NBT before it is added to the world.
        OrbitalStrikeEntity loaded = Alretec.ORBITAL.method_5883(host.world);
        loaded.method_5651(nbt);
        host.world.method_8649(loaded);
        assertEquals(130, loaded.time(0));
        assertEquals(dug, loaded.destroyedBlocks());
        // 130 + 199 = 329: the loaded strike ends on the same tick 330 as an unsaved one, and its
        // crater is completed.
        ticks(host, 199);
        assertEquals(1, host.world.method_14178().tickets.size());
        assertFalse(loaded.method_31481());
        ticks(host, 1);
        assertTrue(loaded.method_31481());
        assertEquals(AIR, block(host, 0, 60, 20));
        assertEquals(AIR, block(host, 29, 63, 20));
        assertEquals(STONE, block(host, 29, 62, 20));
    }

    /** Prints the settings EchoConfig read at start in the working directory. */
    static final class ConfigProbe {
        /**
         * Prints the five values space-separated, the format the config test compares against.
         */
        public static void main(String[] args) {
            System.out.print(EchoConfig.COOLDOWN_TICKS + " " + EchoConfig.MAX_RANGE + " " + EchoConfig.LIGHTNING + " " + EchoConfig.CRATER_RADIUS + " " + EchoConfig.STRIKE_RADIUS);
        }
    }

    @Test
    void configFileIsReadAtStart(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // The file sets four values and leaves out strikeRadius.
        Files.writeString(dir.resolve("config/alretec.json"), "{\"cooldownTicks\": 200, \"maxRange\": 500, \"lightning\": false, \"craterRadius\": 12.5}");
        // Runs the same java binary and class path with the temp directory as working directory;
        // stderr is merged so any failure shows in the compared output.
        Process probe = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
                ConfigProbe.class.getName()).directory(dir.toFile()).redirectErrorStream(true).start();
        // Reads all output before waiting, so the child cannot block on a full pipe.
        String out = new String(probe.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, probe.waitFor());
        assertEquals("200 160.0 false 12.5 24.0", out); // maxRange clamped, strikeRadius the default
    }
}
