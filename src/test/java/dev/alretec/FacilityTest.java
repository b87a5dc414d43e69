/*
 * Builds the facility and drives it through item use in the air, block use with a synthetic hit on
 * the top face, item use on a block, and world ticks. The tests check chat replies, block states,
 * chest slots, particles and guardian state. find scans a fixed box around the facility and
 * locates its parts by block type. click, use and useOn each return the newest chat message, so a
 * reply can be compared directly. Several tests call recordDefeat on the terminal directly instead
 * of fighting the guardian.
 */
package dev.alretec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2398;
import net.minecraft.class_2453;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The facility of /alretec arena confirm: lens, nodes, archive seal, monitor, anchor terminal and core, as the game calls them. */
class FacilityTest {
    /**
     * JUnit creates a new instance for each test method by default, so every test gets its own
     * Host and world.
     */
    private final Host host = Host.start();

    private void facility() { host.command("/alretec arena confirm", 4); }

    /** Every block of the kind in the area the facility is built in (in front of the player at the origin). */
    private List<class_2338> find(class_2248 block) {
        List<class_2338> found = new ArrayList<>();
        // The box covers x −25 to 30, y 60 to 82 and z −8 to 52. Results come in x, then y, then z
        // order, so "get(0)" is the match with the lowest x.
        for (int x = -25; x <= 30; x++) for (int y = 60; y <= 82; y++) for (int z = -8; z <= 52; z++)
            if (host.world.method_8320(new class_2338(x, y, z)).method_27852(block)) found.add(new class_2338(x, y, z));
        return found;
    }

    /**
     * Assumes the facility has been built; with no terminal, get(0) throws.
     */
    private class_2338 terminalPos() { return find(EchoBlocks.TERMINAL).get(0); }

    private AnchorTerminalEntity terminal() { return (AnchorTerminalEntity) host.world.method_8321(terminalPos()); }

    /**
     * Only guardians for which method_5805 holds are counted, so a removed guardian drops out of
     * the list.
     */
    private List<Aur7Entity> guardians() { return host.world.method_8390(Aur7Entity.class, new class_238(-200, -64, -200, 200, 320, 200), e -> e.method_5805()); }

    /**
     * Puts a fresh single item into the main-hand slot, replacing whatever was held.
     */
    private void hold(class_1792 item) { host.player.method_5673(class_1304.field_6173, new class_1799(item)); }

    private void stand(double x, double z) { host.player.method_5808(x, 64, z, 0, 0); }

    /**
     * If the use prints nothing, this returns an older message, so tests that need to know whether
     * the use answered count messages instead.
     */
    private String use() {
        class_1799 held = host.player.method_6047();
        held.method_7909().method_7836(host.world, host.player, class_1268.MAIN_HAND);
        return last();
    }

