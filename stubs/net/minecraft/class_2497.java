// Stand-in for Minecraft's NbtInt (intermediary class_2497), not the real game class.
package net.minecraft;

public record class_2497(int value) implements class_2520 {
    public static class_2497 method_23247(int value) { return new class_2497(value); }

    public class_2520 method_10707() { return this; }
}
