// Stand-in for Minecraft's EntityDimensions (intermediary class_4048), not the real game class.
package net.minecraft;

public class class_4048 {
    public final float field_18067; // width
    public final float field_18068; // height

    public class_4048(float width, float height) { field_18067 = width; field_18068 = height; }

    /**
     * No fixed flag is kept here, unlike Minecraft, where fixed sizes ignore scaling.
     */
    public static class_4048 method_18385(float width, float height) { return new class_4048(width, height); } // fixed
    @Override public String toString() { return "EntityDimensions[w=" + field_18067 + ", h=" + field_18068 + "]"; }
}
