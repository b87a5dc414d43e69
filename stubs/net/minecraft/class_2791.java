// Stand-in for Minecraft's Chunk (intermediary class_2791), not the real game class.
package net.minecraft;

/** A loaded 16-wide column of a world; the blocks themselves live in the world's map. */
public class class_2791 {
    private final class_1937 world;
    private final class_1923 pos;

    public class_2791(class_1937 world, class_1923 pos) { this.world = world; this.pos = pos; }

    public class_1937 world() { return world; }

    public class_1923 pos() { return pos; }
}
