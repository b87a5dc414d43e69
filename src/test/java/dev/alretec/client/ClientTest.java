/*
 * Checks the client side of Alretec against a host world with an attached client. It covers
 * renderer output as vertex counts and bounds per render layer for the AUR-7 boss, slash, strike,
 * cannon and terminal, the settings screen and the file it saves, boss music, and camera shake
 * through the mixin. Each test gets a fresh host and client after EchoConfig.reset() and one tick.
 * ticks() advances the server world and then the client, and draw() snapshots one render pass so
 * counts taken at different moments can be compared. config/alretec.json in the working directory
 * is noted before all tests and put back after them.
 */
package dev.alretec.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.alretec.Alretec;
import dev.alretec.Attachments;
import dev.alretec.Aur7Entity;
import dev.alretec.EchoBlocks;
import dev.alretec.EchoConfig;
import dev.alretec.OrbitalStrikeEntity;
import dev.alretec.ResonanceSlashEntity;
import dev.alretec.animation.OrbitalChoreography;
import dev.alretec.mixin.client.CameraShakeMixin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1059;
import net.minecraft.class_1113;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1922;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_811;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import standin.Client;
import standin.CountingVertexConsumers;
import standin.Host;

class ClientTest {
    /**
     * Each constant builds the render layer a renderer is expected to use, so counts are looked up
     * by the layer and bounds by its name.
     */
    private static final class_1921 BOSS = class_1921.method_23578(Alretec.id("textures/entity/aur7.png"));
    private static final class_1921 GLOW = class_1921.method_23026(Alretec.id("textures/entity/aur7_glow.png"));
    private static final class_1921 TELEGRAPH = class_1921.method_23593();
    private static final class_1921 RIBBON = class_1921.method_42599(Alretec.id("textures/effect/resonance_ribbon.png"), false);
    private static final class_1921 WYRM = class_1921.method_42599(Alretec.id("textures/entity/astral_wyrm.png"), false);
    private static final class_1921 DEBRIS = class_1921.method_23580(class_1059.field_5275);
    private static final class_1921 CANNON = class_1921.method_23578(Alretec.id("textures/item/cannon_atlas.png"));

    /**
     * Relative, so it resolves against the working directory, where EchoConfig writes.
     */
    private static final Path CONFIG = Path.of("config", "alretec.json");
    /**
     * Both are captured before any test runs so restoreConfigFile can undo every write.
     */
    private static boolean hadConfigFolder;
    private static String configBefore;

    private Host host;
    private Client client;

    @BeforeAll
    static void noteConfigFile() throws IOException {
        hadConfigFolder = Files.isDirectory(CONFIG.getParent());
        configBefore = Files.isRegularFile(CONFIG) ? Files.readString(CONFIG) : null;
    }

    /** EchoConfig writes config/alretec.json in the working directory when first loaded and on save: put back what was there. */
    @AfterAll
    static void restoreConfigFile() throws IOException {
        // With no file before, the written one is deleted; the folder is removed only if it did
        // not exist either.
        if (configBefore != null) Files.writeString(CONFIG, configBefore);
        else Files.deleteIfExists(CONFIG);
        if (!hadConfigFolder) Files.deleteIfExists(CONFIG.getParent());
    }

    @BeforeEach
    void attach() {
        // Resetting before the host starts keeps one test's setting changes out of the next.
        EchoConfig.reset();
        host = Host.start();
        client = Client.attach(host);
        // One tick lets the client catch up with the freshly started world.
        ticks(1);
    }

    @AfterEach
    void restoreConfig() { EchoConfig.reset(); }

    // --- AUR-7

