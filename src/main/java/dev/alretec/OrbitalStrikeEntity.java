/*
 * Runs a timed strike as an entity. On the server, each update advances an integer clock, plays
 * sounds at fixed clock values and fires the impact once at OrbitalChoreography.IMPACT. It then
 * advances a terrain shockwave and removes the entity once the choreography duration has passed
 * and the terrain is finished, or at a hard cap. Clients get the clock through synced data only
 * every tenth step and at impact, smooth their own visual clock toward it, and spawn particles
 * when its whole part changes. A chunk ticket keyed by the entity UUID is held from summon until
 * removal. Clock, terrain progress, impact flag, block count, surface block and owner persist in
 * NBT.
 */
package dev.alretec;

import dev.alretec.client.UpgradeVisuals;

import dev.alretec.animation.OrbitalChoreography;
import dev.alretec.animation.OrbitalClock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3230;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_7923;

import org.joml.Vector3f;

public final class OrbitalStrikeEntity extends class_1297 {
    /**
     * Returns the live progress object, so callers see and change the same state the server
     * advances each update.
     */
    public TerrainShockwave.Progress terrainProgress() {
        return terrain;
    }

    // On the client, column heights are cached briefly and the number of fresh reads per tick is capped.
    public int surfaceY(int x, int z) {
        // The server reads the world directly with no cache, passing the entity's block Y along.
        if (!method_37908().field_9236) return TerrainShockwave.surfaceY(method_37908(), x, z, method_24515().method_10264());
        long tick = method_37908().method_8510();
        // Packs x into the upper 32 bits and z into the lower 32; the mask stops a negative z from
        // sign-extending over x, e.g. x=1, z=-1 gives 0x00000001FFFFFFFF.
        long key = ((long) x << 32) ^ (z & 0xFFFFFFFFL);
        // The first call in a new world tick resets the read budget.
        if (groundTick != tick) {
            groundTick = tick;
            groundReads = 0;
        }
        GroundSample sample = groundCache.get(key);
        // An entry is reused for 6 ticks, e.g. read at tick 100, reused through 105, read again at
        // 106.
        if (sample != null && tick - sample.tick < 6) return sample.y;
        // Once 48 fresh reads are spent this tick, a stale value is returned if one exists;
        // otherwise Integer.MIN_VALUE, which the particle code treats as "skip this spot".
        if (groundReads >= 48) return sample == null ? Integer.MIN_VALUE : sample.y;
        groundReads++;
        int y = TerrainShockwave.surfaceY(method_37908(), x, z, method_24515().method_10264());
        groundCache.put(key, new GroundSample(y, tick));
        return y;
    }