    /**
     * The hit is at the block's centre on its top face and not inside the block.
     */
    private static class_3965 hit(class_2338 pos) { return new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false); }

    private String click(class_2338 pos) {
        class_2680 state = host.world.method_8320(pos);
        state.method_26204().method_9534(state, host.world, pos, host.player, class_1268.MAIN_HAND, hit(pos));
        return last();
    }

    private String useOn(class_2338 pos) {
        host.player.method_6047().method_7909().method_7884(new class_1838(host.player, class_1268.MAIN_HAND, hit(pos)));
        return last();
    }

    /**
     * Returns null when the player has received no message yet.
     */
    private String last() { return host.player.messages.isEmpty() ? null : host.player.messages.get(host.player.messages.size() - 1).method_10851(); }

    private void ticks(int n) { for (int i = 0; i < n; i++) host.world.tick(); }

    private void connectAllNodes() {
        hold(Alretec.LENS);
        for (class_2338 node : find(EchoBlocks.NODE)) click(node);
    }

    private boolean active(class_2338 pos) { return host.world.method_8320(pos).method_11654(EchoBlocks.ACTIVE); }

    /**
     * The lens reports the nearest node's distance, emits more than 10 particles and starts a
     * cooldown. The use 159 ticks later gives no reply, while one after a 160th tick does.
     */
    @Test
    void echoLensTracesTheNearestUnconnectedNodeThenCoolsDown() {
        facility();
        hold(Alretec.LENS);
        int before = host.world.particleCounts.getOrDefault(class_2398.field_11207, 0);
        assertEquals("Signal 7 m entfernt • 0 / 1 verbunden. Knoten mit der Linse rechtsklicken.", use());
        assertTrue(host.world.particleCounts.getOrDefault(class_2398.field_11207, 0) > before + 10);
        assertTrue(host.player.method_7357().method_7904(Alretec.LENS));

        int messages = host.player.messages.size();
        ticks(159);
        use();
        assertEquals(messages, host.player.messages.size());
        ticks(1);
        use();
        assertEquals(messages + 1, host.player.messages.size());
    }

    @Test
    void echoLensPrefersTheCloserSealAndReportsWhenAllIsConnected() {
        facility();
        class_2338 seal = find(EchoBlocks.ARCHIVE_SEAL).get(0);
        hold(Alretec.LENS);
        // Standing 2.5 blocks towards −X and 1.5 towards +Z of the seal makes it closer than any
        // node, so the lens points to the seal instead.
        stand(seal.method_10263() - 2.5, seal.method_10260() + 1.5);
        assertEquals("Verdecktes Archiv • 3 m • Markierte Wand mit der Linse rechtsklicken.", use());

        connectAllNodes();
        click(seal);
        stand(0.5, 20.5);
        // The 160 ticks let the cooldown from the first use run out.
        ticks(160);
        assertEquals("Alle 3 Signalknoten verbunden. Echo-Linse am zentralen Ankerterminal benutzen.", use());
    }

    /**
     * The guardian is woken and seen from 8 blocks towards −Z. The reply shows its health
     * truncated to an int, and the status effect lasts 120 ticks, the 6 s the message names.
     */
    @Test
    void echoLensExposesAnAwakeGuardianInSight() {
        facility();
        Aur7Entity guardian = guardians().get(0);
        hold(Alretec.LENS);
        stand(guardian.method_23317(), guardian.method_23321() - 8);
        assertEquals("AUR-7 • " + (int) guardian.method_6032() + " LP • Schwachstelle 6 s offen (+25 % Schaden).", useAwake(guardian));
        assertTrue(guardian.exposed());
        assertEquals(120, guardian.getStatusEffect(class_1294.field_5912).getDuration());
    }

    @Test
    void echoLensLeavesADormantOrHiddenGuardianAlone() {
        facility();
        Aur7Entity guardian = guardians().get(0);
        hold(Alretec.LENS);
        stand(guardian.method_23317(), guardian.method_23321() - 8);
        assertTrue(use().startsWith("Signal "), "a dormant guardian");
        // Clearing the cooldown lets the second use answer at once.
        host.player.method_7357().remove(Alretec.LENS);
        // A 7 × 7 wall, x −3 to 3 and y 64 to 70, stands 4 blocks in front of the guardian,
        // between it and the player 8 blocks away.
        for (int x = -3; x <= 3; x++) for (int y = 64; y <= 70; y++) host.world.method_8501(new class_2338(x, y, (int) guardian.method_23321() - 4), class_2246.field_10340.method_9564());
        assertTrue(useAwake(guardian).startsWith("Signal "), "a guardian behind a wall");
        assertFalse(guardian.exposed());
    }

    /** Wakes the guardian and uses the held item before anything ticks, so it stands where it was. */
    private String useAwake(Aur7Entity guardian) {
        guardian.awaken();
        return use();
    }

    /**
     * Without the lens a node only gives a hint. With the lens, the first click activates it and
     * gives 2 cells, and a second click only reports that it is already connected.
     */
    @Test
    void signalNodeConnectsOnceWithTheLens() {
        facility();
        class_2338 node = find(EchoBlocks.NODE).get(0);
        assertEquals("Ein verschlüsselter Signalknoten. Mit der Echo-Linse verbinden.", click(node));
        assertFalse(active(node));

        hold(Alretec.LENS);
        assertEquals("Signalknoten verbunden • +2 Resonanzzellen. Nächsten Knoten suchen.", click(node));
        assertTrue(active(node));
        // Cells are summed across the whole main inventory, because the 2 cells might be spread
        // over several slots.
        assertEquals(2, host.player.method_31548().main.stream().filter(s -> s.method_31574(Alretec.CELL)).mapToInt(class_1799::method_7947).sum());
        assertEquals("Signalknoten bereits verbunden.", click(node));
    }

    @Test
    void archiveSealOpensTheHiddenWallOnce() {
        facility();
        class_2338 seal = find(EchoBlocks.ARCHIVE_SEAL).get(0);
        List<class_2338> wall = new ArrayList<>();
        // The hidden wall is 2 × 4 × 3 = 24 blocks, offset x 0 to 1, y −1 to 2 and z 1 to 3 from
        // the seal.
        for (int x = 0; x <= 1; x++) for (int y = -1; y <= 2; y++) for (int z = 1; z <= 3; z++) wall.add(seal.method_10069(x, y, z));
        assertTrue(wall.stream().noneMatch(p -> host.world.method_8320(p).method_26215()));

        hold(Alretec.LENS);
        assertEquals("ECHO-ARCHIV • Verdeckter Zugang entschlüsselt. Das letzte Protokoll liegt hinter der Wand.", click(seal));
        assertTrue(active(seal));
        assertTrue(wall.stream().allMatch(p -> host.world.method_8320(p).method_26215()));
        assertEquals("Archiv bereits geöffnet • Protokolle und Vorräte im Seitenraum.", click(seal));
    }

    /**
     * A monitor used on the floor at (−2, 63, 0) is placed in the block above. With the player at
     * yaw 90, its facing property must be class_2350.field_11034.
     */
    @Test
    void archiveMonitorIsPlacedFacingThePlayer() {
        hold(EchoBlocks.MONITOR_ITEM);
        host.player.method_5808(0.5, 64, 0.5, 90, 0);
        class_2338 floor = new class_2338(-2, 63, 0);
        useOn(floor);
        assertEquals(class_2350.field_11034, host.world.method_8320(floor.method_10084()).method_11654(class_2383.field_11177));
    }

    /**
     * A terminal placed alone at (40, 64, −40), with three nodes, no gate and a spawn at (40, 64,
     * −30), prepares exactly one dormant guardian on that spawn block within 60 ticks.
     */
    @Test
    void terminalTickerPreparesOneDormantGuardian() {
        class_2338 pos = new class_2338(40, 64, -40), spawn = new class_2338(40, 64, -30);
        host.world.method_8501(pos, EchoBlocks.TERMINAL.method_9564());
        ((AnchorTerminalEntity) host.world.method_8321(pos)).configure(new class_2338[]{pos.method_10069(0, 0, 5), pos.method_10069(5, 0, 0), pos.method_10069(-5, 0, 0)}, new class_2338[0], spawn);
        ticks(60);
        List<Aur7Entity> prepared = guardians();
        assertEquals(1, prepared.size());
        assertTrue(prepared.get(0).dormant());
        assertEquals(spawn, prepared.get(0).method_24515());
    }

    /**
     * The terminal wakes the dormant guardian it already has; the count stays 1, so no second one
     * is spawned.
     */
    @Test
    void lensAtTheTerminalWakesTheGuardianWhenAllNodesAreConnected() {
        facility();
        Aur7Entity dormant = guardians().get(0);
        connectAllNodes();
        assertEquals("PROTOKOLL AUR-7 • Wächter erwacht. Bereit machen.", click(terminalPos()));
        assertFalse(dormant.dormant());
        assertEquals(1, guardians().size());
    }

    @Test
    void terminalRefusesTheLensWithMissingNodesOrAnAwakeGuardianAndWakesANewOneWhenTheFirstIsGone() {
        facility();
        hold(Alretec.LENS);
        List<class_2338> nodes = find(EchoBlocks.NODE);
        click(nodes.get(0));
        click(nodes.get(1));
        // With only two nodes connected, the terminal refuses and reports 2 / 3.
        assertEquals("Verbindung unvollständig: 2 / 3 Signalknoten. Mit der Linse aktivieren.", click(terminalPos()));

        click(nodes.get(2));
        // Creative mode keeps the awake guardian from targeting or attacking the player during the
        // 120 ticks.
        host.player.creative = true;
        Aur7Entity first = guardians().get(0);
        click(terminalPos());
        ticks(120);
        assertEquals("Ein Wächter ist bereits aktiv. Erst den Kampf beenden.", click(terminalPos()));

        // After the first guardian is removed and the world ticks once, the terminal accepts the
        // lens again and wakes a guardian with a different UUID.
        first.method_5650(class_1297.class_5529.field_26998);
        ticks(1);
        assertEquals("PROTOKOLL AUR-7 • Wächter erwacht. Bereit machen.", click(terminalPos()));
        Aur7Entity second = guardians().get(0);
        assertNotEquals(first.method_5667(), second.method_5667());
        assertFalse(second.dormant());
    }

    /**
     * Once a defeat is recorded for the facility's own guardian, the core is consumed and the
     * terminal turns active. The gate then opens in waves: 20 bars, 15 after 24 ticks, 10 after 32
     * and none after 56, and every lamp ends lit.
     */
    @Test
    void coreAfterTheDefeatPowersTheTerminalAndOpensTheGateInWaves() {
        facility();
        class_2338 pos = terminalPos();
        List<class_2338> bars = find(class_2246.field_10576), lamps = find(class_2246.field_10524);
        assertEquals(20, bars.size());
        terminal().recordDefeat(guardians().get(0).method_5667());
        hold(Alretec.CORE);
        assertEquals("Kern eingesetzt • Reaktor fährt hoch. Die Energie öffnet gleich den Tresor.", click(pos));
        assertTrue(active(pos));
        assertTrue(host.player.method_6047().method_7960());

        int beam = host.world.particleCounts.getOrDefault(class_2398.field_11207, 0);
        ticks(24);
        assertTrue(host.world.particleCounts.getOrDefault(class_2398.field_11207, 0) > beam);
        assertEquals(15, find(class_2246.field_10576).size());
        ticks(8);
        assertEquals(10, find(class_2246.field_10576).size());
        ticks(24);
        assertTrue(find(class_2246.field_10576).isEmpty());
        assertTrue(lamps.stream().allMatch(l -> host.world.method_8320(l).method_11654(class_2453.field_11413)));
    }

    /**
     * Before the defeat, the core is refused and kept, and the blade gets a status reply. After
     * the defeat, a creative player keeps the core, a second core is answered with "already
     * online", the blade and the cannon are charged to a "Resonance" value of 100, and a cell gets
     * the online hint.
     */
    @Test
    void terminalAnswersTheCoreBladeCannonAndOtherItemsByItsState() {
        facility();
        class_2338 pos = terminalPos();
        hold(Alretec.CORE);
        assertEquals("Erst AUR-7 besiegen. Die Belohnung wird nach dem Kampf freigegeben.", click(pos));
        assertEquals(1, host.player.method_6047().method_7947());
        hold(Alretec.BLADE);
        assertEquals("Anker offline • Echo-Linse: 0 / 3 Knoten • Ankerkern: Strom und Tresor.", click(pos));

        terminal().recordDefeat(guardians().get(0).method_5667());
        host.player.creative = true;
        hold(Alretec.CORE);
        click(pos);
        assertEquals(1, host.player.method_6047().method_7947(), "a creative player keeps the core");
        assertEquals("Dieser Anker ist bereits online. Klinge oder Himmelsbrecher zum Aufladen benutzen.", click(pos));

        for (class_1792 weapon : new class_1792[]{Alretec.BLADE, Alretec.CANNON}) {
            hold(weapon);
            assertEquals("Resonanzrelikt vollständig aufgeladen • 100 / 100", click(pos));
            assertEquals(100, host.player.method_6047().method_7948().method_10550("Resonance"));
        }
        hold(Alretec.CELL);
        assertEquals("Anker online • Klinge oder Himmelsbrecher rechtsklicken: kostenlos aufladen.", click(pos));
    }

    @Test
    void defeatPutsBladeAndCannonIntoTheVaultOnce() {
        facility();
        // The vault lies at the terminal plus (0, −1, 10), which is (0, 64, 48).
        class_2595 chest = (class_2595) host.world.method_8321(terminalPos().method_10069(0, -1, 10));
        // Slot 22 is filled beforehand, so the blade goes elsewhere and is found in slot 0.
        chest.method_5447(22, new class_1799(Alretec.CELL));
        // The player stands near the vault so that the defeat message reaches them.
        stand(0.5, 30.5);
        // A UUID that is not the facility guardian's gives no reward at all.
        terminal().recordDefeat(UUID.randomUUID());
        assertTrue(chest.method_5438(23).method_7960(), "another guardian's death rewards nothing");

        terminal().recordDefeat(guardians().get(0).method_5667());
        assertEquals("AUR-7 besiegt • Ankerkern aufsammeln und am Ankerterminal oder Tresorgitter rechtsklicken. Die Waffen liegen im Tresor.", last());
        // Recording the same defeat a second time must not add another blade or cannon, which the
        // count over every slot confirms.
        terminal().recordDefeat(guardians().get(0).method_5667());
        assertTrue(chest.method_5438(0).method_31574(Alretec.BLADE));
        assertTrue(chest.method_5438(23).method_31574(Alretec.CANNON));
        int blades = 0, cannons = 0;
        for (int i = 0; i < chest.method_5439(); i++) {
            if (chest.method_5438(i).method_31574(Alretec.BLADE)) blades++;
            if (chest.method_5438(i).method_31574(Alretec.CANNON)) cannons++;
        }
        assertEquals(1, blades);
        assertEquals(1, cannons);
    }

    /**
     * The terminal's NBT is loaded into a new block entity, which is given the world and put in
     * place of the old one. The connected nodes and the recorded defeat survive, so the core is
     * still accepted and the gate opens fully within 56 ticks.
     */
    @Test
    void terminalKeepsItsStateAcrossASaveAndLoad() {
        facility();
        class_2338 pos = terminalPos();
        connectAllNodes();
        terminal().recordDefeat(guardians().get(0).method_5667());
        class_2487 saved = terminal().createNbt();
        class_2586 loaded = class_2586.createFromNbt(pos, host.world.method_8320(pos), saved);
        loaded.method_31662(host.world);
        host.world.blockEntities().put(pos, loaded);

        hold(Alretec.CORE);
        assertEquals("Kern eingesetzt • Reaktor fährt hoch. Die Energie öffnet gleich den Tresor.", click(pos));
        ticks(56);
        assertTrue(find(class_2246.field_10576).isEmpty());
    }

    @Test
    void anchorCoreInTheAirPointsToTheNearestTerminal() {
        facility();
        hold(Alretec.CORE);
        // The terminal at (0, 65, 38) is more than 24 m from the player at the origin.
        assertEquals("Kein Ankerterminal im Umkreis von 24 m.", use());
        stand(0.5, 20.5);
        ticks(20);
        assertEquals("Ankerterminal • 18 m • Kern dort oder am Tresorgitter rechtsklicken.", use());
    }

    /**
     * Using the core on a gate bar acts at the terminal that lists that bar: it is refused before
     * the defeat and accepted after it. A bar placed outside the facility belongs to no terminal
     * and gets its own reply.
     */
    @Test
    void anchorCoreOnTheGateActsAtItsTerminal() {
        facility();
        class_2338 bar = find(class_2246.field_10576).get(0);
        hold(Alretec.CORE);
        assertEquals("Erst AUR-7 besiegen. Die Belohnung wird nach dem Kampf freigegeben.", useOn(bar));
        terminal().recordDefeat(guardians().get(0).method_5667());
        assertEquals("Kern eingesetzt • Reaktor fährt hoch. Die Energie öffnet gleich den Tresor.", useOn(bar));
        assertTrue(active(terminalPos()));

        class_2338 stray = new class_2338(40, 64, -40);
        host.world.method_8501(stray, class_2246.field_10576.method_9564());
        hold(Alretec.CORE);
        assertEquals("Dieses Gitter gehört zu keinem Anker. Den Kern am Ankerterminal der Forschungsruine einsetzen.", useOn(stray));
    }

    /**
     * Placing the terminal item on the floor at (3, 63, 3) puts an active terminal with its block
     * entity in the block above.
     */
    @Test
    void terminalItemPlacesAnActiveTerminal() {
        hold(EchoBlocks.TERMINAL_ITEM);
        class_2338 floor = new class_2338(3, 63, 3);
        useOn(floor);
        assertTrue(active(floor.method_10084()));
        assertTrue(host.world.method_8321(floor.method_10084()) instanceof AnchorTerminalEntity);
    }
}
