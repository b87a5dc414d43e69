/*
 * Builds a pose for a rigged model as a map from part name to a Shift, which holds three rotations
 * and three offsets. pose stacks layers in a fixed order: idle motion driven by the continuous
 * clock, an enraged rupture layer, at most one attack branch driven by the attack tick, then a
 * death fall. Every layer goes through add, which sums into existing entries, so layers combine
 * instead of replacing one another. key interpolates keyframe tables, and main prints one pose as
 * JSON for inspection.
 */
package dev.alretec.animation;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

public final class Aur7Choreography {
    /**
     * plus adds each component. blend interpolates linearly, so k=0 gives this shift and k=1 gives
     * b.
     */
    public record Shift(float pitch, float yaw, float roll, float x, float y, float z) {
        Shift plus(Shift b) { return new Shift(pitch + b.pitch, yaw + b.yaw, roll + b.roll, x + b.x, y + b.y, z + b.z); }
        Shift blend(Shift b, float k) { return new Shift(pitch + (b.pitch - pitch) * k, yaw + (b.yaw - yaw) * k, roll + (b.roll - roll) * k, x + (b.x - x) * k, y + (b.y - y) * k, z + (b.z - z) * k); }
    }

    /**
     * Rotation-only shift.
     */
    private static Shift r(float p, float y, float z) { return new Shift(p, y, z, 0, 0, 0); }
    /**
     * Offset-only shift.
     */
    private static Shift p(float x, float y, float z) { return new Shift(0, 0, 0, x, y, z); }
    /**
     * Smoothstep with the input clamped to 0..1: 0.5 maps to 0.5 and 0.25 maps to 0.15625. The
     * clamp is what lets the windows below use raw (t - start) / length values outside their
     * range.
     */
    private static float ease(float v) { v = Math.max(0, Math.min(1, v)); return v * v * (3 - 2 * v); }
    /**
     * Merging with plus is what lets "halo" take a rotation, an offset and attack terms in the
     * same frame.
     */
    private static void add(Map<String, Shift> m, String name, Shift s) { m.merge(name, s, Shift::plus); }

    /**
     * times must ascend, and poses needs at least as many entries as times. Before the first key
     * the result is the first pose, and after the last key it is the last pose. Example for attack
     * 1 at t=24.5: it falls between 23 and 26, the fraction 0.5 eases to 0.5, and body pitch
     * becomes -0.28+(0.72+0.28)*0.5=0.22.
     */
    private static void key(Map<String, Shift> m, String name, float t, float[] times, Shift... poses) {
        if (t <= times[0]) { add(m, name, poses[0]); return; }
        for (int i = 1; i < times.length; i++) {
            if (t <= times[i]) {
                add(m, name, poses[i - 1].blend(poses[i], ease((t - times[i - 1]) / (times[i] - times[i - 1]))));
                return;
            }
        }
        add(m, name, poses[poses.length - 1]);
    }

