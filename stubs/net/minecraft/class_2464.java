// Stand-in for Minecraft's BlockRenderType (intermediary class_2464), not the real game class.
package net.minecraft;

public enum class_2464 {
    /**
     * There is no ENTITYBLOCK_ANIMATED here, so MODEL's ordinal differs from the game's.
     */
    INVISIBLE, field_11458 // MODEL
}
