// Stand-in for Minecraft's SoundCategory (intermediary class_3419), not the real game class.
package net.minecraft;

/**
 * Only some categories are listed, so ordinals differ from Minecraft's, which begins with MASTER.
 */
public enum class_3419 {
    field_15253, // MUSIC
    field_15245, // BLOCKS
    HOSTILE,
    NEUTRAL,
    field_15248, // PLAYERS
    field_15256  // AMBIENT
}
