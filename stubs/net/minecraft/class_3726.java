// Stand-in for Minecraft's ShapeContext (intermediary class_3726), not the real game class.
package net.minecraft;

public interface class_3726 {
    class_3726 ABSENT = new class_3726() {};

    /** The context of a shape query made without an entity. */
    static class_3726 absent() { return ABSENT; }
}
