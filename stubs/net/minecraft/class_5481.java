// Stand-in for Minecraft's OrderedText (intermediary class_5481), not the real game class: one line of resolved text.
package net.minecraft;

public interface class_5481 {
    String text();
}
