/*
 * Drives the weapon refit end to end. The arena command builds a facility whose terminal the
 * helpers find and switch on, the player is posed sneaking three blocks in front of it, and using
 * the held weapon opens an AttachmentMenu whose buttons are pressed by index. Other tests skip the
 * menu: they fit attachments with Attachments.equip, then fire the cannon or swing the blade at
 * AUR-7 monsters with 1000 health, and read the damage as lost health. The field initializer
 * starts a Host per test instance. The helpers rely on the world being ticked in the order they
 * show, so a cooldown or impact is read only after the ticks that produce it.
 */
package dev.alretec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.alretec.client.AttachmentScreen;
import net.minecraft.class_1059;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import net.minecraft.class_3929;
import net.minecraft.class_437;
import net.minecraft.class_5134;
import org.junit.jupiter.api.Test;
import standin.Client;
import standin.CountingVertexConsumers;
import standin.Host;

class RefitTest {
    private final Host host = Host.start();
    private final class_3222 player = host.player;

    /** Builds the facility with its terminal, switched on for the setup or left offline. */
    private AnchorTerminalEntity terminal(boolean active) {
        // The arena command places the facility; the first AnchorTerminalEntity among the world's
        // block entities is taken as its terminal, and orElseThrow fails the helper at once if
        // none was built.
        host.command("/alretec arena confirm", 4);
        AnchorTerminalEntity terminal = host.world.blockEntities().values().stream()
                .filter(AnchorTerminalEntity.class::isInstance).map(AnchorTerminalEntity.class::cast).findFirst().orElseThrow();
        // Writes the terminal's block state back with ACTIVE set; left unset, the terminal stays
        // offline and sneak-use is refused with a message, as
        // refitIsRefusedOfflineWhileCoolingAndWithoutEnoughMaterial shows.
        if (active) host.world.method_8501(terminal.method_11016(), terminal.method_11010().method_11657(EchoBlocks.ACTIVE, true));
        return terminal;
    }

    private class_1799 hold(class_1792 weapon) {
        class_1799 stack = new class_1799(weapon);
        // Returns the very stack given to the player, so tests can read the tags and attachment
        // modes written onto it after a refit.
        player.method_5673(class_1304.field_6173, stack);
        return stack;
    }

    /** The weapon in hand, three blocks in front of the terminal, sneaking and looking at it. */
    private class_1799 atTerminal(AnchorTerminalEntity terminal, class_1792 weapon) {
        class_2338 pos = terminal.method_11016();
        // The player stands one block below the terminal's y, so the eyes are 1.62 above that. x
        // is centred on the block and z is pos.z - 2.5, three blocks short of the block's centre
        // at pos.z + 0.5, with yaw 0. The pitch is atan2 of the drop from the eye to 0.4 above the
        // terminal's base over those 3 blocks: a terminal at y 65 gives eye 65.62, target 65.4,
        // drop 0.22, about 4.2 degrees.
        double eye = pos.method_10264() - 1 + 1.62;
        player.method_5808(pos.method_10263() + 0.5, pos.method_10264() - 1, pos.method_10260() - 2.5, 0,
                (float) Math.toDegrees(Math.atan2(eye - (pos.method_10264() + 0.4), 3)));
        player.sneaking = true;
        return hold(weapon);
    }

    /**
     * Calls the held item's own use handler for the main hand; whether that opens the refit menu
     * or does the weapon's own action depends on where the player stands, faces and sneaks.
     */
    private void use() { player.method_6047().method_7909().method_7836(host.world, player, class_1268.MAIN_HAND); }

    /**
     * A plain cast of the open handler: null when nothing is open, a ClassCastException if some
     * other handler is.
     */
    private AttachmentMenu menu() { return (AttachmentMenu) player.field_7512; }

    /**
     * Sends a button index to the open handler; the result is false when the handler turns the
     * press down, as a refit the player cannot pay for is.
     */
    private boolean press(int button) { return player.field_7512.method_7604(player, button); }