    @Test
    void aur7RendererDrawsTheBossInEachAttackPoseWithGlowTelegraphsAndWeaknessRing() {
        Aur7Entity boss = spawnBoss();
        CountingVertexConsumers idle = draw();
        // The glow layer redraws the same geometry as the body, so its count matches exactly.
        assertTrue(idle.count(BOSS) > 3000);
        assertEquals(idle.count(BOSS), idle.count(GLOW));
        assertEquals(0, idle.count(TELEGRAPH));
        // The standing height is the reference for the pose changes below.
        float standing = height(idle, BOSS);

        // At tick 26 of the slam the boss is crouched into it and its warning is drawn.
        ticksUntil(() -> boss.attack() == Aur7Entity.SLAM && boss.attackTick() == 26);
        CountingVertexConsumers slam = draw();
        assertTrue(Math.abs(height(slam, BOSS) - standing) > .1F, "crouched into the slam");
        assertTrue(slam.count(TELEGRAPH) > 0);

        ticksUntil(() -> boss.attack() == Aur7Entity.BEAM && boss.attackTick() == 36);
        CountingVertexConsumers beam = draw();
        assertTrue(Math.abs(height(beam, BOSS) - standing) > .01F, "aiming the beam");
        // Four ribbons at four vertices each while the beam fires at tick 36.
        assertEquals(16, beam.count(TELEGRAPH));
        assertEquals(0, beam.count(RIBBON));

        // Using the lens exposes the boss, which draws a weakness ring of 48 quads.
        host.player.method_5673(class_1304.field_6173, new class_1799(Alretec.LENS));
        Alretec.LENS.method_7836(host.world, host.player, class_1268.MAIN_HAND);
        assertTrue(boss.exposed());
        assertEquals(48 * 4, draw().count(RIBBON));
    }

    @Test
    void aur7TelegraphsFollowTheAttackClockAndAnInvisibleBossDrawsNothing() {
        Aur7Entity boss = spawnBoss();
        // Slam: one warning ring while it winds up, a second one from the impact beat on
        ticksUntil(() -> boss.attack() == Aur7Entity.SLAM && boss.attackTick() == 25);
        // One warning ring of 64 quads at four vertices each; one tick later a second ring doubles
        // it.
        assertEquals(64 * 4, draw().count(TELEGRAPH));
        ticks(1);
        assertEquals(2 * 64 * 4, draw().count(TELEGRAPH));
        // Beam: two thin aiming ribbons, four when it fires at tick 36, none after 41
        ticksUntil(() -> boss.attack() == Aur7Entity.BEAM && boss.attackTick() == 35);
        // Two aiming ribbons at four vertices each at tick 35.
        assertEquals(8, draw().count(TELEGRAPH));
        ticksUntil(() -> boss.attackTick() == 42);
        assertEquals(0, draw().count(TELEGRAPH));

        // Enraged, its open core adds the rupture plates to the model
        int calm = draw().count(BOSS);
        ticksUntil(() -> boss.attack() == Aur7Entity.IDLE);
        // 320 damage dealt while idle enrages the boss; the test then waits for tick 20 of its
        // overload attack.
        boss.method_5643(boss.method_48923().method_48831(), 320);
        ticksUntil(() -> boss.attack() == Aur7Entity.OVERLOAD && boss.attackTick() == 20);
        assertTrue(boss.enraged());
        assertTrue(draw().count(BOSS) > calm);

        boss.invisible = true;
        assertEquals(0, draw().total());
    }

    // --- Slash, strike, cannon, terminal

    @Test
    void slashAndStrikeRenderersDrawTheRibbonTheWyrmItsImpactAndTheDebris() {
        // A full-charge slash draws 1280 ribbon vertices and has expired within 40 ticks.
        ResonanceSlashEntity.fire(host.player, 1F);
        assertEquals(1280, draw().count(RIBBON));
        ticks(40);
        assertEquals(0, draw().total(), "the slash has expired");

        OrbitalStrikeEntity strike = OrbitalStrikeEntity.summon(host.player, new class_243(0.5, 64, 12.5));
        ticks(30);
        CountingVertexConsumers flight = draw();
        assertTrue(flight.count(WYRM) > 10000);
        assertEquals(0, flight.count(DEBRIS));
        // Index 4 is the upper y bound, as height() reads it.
        float[] wyrm = flight.bounds.get(WYRM.name);
        assertTrue(wyrm[4] > 40, "the wyrm circles high above the target");

        // Five ticks past impact the debris is flying.
        ticksUntil(() -> strike.time(0) >= OrbitalChoreography.IMPACT + 5);
        CountingVertexConsumers impact = draw();
        assertTrue(impact.count(DEBRIS) > 1000);
        assertTrue(impact.count(RIBBON) > flight.count(RIBBON));
        assertEquals(0, impact.badVertices);

        ticksUntil(strike::method_31481);
        assertEquals(0, draw().total());
    }

