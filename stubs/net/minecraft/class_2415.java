// Stand-in for Minecraft's BlockMirror (intermediary class_2415), not the real game class.
package net.minecraft;

public enum class_2415 {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The rotation that mirrors a direction: LEFT_RIGHT flips north/south, FRONT_BACK flips west/east. */
    public class_2470 method_10345(class_2350 direction) { // getRotation
        boolean alongZ = direction.method_10165() != 0, alongX = direction.method_10148() != 0;
        return this == LEFT_RIGHT && alongZ || this == FRONT_BACK && alongX ? class_2470.CLOCKWISE_180 : class_2470.NONE;
    }
}
