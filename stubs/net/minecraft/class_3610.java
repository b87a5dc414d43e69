// Stand-in for Minecraft's FluidState (intermediary class_3610), not the real game class.
package net.minecraft;

public class class_3610 {
    public static final class_3610 EMPTY = new class_3610("minecraft:empty");
    public static final class_3610 WATER = new class_3610("minecraft:water");

    private final String fluid;

    public class_3610(String fluid) { this.fluid = fluid; }

    public String fluid() { return fluid; }

    public boolean method_15769() { return this == EMPTY; } // isEmpty

    @Override
    public String toString() { return "FluidState{" + fluid + "}"; }
}