    @Test
    void wyrmDetailAndDebrisFollowTheEffectSettings() {
        OrbitalStrikeEntity strike = OrbitalStrikeEntity.summon(host.player, new class_243(0.5, 64, 12.5));
        ticksUntil(() -> strike.time(0) >= OrbitalChoreography.IMPACT + 5);
        CountingVertexConsumers full = draw();
        // The settings change between two draws with no tick in between, so only the rendering
        // differs; the low-detail wyrm must stay under two thirds of the full count.
        EchoConfig.LOW_DETAIL_WYRM = true;
        EchoConfig.PARTICLES = 0;
        CountingVertexConsumers low = draw();
        assertTrue(low.count(WYRM) < full.count(WYRM) * 2 / 3);
        assertTrue(low.count(WYRM) > 0);
        assertEquals(0, low.count(DEBRIS));
    }

    @Test
    void cannonItemRendererShowsTheChargeAndTheRecoilOfTheHeldCannon() {
        class_1799 cannon = new class_1799(Alretec.CANNON);
        host.player.method_5673(class_1304.field_6173, cannon);
        host.player.method_5808(0.5, 64, 0.5, 0, 10); // looking at the floor ten blocks ahead
        ticks(1);
        CountingVertexConsumers rest = drawHeld(class_811.field_4322);
        // 840 vertices at rest; index 3 of the bounds serves as width and index 5 as the muzzle
        // position.
        assertEquals(840, rest.count(CANNON));
        float width = rest.bounds.get(CANNON.name)[3], muzzle = rest.bounds.get(CANNON.name)[5];

        // Starts charging; 32 ticks reach full charge.
        Alretec.CANNON.method_7836(host.world, host.player, class_1268.MAIN_HAND);
        ticks(32);
        CountingVertexConsumers charged = drawHeld(class_811.field_4322);
        assertTrue(charged.bounds.get(CANNON.name)[3] > width + .3F, "the vanes spread while charging");
        // The other display mode shows the resting width even while the cannon charges.
        assertEquals(width, drawHeld(class_811.field_4319).bounds.get(CANNON.name)[3], "not in the hand: no charge shown");

        // Release fires; the muzzle moves back more than 0.05 and returns within 30 ticks.
        host.player.releaseUsingItem();
        ticks(2);
        assertTrue(host.player.method_7357().method_7904(Alretec.CANNON));
        assertTrue(drawHeld(class_811.field_4322).bounds.get(CANNON.name)[5] > muzzle + .05F, "kicked back by the shot");
        ticks(30);
        assertEquals(muzzle, drawHeld(class_811.field_4322).bounds.get(CANNON.name)[5], 1E-4F);

        // The refit shows in the hand: Overdrive adds its parts, the Core Piercer module is a weapon of its own
        host.player.creative = true;
        host.player.method_7357().remove(Alretec.CANNON);
        // Equipping with 1, 1 adds parts that raise the total; 0, 1 then replaces the cannon layer
        // with the core piercer's own atlas.
        Attachments.equip(host.player, cannon, 1, 1);
        ticks(1);
        assertTrue(drawHeld(class_811.field_4322).total() > rest.total());
        Attachments.equip(host.player, cannon, 0, 1);
        ticks(1);
        CountingVertexConsumers piercer = drawHeld(class_811.field_4322);
        assertEquals(0, piercer.count(CANNON));
        assertTrue(piercer.count(class_1921.method_23580(Alretec.id("textures/item/core_piercer_atlas.png"))) > 0);
    }