    /**
     * attack selects a branch, where 0 means none and 1 to 6 are handled. t is ticks into the
     * attack, time drives the continuous oscillations, aimPitch tilts the aimed arm in attack 2,
     * and death counts up during dying.
     */
    public static Map<String, Shift> pose(int attack, float t, float time, float walk, boolean enraged, float aimPitch, float death) {
        // Insertion order is kept, so main's JSON lists parts in the order they were first added.
        Map<String, Shift> m = new LinkedHashMap<>();
        // Permanent idle motion.
        float breath = (float) Math.sin(time * 0.07);
        add(m, "body", r(0.060f * breath, 0, 0.018f * (float) Math.sin(time * 0.035)));
        add(m, "right_forearm", r(-0.15f, 0, 0));
        add(m, "left_forearm", r(-0.18f, 0, 0));
        add(m, "right_arm", r(0, 0, -0.11f));
        add(m, "left_arm", r(0, 0, 0.11f));
        add(m, "halo", r(0, 0, 0.100f * (float) Math.sin(time * 0.04)));
        add(m, "halo", p(0, 0.65f * breath, 0));
        add(m, "halo_inner", r(0, 0, time * (enraged ? 0.035f : 0.012f)));
        add(m, "reactor", r(0, 0, 0.06f * breath));
        add(m, "jaw", r(0.05f * breath, 0, 0));
        // Outside an attack, the small secondary motions below run at full strength; during any
        // attack they shrink to 22%.
        float idle = attack == 0 ? 1 : 0.22f;
        add(m, "neck", r(0.025f * (float) Math.sin(time * 0.083) * idle, 0.018f * (float) Math.sin(time * 0.047) * idle, 0));
        add(m, "right_pauldron", r(0.035f * breath * idle, 0, 0.025f * (float) Math.sin(time * 0.061) * idle));
        add(m, "left_pauldron", r(-0.027f * breath * idle, 0, -0.025f * (float) Math.sin(time * 0.054) * idle));
        add(m, "right_fingers", r(-0.12f * idle, 0, 0));
        for (int i = 0; i < 3; i++) {
            // The three finger parts are named by the string array and phase-shifted by 1.4 each
            // so they do not move in unison.
            add(m, "finger_" + new String[]{"-3.5", "0", "3.5"}[i], r((0.09f + 0.055f * (float) Math.sin(time * 0.09 + i * 1.4)) * idle, 0, 0));
        }
        // Even coils turn one way and odd coils the other.
        for (int i = 0; i < 4; i++) add(m, "coil_" + i, r(0, (i % 2 == 0 ? 1 : -1) * 0.025f * (float) Math.sin(time * 0.09 + i) * idle, 0));

        // When enraged the carapace and halo break open; during attack 3 this opens gradually.
        float rupture = enraged ? (attack == 3 ? ease((t - 10) / 35f) : 1f) : 0f;
        // Example: enraged during attack 3 at t=27.5 gives ease(17.5/35)=0.5. When not enraged the
        // value is 0, so this whole block is skipped.
        if (rupture > 0) {
            add(m, "carapace_left", p(-3.8f * rupture, -0.7f * rupture, -0.4f * rupture));
            add(m, "carapace_right", p(3.8f * rupture, -0.7f * rupture, -0.4f * rupture));
            add(m, "carapace_left", r(-0.14f * rupture, -0.52f * rupture, -0.12f * rupture));
            add(m, "carapace_right", r(-0.14f * rupture, 0.52f * rupture, 0.12f * rupture));
            add(m, "right_pauldron", r(-0.12f * rupture, 0, -0.30f * rupture));
            add(m, "left_pauldron", r(-0.12f * rupture, 0, 0.30f * rupture));
            add(m, "reactor_fins", r(0, 0, time * 0.045f * rupture));
            // Indices 2, 3 and 10 are left out. Each listed halo segment moves outward along its
            // own angle on a 14-step circle; segment 0 moves 1.3*rupture along x and none along y.
            for (int i : new int[]{0, 1, 4, 5, 6, 7, 8, 9, 11, 12, 13}) {
                double a = i * Math.PI * 2 / 14;
                add(m, "halo_" + i, p((float) Math.cos(a) * 1.3f * rupture, (float) Math.sin(a) * 1.3f * rupture,
                        0.6f * (float) Math.sin(time * 0.1 + i) * rupture));
                add(m, "halo_" + i, r(0, 0.05f * (float) Math.sin(time * 0.08 + i) * rupture, 0));
            }
        }

        if (attack == 1) { // 50-tick keyframed overhead slam.
            // The poses at ticks 20 and 23 are identical, so the arm holds at the top of the swing
            // for three ticks before the 23-to-26 strike.
            float[] k = {0, 10, 20, 23, 26, 32, 40, 50};
            key(m, "body", t, k, r(0, 0, 0), r(-0.12f, -0.20f, -0.04f), r(-0.28f, -0.40f, -0.10f), r(-0.28f, -0.40f, -0.10f),
                    r(0.72f, 0.30f, 0.15f), r(0.48f, 0.22f, 0.08f), r(0.12f, 0.08f, 0f), r(0, 0, 0));
            key(m, "right_arm", t, k, r(0, 0, 0), r(-1.45f, 0, -0.20f), r(-3.02f, -0.15f, -0.15f), r(-3.02f, -0.15f, -0.15f),
                    r(-1.04f, 0.20f, -0.08f), r(-1.15f, 0.10f, 0f), r(-0.40f, 0, 0f), r(0, 0, 0));
            key(m, "right_forearm", t, k, r(0, 0, 0), r(-0.65f, 0, 0), r(-1.00f, 0, 0), r(-1.00f, 0, 0),
                    r(0.28f, 0, 0), r(0.15f, 0, 0), r(-0.10f, 0, 0), r(0, 0, 0));
            key(m, "pelvis", t, k, p(0, 0, 0), p(0, 2.0f, 0), p(0, -1.0f, -1.0f), p(0, -1.0f, -1.0f),
                    p(0, 6.5f, 1.2f), p(0, 4.0f, 1.0f), p(0, 1.0f, 0f), p(0, 0, 0));
            key(m, "left_arm", t, k, r(0, 0, 0), r(-0.25f, 0, 0.18f), r(-0.70f, 0, 0.35f), r(-0.70f, 0, 0.35f),
                    r(-1.10f, 0, 0.48f), r(-0.80f, 0, 0.30f), r(-0.20f, 0, 0f), r(0, 0, 0));
            // Rises over ticks 23 to 26, holds until 34, then fades out by 50. At t=26 the value
            // is 1*1=1.
            float impact = ease((t - 23) / 3f) * (1 - ease((t - 34) / 16f));
            add(m, "right_shin", r(0.52f * impact, 0, 0)); add(m, "left_shin", r(0.52f * impact, 0, 0));
            // Builds up over ticks 0 to 20 and releases from 26 to 44.
            float load = ease(t / 20f) * (1 - ease((t - 26) / 18f));
            add(m, "halo", r(0, 0, 0.50f * load)); add(m, "right_fingers", r(-0.65f * load, 0, 0));
            add(m, "carapace_left", r(0, -0.32f * load, 0)); add(m, "carapace_right", r(0, 0.32f * load, 0));
        } else if (attack == 2) { // Left-arm aim, recoil and recovery.
            // aim is in by tick 16 and fades from 44 to 56. recoil spikes over 36 to 38 and fades
            // by 48; at t=37 it is ease(0.5)*1=0.5.
            float aim = ease(t / 16f) * (1 - ease((t - 44) / 12f));
            float recoil = ease((t - 36) / 2f) * (1 - ease((t - 38) / 10f));
            // -1.5708 is about -π/2, a quarter turn that raises the arm. aimPitch is added to it,
            // and the sum is scaled by aim.
            add(m, "left_arm", r((-1.5708f + aimPitch) * aim, 0, -0.06f * aim));
            add(m, "left_forearm", r(0.12f * aim, 0, 0));
            add(m, "body", r(-0.20f * recoil, -0.12f * aim, 0));
            add(m, "pelvis", p(0, 0.8f * aim, 1.2f * recoil));
            add(m, "left_arm", p(0, 0, 3.0f * recoil));
            add(m, "right_arm", r(-0.80f * aim, 0.20f * aim, 0));
            add(m, "right_forearm", r(-1.30f * aim, 0, 0));
            // These spins scale with time rather than t, so they keep turning for as long as aim
            // is held.
            add(m, "left_nozzle", r(0, time * 0.45f * aim, 0));
            for (int i = 0; i < 4; i++) add(m, "coil_" + i, r(0, (i % 2 == 0 ? 1 : -1) * time * 0.12f * aim, 0));
            add(m, "carapace_left", r(0, -0.28f * aim, 0)); add(m, "carapace_right", r(0, 0.28f * aim, 0));
        } else if (attack == 3) { // Crouched charge-up with trembling body.
            // Peaks from tick 18 to 40 and has faded by tick 60.
            float load = ease(t / 18f) * (1 - ease((t - 40) / 20f));
            // The fast sine term makes the body tremble in proportion to the charge.
            add(m, "body", r(0.40f * load, 0, 0.045f * (float) Math.sin(time * 1.7) * load));
            add(m, "pelvis", p(0, 4.0f * load, 0));
            add(m, "right_arm", r(-1.30f * load, -0.25f * load, -0.20f * load));
            add(m, "left_arm", r(-1.30f * load, 0.25f * load, 0.20f * load));
            add(m, "right_forearm", r(-1.40f * load, 0, 0)); add(m, "left_forearm", r(-1.40f * load, 0, 0));
            add(m, "carapace_left", r(0, -0.70f * load, 0)); add(m, "carapace_right", r(0, 0.70f * load, 0));
            add(m, "halo", r(0, 0, 0.70f * load));
            add(m, "halo_inner", r(0, 0, time * 0.060f * load));
            add(m, "jaw", r(0.35f * load, 0, 0));
        } else if (attack == 4) { // Rise from a folded pose into a roar.
            // rise runs from tick 15 to 55 and fold is its complement; at t=35, rise is 0.5, so
            // the pelvis offset is 5.
            float rise = ease((t - 15) / 40f);
            float fold = 1 - rise;
            // The roar comes in over ticks 48 to 58 and fades over 64 to 80, after the figure has
            // mostly risen.
            float roar = ease((t - 48) / 10f) * (1 - ease((t - 64) / 16f));
            add(m, "pelvis", p(0, 10.0f * fold, 0));
            add(m, "body", r(0.75f * fold - 0.12f * roar, 0, 0));
            add(m, "head", r(0.65f * fold - 0.30f * roar, 0, 0));
            add(m, "right_arm", r(-0.80f * fold, 0, -0.32f * roar));
            add(m, "left_arm", r(-0.80f * fold, 0, 0.32f * roar));
            add(m, "right_forearm", r(-1.30f * fold, 0, 0));
            add(m, "left_forearm", r(-1.30f * fold, 0, 0));
            add(m, "right_shin", r(0.65f * fold, 0, 0)); add(m, "left_shin", r(0.65f * fold, 0, 0));
            add(m, "halo", r(0, 0, 0.70f * fold));
            add(m, "carapace_left", r(0, -0.42f * roar, 0)); add(m, "carapace_right", r(0, 0.42f * roar, 0));
            add(m, "jaw", r(0.40f * roar, 0, 0));
        } else if (attack == 5) { // 55-tick keyframed sweep.
            // The body yaw swings from -0.85 at tick 24 to 1.10 at tick 30, which is the fast part
            // of the sweep.
            float[] k = {0, 12, 24, 30, 38, 55};
            key(m, "body", t, k, r(0, 0, 0), r(0.14f, -0.40f, -0.10f), r(0.22f, -0.85f, -0.15f), r(0.30f, 1.10f, 0.20f),
                    r(0.16f, 0.80f, 0.10f), r(0, 0, 0));
            key(m, "right_arm", t, k, r(0, 0, 0), r(-0.70f, -0.80f, -0.30f), r(-1.40f, -1.65f, -0.60f), r(-1.20f, 1.90f, -0.40f),
                    r(-0.80f, 1.25f, -0.10f), r(0, 0, 0));
            key(m, "right_forearm", t, k, r(0, 0, 0), r(-0.70f, 0, 0), r(-0.90f, 0, 0), r(0.25f, 0, 0), r(0.10f, 0, 0), r(0, 0, 0));
            float swing = ease(t / 24f) * (1 - ease((t - 38) / 17f));
            add(m, "left_arm", r(-0.70f * swing, 0, 0.30f * swing));
            add(m, "right_fingers", r(-0.60f * swing, 0, 0));
            add(m, "halo", r(0, 0, 0.35f * swing));
        } else if (attack == 6) { // Charge, dash and brake.
            // The windows overlap so no gap opens between phases. dash rises over ticks 18 to 21
            // while charge falls over 18 to 22, and brake starts at 30 before dash fades from 31.
            float charge = ease(t / 16f) * (1 - ease((t - 18) / 4f));
            float dash = ease((t - 18) / 3f) * (1 - ease((t - 31) / 7f));
            float brake = ease((t - 30) / 5f) * (1 - ease((t - 38) / 12f));
            add(m, "body", r(0.38f * charge + 0.62f * dash - 0.08f * brake, 0, 0));
            add(m, "head", r(-0.30f * dash, 0, 0));
            add(m, "pelvis", p(0, 3.0f * charge + 5.0f * brake, 0));
            add(m, "right_arm", r(-1.45f * dash - 0.35f * charge, 0, -0.28f * dash));
            add(m, "right_forearm", r(-0.60f * charge - 0.25f * dash, 0, 0));
            add(m, "left_arm", r(0.75f * dash - 0.80f * charge, 0, 0.20f * dash));
            add(m, "right_shin", r(0.35f * charge + 0.55f * brake, 0, 0));
            add(m, "left_shin", r(0.35f * charge + 0.55f * brake, 0, 0));
            // The carapace signs are the reverse of the other attacks, so the plates turn the
            // other way during the dash.
            add(m, "carapace_left", r(0, 0.30f * dash, 0)); add(m, "carapace_right", r(0, -0.30f * dash, 0));
            add(m, "halo", r(0, 0, -0.40f * dash));
        }

        // Stacks on whatever attack pose is active and reaches full strength 20 death ticks in.
        if (death > 0) {
            float fall = ease(death / 20f);
            add(m, "body", r(0.95f * fall, 0, 0.18f * fall));
            add(m, "head", r(0.60f * fall, 0, 0));
            add(m, "pelvis", p(0, 6.0f * fall, 0));
            add(m, "halo", r(0, 0, 0.80f * fall));
        }
        return m;
    }

    /**
     * It expects args of attack, then tick, then optional enraged. t serves as both the attack
     * tick and the clock, and the remaining inputs are zero. Too few arguments throw
     * ArrayIndexOutOfBoundsException, and a bad number throws NumberFormatException.
     */
    public static void main(String[] args) {
        int attack = Integer.parseInt(args[0]);
        float t = Float.parseFloat(args[1]);
        boolean enraged = args.length > 2 && Boolean.parseBoolean(args[2]);
        Map<String, Shift> poses = pose(attack, t, t, 0, enraged, 0, 0);
        StringJoiner json = new StringJoiner(",", "{", "}");
        // Each array is ordered pitch, yaw, roll, x, y, z.
        poses.forEach((name, s) -> json.add("\"" + name + "\":[" + s.pitch + "," + s.yaw + "," + s.roll + "," + s.x + "," + s.y + "," + s.z + "]"));
        // Repeats pose's rupture formula so the output also shows the opening phase.
        json.add("\"__phase\":[" + (enraged ? (attack == 3 ? ease((t - 10) / 35f) : 1f) : 0f) + "]");
        System.out.println(json);
    }
}
