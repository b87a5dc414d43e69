/*
 * Runs a timed strike on a tick counter. Each server update advances a synced counter, plays
 * sounds at fixed ticks, applies area damage once at tick 110, advances the terrain shockwave for
 * ticks 110 to 150, and discards the entity at tick 330. Clients drive all particles from their
 * own counter, which is overwritten whenever the synced counter changes. summon records the block
 * under the target as synced state and keeps the chunk ticketed until removal. Save and load carry
 * the counter, impact flag, destroyed count, surface block and owner.
 */
package dev.alretec;

import dev.alretec.animation.OrbitalChoreography;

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

/**
 * A timed orbital strike: charge particles, impact damage, an expanding shockwave with debris, and an
 * aftershock, all driven by a tick clock.
 *
 * <p>The server clock is authoritative for damage, target finding, block changes and force-loaded
 * chunks. Clients run their own presentation clock, which is reset from the synced tick whenever it
 * arrives.</p>
 */
public final class OrbitalStrikeEntity extends class_1297 {
    /**
     * summon adds this ticket, and summon and the removal override take it away. All three calls
     * pass the same chunk, the value 2 and this entity's UUID.
     */
    private static final class_3230<UUID> TICKET = class_3230.method_20628("alretec_orbital", UUID::compareTo, 350);
    /**
     * Synced tick counter, written only on the server, by the update method and by load.
     */
    private static final class_2940<Integer> CLOCK = class_2945.method_12791(OrbitalStrikeEntity.class, class_2943.field_13327);
    /**
     * Raw state id of the block sampled under the target. The client reads it through surface()
     * for debris particles.
     */
    private static final class_2940<Integer> SURFACE = class_2945.method_12791(OrbitalStrikeEntity.class, class_2943.field_13327);
    /**
     * Null when the strike was loaded without an owner; impact then falls back to the generic
     * damage source.
     */
    private UUID ownerId;
    /**
     * Set on load when the counter is already at or past 110, so a reloaded strike never repeats
     * its impact.
     */
    private boolean impacted;
    /**
     * Client-only counter, advanced once per client update and reset from CLOCK whenever CLOCK
     * syncs.
     */
    private int localClock;
    /**
     * Running total of the counts returned by TerrainShockwave.advance, saved and restored with
     * the entity.
     */
    private int destroyedBlocks;

    public OrbitalStrikeEntity(class_1299<? extends OrbitalStrikeEntity> type, class_1937 world) {
        super(type, world); method_5875(true); field_5960 = true;
    }
    /**
     * CLOCK starts at 0, so the first server update writes 1 and plays the opening sound.
     */
    protected void method_5693() { field_6011.method_12784(CLOCK, 0); field_6011.method_12784(SURFACE, class_2248.method_9507(class_2246.field_10340.method_9564())); }
    public class_2680 surface() { return class_2248.method_9531((Integer) field_6011.method_12789(SURFACE)); }
    public int destroyedBlocks() { return destroyedBlocks; }
    /**
     * Adds the partial-tick delta to the side's counter. For example, a client counter of 50 with
     * delta .25 gives 50.25.
     */
    public float time(float delta) { return (method_37908().field_9236 ? localClock : (Integer) field_6011.method_12789(CLOCK)) + delta; }
    /**
     * Snaps the client counter to each synced value, correcting drift. Between updates the client
     * keeps counting by itself.
     */
    @Override public void method_5674(class_2940<?> data) { super.method_5674(data); if (CLOCK.equals(data)) localClock = (Integer) field_6011.method_12789(CLOCK); }

    /**
     * The world is cast to class_3218, so this must be called on the server. It returns null when
     * either creation or spawning fails.
     */
    public static OrbitalStrikeEntity summon(class_1657 player, class_243 target) {
        OrbitalStrikeEntity strike = Alretec.ORBITAL.method_5883(player.method_37908());
        if (strike == null) return null;
        strike.ownerId = player.method_5667();
        strike.method_5808(target.field_1352, target.field_1351, target.field_1350, 0, 0);
        class_3218 world = (class_3218) player.method_37908();
        // Samples 0.1 below the target so a point on a block's top face reads that block. A target
        // y of 64.0 becomes 63.9 and floors to block 63.
        strike.field_6011.method_12778(SURFACE, class_2248.method_9507(world.method_8320(class_2338.method_49638(target.method_1031(0, -0.1, 0)))));
        // The ticket is added before spawning. If spawning fails, the next line removes it with
        // identical arguments.
        world.method_14178().method_17297(TICKET, new class_1923(strike.method_24515()), 2, strike.method_5667());
        if (world.method_8649(strike)) return strike;
        world.method_14178().method_17300(TICKET, new class_1923(strike.method_24515()), 2, strike.method_5667());
        return null;
    }

    @Override public boolean method_5640(double distance) { return distance < 65536; }
    @Override public boolean method_5732() { return false; }
    /**
     * Only server worlds hold the ticket, so clients skip the release.
     */
    @Override public void method_5650(class_5529 reason) { super.method_5650(reason); if (method_37908() instanceof class_3218 world) world.method_14178().method_17300(TICKET, new class_1923(method_24515()), 2, method_5667()); }