    @Test
    void terminalRendererFloatsTheCoreOnlyWhenActiveAndNodesAndTerminalsAreTranslucent() {
        class_2338 pos = new class_2338(3, 64, 3);
        host.world.method_8652(pos, EchoBlocks.TERMINAL.method_9564(), 3);
        // rendered counts the item renderer's draws, so the floating core shows as one more.
        int items = client.client.method_1480().rendered;
        // An inactive terminal draws no vertices and no item.
        assertEquals(0, draw().total());
        assertEquals(items, client.client.method_1480().rendered);

        host.world.method_8652(pos, EchoBlocks.TERMINAL.method_9564().method_11657(EchoBlocks.ACTIVE, true), 3);
        // An active terminal draws a ring of 32 quads and its core.
        assertEquals(32 * 4, draw().count(RIBBON));
        assertEquals(items + 1, client.client.method_1480().rendered, "the anchor core is drawn above it");

        // Nodes and terminals are mapped to the translucent layer, while plain stone has no entry.
        assertSame(class_1921.method_23583(), BlockRenderLayerMap.INSTANCE.layers.get(EchoBlocks.NODE));
        assertSame(class_1921.method_23583(), BlockRenderLayerMap.INSTANCE.layers.get(EchoBlocks.TERMINAL));
        assertNull(BlockRenderLayerMap.INSTANCE.layers.get(class_2246.field_10340));
    }

    // --- Settings screen

    @Test
    void settingsKeyOpensTheScreenWhoseButtonsChangeTheValuesAndClosingSavesThem() throws IOException {
        // The key press is handled on the following client tick, which opens the screen.
        pressSettingsKey();
        EchoSettingsScreen screen = (EchoSettingsScreen) client.client.field_1755;
        assertTrue(drawn(screen).contains("ALRETEC • Einstellungen"));
        assertEquals("Bildschirmwackeln: 1.00", row(screen, "Bildschirmwackeln"));
        // One + step raises screen shake by 0.05; one − step takes a second off the cooldown.
        step(screen, "Bildschirmwackeln", +1);
        step(screen, "Abklingzeit (s)", -1);
        toggle(screen, "Blitze");
        assertEquals("Bildschirmwackeln: 1.05", row(screen, "Bildschirmwackeln"));
        assertEquals("Abklingzeit (s): 29", row(screen, "Abklingzeit (s)"));
        // 29 seconds at 20 ticks a second is 580 ticks; the setting applies at once.
        assertEquals(580, EchoConfig.COOLDOWN_TICKS);
        assertEquals(false, EchoConfig.LIGHTNING);

        // Closing the screen writes the values to the file.
        screen.method_25419(); // Escape closes it
        assertNull(client.client.field_1755);
        String json = Files.readString(CONFIG);
        assertTrue(json.contains("\"screenShake\": 1.05"), json);
        assertTrue(json.contains("\"cooldownTicks\": 580"), json);
        assertTrue(json.contains("\"lightning\": false"), json);
    }

    @Test
    void settingsButtonsClampAtTheirLimitsResetRestoresTheDefaultsAndTheKeyKeepsAnOpenScreen() {
        pressSettingsKey();
        EchoSettingsScreen screen = (EchoSettingsScreen) client.client.field_1755;
        // Particles are already at their 1.00 maximum, so + changes nothing.
        step(screen, "Partikel", +1);
        step(screen, "Kraterradius (m)", +1);
        step(screen, "Schadensfaktor", -1);
        assertEquals("Partikel: 1.00", row(screen, "Partikel"));
        assertEquals("Kraterradius (m): 30", row(screen, "Kraterradius (m)"));
        assertEquals("Schadensfaktor: 0.9", row(screen, "Schadensfaktor"));
        // Twelve more steps of 0.1 would pass below zero, but the value stops at 0.0.
        for (int i = 0; i < 12; i++) step(screen, "Schadensfaktor", -1);
        assertEquals("Schadensfaktor: 0.0", row(screen, "Schadensfaktor"));
        toggle(screen, "Einfacher Astralwyrm");
        assertTrue(EchoConfig.LOW_DETAIL_WYRM);

        // Pressing the key while the screen is open keeps the same screen instead of opening
        // another.
        pressSettingsKey();
        assertSame(screen, client.client.field_1755);

        // Reset opens a new screen showing the default values.
        click(screen, button(screen, "Zurücksetzen"));
        EchoSettingsScreen fresh = (EchoSettingsScreen) client.client.field_1755;
        assertNotSame(screen, fresh);
        assertEquals("Schadensfaktor: 1.0", row(fresh, "Schadensfaktor"));
        assertEquals(false, EchoConfig.LOW_DETAIL_WYRM);
    }

