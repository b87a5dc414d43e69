/*
 * Samples keyframe tracks of six-channel pose shifts (pitch, yaw, roll, x, y, z) with piecewise
 * cubic Hermite curves whose tangents are harmonic means of neighbouring segment slopes, zero at
 * the track ends or where the slope changes sign. key() evaluates one track at a tick and adds the
 * result into a map keyed by part id, so several tracks on the same part sum. polish() layers sine
 * sway and a decaying strike wobble onto that map through the same additive path, and scalar()
 * applies the same interpolation to a single float track. Times are expected strictly ascending,
 * since each segment length is a divisor.
 */
package dev.alretec.animation;

import dev.alretec.Aur7Entity;

import java.util.Map;

/**
 * Cubic-Hermite curve math for {@link Aur7Choreography} keyframes. Keys are {times, shifts}.
 */
public final class MotionCurves {

    /**
     * Channel indices used throughout follow this order, and shift() reverses it.
     */
    private static float[] values(Aur7Choreography.Shift s) {
        return new float[]{s.pitch(), s.yaw(), s.roll(), s.x(), s.y(), s.z()};
    }

    private static Aur7Choreography.Shift shift(float[] v) {
        return new Aur7Choreography.Shift(v[0], v[1], v[2], v[3], v[4], v[5]);
    }

    /** Harmonic-mean slope (monotone: no overshoot at extrema). Endpoints flat. */
    private static float slope(int i, int channel, float[] times, Aur7Choreography.Shift[] shifts) {
        if (i <= 0 || i >= times.length - 1) return 0.0F;
        // Slopes are per tick, e.g. left 2 and right 6 give 2·2·6/8 = 3, while left 2 and right −1
        // give 0.
        var left = (values(shifts[i])[channel] - values(shifts[i - 1])[channel]) / (times[i] - times[i - 1]);
        var right = (values(shifts[i + 1])[channel] - values(shifts[i])[channel]) / (times[i + 1] - times[i]);
        return left * right <= 0.0F ? 0.0F : 2.0F * left * right / (left + right);
    }

    public static void key(Map<String, Aur7Choreography.Shift> keys, String id, float tick, float[] times, Aur7Choreography.Shift[] shifts) {
        // Ticks past the last time keep the last shift, ticks at or before the first time take the
        // first, and otherwise the first segment with tick ≤ times[i] is used.
        var result = shifts[shifts.length - 1];
        if (tick <= times[0]) result = shifts[0];
        else for (int i = 1; i < times.length; i++) {
            if (tick <= times[i]) {
                var len = times[i] - times[i - 1];
                // u runs 0..1 across the segment; e.g. times 10 and 20 at tick 15 give u = 0.5,
                // where both position weights are 0.5.
                var u = (tick - times[i - 1]) / len;
                var u2 = u * u;
                var u3 = u2 * u;
                var start = values(shifts[i - 1]);
                var end = values(shifts[i]);
                var out = new float[6];
                for (int channel = 0; channel < 6; channel++) {
                    // Tangents are multiplied by len because slopes are per tick while u is
                    // normalised to the segment.
                    out[channel] = (2.0F * u3 - 3.0F * u2 + 1.0F) * start[channel]
                            + (u3 - 2.0F * u2 + u) * len * slope(i - 1, channel, times, shifts)
                            + (-2.0F * u3 + 3.0F * u2) * end[channel]
                            + (u3 - u2) * len * slope(i, channel, times, shifts);
                }
                result = shift(out);
                break;
            }
        }
        add(keys, id, result);
    }
    /**
     * The first shift for an id is stored as is; later ones are summed channel by channel.
     */
    private static void add(Map<String, Aur7Choreography.Shift> keys, String id, Aur7Choreography.Shift shift) {
        var old = keys.get(id);
        if (old == null) keys.put(id, shift);
        else keys.put(id, new Aur7Choreography.Shift(
                shift.pitch() + old.pitch(), shift.yaw() + old.yaw(), shift.roll() + old.roll(),
                shift.x() + old.x(), shift.y() + old.y(), shift.z() + old.z()));
    }
    private static void addRotation(Map<String, Aur7Choreography.Shift> keys, String id, double p, double y, double ro) {
        add(keys, id, new Aur7Choreography.Shift((float) p, (float) y, (float) ro, 0F, 0F, 0F));
    }

