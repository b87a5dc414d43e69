// Stand-in for Minecraft's Rarity (intermediary class_1814), not the real game class; constants in the real order.
package net.minecraft;

public enum class_1814 {
    COMMON, UNCOMMON, field_8903, field_8904 // RARE, EPIC
}
