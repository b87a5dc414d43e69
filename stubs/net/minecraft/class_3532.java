// Stand-in for Minecraft's MathHelper (intermediary class_3532), not the real game class.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static int method_15340(int v, int min, int max) { return Math.max(min, Math.min(max, v)); }

    public static double method_15349(double y, double x) { return Math.atan2(y, x); }

    public static double method_15350(double v, double min, double max) { return Math.max(min, Math.min(max, v)); }

    public static int method_15357(double v) { return (int) Math.floor(v); }

    public static float method_15363(float v, float min, float max) { return Math.max(min, Math.min(max, v)); }

    /**
     * Exact Math.sin here; the real helper reads a lookup table, so results can differ slightly.
     */
    public static float method_15374(float v) { return (float) Math.sin(v); }

    public static float method_15393(float deg) {
        float d = deg % 360F;
        if (d >= 180F) d -= 360F;
        if (d < -180F) d += 360F;
        return d;
    }
}
