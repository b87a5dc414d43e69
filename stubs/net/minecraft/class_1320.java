// Stand-in for Minecraft's EntityAttribute (intermediary class_1320), not the real game class.
package net.minecraft;

public class class_1320 {
    private final String id;
    private final double fallback, min, max;

    public class_1320(String id, double fallback, double min, double max) { this.id = id; this.fallback = fallback; this.min = min; this.max = max; }

    public String id() { return id; }
    public double defaultValue() { return fallback; }
    public double clamp(double value) { return Math.max(min, Math.min(max, value)); }
    @Override public String toString() { return id; }
}
