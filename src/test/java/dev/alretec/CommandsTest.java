/*
 * Runs the /alretec subcommands at permission level 4 in a fresh Host world and checks what they
 * give, spawn, print and build. kit fills fixed inventory slots and only empty armour slots. spawn
 * adds an awake guardian that ticks with the world. arena only warns, while arena confirm builds
 * the facility 24 blocks along +Z, records its layout in the terminal's NBT and fills the chests,
 * but refuses near the build limits.
 */
package dev.alretec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2595;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;
import standin.Host;

class CommandsTest {
    @Test
    void kitFillsTheInventoryAndOnlyTheEmptyArmourSlots() {
        Host host = Host.start();
        // The chest armour slot is filled beforehand to show that kit leaves an occupied armour
        // slot alone.
        class_1799 ownChest = new class_1799(class_1802.field_8477);
        host.player.method_5673(class_1304.field_6174, ownChest);

        // A return value of 1 is the command's success count.
        assertEquals(1, host.command("/alretec kit", 4));

        assertStack(host.player.method_31548().method_5438(0), class_1802.field_8802, 1);
        assertStack(host.player.method_31548().method_5438(1), Alretec.LENS, 1);
        assertStack(host.player.method_31548().method_5438(2), Alretec.CELL, 16);
        assertStack(host.player.method_31548().method_5438(3), class_1802.field_8176, 16);
        assertStack(host.player.method_6118(class_1304.field_6169), class_1802.field_8805, 1);
        // assertSame checks identity, so the kit neither replaced nor copied the player's own
        // piece.
        assertSame(ownChest, host.player.method_6118(class_1304.field_6174));
        assertStack(host.player.method_6118(class_1304.field_6172), class_1802.field_8348, 1);
        assertStack(host.player.method_6118(class_1304.field_6166), class_1802.field_8285, 1);
        assertEquals("Kampfausrüstung bereit. Spulenklinge und Himmelsbrecher warten nach dem Sieg im Tresor.", host.player.messages.get(0).method_10851());
    }

    @Test
    void spawnPutsAnAwakeAur7SixBlocksAheadThatTicksWithTheWorld() {
        Host host = Host.start();

        assertEquals(1, host.command("/alretec spawn", 4));

        List<Aur7Entity> bosses = guardians(host);
        assertEquals(1, bosses.size());
        Aur7Entity boss = bosses.get(0);
        // (0.5, 64, 6.5) is six blocks along +Z from the player's x and z, and the yaw of 180
        // faces back towards them.
        assertEquals(new class_243(0.5, 64, 6.5), boss.method_19538());
        assertEquals(180, boss.method_36454());
        assertFalse(boss.dormant());
        assertEquals(List.of("[ALRETEC] AUR-7 wurde aktiviert."), host.printed);
        for (int i = 0; i < 5; i++) host.world.tick();
        // field_6012 reaching 5 after five world ticks shows that the world ticks the spawned
        // guardian once per tick.
        assertEquals(5, boss.field_6012);
    }

    @Test
    void arenaOnlyWarns() {
        Host host = Host.start();

        assertEquals(1, host.command("/alretec arena", 4));

        // The warning states the ruin's size and the confirm command, and nothing is built or
        // spawned.
        assertEquals(List.of("Baut eine 47 × 54 × 21 große Forschungsruine vor dir und verändert Gelände. Nur Testwelt! /alretec arena confirm"), host.printed);
        assertTrue(host.world.blockEntities().isEmpty());
        assertTrue(guardians(host).isEmpty());
    }

