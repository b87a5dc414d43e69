// Stand-in for Minecraft's ChunkManager (intermediary class_2802), not the real game class.
package net.minecraft;

public abstract class class_2802 {
    protected final class_1937 world;

    protected class_2802(class_1937 world) { this.world = world; }

    public class_1937 world() { return world; }
}
