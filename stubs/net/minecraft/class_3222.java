// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222), not the real game class.
package net.minecraft;

public class class_3222 extends class_1657 {
    /**
     * Each player gets its own server here, unlike the game's one shared server.
     */
    public net.minecraft.server.MinecraftServer field_13995 = new net.minecraft.server.MinecraftServer(); // server
    private final class_2985 advancements = new class_2985(this);

    public class_3222(class_3218 world, String name) { super(world, name); }

    public class_2985 method_14236() { return advancements; } // getAdvancementTracker
}