    /**
     * Hard cap on the server clock, so the entity is removed even if the terrain never reports
     * finished.
     */
    private static final int MAX_SERVER_DURATION = 1_000;
    private static final class_3230<UUID> TICKET = class_3230.method_20628("alretec_orbital", UUID::compareTo, 1020);
    /**
     * CLOCK carries the server step to clients; SURFACE carries a raw block state ID.
     */
    private static final class_2940<Integer> CLOCK = class_2945.method_12791(OrbitalStrikeEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> SURFACE = class_2945.method_12791(OrbitalStrikeEntity.class, class_2943.field_13327);
    public static final class_2940<Integer> ECHO_MODE = UpgradeLogic.createKey();
    private UUID ownerId;
    private boolean impacted;
    /**
     * Whole part of the visual clock last acted on, so each new whole step spawns particles only
     * once.
     */
    private int localClock;
    private int serverClock; private int destroyedBlocks;
    /**
     * previousVisual and visualClock are the two ends interpolated by time().
     */
    private float previousVisual;
    private float visualClock;
    private boolean visualStarted;
    /**
     * ticketAttached is not saved, so an entity restored from NBT adds its ticket again on its
     * first server update.
     */
    private boolean ticketAttached; private TerrainShockwave.Progress terrain = new TerrainShockwave.Progress(EchoConfig.CRATER_RADIUS);
    private record GroundSample(int y, long tick) {}
    /**
     * groundTick starts at Long.MIN_VALUE so the first surfaceY call always resets the read
     * budget.
     */
    private final Map<Long, GroundSample> groundCache = new HashMap<>(); private long groundTick = Long.MIN_VALUE; private int groundReads;

    public OrbitalStrikeEntity(class_1299<? extends OrbitalStrikeEntity> type, class_1937 world) {
        super(type, world);
        method_5875(true);
        field_5960 = true;
    }

    @Override protected void method_5693() {
        field_6011.method_12784(CLOCK, 0);
        // SURFACE starts as a fixed block's default state until summon samples the real one.
        field_6011.method_12784(SURFACE, class_2248.method_9507(class_2246.field_10340.method_9564()));
        UpgradeLogic.start(this);
    }

    public class_2680 surface() {
        return class_2248.method_9531(field_6011.method_12789(SURFACE));
    }

    public int destroyedBlocks() {
        return destroyedBlocks;
    }

    /**
     * On the client, interpolates linearly by the partial tick, e.g. previous 40, visual 41.5,
     * delta 0.5 gives 40.75; the server adds delta to its integer clock.
     */
    public float time(float delta) {
        return method_37908().field_9236 ? previousVisual + (visualClock - previousVisual) * delta : serverClock + delta;
    }

    @Override public void method_5674(class_2940<?> data) {
        super.method_5674(data);
        // The first CLOCK sync seeds the visual clock, so a client that sees the strike mid-way
        // starts at server time instead of 0.
        if (CLOCK.equals(data) && method_37908().field_9236 && !visualStarted) {
            visualClock = previousVisual = field_6011.method_12789(CLOCK);
            localClock = (int) visualClock;
            visualStarted = true;
        }
    }

    /**
     * Returns null when the entity can't be created or spawned; the player's world is cast to a
     * server world.
     */
    public static OrbitalStrikeEntity summon(class_1657 player, class_243 target) {
        OrbitalStrikeEntity strike = Alretec.ORBITAL.method_5883(player.method_37908());
        if (strike == null) return null;
        strike.ownerId = player.method_5667();
        strike.method_5808(target.field_1352, target.field_1351, target.field_1350, 0, 0);
        var world = (class_3218) player.method_37908();
        // Samples the block 0.1 below the target as the surface used for debris particles.
        strike.field_6011.method_12778(SURFACE, class_2248.method_9507(world.method_8320(class_2338.method_49638(target.method_1031(0, -0.1, 0)))));
        // The ticket is added before spawning; if spawning fails it is removed with the same
        // chunk, level and UUID, so it is not left behind.
        world.method_14178().method_17297(TICKET, new class_1923(strike.method_24515()), 2, strike.method_5667());
        strike.ticketAttached = true;
        if (world.method_8649(strike)) return strike;
        world.method_14178().method_17300(TICKET, new class_1923(strike.method_24515()), 2, strike.method_5667());
        return null;
    }

    @Override public boolean method_5640(double distance) {
        return distance < 65_536;
    }

    @Override public boolean method_5732() {
        return false;
    }

    /**
     * Releases the ticket with the same arguments used to add it, only in a server world.
     */
    @Override public void method_5650(class_1297.class_5529 reason) {
        super.method_5650(reason);
        if (method_37908() instanceof class_3218 world) world.method_14178().method_17300(TICKET, new class_1923(method_24515()), 2, method_5667());
    }

    @Override public void method_5773() {
        super.method_5773();
        // The client branch returns early and never touches server state.
        if (method_37908().field_9236) {
            // Seeds the visual clock if no CLOCK sync arrived before the first update.
            if (!visualStarted) {
                visualClock = previousVisual = field_6011.method_12789(CLOCK);
                visualStarted = true;
            }
            previousVisual = visualClock;
            visualClock = OrbitalClock.advance(visualClock, field_6011.method_12789(CLOCK));
            int next = (int) visualClock;
            // Particles fire once per change of the whole part, even if several whole steps pass
            // in one update.
            if (next != localClock) {
                localClock = next;
                UpgradeVisuals.particles(this);
            }
            return;
        }

        // Pre-increment makes the first server update step 1.
        int clock = ++serverClock;
        // The clock is only synced periodically and at the moment of impact.
        if (clock % 10 == 0 || clock == OrbitalChoreography.IMPACT) field_6011.method_12778(CLOCK, clock);
        var world = (class_3218) method_37908();
        // Covers entities loaded from NBT, which never went through summon.
        if (!ticketAttached) {
            world.method_14178().method_17297(TICKET, new class_1923(method_24515()), 2, method_5667());
            ticketAttached = true;
        }
        world.method_14197();
        UpgradeLogic.boost(this);
        if (clock == 1) world.method_8396(null, method_24515(), Alretec.RIFT_OPEN, class_3419.field_15248, 3, 0.9f);
        if (clock == 64) world.method_8396(null, method_24515(), UpgradeLogic.roar(Alretec.WYRM_ROAR, this), class_3419.field_15248, 3, 1);
        // The impacted flag, also set on load once the clock is past impact, stops the impact from
        // firing twice.
        if (clock == OrbitalChoreography.IMPACT && !impacted) {
            impacted = true;
            UpgradeLogic.impact(this, world);
        }
        // Accumulates the count returned by each shockwave step until the terrain reports
        // finished.
        if (clock >= OrbitalChoreography.IMPACT && !terrain.finished()) destroyedBlocks += TerrainShockwave.advance(world, this, clock);
        // Pitch rises slightly per cue: 0.764, 0.773 and 0.784.
        if (clock == 114 || clock == 123 || clock == 134) world.method_8396(null, method_24515(), class_3417.field_15152, class_3419.field_15248, 1.5f, 0.65f + clock * 0.001f);
        if (clock == 144) world.method_8396(null, method_24515(), Alretec.ORBITAL_AFTERSHOCK, class_3419.field_15248, 2, 1);
        // Normal removal needs both the duration and finished terrain; MAX_SERVER_DURATION ends it
        // regardless.
        if ((clock >= OrbitalChoreography.DURATION && terrain.finished()) || clock >= MAX_SERVER_DURATION) method_31472();
    }

    /**
     * Damages living monsters in a vertical cylinder of STRIKE_RADIUS around the entity, then
     * plays the impact sound and particles.
     */
    private void echoStandardImpact(class_3218 world) {
        double radius = EchoConfig.STRIKE_RADIUS;
        double multiplier = EchoConfig.DAMAGE_MULTIPLIER * Attachments.shotDamage(this);
        class_1657 owner = ownerId == null ? null : world.method_18470(ownerId);
        // The box grows by the radius horizontally and 12 vertically; the hypot check below trims
        // the square to a circle.
        for (class_1588 monster : world.method_8390(class_1588.class, method_5829().method_1009(radius, 12, radius), candidate -> candidate.method_5805())) {
            double horizontal = Math.hypot(monster.method_23317() - method_23317(), monster.method_23321() - method_23321());
            if (horizontal > radius) continue;
            // Only monsters with open sky above them are hit.
            class_243 center = monster.method_19538().method_1031(0, monster.method_17682() * 0.6, 0);
            // The sky ray starts 65 blocks above the entity's Y at the monster's x and z and ends
            // at 60% of the monster's height.
            class_243 above = new class_243(center.field_1352, method_23318() + 65, center.field_1350);
            if (world.method_17742(new class_3959(above, center, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)).method_17783() != class_239.class_240.field_1333) continue;
            // Falls off linearly from 480 at the centre to 168 at the edge, times the multiplier,
            // e.g. halfway out gives 480 - 156 = 324.
            float damage = (float) ((480 - 312 * horizontal / radius) * multiplier);
            // Uses a generic damage source when no owner is found; knockback is applied only when
            // the damage lands.
            if (monster.method_5643(owner == null ? world.method_48963().method_48831() : world.method_48963().method_48802(owner), damage)) {
                // Pushes away horizontally: the offset's vertical part is zeroed before
                // normalizing, and a fixed upward 0.65 is added.
                class_243 away = monster.method_19538().method_1020(method_19538()).method_18805(1, 0, 1).method_1029();
                monster.method_5762(away.field_1352 * 0.9, 0.65, away.field_1350 * 0.9);
                monster.field_6037 = true;
            }
        }
        world.method_8396(null, method_24515(), Alretec.ORBITAL_IMPACT, class_3419.field_15248, 4, 1);
        world.method_14199(class_2398.field_11221, method_23317(), method_23318() + 1, method_23321(), 3, 2, 1, 2, 0);
    }

    /**
     * Particle phases keyed by localClock, so they follow the smoothed client clock rather than
     * the synced value.
     */
    private void echoStandardParticles() {
        int clock = localClock;
        if (EchoConfig.PARTICLES <= 0) return;
        // On even steps below 100, eight particles 45 degrees apart on a radius-3 ring rise 0.3
        // per step, e.g. step 20 is 7 blocks up.
        if (clock < 100 && clock % 2 == 0) for (int i = 0; i < 8; i++) {
            double angle = clock * 0.09 + i * Math.PI / 4;
            double y = 1 + clock * 0.3;
            method_37908().method_8406(class_2398.field_11207, method_23317() + Math.cos(angle) * 3, method_23318() + y, method_23321() + Math.sin(angle) * 3, -Math.cos(angle) * 0.025, 0.065, -Math.sin(angle) * 0.025);
        }
        if (clock >= 82 && clock < 113) {
            OrbitalChoreography.Point point = OrbitalChoreography.point(clock, 0);
            OrbitalChoreography.Point direction = OrbitalChoreography.direction(clock, 0);
            // The mouth sits at the choreography point plus the normalized direction scaled by
            // MOUTH_REACH.
            class_243 mouth = new class_243(point.x(), point.y(), point.z()).method_1019(new class_243(direction.x(), direction.y(), direction.z()).method_1029().method_1021(OrbitalChoreography.MOUTH_REACH));
            for (int i = 0; i < 8; i++) method_37908().method_8406(class_2398.field_29644, method_23317() + mouth.field_1352 + field_5974.method_43059() * 0.9, method_23318() + mouth.field_1351 + field_5974.method_43059() * 0.9, method_23321() + mouth.field_1350 + field_5974.method_43059() * 0.9, 0, -0.04, 0);
        }
        if (clock == OrbitalChoreography.IMPACT) method_37908().method_8406(class_2398.field_17909, method_23317(), method_23318() + 0.6, method_23321(), 0, 0, 0);
        if (clock >= OrbitalChoreography.IMPACT && clock < 165) for (int i = 0; i < EchoConfig.count(9); i++) {
            double angle = field_5974.method_43058() * Math.PI * 2;
            // The spread grows 0.45 per step past 108, capped at 12, e.g. step 120 reaches up to
            // 5.4.
            double radius = field_5974.method_43058() * Math.min(12, (clock - 108) * 0.45);
            method_37908().method_8406(class_2398.field_29644, method_23317() + Math.cos(angle) * radius, method_23318() + 0.3 + field_5974.method_43058() * 3, method_23321() + Math.sin(angle) * radius, Math.cos(angle) * 0.25, 0.1 + field_5974.method_43058() * 0.35, Math.sin(angle) * 0.25);
            if (i < 2) method_37908().method_8406(new class_2390(new Vector3f(0.55f, 0.85f, 1), 0.6f), method_23317() + Math.cos(angle) * radius, method_23318() + 0.15, method_23321() + Math.sin(angle) * radius, Math.cos(angle) * 0.08, 0.04, Math.sin(angle) * 0.08);
        }
        if (clock >= OrbitalChoreography.IMPACT && clock < 153) for (int i = 0; i < EchoConfig.count(5); i++) {
            double angle = field_5974.method_43058() * Math.PI * 2;
            // Every particle sits on the current shockwave ring; ground height comes from surfaceY
            // and is skipped when the read budget yields Integer.MIN_VALUE.
            double radius = Boost.shockRadius(clock);
            double x = method_23317() + Math.cos(angle) * radius;
            double z = method_23321() + Math.sin(angle) * radius;
            int y = surfaceY(class_3532.method_15357(x), class_3532.method_15357(z));
            if (y != Integer.MIN_VALUE) {
                method_37908().method_8406(new class_2388(class_2398.field_11217, surface()), x, y + 1.4, z, Math.cos(angle) * 0.2, 0.25, Math.sin(angle) * 0.2);
                method_37908().method_8406(class_2398.field_17430, x, y + 1.2, z, Math.cos(angle) * 0.05, 0.07, Math.sin(angle) * 0.05);
            }
        }
        // Every third step after impact until 175, one debris particle at radius 6 near the
        // entity's Y.
        if (clock > OrbitalChoreography.IMPACT && clock < 175 && clock % 3 == 0) {
            class_2680 state = surface();
            double angle = field_5974.method_43058() * Math.PI * 2;
            method_37908().method_8406(new class_2388(class_2398.field_11217, state), method_23317() + Math.cos(angle) * 6, method_23318() + 0.3, method_23321() + Math.sin(angle) * 6, Math.cos(angle) * 0.2, 0.25, Math.sin(angle) * 0.2);
        }
        // Lingering smoke every third step from 153 to 304 at radius 2 to 17; the orange dust
        // stops at 250.
        if (clock >= 153 && clock < 305 && clock % 3 == 0) for (int i = 0; i < 5; i++) {
            double angle = field_5974.method_43058() * Math.PI * 2;
            double radius = 2 + field_5974.method_43058() * 15;
            double x = method_23317() + Math.cos(angle) * radius;
            double z = method_23321() + Math.sin(angle) * radius;
            int y = surfaceY(class_3532.method_15357(x), class_3532.method_15357(z));
            if (y != Integer.MIN_VALUE) {
                method_37908().method_8406(class_2398.field_17430, x, y + 1.15, z, field_5974.method_43059() * 0.006, 0.025, field_5974.method_43059() * 0.006);
                if (clock < 250) method_37908().method_8406(new class_2390(new Vector3f(1, 0.58f, 0.19f), 0.8f), x, y + 1.08, z, 0, 0.012, 0);
            }
        }
    }

    @Override protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Clock", serverClock);
        terrain.write(nbt);
        nbt.method_10556("Impacted", impacted);
        nbt.method_10569("DestroyedBlocks", destroyedBlocks);
        // Stores only the block's registry ID, so reading it back restores the block's default
        // state.
        nbt.method_10582("SurfaceBlock", class_7923.field_41175.method_10221(surface().method_26204()).toString());
        if (ownerId != null) nbt.method_25927("Owner", ownerId);
        UpgradeLogic.save(this, nbt);
    }

