package dev.alretec;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

import org.joml.Vector3f;

/**
 * Final phase of the Aur7Entity fight. Once the boss is enraged and at a quarter health or less,
 * it is tagged, and from then on this class picks its attacks. The picks include three moves used
 * only in this phase: RIFTS, KNEEL and LAST.
 */
public final class EchoFinal {
    public static final int RIFTS = 9, KNEEL = 10, LAST = 11;
    public static final String TAG = "alretec_last_signal";
    public static final float[] RIFT_OFFSET = {-0.42F, 0.42F, 0F};
    /**
     * Eruption tick for each spoke, in the same order as RIFT_OFFSET. Every value must stay below
     * RIFT_END (72), or that spoke never erupts.
     */
    public static final int[] RIFT_AT = {32, 42, 52};
    public static final double RIFT_START = 2.2, RIFT_LENGTH = 15.0;
    public static final int RIFT_END = 72, KNEEL_END = 110, LAST_END = 84, LAST_BURST = 40, COMBO = 3;

    /**
     * Scheduling for one boss. last is the attack seen on the previous tick, gap counts idle ticks
     * left before the next pick, and combo counts ordinary attacks since the last KNEEL or LAST.
     */
    private static final class State {
        int last, gap = 20, combo;
    }
    /**
     * Weak keys let a boss's state be collected along with the boss. The map is not thread-safe,
     * so every access goes through the lock in state().
     */
    private static final Map<Aur7Entity, State> STATES = new WeakHashMap<>();

    private EchoFinal() {}

    private static State state(Aur7Entity e) {
        synchronized (STATES) { return STATES.computeIfAbsent(e, k -> new State()); }
    }

    public static boolean isFinal(Aur7Entity e) { return e.method_5752().contains(TAG); }

    /**
     * A max health of zero or less never counts as low. Example: with max 200, this is true at 50
     * or less.
     */
    static boolean belowQuarter(class_1309 e) {
        float max = e.method_6063();
        return max > 0F && e.method_6032() <= max * 0.25F;
    }

    public static void serverTick(Aur7Entity e) {
        class_1937 level = e.method_37908();
        // Runs on the server only.
        if (level.field_9236 || !(level instanceof class_3218 sl)) return;
        State s = state(e);
        int attack = e.attack();

        // The phase can only start from idle, enraged, at 25% health or less. Once the tag is
        // added, isFinal stays true, so this branch never runs again for that boss.
        if (!isFinal(e)) {
            if (attack == Aur7Entity.IDLE && e.enraged() && belowQuarter(e)) {
                e.method_5780(TAG);
                begin(e, LAST);
                announce(e, sl, "alretec.text.70");
                // 3136 is 56 squared. Players within 56 blocks get the advancement, the same
                // radius that announce uses.
                for (Object o : sl.method_18456()) if (o instanceof class_1657 p && p.method_5858(e) < 3136D)
                    EchoAdvancements.grant(p, "last_signal");
            }
            // Records the LAST just begun, so the first final-phase tick does not see a stale
            // IDLE.
            s.last = e.attack();
            return;
        }

        if (attack == Aur7Entity.IDLE) {
            // Counts an attack that went idle between ticks, such as one run by Aur7Entity itself.
            // An end already counted further down has set last to IDLE, so nothing is counted
            // twice.
            if (s.last != Aur7Entity.IDLE) ended(s, s.last);
            // Reset on every idle tick, so the cooldown never runs out during the final phase.
            e.cooldown = 1000;
            // gap is waited out first. After COMBO ordinary attacks the next pick is always KNEEL,
            // and ended() then resets combo.
            if (s.gap > 0) { s.gap--; }
            else if (s.combo >= COMBO) { begin(e, KNEEL); announce(e, sl, "alretec.text.71"); }
            else {
                class_1309 t = e.method_5968();
                // 1156 is 34 squared. Only a living, visible target within 34 blocks triggers a
                // pick; otherwise the boss stays idle.
                if (t != null && t.method_5805() && e.method_6057(t) && e.method_5858(t) < 1156D) begin(e, choose(e, t));
            }
        } else {
            int tick = e.attackTick() + 1;
            if (attack == RIFTS) rifts(e, sl, tick);
            else if (attack == KNEEL) kneel(e, sl, tick);
            else if (attack == LAST) last(e, sl, tick);
            // The handlers call finish() on their last tick, so the end is counted in that same
            // tick.
            if (e.attack() == Aur7Entity.IDLE) ended(s, attack);
        }
        // Every 5 ticks, two particles are placed on a vertical ring of radius about 2.4, centred
        // 4.3 above the boss. The second particle sits 2 radians further round the ring.
        if (e.field_6012 % 5 == 0) {
            double yaw = Math.toRadians(e.field_6283), bx = e.method_23317() + Math.sin(yaw) * 0.85, bz = e.method_23321() - Math.cos(yaw) * 0.85;
            double fx = Math.cos(yaw), fz = Math.sin(yaw), angle = ThreadLocalRandom.current().nextDouble() * Math.PI * 2;
            sl.method_14199(class_2398.field_11207, bx + fx * Math.cos(angle) * 2.4, e.method_23318() + 4.3 + Math.sin(angle) * 2.4, bz + fz * Math.cos(angle) * 2.4, 1, 0.05, 0.05, 0.05, 0.01);
            sl.method_14199(class_2398.field_29644, bx + fx * Math.cos(angle + 2.0) * 2.2, e.method_23318() + 4.3 + Math.sin(angle + 2.0) * 2.2, bz + fz * Math.cos(angle + 2.0) * 2.2, 2, 0.1, 0.1, 0.1, 0.02);
        }
        s.last = e.attack();
    }

