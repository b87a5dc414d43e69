// Stand-in for Minecraft's SlotActionType (intermediary class_1713), not the real game class; constants in the real order.
package net.minecraft;

public enum class_1713 {
    field_7790, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL // field_7790 = PICKUP
}
