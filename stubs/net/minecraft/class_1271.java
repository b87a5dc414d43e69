// Stand-in for Minecraft's TypedActionResult (intermediary class_1271), not the real game class.
package net.minecraft;

public class class_1271<T> {
    /**
     * Nothing here reads the result back; the game's class exposes it via getResult.
     */
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) { this.result = result; this.value = value; }

    public T getValue() { return value; }

    public static <T> class_1271<T> method_22427(T value) { return new class_1271<>(class_1269.field_5812, value); } // success

    public static <T> class_1271<T> method_22428(T value) { return new class_1271<>(class_1269.CONSUME, value); } // consume

    public static <T> class_1271<T> pass(T value) { return new class_1271<>(class_1269.field_5811, value); }

    public static <T> class_1271<T> method_22431(T value) { return new class_1271<>(class_1269.FAIL, value); } // fail

    public static <T> class_1271<T> method_29237(T value, boolean swingHand) { return swingHand ? method_22427(value) : method_22428(value); } // success

    @Override
    public String toString() { return "TypedActionResult{" + result + ", " + value + "}"; }
}