    private static void ended(State s, int attack) {
        // KNEEL and LAST clear the combo and leave 12 idle ticks. Any other attack adds to the
        // combo and leaves 7 idle ticks, or 4 once the combo is full, so KNEEL follows quickly.
        if (attack == KNEEL || attack == LAST) { s.combo = 0; s.gap = 12; }
        else { s.combo++; s.gap = s.combo >= COMBO ? 4 : 7; }
    }

    /**
     * Damage taken: 10 becomes 15 while kneeling and 3 during LAST.
     */
    public static float incoming(Aur7Entity e, float damage) {
        int attack = e.attack();
        if (attack == KNEEL) return damage * 1.5F;
        if (attack == LAST) return damage * 0.3F;
        return damage;
    }

    public static boolean hit(class_1309 victim, class_1282 source, float amount) {
        // A boss in the final phase deals 15% more damage. Example: 20 becomes 23.
        if (source.method_5529() instanceof Aur7Entity e && isFinal(e)) amount *= 1.15F;
        return victim.method_5643(source, amount);
    }

    public static void bossName(class_3213 event, class_2561 fallback, Aur7Entity e) {
        event.method_5413(isFinal(e) ? class_2561.method_43471("alretec.text.72") : fallback);
    }

    public static void bossColor(class_3213 event, class_1259.class_1260 fallback, Aur7Entity e) {
        // Index 6 of values() depends on the declaration order of class_1260.
        event.method_5416(isFinal(e) ? class_1259.class_1260.values()[6] : fallback);
    }

    /**
     * method_5858 is compared against squared ranges. Far targets draw from a pool weighted toward
     * RIFTS and LUNGE, near targets from one weighted toward RIFTS and SLAM; RIFTS appears twice
     * in each pool to double its odds.
     */
    private static int choose(Aur7Entity e, class_1309 target) {
        double range = 10.25581395348837D, distance = e.method_5858(target);
        int previous = e.lastAttack;
        int[] pool = distance > range * range
                ? new int[] {RIFTS, RIFTS, Aur7Entity.LUNGE, Aur7Entity.LUNGE, Aur7Entity.BEAM}
                : new int[] {RIFTS, RIFTS, Aur7Entity.SLAM, Aur7Entity.SWEEP, Aur7Entity.SLAM, Aur7Entity.BEAM};
        ThreadLocalRandom r = ThreadLocalRandom.current();
        // Up to 8 draws try to avoid repeating the previous attack.
        for (int i = 0; i < 8; i++) {
            int q = pool[r.nextInt(pool.length)];
            if (q != previous) return q;
        }
        // Used only if all 8 draws repeated the previous attack; forces a different move.
        return previous == RIFTS ? Aur7Entity.SLAM : RIFTS;
    }

