/*
 * Times the effects of an orbital strike around its impact. shockRadius gives the growing shock
 * ring, shake gives a screen-shake strength, and tick spawns lightning and particles on the
 * server. Timings are keyed to the strike's elapsed tick, either fixed or counted from
 * OrbitalChoreography.IMPACT. EchoConfig scales or disables the particles, lightning and shake.
 */
package dev.alretec;

import dev.alretec.animation.OrbitalChoreography;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

public final class Boost {
    public static final double SPEED = .75;
    private Boost() {}
    /**
     * The ring grows SPEED blocks per tick from one tick before impact, clamped to
     * 0..CRATER_RADIUS. At elapsed = IMPACT + 3 the radius is 4 × .75 = 3, if CRATER_RADIUS allows
     * it.
     */
    public static double shockRadius(double elapsed) { return Math.max(0, Math.min(EchoConfig.CRATER_RADIUS, (elapsed - OrbitalChoreography.IMPACT + 1) * SPEED)); }
    public static float shake(double time, double distance) {
        double impact = 0;
        // Build-up from tick 66 rises quadratically over 44 ticks. At tick 88, progress .5 gives
        // .05 + .2 × .25 = .1.
        if (time >= 66 && time < OrbitalChoreography.IMPACT) {
            double progress = (time - 66) / 44;
            impact = .05 + .20 * progress * progress;
        }
        // Each event: start tick, decay duration, peak strength
        for (double[] event : new double[][]{{110, 72, 1}, {121, 42, .6}, {134, 36, .45}, {152, 44, .32}, {176, 50, .2}}) {
            double age = time - event[0];
            if (age >= 0) {
                // Each event fades quadratically, and the strongest current value wins rather than
                // the values summing. Thirty-six ticks after the tick-110 event, decay is .5,
                // giving .25.
                double decay = Math.max(0, 1 - age / event[1]);
                impact = Math.max(impact, decay * decay * event[2]);
            }
        }
        // Strength falls linearly to zero at 88 blocks and is capped at 1 before scaling. At 44
        // blocks, an impact of .4 yields .2 × SCREEN_SHAKE.
        return (float) (Math.max(0, 1 - distance / 88) * Math.min(1, impact) * EchoConfig.SCREEN_SHAKE);
    }
    public static void tick(OrbitalStrikeEntity strike) {
        class_1937 world = strike.method_37908();
        if (world.field_9236 || !(world instanceof class_3218 server)) return;
        // The strike time is truncated and offset by one, and every schedule check below compares
        // against this value.
        int tick = (int) strike.time(0) + 1;
        double x = strike.method_23317(), y = strike.method_23318(), z = strike.method_23321();
        ThreadLocalRandom random = ThreadLocalRandom.current();
        boolean particles = EchoConfig.PARTICLES > 0;
        // Three warning bolts strike somewhere 14 to 24 blocks from the center.
        if (tick == 70 || tick == 86 || tick == 99) ringBolt(server, x, y, z, 14, 24, random);
        if (tick == OrbitalChoreography.IMPACT) {
            bolt(server, x, y, z);
            // Six more bolts fall 9 blocks out at 60-degree steps, each angle shifted by up to .5
            // radians.
            for (int i = 0; i < 6; i++) { double angle = i * Math.PI / 3 + random.nextDouble() * .5; bolt(server, x + Math.cos(angle) * 9, y, z + Math.sin(angle) * 9); }
            if (particles) {
                server.method_14199(class_2398.field_11221, x, y + 1, z, EchoConfig.count(10), 7, 1, 7, 0);
                server.method_14199(class_2398.field_11236, x, y + 1, z, EchoConfig.count(40), 8, 1.5, 8, 0);
                server.method_14199(class_2398.field_11240, x, y + 1, z, EchoConfig.count(350), 4, .5, 4, .45);
                server.method_14199(class_2398.field_11239, x, y + 1, z, EchoConfig.count(220), 5, 1, 5, .6);
                server.method_14199(class_2398.field_11237, x, y + 1.5, z, EchoConfig.count(400), 6, 1.5, 6, .35);
                server.method_14199(class_2398.field_11204, x, y + .6, z, EchoConfig.count(300), 3, .4, 3, .9);
            }
        }
        // Until tick 152, each tick places eight random points on the current shock radius to
        // trace the expanding ring.
        if (particles && tick > OrbitalChoreography.IMPACT && tick <= 152) {
            double radius = shockRadius(tick);
            for (int i = 0; i < 8; i++) {
                double angle = random.nextDouble() * Math.PI * 2;
                double px = x + Math.cos(angle) * radius, pz = z + Math.sin(angle) * radius;
                server.method_14199(class_2398.field_11237, px, y + 1, pz, EchoConfig.count(3), .3, .6, .3, .05);
                server.method_14199(class_2398.field_11204, px, y + .7, pz, EchoConfig.count(2), .4, .3, .4, .12);
                server.method_14199(class_2398.field_11240, px, y + .5, pz, EchoConfig.count(4), .4, .3, .4, .1);
            }
        }
        // On even ticks from 112 to 215, each spawn survives with probability PARTICLES, so a
        // value of .5 keeps about half.
        if (particles && tick >= 112 && tick <= 215 && (tick & 1) == 0) {
            for (int i = 0; i < 10; i++) {
                if (random.nextFloat() >= EchoConfig.PARTICLES) continue;
                double angle = random.nextDouble() * Math.PI * 2, radius = random.nextDouble() * 2.6;
                server.method_14199(class_2398.field_17430, x + Math.cos(angle) * radius, y + 1, z + Math.sin(angle) * radius, 0, 0, 1, 0, .25 + random.nextDouble() * .35);
            }
            if (tick <= 156) for (int i = 0; i < 6; i++) {
                if (random.nextFloat() >= EchoConfig.PARTICLES) continue;
                double angle = random.nextDouble() * Math.PI * 2, radius = random.nextDouble() * 3;
                server.method_14199(class_2398.field_11240, x + Math.cos(angle) * radius, y + 1, z + Math.sin(angle) * radius, 0, 0, 1, 0, .35 + random.nextDouble() * .45);
            }
        }
        // Matching ticks are 118, 126, 134, 142, 150 and 158, giving six bolts 4 to 27 blocks out.
        if (tick >= 118 && tick <= 158 && tick % 8 == 6) ringBolt(server, x, y, z, 4, 27, random);
    }
    private static void ringBolt(class_3218 server, double x, double y, double z, double inner, double outer, ThreadLocalRandom random) {
        double angle = random.nextDouble() * Math.PI * 2;
        double radius = inner + random.nextDouble() * (outer - inner);
        bolt(server, x + Math.cos(angle) * radius, y, z + Math.sin(angle) * radius);
    }
    private static void bolt(class_3218 server, double x, double y, double z) {
        if (!EchoConfig.LIGHTNING) return;
        // The instanceof test both checks that an entity was created and casts it to the lightning
        // type.
        if (class_1299.field_6112.method_5883(server) instanceof class_1538 lightning) {
            lightning.method_24203(x, y, z);
            lightning.method_29498(true);
            server.method_8649(lightning);
        }
    }
}
