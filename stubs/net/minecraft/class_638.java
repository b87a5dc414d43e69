// Stand-in for Minecraft's ClientWorld (intermediary class_638), not the real game class.
package net.minecraft;

/** The client's view of the world: a World with isClient set, showing a server world's blocks, entities and time. */
public class class_638 extends class_1937 {
    public class_638() { super(true); }

    public class_638(class_1937 server) { super(true, server); }
}
