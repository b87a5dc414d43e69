/*
 * Scalar animation curves for a cannon: charge eases in over 32 age units, recoil peaks at age 2
 * and fades by 18, coils spin in alternating directions, and vanes mirror by side.
 */
package dev.alretec.animation;

public final class CannonChoreography {
    private CannonChoreography() { }

    public static float ease(float v) {
        v = Math.max(0, Math.min(1, v));
        return v * v * (3 - 2 * v);
    }
    public static float charge(float age) { return ease(age / 32f); }
    public static float recoil(float age) {
        // Example: recoil(1) is ease(0.5)*1=0.5.
        if (age < 0 || age >= 18f) return 0;
        return ease(age / 2f) * (1 - ease((age - 2f) / 16f));
    }
    /**
     * Example: id 1 at age 0 gives -0.22.
     */
    public static float coil(float age, int id) { return (id % 2 == 0 ? 1 : -1) * (age * 0.012f + id * 0.22f); }
    public static float vane(float chargeAmount, float recoilAmount, int side) {
        return side * (chargeAmount * 0.50f + recoilAmount * 0.12f);
    }
}
