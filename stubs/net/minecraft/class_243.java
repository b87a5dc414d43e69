// Stand-in for Minecraft's Vec3d (intermediary class_243), not the real game class.
package net.minecraft;

public class class_243 implements class_2374 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);
    public final double field_1352, field_1351, field_1350;

    public class_243(double x, double y, double z) { field_1352 = x; field_1351 = y; field_1350 = z; }

    public class_243(org.joml.Vector3f v) { this(v.x(), v.y(), v.z()); }

    public double method_10216() { return field_1352; }

    public double method_10214() { return field_1351; }

    public double method_10215() { return field_1350; }

    public class_243 method_1019(class_243 o) { return method_1031(o.field_1352, o.field_1351, o.field_1350); }

    public class_243 method_1020(class_243 o) { return method_1031(-o.field_1352, -o.field_1351, -o.field_1350); }

    public class_243 method_1021(double f) { return method_18805(f, f, f); }

    public double method_1022(class_243 o) { return Math.sqrt(method_1025(o)); }

    public double method_1025(class_243 o) {
        double dx = o.field_1352 - field_1352, dy = o.field_1351 - field_1351, dz = o.field_1350 - field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_1026(class_243 o) { return field_1352 * o.field_1352 + field_1351 * o.field_1351 + field_1350 * o.field_1350; }

    public double method_1027() { return method_1026(this); }

    public class_243 method_1029() {
        double l = method_1033();
        return l < 1.0E-4 ? field_1353 : new class_243(field_1352 / l, field_1351 / l, field_1350 / l);
    }

    /** Direction of a pitch and yaw in degrees. */
    public static class_243 method_1030(float pitch, float yaw) {
        // Uses exact double sine and cosine, while the game uses its float lookup table, so
        // results can differ from the game's in the last digits.
        double p = Math.toRadians(pitch), y = Math.toRadians(-yaw) - Math.PI;
        double h = -Math.cos(-p);
        return new class_243(Math.sin(y) * h, Math.sin(-p), Math.cos(y) * h);
    }

    public class_243 method_1031(double x, double y, double z) { return new class_243(field_1352 + x, field_1351 + y, field_1350 + z); }

    public double method_1033() { return Math.sqrt(method_1027()); }

    public class_243 method_1036(class_243 o) {
        return new class_243(field_1351 * o.field_1350 - field_1350 * o.field_1351, field_1350 * o.field_1352 - field_1352 * o.field_1350,
                field_1352 * o.field_1351 - field_1351 * o.field_1352);
    }

    public class_243 method_18805(double x, double y, double z) { return new class_243(field_1352 * x, field_1351 * y, field_1350 * z); }

    public static class_243 method_24953(class_2382 p) { return new class_243(p.method_10263() + 0.5, p.method_10264() + 0.5, p.method_10260() + 0.5); }

    public class_243 method_35590(class_243 to, double t) {
        return new class_243(field_1352 + (to.field_1352 - field_1352) * t, field_1351 + (to.field_1351 - field_1351) * t, field_1350 + (to.field_1350 - field_1350) * t);
    }

    public double method_37268() { return field_1352 * field_1352 + field_1350 * field_1350; }

    /**
     * Compares with ==, while the game uses Double.compare: here 0.0 equals -0.0, and a vector
     * with a NaN coordinate never equals itself.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof class_243 v && v.field_1352 == field_1352 && v.field_1351 == field_1351 && v.field_1350 == field_1350;
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(field_1352, field_1351, field_1350); }

    @Override
    public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