    // --- Boss music

    @Test
    void bossMusicPlaysNearTheAwakeBossFadesIntoPhaseTwoAndStopsWhenItIsGone() {
        var sounds = client.client.method_1483();
        Aur7Entity boss = spawnBoss();
        ticks(1);
        // The first track started once the boss is awake nearby.
        class_1113 calm = sounds.playing.get(0);
        assertEquals(List.of(Alretec.BOSS_MUSIC), music());
        // The music manager's stop count rises every tick, once per tick over 10 ticks.
        int stops = client.client.method_1538().stops;
        ticks(10);
        assertEquals(stops + 10, client.client.method_1538().stops, "the vanilla music is kept silent");

        float loud = calm.getVolume();
        // Enraging the boss fades out the calm track; once it reaches volume 0 it is removed and
        // the phase two track plays.
        boss.method_5643(boss.method_48923().method_48831(), 320);
        ticks(2);
        assertTrue(boss.enraged());
        assertEquals(List.of(Alretec.BOSS_MUSIC), music());
        assertTrue(calm.getVolume() < loud, "fading out");
        ticksUntil(() -> !sounds.playing.contains(calm));
        assertEquals(0F, calm.getVolume());
        assertEquals(List.of(Alretec.BOSS_MUSIC_PHASE2), music());

        // Discarding the boss stops its music, and none restarts in the next five ticks.
        boss.method_31472();
        ticksUntil(sounds.playing::isEmpty);
        ticks(5);
        assertEquals(List.of(), music());
    }

    @Test
    void bossMusicNeedsANearAwakeBossAndStopsAtOnceWhenThePlayerDies() {
        Aur7Entity boss = spawnBoss();
        // A suspended boss is dormant and starts no music.
        boss.suspend();
        ticks(2);
        assertEquals(List.of(), music(), "dormant");
        boss.awaken();
        // 60 blocks away is too far; moving it to 30 starts the music.
        boss.method_5808(0.5, 64, 60.5, 180, 0);
        ticks(2);
        assertEquals(List.of(), music(), "too far away");
        boss.method_5808(0.5, 64, 30.5, 180, 0);
        ticks(1);
        assertEquals(List.of(Alretec.BOSS_MUSIC), music());

        class_1113 track = client.client.method_1483().playing.get(0);
        // 100 damage kills the player, and the track is stopped within the same tick.
        host.player.method_5643(host.player.method_48923().method_48831(), 100);
        ticks(1);
        assertEquals(List.of(), music());
        assertTrue(client.client.method_1483().stopped.contains(track));
    }

    // --- Camera shake

    @Test
    void cameraShakeTurnsTheCameraNearAStrikeAtImpactAndNearABossAttack() throws ReflectiveOperationException {
        // Checks the mixin is listed in the mixin config, since ShakenCamera only calls its
        // handler by hand.
        assertTrue(resource("alretec.mixins.json").contains("\"client.CameraShakeMixin\""));
        ShakenCamera camera = new ShakenCamera();
        OrbitalStrikeEntity strike = OrbitalStrikeEntity.summon(host.player, new class_243(0.5, 64, 12.5));
        ticks(10);
        // Ten ticks in, the wyrm has not dived yet.
        assertEquals(0F, camera.yawOffset(client.client.field_1724), "no shake before the dive");
        ticksUntil(() -> strike.time(0) >= OrbitalChoreography.IMPACT);
        assertNotEquals(0F, camera.yawOffset(client.client.field_1724));
        strike.method_31472();

        Aur7Entity boss = spawnBoss();
        ticksUntil(() -> boss.attack() == Aur7Entity.SLAM && boss.attackTick() == 25);
        // At tick 25 of the slam nothing has landed; the shake starts on the next tick.
        assertEquals(0F, camera.yawOffset(client.client.field_1724), "the slam has not landed yet");
        ticks(1);
        assertNotEquals(0F, camera.yawOffset(client.client.field_1724));
    }