    @Test
    void arenaConfirmBuildsTheResearchFacility24BlocksAhead() {
        Host host = Host.start();

        assertEquals(1, host.command("/alretec arena confirm", 4));

        // The facility origin is 24 blocks along +Z from the player, and every other position
        // below is an offset from it.
        class_2338 origin = new class_2338(0, 64, 24);
        assertEquals(EchoBlocks.TERMINAL, host.world.method_8320(origin.method_10069(0, 1, 14)).method_26204());
        // The terminal's NBT stores its layout as arrays of packed block positions, which
        // positions turns back into positions, in order, for comparison.
        class_2487 terminal = assertInstanceOf(AnchorTerminalEntity.class, host.world.method_8321(origin.method_10069(0, 1, 14))).createNbt();
        List<class_2338> nodes = List.of(origin.method_10069(0, 1, -17), origin.method_10069(-17, 1, 3), origin.method_10069(17, 1, 3));
        assertEquals(nodes, positions(terminal.method_10565("Nodes")));
        for (class_2338 node : nodes) assertEquals(EchoBlocks.NODE, host.world.method_8320(node).method_26204());
        List<class_2338> gate = positions(terminal.method_10565("Gate"));
        assertEquals(20, gate.size());
        for (class_2338 bars : gate) assertEquals(class_2246.field_10576, host.world.method_8320(bars).method_26204());
        // The stored spawn is (0, 64, 28), which matches where the dormant guardian stands at 28.5
        // below.
        assertEquals(origin.method_10069(0, 0, 4), class_2338.method_10092(terminal.method_10537("Spawn")));
        assertEquals(14, terminal.method_10565("Lamps").length);
        for (class_2338 lamp : positions(terminal.method_10565("Lamps"))) assertEquals(class_2246.field_10524, host.world.method_8320(lamp).method_26204());

        // The vault at origin plus (0, 0, 24) is (0, 64, 48), the chest that the defeat payout
        // fills.
        class_2595 vault = assertInstanceOf(class_2595.class, host.world.method_8321(origin.method_10069(0, 0, 24)));
        assertStack(vault.method_5438(13), Alretec.CELL, 24);
        assertStack(vault.method_5438(11), class_1802.field_8287, 12);
        assertStack(vault.method_5438(15), class_1802.field_8477, 3);
        // The book in slot 4 is identified by the "title" string in its NBT.
        assertEquals("First Signal — Feldnotizen", vault.method_5438(4).method_7969().method_10558("title"));
        class_2595 archive = assertInstanceOf(class_2595.class, host.world.method_8321(origin.method_10069(25, 0, -2)));
        assertEquals("AUR-7 — Letztes Protokoll", archive.method_5438(13).method_7969().method_10558("title"));
        assertStack(archive.method_5438(11), Alretec.CELL, 6);
        assertStack(archive.method_5438(15), class_1802.field_27063, 8);

        List<Aur7Entity> bosses = guardians(host);
        assertEquals(1, bosses.size());
        assertTrue(bosses.get(0).dormant());
        assertEquals(new class_243(0.5, 64, 28.5), bosses.get(0).method_19538());
        assertEquals(List.of("[ALRETEC] Forschungsruine bereit. Linse: 3 Knoten verbinden → zentralen Anker benutzen → Wächter besiegen → Kern einsetzen."), host.printed);
    }

    @Test
    void arenaConfirmWithoutEnoughBuildHeightBuildsNothing() {
        Host host = Host.start();
        // One height lies just above the bottom of the world and the other near the top, and both
        // must be refused before anything is placed.
        for (double y : new double[]{-62, 303}) {
            host.player.method_5808(0.5, y, 0.5, 0, 0);
            // printed is cleared on each pass so the assertion sees only this run's output.
            host.printed.clear();

            // A return value of 0 is the failure result.
            assertEquals(0, host.command("/alretec arena confirm", 4));

            assertEquals(List.of("ERROR: Hier ist nicht genug Bauhöhe."), host.printed);
            assertTrue(host.world.blockEntities().isEmpty());
            assertTrue(guardians(host).isEmpty());
            // The block under the would-be origin, for example at y = −63 for y = −62, must still
            // be air.
            assertTrue(host.world.method_8320(new class_2338(0, (int) y - 1, 24)).method_26215());
        }
    }

    private static void assertStack(class_1799 stack, class_1792 item, int count) {
        assertEquals(item, stack.method_7909());
        assertEquals(count, stack.method_7947());
    }

    /**
     * Scans every entity in the world rather than a bounding box, so a guardian placed anywhere is
     * found.
     */
    private static List<Aur7Entity> guardians(Host host) {
        List<Aur7Entity> out = new ArrayList<>();
        for (var e : host.world.entities()) if (e instanceof Aur7Entity boss) out.add(boss);
        return out;
    }

    /**
     * Unpacks each long with class_2338.method_10092 and keeps the array order.
     */
    private static List<class_2338> positions(long[] packed) {
        return Arrays.stream(packed).mapToObj(class_2338::method_10092).toList();
    }
}
