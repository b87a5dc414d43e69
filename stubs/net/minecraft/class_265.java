// Stand-in for Minecraft's VoxelShape (intermediary class_265), not the real game class: a union of boxes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_265 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));
    private final List<class_238> boxes;

    private class_265(List<class_238> boxes) { this.boxes = List.copyOf(boxes); }

    public static class_265 empty() { return EMPTY; }

    public static class_265 fullCube() { return FULL; }

    /** A box in unit-cube coordinates (0..1 = one block). */
    public static class_265 cuboid(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new class_265(List.of(new class_238(x1, y1, z1, x2, y2, z2)));
    }

    /**
     * Just concatenates boxes; the game merges overlaps, so its box lists differ.
     */
    public static class_265 union(class_265... shapes) {
        List<class_238> all = new ArrayList<>();
        for (class_265 shape : shapes) all.addAll(shape.boxes);
        return new class_265(all);
    }

    /** The boxes, in unit-cube coordinates relative to the block's corner. */
    public List<class_238> boxes() { return boxes; }

    public boolean isEmpty() { return boxes.isEmpty(); }

    @Override
    public String toString() { return "VoxelShape" + boxes; }
}
