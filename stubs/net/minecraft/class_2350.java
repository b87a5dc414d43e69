// Stand-in for Minecraft's Direction (intermediary class_2350), not the real game class.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0), field_11036(0, 1, 0), field_11043(0, 0, -1), field_11035(0, 0, 1), field_11039(-1, 0, 0), field_11034(1, 0, 0);

    private final int x, y, z;

    class_2350(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int method_10148() { return x; }

    public int method_10164() { return y; }

    public int method_10165() { return z; }

    /** Yaw of a horizontal direction: south 0, west 90, north 180, east 270. */
    public float method_10144() { return this == field_11035 ? 0F : this == field_11039 ? 90F : this == field_11043 ? 180F : this == field_11034 ? 270F : 0F; }

    public class_2350 method_10153() { return values()[ordinal() ^ 1]; }

    /**
     * Up and down come back unchanged here, whereas the game throws IllegalStateException when
     * asked to turn a vertical direction.
     */
    public class_2350 method_10170() { return this == field_11043 ? field_11034 : this == field_11034 ? field_11035 : this == field_11035 ? field_11039 : this == field_11039 ? field_11043 : this; }

    public static class_2350 method_10150(double yaw) { return new class_2350[]{field_11035, field_11039, field_11043, field_11034}[(int) Math.floor(yaw / 90.0 + 0.5) & 3]; }
}
