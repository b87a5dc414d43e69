// Stand-in for Minecraft's UseAction (intermediary class_1839), not the real game class.
package net.minecraft;

public enum class_1839 {
    /**
     * Only two constants, so ordinals differ from the game's.
     */
    field_8952, field_8951 // NONE, SPEAR
}
