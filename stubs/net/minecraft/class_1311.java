// Stand-in for Minecraft's SpawnGroup (intermediary class_1311), not the real game class.
package net.minecraft;

public enum class_1311 {
    field_6302, // MONSTER
    field_17715 // MISC
}