    private static void begin(Aur7Entity e, int attack) { e.beginAttack(attack); }

    private static void finish(Aur7Entity e, int attack) { e.finishAttack(attack); e.cooldown = 1000; }

    private static void announce(Aur7Entity e, class_3218 sl, String key) {
        for (Object o : sl.method_18456()) if (o instanceof class_1657 p && p.method_5858(e) < 3136D)
            p.method_7353(class_2561.method_43471(key), true);
    }

    private static class_2394 dust(float r, float g, float b, float scale) {
        return new class_2390(new Vector3f(r, g, b), scale);
    }

    /**
     * Point at the given distance along one spoke. Example: yaw 0, spoke 2 (offset 0), distance 5
     * gives (x, z + 5).
     */
    public static double[] riftPoint(double x, double z, float yaw, int spoke, double distance) {
        double angle = Math.toRadians(yaw) + RIFT_OFFSET[spoke];
        return new double[] {x - Math.sin(angle) * distance, z + Math.cos(angle) * distance};
    }

    private static void rifts(Aur7Entity e, class_3218 sl, int tick) {
        double x = e.method_23317(), y = e.method_23318(), z = e.method_23321();
        float yaw = e.aimYaw();
        // Telegraph on every third tick from 3 to 27. fill reaches 1 at tick 18, so from then on
        // each line is drawn at its full 15 blocks.
        if (tick < 30 && tick % 3 == 0) {
            double fill = Math.min(1D, tick / 18.0);
            for (int spoke = 0; spoke < RIFT_OFFSET.length; spoke++) {
                double length = RIFT_LENGTH * fill;
                for (double d = RIFT_START; d <= RIFT_START + length; d += 0.9) {
                    double[] q = riftPoint(x, z, yaw, spoke, d);
                    sl.method_14199(dust(1F, 0.72F, 0.35F, 0.7F), q[0], y + 0.08, q[1], 1, 0.05, 0, 0.05, 0);
                }
                double[] head = riftPoint(x, z, yaw, spoke, RIFT_START + length);
                sl.method_14199(class_2398.field_29644, head[0], y + 0.2, head[1], 2, 0.1, 0.05, 0.1, 0.02);
            }
        }
        // 26 ticks before the last eruption, which is tick 26.
        if (tick == RIFT_AT[2] - 26) {
            e.method_5783(class_3417.field_14833, 1.4F, 0.5F);
            e.method_5783(Alretec.PULSE, 1.6F, 0.6F);
            sl.method_14199(class_2398.field_29644, x, y + 0.4, z, 40, 1.6, 0.2, 1.6, 0.12);
        }
        for (int spoke = 0; spoke < RIFT_AT.length; spoke++) {
            int at = RIFT_AT[spoke];
            // Each spoke flashes on even ticks during the 9 ticks before it erupts. All RIFT_AT
            // values are even, so at - 8 always lands on a flash tick. The pitch rises with each
            // spoke.
            if (tick >= at - 9 && tick < at && tick % 2 == 0) {
                for (double d = RIFT_START; d <= RIFT_START + RIFT_LENGTH; d += 0.7) {
                    double[] q = riftPoint(x, z, yaw, spoke, d);
                    sl.method_14199(dust(1F, 0.97F, 0.88F, 1F), q[0], y + 0.1, q[1], 1, 0.08, 0.02, 0.08, 0);
                }
                if (tick == at - 8) e.method_5783(Alretec.SIGNAL, 1.4F, 1.6F + 0.15F * spoke);
            }
            // x, z and yaw are read fresh every tick, so the eruption follows the boss's position
            // and aim at the moment it erupts.
            if (tick == at) erupt(e, sl, x, y, z, yaw, spoke);
        }
        if (tick >= RIFT_END) finish(e, RIFTS);
    }