    @Test
    void cameraShakeNeedsTheSettingAndFadesWithDistance() throws ReflectiveOperationException {
        ShakenCamera camera = new ShakenCamera();
        OrbitalStrikeEntity strike = OrbitalStrikeEntity.summon(host.player, new class_243(0.5, 64, 12.5));
        ticksUntil(() -> strike.time(0) >= OrbitalChoreography.IMPACT + 3);
        float near = Math.abs(camera.yawOffset(client.client.field_1724));
        // The shake scales linearly with the setting: 0.5 halves it and 0 removes it.
        EchoConfig.SCREEN_SHAKE = .5F;
        assertEquals(near / 2, Math.abs(camera.yawOffset(client.client.field_1724)), near * 1E-3F);
        EchoConfig.SCREEN_SHAKE = 0;
        assertEquals(0F, camera.yawOffset(client.client.field_1724));
        EchoConfig.reset();
        // About 83 blocks from the strike the shake is under a quarter; at about 103 blocks,
        // beyond 88, it is gone.
        host.player.method_5808(0.5, 64, -70.5, 0, 0);
        client.tick();
        assertTrue(Math.abs(camera.yawOffset(client.client.field_1724)) < near / 4);
        host.player.method_5808(0.5, 64, -90.5, 0, 0);
        client.tick();
        assertEquals(0F, camera.yawOffset(client.client.field_1724), "beyond 88 blocks");
    }

    // --- helpers

    /** The camera with the mixin merged into it, as Mixin would: the shadowed members are the camera's own. */
    private static final class ShakenCamera extends CameraShakeMixin {
        /**
         * Each shadowed member forwards to this real camera, so the handler's reads and writes
         * land on it.
         */
        private final Camera camera = new Camera();

        @Override public float method_19330() { return camera.method_19330(); }

        @Override public float method_19329() { return camera.method_19329(); }

        @Override protected void method_19325(float yaw, float pitch) { camera.rotate(yaw, pitch); }

        /** Updates the camera on the entity, runs the injected handler at the update's tail and returns how far it turned the yaw. */
        float yawOffset(class_1297 focused) throws ReflectiveOperationException {
            camera.update(focused.method_37908(), focused, false, false, 0F);
            // Fetched by reflection from the mixin class, since the handler is not public.
            Method impact = CameraShakeMixin.class.getDeclaredMethod("alretec$impact", class_1922.class, class_1297.class, boolean.class,
                    boolean.class, float.class, CallbackInfo.class);
            impact.setAccessible(true);
            impact.invoke(this, focused.method_37908(), focused, false, false, 0F, new CallbackInfo());
            // The entity's own yaw is subtracted, leaving only the turn the handler added.
            return camera.method_19330() - focused.method_36454();
        }
    }

    private static final class Camera extends class_4184 {
        /**
         * Exposes the camera's protected rotation setter to ShakenCamera.
         */
        void rotate(float yaw, float pitch) { method_19325(yaw, pitch); }
    }

    private Aur7Entity spawnBoss() {
        // Spawns with permission level 4 and then takes the first boss within 16 blocks of the
        // player's box; throws if none appeared.
        host.command("/alretec spawn", 4);
        return host.world.method_8390(Aur7Entity.class, host.player.method_5829().method_1014(16), e -> true).get(0);
    }

    /** Ticks the server world and then the client, as the launcher does. */
    private void ticks(int n) {
        for (int i = 0; i < n; i++) {
            host.world.tick();
            client.tick();
        }
    }