    /**
     * Layers idle breathing, head and pauldron sway, and a decaying follow-through after the
     * attack's strike beat. Skipped for attack 8 or while dreadFraction is positive; attack 0
     * breathes at full strength, other attacks reduced.
     */
    public static Map<String, Aur7Choreography.Shift> polish(Map<String, Aur7Choreography.Shift> keys,
                                                                    int attack, float age, float tick, float second, boolean combat,
                                                                    float personality, float dreadFraction) {
        // Returns the map unchanged while dread is positive or the attack is DYING.
        if (dreadFraction > 0.0F || attack == Aur7Entity.DYING) return keys;
        // The breathing factor scales only neck and head; the pauldron sway below is applied at
        // full strength for every attack.
        var breathing = attack == Aur7Entity.IDLE ? 0.9 : 0.35;
        var sway = Math.sin(tick * 0.065);
        addRotation(keys, "neck", 0.018 * Math.sin(tick * 0.047 - 1.0) * breathing, 0.026 * Math.sin(tick * 0.029) * breathing, 0);
        addRotation(keys, "head", 0.013 * Math.sin(tick * 0.047 - 1.8) * breathing, 0, 0.018 * Math.sin(tick * 0.038 - 1.0) * breathing);
        addRotation(keys, "right_pauldron", 0.032 * Math.sin(tick * 0.065 - 0.8), 0, -0.018 * sway);
        addRotation(keys, "left_pauldron", 0.032 * Math.sin(tick * 0.065 - 1.4), 0, 0.018 * sway);
        // Only the default attack sways the arms.
        if (attack == Aur7Entity.IDLE) {
            addRotation(keys, "right_arm", 0.035 * Math.sin(tick * 0.045), 0.018 * Math.sin(tick * 0.03), 0);
            addRotation(keys, "left_arm", 0.035 * Math.sin(tick * 0.045 - 1.4), -0.018 * Math.sin(tick * 0.03), 0);
        }
        // strike counts ticks since the attack's strike beat, e.g. SLAM at age 30 gives 4;
        // unlisted attacks add 100, which pushes strike past the 22-tick window for any age of −78
        // or more.
        double strike = age - (attack == Aur7Entity.SLAM ? 26.0 : attack == Aur7Entity.OVERLOAD ? 32.0 : attack == Aur7Entity.SWEEP ? 30.0 : attack == Aur7Entity.LUNGE ? 32.0 : attack == Aur7Entity.BEAM ? 36.0 : -100.0);
        if (strike >= 0 && strike < 22) {
            // At strike 4 the envelope is about 0.49, so v ≈ sin(1.6) × 0.49 × 0.085 ≈ 0.041.
            var envelope = Math.exp(-strike * 0.18);
            var v = Math.sin(strike * 0.4) * envelope * 0.085;
            addRotation(keys, "halo", 0, 0, v);
            addRotation(keys, "right_pauldron", v * 0.8, 0, -v * 0.4);
            addRotation(keys, "left_pauldron", v * 0.7, 0, v * 0.4);
            addRotation(keys, "carapace_left", v * 0.5, -v * 0.35, 0);
            addRotation(keys, "carapace_right", v * 0.5, v * 0.35, 0);
        }
        return keys;
    }

    /**
     * Same monotone Hermite scheme as key() on one channel, with tangents computed inline; x
     * outside the range clamps to the first or last y.
     */
    public static float scalar(float x, float[] xs, float[] ys) {
        if (x <= xs[0]) return ys[0];
        for (int i = 1; i < xs.length; i++) if (x <= xs[i]) {
            var len = xs[i] - xs[i - 1];
            var u = (x - xs[i - 1]) / len;
            float p0 = ys[i - 1], p1 = ys[i], m0 = 0, m1 = 0, secant = (p1 - p0) / len;
            // m0 is zero on the first segment or when the previous and current slopes differ in
            // sign, and m1 likewise on the last segment.
            if (i > 1) { float q = (p0 - ys[i - 2]) / (xs[i - 1] - xs[i - 2]); if (q * secant > 0) m0 = 2 * q * secant / (q + secant); }
            if (i < xs.length - 1) { float r = (ys[i + 1] - p1) / (xs[i + 1] - xs[i]); if (secant * r > 0) m1 = 2 * secant * r / (secant + r); }
            return (2 * u * u * u - 3 * u * u + 1) * p0 + (u * u * u - 2 * u * u + u) * len * m0 + (-2 * u * u * u + 3 * u * u) * p1 + (u * u * u - u * u) * len * m1;
        }
        return ys[ys.length - 1];
    }

    private MotionCurves() {}
}