    /**
     * The client branch returns before any server logic, so damage, sounds and terrain changes run
     * on the server only.
     */
    @Override public void method_5773() {
        Boost.tick(this);
        super.method_5773();
        if (method_37908().field_9236) { localClock++; clientParticles(); return; }
        int t = (Integer) field_6011.method_12789(CLOCK) + 1;
        field_6011.method_12778(CLOCK, t);
        class_3218 world = (class_3218) method_37908();
        world.method_14197();
        if (t == 1) world.method_8396(null, method_24515(), Alretec.RIFT_OPEN, class_3419.field_15248, 6.0F, .9F);
        if (t == 64) world.method_8396(null, method_24515(), Alretec.WYRM_ROAR, class_3419.field_15248, 6.0F, 1.0F);
        // The flag guards the single impact call, even though t reaches 110 only once per run.
        if (t == 110 && !impacted) { impacted = true; impact(world); }
        // Forty-one shockwave steps, ticks 110 through 150. Each adds its count of destroyed
        // blocks.
        if (t >= 110 && t < 151) destroyedBlocks += TerrainShockwave.advance(world, this, t);
        // Pitch rises with t. At tick 114 it is .65 + .114 = .764, and at tick 134 it is .784.
        if (t == 114 || t == 123 || t == 134) world.method_8396(null, method_24515(), class_3417.field_15152, class_3419.field_15248, 3, .65f + t * .001f);
        if (t == 144) world.method_8396(null, method_24515(), Alretec.ORBITAL_AFTERSHOCK, class_3419.field_15248, 4, 1);
        if (t >= 330) method_31472();
    }

    private void impact(class_3218 world) {
        class_1657 owner = ownerId != null ? world.method_18470(ownerId) : null;
        // The box is inflated 24 horizontally and 14 vertically. The next check trims the box
        // corners down to a horizontal circle of radius 24.
        for (class_1588 e : world.method_8390(class_1588.class, method_5829().method_1009(24, 14, 24), living -> living.method_5805())) {
            double horizontal = Math.hypot(e.method_23317() - method_23317(), e.method_23321() - method_23321());
            if (horizontal > 24) continue;
            // Only mobs with an unobstructed line from high above are hit.
            class_243 center = e.method_19538().method_1031(0, e.method_17682() * .6, 0);
            // The ray starts 65 blocks above the strike's Y, in the mob's own column, and ends at
            // 60% of the mob's height.
            class_243 above = new class_243(center.field_1352, method_23318() + 65, center.field_1350);
            if (world.method_17742(new class_3959(above, center, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)).method_17783() != class_239.class_240.field_1333) continue;
            // Damage falls linearly from 500 at the centre to 120 at 24 blocks. A mob 12 blocks
            // away takes 500 − 190 = 310.
            float damage = (float) (500 - 380 * horizontal / 24);
            // Knockback applies only when the hit is accepted. It pushes horizontally away from
            // the centre at 2.2 with an upward 1.1.
            if (e.method_5643(owner != null ? world.method_48963().method_48802(owner) : world.method_48963().method_48831(), damage)) {
                class_243 away = e.method_19538().method_1020(method_19538()).method_18805(1, 0, 1).method_1029();
                e.method_5762(away.field_1352 * 2.2, 1.1, away.field_1350 * 2.2);
                e.field_6037 = true;
            }
        }
        world.method_8396(null, method_24515(), Alretec.ORBITAL_IMPACT, class_3419.field_15248, 8.0F, 1.0F);
        world.method_14199(class_2398.field_11221, method_23317(), method_23318() + 1, method_23321(), 3, 2, 1, 2, 0);
    }

