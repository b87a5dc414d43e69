// Stand-in for Minecraft's TrackedDataHandlerRegistry (intermediary class_2943), not the real game class.
package net.minecraft;

public final class class_2943 {
    public static final class_2941<Float> field_13320 = new class_2941<>(Float.class);
    public static final class_2941<Boolean> field_13323 = new class_2941<>(Boolean.class);
    public static final class_2941<Integer> field_13327 = new class_2941<>(Integer.class);

    private class_2943() {}
}
