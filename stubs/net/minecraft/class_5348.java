// Stand-in for Minecraft's StringVisitable (intermediary class_5348), not the real game class.
package net.minecraft;

public interface class_5348 {
    String method_10851();
}
