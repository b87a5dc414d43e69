// Stand-in for Minecraft's Position (intermediary class_2374), not the real game class.
package net.minecraft;

public interface class_2374 {
    double method_10216();

    double method_10214();

    double method_10215();
}
