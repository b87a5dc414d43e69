// Stand-in for Minecraft's NbtElement (intermediary class_2520), not the real game class.
package net.minecraft;

public interface class_2520 {
    class_2520 method_10707();
}
