// Stand-in for Minecraft's RegistryKeys (intermediary class_7924), not the real game class.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<Object>> field_41246 = new class_5321<>(new class_2960("root"), new class_2960("worldgen/structure"));

    private class_7924() {}
}
