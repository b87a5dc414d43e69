// Stand-in for Minecraft's HitResult (intermediary class_239), not the real game class.
package net.minecraft;

public abstract class class_239 {
    protected final class_243 pos;

    protected class_239(class_243 pos) { this.pos = pos; }

    public abstract class_239.class_240 method_17783(); // getType

    public class_243 method_17784() { return pos; } // getPos

    /** Stand-in for util/hit/HitResult$Type (real order: MISS, BLOCK, ENTITY). */
    public enum class_240 {
        field_1333, // MISS
        field_1332, // BLOCK
        ENTITY
    }
}
