// Stand-in for Minecraft's StatusEffect (intermediary class_1291), not the real game class.
package net.minecraft;

public class class_1291 {
    private final class_2960 id;
    private final String category;
    private final int color;

    public class_1291(class_2960 id, String category, int color) { this.id = id; this.category = category; this.color = color; }

    public class_2960 id() { return id; }
    /** "beneficial", "harmful" or "neutral". */
    public String category() { return category; }
    public int getColor() { return color; }
    @Override public String toString() { return id.toString(); }
}
