// Stand-in for Minecraft's TickableSoundInstance (intermediary class_1117), not the real game class.
package net.minecraft;

/** A sound the sound manager ticks while it plays, and drops once it reports done. */
public interface class_1117 extends class_1113 {
    boolean method_4793(); // isDone

    void method_16896(); // tick
}