    private void clientParticles() {
        int t = localClock;
        // Charge spiral on even ticks before 100. It has 8 particles 45° apart, turning .09
        // radians and rising .3 per tick, so at t = 50 the ring sits 16 blocks up.
        if (t < 100 && t % 2 == 0) for (int i = 0; i < 8; i++) {
            double a = t * .09 + i * Math.PI / 4, y = 1 + t * .3;
            method_37908().method_8406(class_2398.field_11207, method_23317() + Math.cos(a) * 3, method_23318() + y, method_23321() + Math.sin(a) * 3, -Math.cos(a) * .025, .065, -Math.sin(a) * .025);
        }
        if (t >= 82 && t < 113) {
            // For ticks 82–112, particles scatter around the point 7.9 blocks along the
            // choreography direction from the choreography point.
            OrbitalChoreography.Point p = OrbitalChoreography.point(t, 0), d = OrbitalChoreography.direction(t, 0);
            class_243 mouth = new class_243(p.x(), p.y(), p.z()).method_1019(new class_243(d.x(), d.y(), d.z()).method_1029().method_1021(7.9));
            for (int i = 0; i < 8; i++) method_37908().method_8406(class_2398.field_29644, method_23317() + mouth.field_1352 + field_5974.method_43059() * .9, method_23318() + mouth.field_1351 + field_5974.method_43059() * .9, method_23321() + mouth.field_1350 + field_5974.method_43059() * .9, 0, -.04, 0);
        }
        if (t == 110) method_37908().method_8406(class_2398.field_17909, method_23317(), method_23318() + .6, method_23321(), 0, 0, 0);
        if (t >= 110 && t < 165) {
            for (int i = 0; i < 28; i++) {
                // The spread radius grows .45 per tick from tick 108 and is capped at 12. At t =
                // 120 it is 5.4, and the cap takes over from t = 135 (27 × .45 = 12.15).
                double a = field_5974.method_43058() * Math.PI * 2, r = field_5974.method_43058() * Math.min(12, (t - 108) * .45);
                method_37908().method_8406(class_2398.field_29644, method_23317() + Math.cos(a) * r, method_23318() + .3 + field_5974.method_43058() * 3, method_23321() + Math.sin(a) * r, Math.cos(a) * .25, .1 + field_5974.method_43058() * .35, Math.sin(a) * .25);
                if (i < 8) method_37908().method_8406(new class_2390(new Vector3f(.55f, .85f, 1), 2.5f), method_23317() + Math.cos(a) * r, method_23318() + .15, method_23321() + Math.sin(a) * r, Math.cos(a) * .08, .04, Math.sin(a) * .08);
            }
        }
        if (t >= 110 && t < 153) for (int i = 0; i < 12; i++) {
            // Particles follow the shockwave edge and stand on the terrain height there.
            // Integer.MIN_VALUE means no surface was found, and that column is skipped.
            double a = field_5974.method_43058() * Math.PI * 2, r = OrbitalChoreography.shockRadius(t);
            double x = method_23317() + Math.cos(a) * r, z = method_23321() + Math.sin(a) * r;
            int y = TerrainShockwave.surfaceY(method_37908(), class_3532.method_15357(x), class_3532.method_15357(z), method_24515().method_10264());
            if (y != Integer.MIN_VALUE) {
                method_37908().method_8406(new class_2388(class_2398.field_11217, surface()), x, y + 1.4, z, Math.cos(a) * .2, .25, Math.sin(a) * .2);
                method_37908().method_8406(class_2398.field_17430, x, y + 1.2, z, Math.cos(a) * .05, .07, Math.sin(a) * .05);
            }
        }
        // Every third tick after impact, one block-debris particle appears at a fixed radius of 6
        // using the synced surface state.
        if (t > 110 && t < 175 && t % 3 == 0) {
            class_2680 state = surface();
            double a = field_5974.method_43058() * Math.PI * 2;
            method_37908().method_8406(new class_2388(class_2398.field_11217, state), method_23317() + Math.cos(a) * 6, method_23318() + .3, method_23321() + Math.sin(a) * 6, Math.cos(a) * .2, .25, Math.sin(a) * .2);
        }
        // Lingering smoke from tick 153 to 304, five points per third tick at radius 2 to 17. The
        // coloured dust stops after tick 249.
        if (t >= 153 && t < 305 && t % 3 == 0) for (int i = 0; i < 5; i++) {
            double a = field_5974.method_43058() * Math.PI * 2, r = 2 + field_5974.method_43058() * 15;
            double x = method_23317() + Math.cos(a) * r, z = method_23321() + Math.sin(a) * r;
            int y = TerrainShockwave.surfaceY(method_37908(), class_3532.method_15357(x), class_3532.method_15357(z), method_24515().method_10264());
            if (y != Integer.MIN_VALUE) {
                method_37908().method_8406(class_2398.field_17430, x, y + 1.15, z, field_5974.method_43059() * .006, .025, field_5974.method_43059() * .006);
                if (t < 250) method_37908().method_8406(new class_2390(new Vector3f(1, .58f, .19f), .8f), x, y + 1.08, z, 0, .012, 0);
            }
        }
    }

    @Override protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Clock", (Integer) field_6011.method_12789(CLOCK));
        nbt.method_10556("Impacted", impacted); nbt.method_10569("DestroyedBlocks", destroyedBlocks);
        // Stored as the block's registry id, so only the block's default state comes back on load.
        nbt.method_10582("SurfaceBlock", class_7923.field_41175.method_10221(surface().method_26204()).toString());
        if (ownerId != null) nbt.method_25927("Owner", ownerId);
    }
    @Override protected void method_5749(class_2487 nbt) {
        // Negative saved clocks are clamped to 0 so the timeline restarts cleanly.
        field_6011.method_12778(CLOCK, Math.max(0, nbt.method_10550("Clock")));
        impacted = nbt.method_10577("Impacted") || (Integer) field_6011.method_12789(CLOCK) >= 110; destroyedBlocks = nbt.method_10550("DestroyedBlocks");
        // When the key is absent, SURFACE keeps the default set when the tracked data was
        // registered.
        if (nbt.method_10545("SurfaceBlock")) field_6011.method_12778(SURFACE, class_2248.method_9507(class_7923.field_41175.method_10223(new class_2960(nbt.method_10558("SurfaceBlock"))).method_9564()));
        // The owner stays null when the tag has no UUID.
        ownerId = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
    }
    @Override public class_2596<class_2602> method_18002() { return new class_2604(this); }
}