    private static void erupt(Aur7Entity e, class_3218 sl, double x, double y, double z, float yaw, int spoke) {
        for (double d = RIFT_START; d <= RIFT_START + RIFT_LENGTH; d += 0.5) {
            double[] q = riftPoint(x, z, yaw, spoke, d);
            sl.method_14199(class_2398.field_29644, q[0], y + 0.3, q[1], 3, 0.15, 0.6, 0.15, 0.08);
            if (((int) (d * 2)) % 3 == 0)
                sl.method_14199(class_2398.field_11207, q[0], y + 0.2, q[1], 2, 0.1, 1.2, 0.1, 0.06);
            if (((int) (d * 2)) % 4 == 0)
                sl.method_14199(class_2398.field_11240, q[0], y + 0.2, q[1], 2, 0.15, 0.4, 0.15, 0.03);
        }
        for (double d : new double[] {5.2, 10.2, 17.2}) {
            double[] q = riftPoint(x, z, yaw, spoke, d);
            sl.method_14199(class_2398.field_11236, q[0], y + 0.4, q[1], 1, 0, 0, 0, 0);
        }
        e.method_5783(Alretec.ORBITAL_IMPACT, 1.1F, 1.35F + 0.1F * spoke);
        e.method_5783(Alretec.PULSE, 1.5F, 0.8F);
        double dir = Math.toRadians(yaw) + RIFT_OFFSET[spoke], ux = -Math.sin(dir), uz = Math.cos(dir);
        // Large enough to hold the accepted along range, up to 18 blocks, plus sideways slack.
        double hw = 18.7;
        class_238 box = new class_238(x - hw, y - 2, z - hw, x + hw, y + 4, z + hw);
        for (class_1309 target : sl.method_8390(class_1309.class, box, t -> t != e && !(t instanceof Aur7Entity)
                && t.method_5805() && !(t instanceof class_1657 p && (p.method_7337() || p.method_7325())))) {
            // distance along the rift line and sideways from it
            double dx = target.method_23317() - x, dz = target.method_23321() - z;
            double along = dx * ux + dz * uz;
            // Hits reach from 1 block before the line's start out to RIFT_LENGTH + 3, which is 18
            // blocks.
            if (along < RIFT_START - 1 || along > RIFT_LENGTH + 3) continue;
            // 2D cross product: the perpendicular distance from the spoke line.
            double across = Math.abs(dx * uz - dz * ux);
            double dy = target.method_23318() - y;
            // Hit when within 1.25 plus half the target's width of the line, and between 1.5 below
            // and 2.5 above the boss.
            if (across < 1.25 + target.method_17681() * 0.5 && dy > -1.5 && dy < 2.5) {
                target.method_5643(e.method_48923().method_48812(e), 12F);
                // Pushes the target sideways away from the line. The 1.0E-6 keeps signum from
                // returning 0 for a target exactly on the line.
                target.method_5762(uz * 0.25 * Math.signum(dx * uz - dz * ux + 1.0E-6), 0.75,
                        -ux * 0.25 * Math.signum(dx * uz - dz * ux + 1.0E-6));
                target.field_6037 = true;
            }
        }
    }

    private static void kneel(Aur7Entity e, class_3218 sl, int tick) {
        double x = e.method_23317(), y = e.method_23318(), z = e.method_23321();
        if (tick == 2) {
            e.method_5783(class_3417.field_14833, 1.6F, 0.45F);
            sl.method_14199(class_2398.field_29644, x, y + 0.3, z, 30, 1.4, 0.1, 1.4, 0.1);
        }
        // Particles every 4 ticks, from tick 12 to tick 96.
        if (tick > 10 && tick < 100 && tick % 4 == 0) {
            double yaw = Math.toRadians(e.field_6283), arm = 0.9;
            double ax = x - Math.sin(yaw) * arm, az = z + Math.cos(yaw) * arm;
            sl.method_14199(class_2398.field_17430, ax, y + 2.6, az, 1, 0.5, 0.3, 0.5, 0.01);
            if (tick % 12 == 0) sl.method_14199(class_2398.field_29644, ax, y + 2.4, az, 6, 0.4, 0.3, 0.4, 0.05);
        }
        if (tick == 96) e.method_5783(Alretec.SIGNAL, 1.2F, 0.7F);
        if (tick >= KNEEL_END) finish(e, KNEEL);
    }

