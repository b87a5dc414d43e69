// Stand-in for Minecraft's Element (intermediary class_364), not the real game class.
package net.minecraft;

/** Something on a screen that takes mouse input; each returns whether it handled the event. */
public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; } // mouseClicked

    default boolean method_25406(double mouseX, double mouseY, int button) { return false; } // mouseReleased

    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; } // mouseDragged

    default boolean isMouseOver(double mouseX, double mouseY) { return false; }
}
