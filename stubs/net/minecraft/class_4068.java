// Stand-in for Minecraft's Drawable (intermediary class_4068), not the real game class.
package net.minecraft;

@FunctionalInterface
public interface class_4068 {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta); // render
}