    private static void last(Aur7Entity e, class_3218 sl, int tick) {
        double x = e.method_23317(), y = e.method_23318(), z = e.method_23321();
        double yaw = Math.toRadians(e.field_6283), ax = x - Math.sin(yaw) * 0.6, az = z + Math.cos(yaw) * 0.6;
        // The charge ring shrinks from radius 5.1 to about 0.7 before the burst. Example: at tick
        // 20 the radius is 0.6 + 4.5 × 0.5 = 2.85.
        if (tick < LAST_BURST && tick % 2 == 0) {
            double charge = 1D - tick / (double) LAST_BURST, radius = 0.6 + charge * 4.5;
            for (int i = 0; i < 10; i++) {
                // 10 points spaced 36° apart, turning 0.21 radians per tick.
                double t = i * Math.PI / 5 + tick * 0.21;
                sl.method_14199(dust(1F, 0.96F, 0.85F, 0.9F), ax + Math.cos(t) * radius, y + 4.1 + Math.sin(t * 2) * 0.4,
                        az + Math.sin(t) * radius, 1, 0, 0, 0, 0);
            }
            // Pitch climbs from 0.6 at tick 0 to 1.5 at tick 36.
            if (tick % 6 == 0) e.method_5783(Alretec.SIGNAL, 0.9F, 0.6F + tick * 0.025F);
        }
        if (tick == LAST_BURST) {
            sl.method_14199(class_2398.field_17909, ax, y + 4.1, az, 1, 0, 0, 0, 0);
            sl.method_14199(class_2398.field_11221, ax, y + 3.0, az, 1, 0, 0, 0, 0);
            sl.method_14199(class_2398.field_11207, ax, y + 4.1, az, 90, 1.2, 1.2, 1.2, 0.35);
            sl.method_14199(class_2398.field_29644, ax, y + 4.1, az, 120, 2.5, 2.0, 2.5, 0.3);
            sl.method_14199(class_2398.field_11240, ax, y + 3.5, az, 60, 1.5, 1.5, 1.5, 0.08);
            e.method_5783(Alretec.PULSE, 2F, 0.45F);
            e.method_5783(Alretec.CANNON_FIRE, 1.2F, 0.55F);
            e.method_5783(Alretec.ORBITAL_AFTERSHOCK, 1.4F, 0.8F);
            double radius = 11.720930232558139;
            class_238 box = new class_238(x - radius, y - 2, z - radius, x + radius, y + 6, z + radius);
            for (class_1309 t : sl.method_8390(class_1309.class, box, v -> v != e && !(v instanceof Aur7Entity) && v.method_5805() && !(v instanceof class_1657 p && p.method_7325()))) {
                double dx = t.method_23317() - x, dz = t.method_23321() - z, d = Math.sqrt(dx * dx + dz * dz);
                // The 0.01 lower bound avoids dividing by a near-zero distance; an entity at the
                // centre gets no push.
                if (d < radius && d > 0.01) {
                    // Push strength runs from 1.4 at the centre to 0.3 at the edge; at half the
                    // radius it is 0.85.
                    double f = 1.1 * (1D - d / radius) + 0.3;
                    t.method_5762(dx / d * f, 0.45, dz / d * f);
                    t.field_6037 = true;
                }
            }
        }
        if (tick > LAST_BURST && tick < LAST_END && tick % 3 == 0)
            sl.method_14199(class_2398.field_11207, ax, y + 4.1, az, 3, 1.6, 1.4, 1.6, 0.02);
        if (tick >= LAST_END) finish(e, LAST);
    }
}