    private void ticksUntil(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            // Fails after 400 ticks so a condition that never comes cannot hang the test.
            assertTrue(i < 400, "condition not reached");
            ticks(1);
        }
    }

    /** The host's render pass: every entity and block entity through the renderer AlretecClient registered for it. */
    private CountingVertexConsumers draw() {
        client.render(0F);
        // The map entries are copied into a new object so later renders do not change this
        // snapshot.
        CountingVertexConsumers drawn = new CountingVertexConsumers();
        drawn.vertices.putAll(client.buffer.vertices);
        drawn.bounds.putAll(client.buffer.bounds);
        drawn.badVertices = client.buffer.badVertices;
        return drawn;
    }

    private CountingVertexConsumers drawHeld(class_811 mode) {
        CountingVertexConsumers out = new CountingVertexConsumers();
        // Renders only the player's main-hand stack in the given display mode into a new counter,
        // apart from the world render pass.
        client.client.method_1480().method_23178(client.client.field_1724.method_6047(), mode, 15728880, 0, new class_4587(), out,
                client.client.field_1687, 0);
        return out;
    }

    private static float height(CountingVertexConsumers drawn, class_1921 layer) {
        float[] b = drawn.bounds.get(layer.name);
        // Upper y bound minus lower y bound of everything drawn on the layer.
        return b[4] - b[1];
    }

    private List<Object> music() { return client.client.method_1483().playing.stream().map(sound -> (Object) sound.getSound()).toList(); }

    private void pressSettingsKey() {
        // Finds the settings binding by its translation key and presses it; the tick after that
        // processes the press.
        KeyBindingHelper.KEYS.stream().filter(key -> key.translationKey.equals("key.alretec.settings")).findFirst().orElseThrow().press();
        client.tick();
    }

    private List<class_332.DrawnText> texts(EchoSettingsScreen screen) {
        // A new draw context records each drawn text with its position, so a label can be found by
        // its text.
        class_332 context = new class_332(client.client, new CountingVertexConsumers());
        screen.method_25394(context, 0, 0, 0F);
        return context.texts;
    }

    private List<String> drawn(EchoSettingsScreen screen) { return texts(screen).stream().map(class_332.DrawnText::text).toList(); }

    private String row(EchoSettingsScreen screen, String label) {
        return drawn(screen).stream().filter(text -> text.startsWith(label + ":")).findFirst().orElseThrow();
    }

    /** Clicks the − (-1) or + (+1) button at the left or right end of the row whose label is drawn centred over it. */
    private void step(EchoSettingsScreen screen, String label, int side) {
        class_332.DrawnText text = texts(screen).stream().filter(t -> t.text().startsWith(label + ":")).findFirst().orElseThrow();
        // The − and + buttons sit 65 pixels left and right of the label's centre; 4 pixels below
        // the text's top lands inside the row.
        int centre = text.x() + client.client.textRenderer.getWidth(text.text()) / 2;
        assertTrue(screen.method_25402(centre + side * 65, text.y() + 4, 0));
    }

    private void toggle(EchoSettingsScreen screen, String label) {
        // The trailing ": " matches only the toggle button with that label; the click must change
        // its text.
        class_339 button = button(screen, label + ": ");
        String before = button.getMessage().method_10851();
        click(screen, button);
        assertNotEquals(before, button.getMessage().method_10851());
    }

    private static class_339 button(EchoSettingsScreen screen, String label) {
        // Every child of the screen is taken as a button; the first whose text starts with the
        // label wins.
        return screen.children().stream().map(child -> (class_339) child)
                .filter(b -> b.getMessage().method_10851().startsWith(label)).findFirst().orElseThrow();
    }

    private static void click(EchoSettingsScreen screen, class_339 button) {
        assertTrue(screen.method_25402(button.x + button.width / 2.0, button.y + button.height / 2.0, 0));
    }

    private static String resource(String name) {
        // Reads the named file from the test class path as UTF-8.
        try (InputStream in = ClientTest.class.getClassLoader().getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
