// Stand-in for Minecraft's MusicTracker (intermediary class_1142), not the real game class.
package net.minecraft;

/** The background music; the stand-in plays none and records how often it was stopped. */
public class class_1142 {
    public int stops;

    public void method_4859() { stops++; } // stop
}
