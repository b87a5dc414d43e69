// Stand-in for Minecraft's ModelTransform (intermediary class_5603), not the real game class.
package net.minecraft;

/** A part's pivot (pixels) and rotation (radians, applied roll-yaw-pitch about the pivot). */
public final class class_5603 {
    public static final class_5603 field_27701 = method_32091(0, 0, 0, 0, 0, 0); // NONE
    public final float pivotX, pivotY, pivotZ, pitch, yaw, roll;

    private class_5603(float pivotX, float pivotY, float pivotZ, float pitch, float yaw, float roll) {
        this.pivotX = pivotX; this.pivotY = pivotY; this.pivotZ = pivotZ;
        this.pitch = pitch; this.yaw = yaw; this.roll = roll;
    }

    public static class_5603 method_32090(float x, float y, float z) { return method_32091(x, y, z, 0, 0, 0); } // pivot

    public static class_5603 method_32091(float x, float y, float z, float pitch, float yaw, float roll) { // of
        return new class_5603(x, y, z, pitch, yaw, roll);
    }
}