    private String said() { return player.messages.get(player.messages.size() - 1).method_10851(); }

    /**
     * Adds up the sizes of every inventory stack of the item, so material split over several slots
     * counts as one total.
     */
    private int count(class_1792 item) {
        int total = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++)
            if (player.method_31548().method_5438(i).method_31574(item)) total += player.method_31548().method_5438(i).method_7947();
        return total;
    }

    /** A standing AUR-7 without armor or AI and with 1000 health, so that its health shows the damage it took. */
    private Aur7Entity monster(double x, double z) {
        Aur7Entity monster = (Aur7Entity) Alretec.AUR7.method_5883(host.world);
        monster.setAttributeBase(class_5134.field_23724, 0);
        // Max health is raised before setHealth, so that the 1000 is not cut back to a lower
        // maximum.
        monster.setAttributeBase(class_5134.field_23716, 1000);
        monster.setHealth(1000);
        monster.method_5977(true);
        monster.method_5808(x, 64, z, 0, 0);
        host.world.method_8649(monster);
        return monster;
    }

    /** Charges the held cannon at the floor the given distance ahead of (x, z), fires it and returns the strike. */
    private OrbitalStrikeEntity fire(double x, double z, double distance) {
        // Standing at y 64 with eyes 1.62 above, a pitch of atan2(1.62, distance) aims at the
        // floor that far ahead along +z; 16 gives about 5.8 degrees and lands at z + 16.
        player.method_5808(x, 64, z, 0, (float) Math.toDegrees(Math.atan2(1.62, distance)));
        use();
        // Holding for 32 ticks charges the cannon before release. The strike is then the first
        // OrbitalStrikeEntity in a box 96 blocks around the origin, so an earlier strike must be
        // removed first, as focusAndVentReachTheStrikeItsDamageAndTheCooldown does.
        for (int tick = 0; tick < 32; tick++) host.world.tick();
        player.releaseUsingItem();
        return host.world.method_8390(OrbitalStrikeEntity.class, new class_238(-96, 0, -96, 96, 128, 96), strike -> true).get(0);
    }

    /**
     * 110 ticks carry a strike from firing through its impact and damage.
     */
    private void untilImpact() { for (int tick = 0; tick < 110; tick++) host.world.tick(); }

    /** The length of a cooldown set on the last tick, read from its progress one tick later. */
    private int cooldown(class_1792 item) {
        host.world.tick();
        // One tick after a cooldown of length L is set, the progress reads 1 - 1/L, so 1 / (1 -
        // progress) gives L back. For 120 ticks the progress is 119/120 and 1 / (1/120) is 120;
        // rounding absorbs float error.
        return Math.round(1 / (1 - player.method_7357().getCooldownProgress(item)));
    }

    @Test
    void sneakUseAtAnActiveTerminalOpensTheRefitMenu() {
        class_1799 blade = atTerminal(terminal(true), Alretec.BLADE);
        use();
        // The menu is of the registered refit type and holds the blade; the sneak-use went to the
        // terminal, not to the blade's own use.
        assertSame(Attachments.TYPE, menu().getType());
        assertTrue(menu().weapon().method_31574(Alretec.BLADE));
        assertFalse(player.method_6115());

        // Away from a terminal the sneak-use is the blade's own: it recharges from a cell
        player.closeHandledScreen();
        // Turned to yaw 180 the player faces away from the terminal, so the same sneak-use falls
        // through to the blade. With 50 resonance and one cell the reply reads 90 of 100, so a
        // cell adds 40 here, and no menu opens.
        player.method_36456(180);
        blade.method_7948().method_10569("Resonance", 50);
        player.method_7270(new class_1799(Alretec.CELL));
        use();
        assertNull(player.field_7512);
        assertEquals("Resonanz: 90 / 100", said());
    }

    @Test
    void moduleButtonsUnlockEachUpgradeOnceForACoreAndEightCells() {
        class_1799 cannon = atTerminal(terminal(true), Alretec.CANNON);
        player.method_7270(new class_1799(Alretec.CORE, 2));
        player.method_7270(new class_1799(Alretec.CELL, 16));
        use();
        // Module 1 takes one core and eight cells out of two and sixteen, leaving one and eight,
        // writes the piercer id to the stack's EchoUpgrade tag and shows mode 1 on the menu's
        // weapon. Module 2 then spends the remaining core and eight cells.
        assertTrue(press(1));
        assertEquals("Ausgerüstet: Kerndurchschlag", said());
        assertEquals(1, count(Alretec.CORE));
        assertEquals(8, count(Alretec.CELL));
        assertEquals(UpgradeLogic.PIERCER, cannon.method_7969().method_10558("EchoUpgrade"));
        assertEquals(1, Variants.mode(menu().weapon()));
        assertTrue(press(2));
        assertEquals(0, count(Alretec.CORE));
        assertEquals(0, count(Alretec.CELL));
        assertEquals(Variants.SIEGE, cannon.method_7969().method_10558("EchoUpgrade"));

        // Unlocked modules are free from then on
        assertTrue(press(0));
        assertEquals("Ausgerüstet: Standard", said());
        // With nothing left to pay, switching back to module 1 still succeeds, and the held stack
        // and the menu's weapon agree on mode 1.
        assertTrue(press(1));
        assertEquals(1, Variants.mode(cannon));
        assertEquals(1, Variants.mode(menu().weapon()));
    }

    @Test
    void emitterButtonsFitOverdriveOrFocusForTwoCellsEach() {
        class_1799 blade = atTerminal(terminal(true), Alretec.BLADE);
        player.method_7270(new class_1799(Alretec.CELL, 4));
        use();
        // Buttons 4 and 5 fit emitter modes 1 and 2 in slot 1 for two cells each. The last press
        // succeeds with no cells left, so a mode already fitted is not charged again.
        assertTrue(press(4));
        assertEquals(2, count(Alretec.CELL));
        assertEquals(1, Attachments.mode(blade, 1));
        assertTrue(press(5));
        assertEquals(0, count(Alretec.CELL));
        assertEquals(2, Attachments.mode(menu().weapon(), 1));
        assertTrue(press(4));
        assertEquals(1, Attachments.mode(blade, 1));
    }

    @Test
    void coolingButtonsCostNothingInCreative() {
        class_1799 cannon = atTerminal(terminal(true), Alretec.CANNON);
        player.creative = true;
        use();
        // In creative, buttons 8, 7 and 6 set cooling slot 2 to modes 2, 1 and 0 with no cells in
        // the inventory.
        assertTrue(press(8));
        assertEquals(2, Attachments.mode(cannon, 2));
        assertEquals(2, Attachments.mode(menu().weapon(), 2));
        assertTrue(press(7));
        assertEquals(1, Attachments.mode(cannon, 2));
        assertTrue(press(6));
        assertEquals(0, Attachments.mode(cannon, 2));
    }

    @Test
    void refitMenuClosesWhenTheWeaponLeavesTheHandThePlayerWalksAwayOrTheTerminalGoesOffline() {
        AnchorTerminalEntity terminal = terminal(true);
        atTerminal(terminal, Alretec.BLADE);
        use();
        // Each close is noticed on a world tick. Changing the selected hotbar slot takes the blade
        // out of hand, moving 9 blocks further along -z puts the player out of reach, and clearing
        // ACTIVE takes the terminal offline.
        host.world.tick();
        assertNotNull(player.field_7512);
        player.method_31548().selectedSlot = 1;
        host.world.tick();
        assertNull(player.field_7512);

        player.method_31548().selectedSlot = 0;
        use();
        player.method_24203(player.method_23317(), player.method_23318(), player.method_23321() - 9);
        host.world.tick();
        assertNull(player.field_7512);

        atTerminal(terminal, Alretec.BLADE);
        use();
        host.world.method_8501(terminal.method_11016(), terminal.method_11010().method_11657(EchoBlocks.ACTIVE, false));
        host.world.tick();
        assertNull(player.field_7512);
    }

    @Test
    void refitIsRefusedOfflineWhileCoolingAndWithoutEnoughMaterial() {
        AnchorTerminalEntity terminal = terminal(false);
        class_1799 blade = atTerminal(terminal, Alretec.BLADE);
        // Each refusal leaves the menu closed and says why: first the offline terminal, then a
        // 40-tick cooldown on the blade.
        use();
        assertNull(player.field_7512);
        assertEquals("Anker offline • Umrüsten erst mit eingesetztem Ankerkern.", said());

        host.world.method_8501(terminal.method_11016(), terminal.method_11010().method_11657(EchoBlocks.ACTIVE, true));
        player.method_7357().method_7906(Alretec.BLADE, 40);
        use();
        assertNull(player.field_7512);
        assertEquals("Die Waffe kühlt noch ab. Danach umrüsten.", said());

        player.method_7357().remove(Alretec.BLADE);
        player.method_7270(new class_1799(Alretec.CORE));
        player.method_7270(new class_1799(Alretec.CELL));
        use();
        // With one core and one cell the menu opens, but presses 1 and 4 are turned down with
        // their cost, and the weapon's modes and the material stay as they were.
        assertFalse(press(1));
        assertEquals("Kosten: 1 Ankerkern + 8 Resonanzzellen", said());
        assertFalse(press(4));
        assertEquals("Kosten: 2 Resonanzzellen", said());
        assertEquals(0, Variants.mode(blade));
        assertEquals(0, Attachments.mode(blade, 1));
        assertEquals(1, count(Alretec.CORE));
        assertEquals(1, count(Alretec.CELL));
    }

    @Test
    void corePiercerHitsTheNearestFor600AndOthersWithinSixFor120() {
        player.creative = true;
        Attachments.equip(player, hold(Alretec.CANNON), 0, 1);
        // Slot 0 mode 1 fits the core piercer. The strike aims at z 16.5, where nearest stands;
        // beside is 4 blocks off in x and outside is 7 blocks off. The terrain radius is 6,
        // nearest loses 600, beside 120, and outside nothing.
        Aur7Entity nearest = monster(0.5, 16.5), beside = monster(4.5, 16.5), outside = monster(7.5, 16.5);
        OrbitalStrikeEntity strike = fire(0.5, 0.5, 16);
        assertEquals(6.0, strike.terrainProgress().radius);
        untilImpact();
        assertEquals(400, nearest.method_6032(), 0.01);
        assertEquals(880, beside.method_6032(), 0.01);
        assertEquals(1000, outside.method_6032());
    }

    @Test
    void siegebreakerWidensTheImpactByAThirdWithACraterOfSixteen() {
        player.creative = true;
        Attachments.equip(player, hold(Alretec.CANNON), 0, 2);
        Aur7Entity within = monster(28.5, 16.5), outside = monster(-32.5, 16.5);
        OrbitalStrikeEntity strike = fire(0.5, 0.5, 16);
        assertEquals(16.0, strike.terrainProgress().radius);
        untilImpact();
        // Mode 2 gives a terrain radius of 16. within stands 28 blocks from the aim point and
        // loses 420 - 160 × 28 / 31.2, about 276.4. outside, 33 blocks off the other way, is
        // untouched. The divisor here is 31.2; the stock test below uses 24.
        assertEquals(1000 - (420 - 160 * 28 / 31.2), within.method_6032(), 0.01);
        assertEquals(1000, outside.method_6032());
    }

    @Test
    void riftEdgeSlashHitsAThirdHarderOverTwoThirdsOfTheReachAndSlows() {
        player.creative = true;
        // Slot 0 mode 2 on the blade. After 20 ticks of charge the release sets a 120-tick
        // cooldown. 20 ticks later the monster 9 blocks ahead has lost 24 and carries the status
        // effect, while the one 15 blocks ahead is untouched.
        Attachments.equip(player, hold(Alretec.BLADE), 0, 2);
        Aur7Entity near = monster(0.5, 9.5), far = monster(0.5, 15.5);
        player.method_5808(0.5, 64, 0.5, 0, 0);
        use();
        for (int tick = 0; tick < 20; tick++) host.world.tick();
        player.releaseUsingItem();
        assertEquals(120, cooldown(Alretec.BLADE));
        for (int tick = 0; tick < 20; tick++) host.world.tick();
        assertEquals(1000 - 24, near.method_6032(), 0.01);
        assertTrue(near.hasStatusEffect(class_1294.field_5909));
        assertEquals(1000, far.method_6032());
    }

    @Test
    void arcCoilChainsEveryThirdHitToTheThreeNearestMonsters() {
        player.creative = true;
        class_1799 blade = hold(Alretec.BLADE);
        Attachments.equip(player, blade, 0, 1);
        Aur7Entity target = monster(0.5, 3.5);
        // Distances from the target are 1.5, 2.5, 3 and 3.5 blocks. The first two hits chain to no
        // one. The third deals 4 to each of the three nearest, spares the fourth and leaves a
        // 60-tick cooldown.
        Aur7Entity[] around = {monster(2.0, 3.5), monster(0.5, 6.0), monster(-2.5, 3.5), monster(0.5, 7.0)};
        Alretec.BLADE.method_7873(blade, target, player);
        Alretec.BLADE.method_7873(blade, target, player);
        assertEquals(1000, around[0].method_6032());
        Alretec.BLADE.method_7873(blade, target, player);
        for (int i = 0; i < 3; i++) assertEquals(996, around[i].method_6032(), 0.01);
        assertEquals(1000, around[3].method_6032());
        assertEquals(60, cooldown(Alretec.BLADE));
    }

    @Test
    void focusAndVentReachTheStrikeItsDamageAndTheCooldown() {
        player.creative = true;
        // Overdrive on a stock cannon reaches the hit at the impact's centre
        Attachments.equip(player, hold(Alretec.CANNON), 1, 1);
        Aur7Entity centre = monster(0.5, 16.5);
        OrbitalStrikeEntity stock = fire(0.5, 0.5, 16);
        untilImpact();
        // The monster at the aim point loses 480 × 1.15 = 552.
        assertEquals(1000 - 480 * 1.15, centre.method_6032(), 0.01);
        // The first strike and monster are removed and the cooldown cleared, so fire finds only
        // the new strike and the cannon can fire again.
        stock.method_31472();
        centre.method_31472();
        player.method_7357().remove(Alretec.CANNON);

        class_1799 cannon = hold(Alretec.CANNON);
        // Slot 0 mode 1, slot 1 mode 2, slot 2 mode 1. From z -89.5, aiming 100 ahead, the strike
        // lands on the target at z 10.5 and a 640-tick cooldown follows. The target loses 600 ×
        // 0.9 × 0.9 = 486.
        Attachments.equip(player, cannon, 0, 1);
        Attachments.equip(player, cannon, 1, 2);
        Attachments.equip(player, cannon, 2, 1);
        Aur7Entity target = monster(0.5, 10.5);
        // 100 m is beyond the cannon's own 96 m; focus carries the aim to 115 m
        OrbitalStrikeEntity strike = fire(0.5, -89.5, 100);
        assertEquals(10.5, strike.method_23321(), 0.1);
        assertEquals(640, cooldown(Alretec.CANNON));
        untilImpact();
        assertEquals(1000 - 600 * 0.9 * 0.9, target.method_6032(), 0.01);
    }

    @Test
    void strikeModeAndFactorsSurviveSaveAndLoad() {
        player.creative = true;
        class_1799 cannon = hold(Alretec.CANNON);
        Attachments.equip(player, cannon, 0, 2);
        Attachments.equip(player, cannon, 1, 1);
        // A strike summoned from the refitted cannon is written to NBT and read into a fresh
        // entity. Mode 2, damage factor 1.15, range factor 0.85 and terrain radius 16 all come
        // back.
        class_2487 nbt = UpgradeLogic.summon(player, new class_243(0.5, 64, 20.5), cannon).method_5647(new class_2487());
        OrbitalStrikeEntity loaded = Alretec.ORBITAL.method_5883(host.world);
        loaded.method_5651(nbt);
        assertEquals(2, Variants.strikeMode(loaded));
        assertEquals(1.15, Attachments.shotDamage(loaded), 1e-9);
        assertEquals(0.85, Attachments.shotRange(loaded), 1e-9);
        assertEquals(16.0, loaded.terrainProgress().radius);

        // Values out of range are brought back into it
        nbt.method_10569("EchoMode", 7);
        nbt.method_10549("EchoRefitDamage", 9);
        loaded.method_5651(nbt);
        assertEquals(2, Variants.strikeMode(loaded));
        assertEquals(2.0, Attachments.shotDamage(loaded));
    }

    @Test
    void stockStrikeKeepsItsOwnImpactParticlesAndDebris() {
        Client client = Client.attach(host);
        player.creative = true;
        hold(Alretec.CANNON);
        Aur7Entity monster = monster(0.5, 26.5);
        OrbitalStrikeEntity strike = fire(0.5, 0.5, 16);
        untilImpact();
        // With no attachments the monster 10 blocks from the aim point loses 480 - 312 × 10 / 24 =
        // 350.
        assertEquals(1000 - (480 - 312 * 10 / 24.0), monster.method_6032(), 0.01);

        client.render(0);
        // Rendering must draw into the checked render layer. A client-side copy built from the
        // strike's NBT must spawn particles on its first tick.
        assertTrue(client.buffer.count(class_1921.method_23580(class_1059.field_5275)) > 0);

        OrbitalStrikeEntity seen = Alretec.ORBITAL.method_5883(client.client.field_1687);
        seen.method_5651(strike.method_5647(new class_2487()));
        seen.method_5773();
        assertTrue(client.client.field_1687.particleTotal() > 0);
    }

    @Test
    void refitScreenShowsTheWeaponAndSendsThePressedButton() {
        Client client = Client.attach(host);
        class_1799 cannon = atTerminal(terminal(true), Alretec.CANNON);
        player.creative = true;
        client.client.field_1724.creative = true;
        use();
        // The screen opened for the menu type must be an AttachmentScreen and become the client's
        // current screen. Drawn once, it shows the header and the cannon's name and emits
        // vertices.
        class_437 screen = class_3929.open(Attachments.TYPE, menu(), client.client, class_2561.method_43471("upgrade.alretec.title"));
        assertInstanceOf(AttachmentScreen.class, screen);
        assertSame(screen, client.client.field_1755);

        CountingVertexConsumers buffer = new CountingVertexConsumers();
        class_332 graphics = new class_332(client.client, buffer);
        screen.method_25394(graphics, 0, 0, 0);
        assertTrue(graphics.strings().contains("UMRÜSTUNG • Ankerterminal"));
        assertTrue(graphics.strings().contains(cannon.method_7964().method_10851()));
        assertTrue(buffer.total() > 0);

        // In the 427 × 240 window the emitter tab is at (30, 110) and its second option at (300, 175)
        var manager = client.client.field_1761;
        int clicks = manager.clicks.size();
        // Clicks reach the server menu through the manager only while its target is the player;
        // finally resets it even if a click assertion fails.
        manager.target = player;
        try {
            assertTrue(screen.method_25402(30, 110, 0));
            assertTrue(screen.method_25402(300, 175, 0));
        } finally {
            manager.target = null;
        }
        // The entry at the count taken before the clicks is the first one this test added, so the
        // tab click recorded nothing. The option click recorded the menu's field_7763 with button
        // 4 and fitted emitter mode 1 on the held cannon.
        assertArrayEquals(new int[] {menu().field_7763, 4}, manager.clicks.get(clicks));
        assertEquals(1, Attachments.mode(cannon, 1));
    }
}
