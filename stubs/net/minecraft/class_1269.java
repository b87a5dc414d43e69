// Stand-in for Minecraft's ActionResult (intermediary class_1269), not the real game class; constants in the real order.
package net.minecraft;

public enum class_1269 {
    field_5812, CONSUME, CONSUME_PARTIAL, field_5811, FAIL; // SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL

    public static class_1269 method_29236(boolean swingHand) { return swingHand ? field_5812 : CONSUME; } // success
}
