// Stand-in for Minecraft's TextRenderer (intermediary class_327), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A fixed-width font: every character is 6 pixels wide, lines are 9 pixels high. */
public class class_327 {
    public static final int GLYPH_WIDTH = 6;
    public final int fontHeight = 9;

    public int getWidth(String text) { return text.codePointCount(0, text.length()) * GLYPH_WIDTH; }

    public int getWidth(class_5348 text) { return getWidth(text.method_10851()); }

    public int getWidth(class_5481 text) { return getWidth(text.text()); }

    public String method_27523(String text, int maxWidth) { // trimToWidth
        int chars = Math.max(0, maxWidth / GLYPH_WIDTH);
        int count = text.codePointCount(0, text.length());
        return count <= chars ? text : text.substring(0, text.offsetByCodePoints(0, chars));
    }

    /** Breaks at spaces so each line fits the width; a word longer than a line is cut; newlines always break. */
    public List<class_5481> method_1728(class_5348 text, int width) { // wrapLines
        int max = Math.max(1, width / GLYPH_WIDTH);
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.method_10851().split("\n", -1)) {
            String rest = paragraph;
            while (rest.length() > max) {
                int cut = rest.lastIndexOf(' ', max);
                String line;
                if (cut > 0) { line = rest.substring(0, cut); rest = rest.substring(cut + 1); }
                else { line = rest.substring(0, max); rest = rest.substring(max); }
                lines.add(() -> line);
            }
            String last = rest;
            lines.add(() -> last);
        }
        return lines;
    }
}
