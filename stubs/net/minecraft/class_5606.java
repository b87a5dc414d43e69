// Stand-in for Minecraft's ModelPartBuilder (intermediary class_5606), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Collects cuboids (pixel offset and size) with the texture offset set by the last uv call. */
public final class class_5606 {
    public record Cuboid(float x, float y, float z, float sizeX, float sizeY, float sizeZ, int u, int v) {}

    public final List<Cuboid> cuboids = new ArrayList<>();
    private int u, v;

    private class_5606() {}

    public static class_5606 method_32108() { return new class_5606(); } // create

    public class_5606 method_32101(int u, int v) { this.u = u; this.v = v; return this; } // uv

    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) { // cuboid
        cuboids.add(new Cuboid(x, y, z, sizeX, sizeY, sizeZ, u, v));
        return this;
    }
}
