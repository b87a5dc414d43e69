// Stand-in for Minecraft's ModelPart (intermediary class_630), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import org.joml.Quaternionf;

/** A tree of cuboids; render moves to the pivot, rotates, emits each cuboid's 6 quads, then the children. */
public final class class_630 {
    public float field_3657, field_3656, field_3655; // pivotX, pivotY, pivotZ (pixels)
    public float field_3654, field_3675, field_3674; // pitch, yaw, roll (radians)
    public boolean field_3665 = true; // visible
    public final List<Cuboid> cuboids;
    private final Map<String, class_630> children;
    private final class_5603 defaultTransform;

    /**
     * Applies the transform at once. The game's part is built without one and gets its default
     * transform afterwards from the part data.
     */
    public class_630(List<Cuboid> cuboids, Map<String, class_630> children, class_5603 transform) {
        this.cuboids = List.copyOf(cuboids);
        this.children = children;
        this.defaultTransform = transform;
        method_41923();
    }

    public class_630 method_32086(String name) { // getChild
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public boolean method_41919(String name) { return children.containsKey(name); } // hasChild

    public Map<String, class_630> children() { return children; }

    /** This part and all its descendants, depth first. */
    public Stream<class_630> method_32088() { // traverse
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(class_630::method_32088));
    }

    public void method_41923() { // resetTransform
        field_3657 = defaultTransform.pivotX; field_3656 = defaultTransform.pivotY; field_3655 = defaultTransform.pivotZ;
        field_3654 = defaultTransform.pitch; field_3675 = defaultTransform.yaw; field_3674 = defaultTransform.roll;
    }

    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) { // render
        if (!field_3665 || cuboids.isEmpty() && children.isEmpty()) return;
        matrices.method_22903();
        matrices.method_46416(field_3657 / 16, field_3656 / 16, field_3655 / 16);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0)
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        class_4587.class_4665 entry = matrices.method_23760();
        for (Cuboid cuboid : cuboids) cuboid.emit(entry, vertices, light, overlay, red, green, blue, alpha);
        for (class_630 child : children.values()) child.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
        matrices.method_22909();
    }

    /** A box in pixels with its six faces unwrapped from the texture offset (box UV layout). */
    public static final class Cuboid {
        // corner indices of each face (x bit 1, y bit 2, z bit 4), outward normal, in order down, up, west, north, east, south
        private static final int[][] FACES = {{0, 1, 5, 4}, {6, 7, 3, 2}, {4, 0, 2, 6}, {1, 0, 2, 3}, {1, 5, 7, 3}, {4, 5, 7, 6}};
        private static final int[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}};
        public final float minX, minY, minZ, maxX, maxY, maxZ;
        private final float[][] uv = new float[6][4]; // per face: u1, v1, u2, v2 (0..1)

        /**
         * Takes no mirror flag or dilation, unlike the game's cuboid, so every face keeps the
         * plain box UV layout at the exact pixel size.
         */
        public Cuboid(class_5606.Cuboid c, int textureWidth, int textureHeight) {
            minX = c.x(); minY = c.y(); minZ = c.z();
            maxX = c.x() + c.sizeX(); maxY = c.y() + c.sizeY(); maxZ = c.z() + c.sizeZ();
            float u = c.u(), v = c.v(), dx = c.sizeX(), dy = c.sizeY(), dz = c.sizeZ();
            float[][] pixels = {
                    {u + dz, v, u + dz + dx, v + dz}, {u + dz + dx, v + dz, u + dz + dx + dx, v},
                    {u, v + dz, u + dz, v + dz + dy}, {u + dz, v + dz, u + dz + dx, v + dz + dy},
                    {u + dz + dx, v + dz, u + dz + dx + dz, v + dz + dy}, {u + dz + dx + dz, v + dz, u + dz + dx + dz + dx, v + dz + dy}};
            for (int f = 0; f < 6; f++)
                uv[f] = new float[] {pixels[f][0] / textureWidth, pixels[f][1] / textureHeight, pixels[f][2] / textureWidth, pixels[f][3] / textureHeight};
        }

        void emit(class_4587.class_4665 entry, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
            float[][] corners = new float[8][];
            for (int i = 0; i < 8; i++)
                corners[i] = new float[] {((i & 1) != 0 ? maxX : minX) / 16, ((i & 2) != 0 ? maxY : minY) / 16, ((i & 4) != 0 ? maxZ : minZ) / 16};
            for (int f = 0; f < 6; f++) {
                float[] t = uv[f];
                float[][] faceUv = {{t[2], t[1]}, {t[0], t[1]}, {t[0], t[3]}, {t[2], t[3]}};
                for (int k = 0; k < 4; k++) {
                    float[] p = corners[FACES[f][k]];
                    vertices.method_22918(entry.method_23761(), p[0], p[1], p[2]).method_22915(red, green, blue, alpha)
                            .method_22913(faceUv[k][0], faceUv[k][1]).method_22922(overlay).method_22916(light)
                            .method_23763(entry.method_23762(), NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]).method_1344();
                }
            }
        }
    }

}
