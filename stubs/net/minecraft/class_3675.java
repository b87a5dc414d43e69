// Stand-in for Minecraft's InputUtil (intermediary class_3675), not the real game class.
package net.minecraft;

public final class class_3675 {
    private class_3675() {}

    public enum class_307 { // Type
        field_1668, // KEYSYM
        SCANCODE,
        MOUSE
    }
}