    @Override protected void method_5749(class_2487 nbt) {
        // Negative clocks clamp to 0; writing CLOCK lets clients resync.
        serverClock = Math.max(0, nbt.method_10550("Clock"));
        field_6011.method_12778(CLOCK, serverClock);
        // A saved WaveRadius is clamped to 4..30; without one the config crater radius is used.
        terrain = new TerrainShockwave.Progress(nbt.method_10545("WaveRadius") ? class_3532.method_15350(nbt.method_10574("WaveRadius"), 4.0, 30.0) : EchoConfig.CRATER_RADIUS);
        terrain.read(nbt);
        // Saves without a WaveColumn entry but past impact pass the current shockwave radius to
        // skipBefore.
        if (!nbt.method_10545("WaveColumn") && serverClock >= OrbitalChoreography.IMPACT) terrain.skipBefore(Boost.shockRadius(serverClock));
        impacted = nbt.method_10577("Impacted") || serverClock >= OrbitalChoreography.IMPACT;
        destroyedBlocks = nbt.method_10550("DestroyedBlocks");
        // Without this key, SURFACE keeps its default.
        if (nbt.method_10545("SurfaceBlock"))
            field_6011.method_12778(SURFACE, class_2248.method_9507(class_7923.field_41175.method_10223(new class_2960(nbt.method_10558("SurfaceBlock"))).method_9564()));
        ownerId = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        UpgradeLogic.load(this, nbt);
    }

    @Override public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }
}
