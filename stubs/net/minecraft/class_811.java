// Stand-in for Minecraft's ModelTransformationMode (intermediary class_811), not the real game class.
package net.minecraft;

/**
 * The game's enum also has third-person hand and HEAD modes.
 */
public enum class_811 {
    NONE,
    field_4321, // FIRST_PERSON_LEFT_HAND
    field_4322, // FIRST_PERSON_RIGHT_HAND
    GUI,
    GROUND,
    field_4319 // FIXED
}
