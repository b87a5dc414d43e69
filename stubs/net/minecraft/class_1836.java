// Stand-in for Minecraft's TooltipContext (intermediary class_1836), not the real game class.
package net.minecraft;

public interface class_1836 {
    boolean isAdvanced();

    class_1836 BASIC = () -> false;
    class_1836 ADVANCED = () -> true;
}
