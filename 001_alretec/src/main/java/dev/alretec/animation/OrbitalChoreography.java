/*
 * Computes a procedural animation for a chain of 64 segments that circle high, dive to a tight
 * ring, then spread upward and fade out. Each segment runs the same timeline with a delay taken
 * from its index. point gives a position, direction gives a facing from neighbouring positions,
 * and visibility gives a fade factor. main prints all three for one tick, given as the first
 * argument, as a nested array. The shock radius and shake values come straight from Boost.
 */
package dev.alretec.animation;

import dev.alretec.Boost;

public final class OrbitalChoreography {
    public static final int SEGMENTS = 64;
    public static final int IMPACT = 110;
    public static final int DURATION = 330;

    public record Point(double x, double y, double z) {
        public Point minus(Point other) {
            return new Point(x - other.x, y - other.y, z - other.z);
        }
    }

    /**
     * Maps index 0..63 linearly onto a phase of 0 to just under 40; for example, index 32 gives
     * 20.
     */
    public static double profile(int index) {
        return 40.0 * index / SEGMENTS;
    }

    public static double shockRadius(double arrivalTick) {
        return Boost.shockRadius(arrivalTick);
    }

    public static Point point(double tick, int index) {
        double phase = profile(index);
        // Later segments lag behind: at phase 20 the segment's local clock runs 28 ticks behind
        // the head's.
        double local = tick - phase * 1.4;
        double angle = local * 0.035 - phase * 0.03;
        // The dive eases in over local ticks 78 to 110, so the head segment (phase 0) finishes it
        // exactly at IMPACT; the dissolve later runs over local ticks 150 to 198.
        double impact = ease((local - 78) / 32);
        double dissolve = ease((local - 150) / 48);
        // The radius blends from 26 to 1.6 during the dive and then toward 24 during the dissolve;
        // the height blends from about 48 to 26 and then to 64.
        double radius = 26 * (1 - impact) + 1.6 * impact;
        radius = radius * (1 - dissolve) + 24 * dissolve;
        double height = (48 + 4 * Math.sin(angle * 0.9)) * (1 - impact) + 26 * impact;
        height = height * (1 - dissolve) + 64 * dissolve;
        return new Point(
            Math.cos(angle) * radius,
            height + 1.3 * Math.sin(tick * 0.08 - phase * 0.5),
            Math.sin(angle) * radius
        );
    }

    public static Point direction(double tick, int index) {
        Point position = point(tick, index);
        // Between ticks 95 and 150 the head segment faces the origin instead of along the chain.
        if (index == 0 && tick > IMPACT - 16 && tick < IMPACT + 41) {
            return new Point(-position.x, -position.y, -position.z);
        }
        // The facing is the vector from the next segment to the previous one, a central
        // difference; for index 0 this samples the phase just below zero.
        return point(tick, Math.max(-1, index - 1)).minus(point(tick, index + 1));
    }

    public static float visibility(double tick, int index) {
        double phase = profile(index);
        // Fades in over 15 ticks (delayed 0.65 per phase unit) and fades out over 22 ticks from
        // tick 188 (delayed 0.25 per phase unit).
        return (float)(ease((tick - phase * 0.65) / 15) * (1 - ease((tick - 188 - phase * 0.25) / 22)));
    }

    public static float shake(double distance, double arrivalTick) {
        return Boost.shake(distance, arrivalTick);
    }

    /**
     * Smoothstep on t clamped to [0,1]: for example, 0.5 gives 0.5 and 0.25 gives 0.15625.
     */
    public static double ease(double t) {
        double x = Math.max(0, Math.min(1, t));
        return x * x * (3 - 2 * x);
    }

    public static void main(String[] args) {
        double tick = Double.parseDouble(args[0]);
        System.out.print("[");
        for (int index = 0; index < SEGMENTS; index++) {
            Point position = point(tick, index);
            Point facing = direction(tick, index);
            if (index != 0) {
                System.out.print(",");
            }
            System.out.print("[" + position.x + "," + position.y + "," + position.z + ","
                + facing.x + "," + facing.y + "," + facing.z + "," + visibility(tick, index) + "]");
        }
        System.out.println("]");
    }
}
