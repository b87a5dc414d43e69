package dev.alretec.client;

import dev.alretec.animation.CannonChoreography;

import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_7833;

public final class CannonModel {
    /**
     * Corners are in pixel units and are divided by 16 when emitted. material indexes a 4-wide
     * grid of texture cells, and part selects the animation group.
     */
    private record Cuboid(float minX, float minY, float minZ, float maxX, float maxY, float maxZ, int material,
                          int part) {
    }

    /**
     * Part 0 is static; parts 1 to 3 are rings that spin, 4 and 5 are mirrored vanes, 6 is a front
     * cap that slides, and 7 and 8 are side rails that tilt.
     */
    private static final Cuboid[] BOXES = {
            new Cuboid(4, 5, 6, 12, 11, 21, 0, 0), new Cuboid(3.5f, 5.5f, 7, 4.5f, 11.5f, 19, 2, 0),
            new Cuboid(11.5f, 5.5f, 7, 12.5f, 11.5f, 19, 2, 0), new Cuboid(6, 0, 13, 10, 7, 17, 0, 0),
            new Cuboid(6, 0, 13, 10, 1.5f, 17, 3, 0), new Cuboid(5, 5, 20, 11, 11, 25, 2, 0),
            new Cuboid(6, 6, -12, 10, 10, 8, 0, 0), new Cuboid(4.5f, 4.5f, -9, 11.5f, 5.5f, -7.5f, 3, 1),
            new Cuboid(4.5f, 10.5f, -9, 11.5f, 11.5f, -7.5f, 3, 1),
            new Cuboid(4.5f, 5.5f, -9, 5.5f, 10.5f, -7.5f, 3, 1),
            new Cuboid(10.5f, 5.5f, -9, 11.5f, 10.5f, -7.5f, 3, 1), new Cuboid(5, 5, -8.8f, 11, 5.3f, -7.8f, 5, 1),
            new Cuboid(5, 10.7f, -8.8f, 11, 11, -7.8f, 5, 1),
            new Cuboid(4.5f, 4.5f, -4, 11.5f, 5.5f, -2.5f, 3, 2),
            new Cuboid(4.5f, 10.5f, -4, 11.5f, 11.5f, -2.5f, 3, 2),
            new Cuboid(4.5f, 5.5f, -4, 5.5f, 10.5f, -2.5f, 3, 2),
            new Cuboid(10.5f, 5.5f, -4, 11.5f, 10.5f, -2.5f, 3, 2), new Cuboid(5, 5, -3.8f, 11, 5.3f, -2.8f, 5, 2),
            new Cuboid(5, 10.7f, -3.8f, 11, 11, -2.8f, 5, 2),
            new Cuboid(4.5f, 4.5f, 1, 11.5f, 5.5f, 2.5f, 3, 3),
            new Cuboid(4.5f, 10.5f, 1, 11.5f, 11.5f, 2.5f, 3, 3),
            new Cuboid(4.5f, 5.5f, 1, 5.5f, 10.5f, 2.5f, 3, 3),
            new Cuboid(10.5f, 5.5f, 1, 11.5f, 10.5f, 2.5f, 3, 3), new Cuboid(5, 5, 1.2f, 11, 5.3f, 2.2f, 5, 3),
            new Cuboid(5, 10.7f, 1.2f, 11, 11, 2.2f, 5, 3), new Cuboid(5, 5, -13, 11, 11, -11, 2, 6),
            new Cuboid(6, 6, -13.1f, 10, 10, -12.9f, 5, 6), new Cuboid(3, 6, -10, 5, 9, 4, 2, 4),
            new Cuboid(3.6f, 7, -9, 4.4f, 8, 3, 5, 4), new Cuboid(11, 6, -10, 13, 9, 4, 2, 5),
            new Cuboid(11.6f, 7, -9, 12.4f, 8, 3, 5, 5), new Cuboid(7, 11, 10, 9, 13, 15, 0, 0),
            new Cuboid(7.4f, 12, 10.5f, 8.6f, 13, 11.5f, 5, 0),
            new Cuboid(3.4f, 7, 9, 4, 10, 10, 5, 0),  new Cuboid(3.4f, 7, 12, 4, 10, 13, 5, 0),
            new Cuboid(3.4f, 7, 15, 4, 10, 16, 5, 0),  new Cuboid(12, 7, 9, 12.6f, 10, 10, 5, 0),
            new Cuboid(12, 7, 12, 12.6f, 10, 13, 5, 0),  new Cuboid(12, 7, 15, 12.6f, 10, 16, 5, 0),
            new Cuboid(6, 4, 9, 10, 5, 13, 3, 0), new Cuboid(7, 2, 10, 9, 4.5f, 11, 0, 0),
            new Cuboid(3.5f, 10.5f, 8, 4.5f, 12.2f, 19, 2, 7), new Cuboid(3.45f, 10.7f, 9, 4.55f, 11, 9.4f, 3, 7),
            new Cuboid(3.45f, 10.7f, 12, 4.55f, 11, 12.4f, 3, 7),
            new Cuboid(3.45f, 10.7f, 15, 4.55f, 11, 15.4f, 3, 7), new Cuboid(3.45f, 10.7f, 18, 4.55f, 11, 18.4f, 3, 7),
            new Cuboid(11.5f, 10.5f, 8, 12.5f, 12.2f, 19, 2, 8), new Cuboid(11.45f, 10.7f, 9, 12.55f, 11, 9.4f, 3, 8),
            new Cuboid(11.45f, 10.7f, 12, 12.55f, 11, 12.4f, 3, 8),
            new Cuboid(11.45f, 10.7f, 15, 12.55f, 11, 15.4f, 3, 8),
            new Cuboid(11.45f, 10.7f, 18, 12.55f, 11, 18.4f, 3, 8)};
    /**
     * Corner indices for each face, in the same order as NORMALS: -Z, +Z, -Y, +Y, -X, +X.
     */
    private static final int[][] FACES = {{0, 3, 2, 1}, {4, 5, 6, 7}, {0, 1, 5, 4}, {3, 7, 6, 2}, {0, 4, 7, 3},
            {1, 2, 6, 5}};
    private static final float[][] NORMALS = {{0, 0, -1}, {0, 0, 1}, {0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {1, 0, 0}};

    public static void render(class_4587 matrices, class_4588 vertices, int light, int overlay, float time,
                              float charge, float recoil, boolean energy) {
        // Each part is pushed and popped on its own, so one part's transform never leaks into the
        // next.
        for (int part = 0; part <= 8; ++part) {
            matrices.method_22903();
            if (part >= 1 && part <= 3) {
                // Rotates about the ring's centre. For part 1 the pivot z is -9 + 0 + .75 = -8.25,
                // the middle of its -9 to -7.5 span; part 2 gives -3.25 and part 3 gives 1.75,
                // each at x 8, y 8.
                pivot(matrices, 8, 8, -9 + (part - 1) * 5 + .75f);
                matrices.method_22907(class_7833.field_40718.rotation(CannonChoreography.coil(time, part - 1)));
                pivot(matrices, -8, -8, 9 - (part - 1) * 5 - .75f);
            } else if (part == 4 || part == 5) {
                float x = part == 4 ? 4 : 12;
                // Vanes hinge at their front end (z -10), at the middle of their own width. The
                // sign passed to vane mirrors the left and right angles.
                pivot(matrices, x, 8, -10);
                matrices.method_22907(class_7833.field_40716.rotation(
                        CannonChoreography.vane(charge, recoil, part == 4 ? -1 : 1)));
                pivot(matrices, -x, -8, 10);
            } else if (part == 6) {
                // The front cap slides along z by charge*.4 + recoil*1.8 pixels; with charge 1 and
                // recoil 1 that is 2.2 pixels, or 0.1375 blocks.
                matrices.method_22904(0, 0, (charge * .4 + recoil * 1.8) / 16.0);
            } else if (part == 7 || part == 8) {
                float x = part == 7 ? 4 : 12;
                pivot(matrices, x, 11, 19);
                // Rails hinge at their rear end (z 19) and tilt in opposite directions by
                // charge*.65 + recoil*.15 radians, so 0.65 rad at full charge with no recoil.
                matrices.method_22907(class_7833.field_40718.rotation((part == 7 ? -1 : 1) * (charge * .65f + recoil * .15f)));
                pivot(matrices, -x, -11, -19);
            }
            for (Cuboid box : BOXES) {
                // In the energy pass the brightness pulses around a charge-dependent base. At
                // charge 0 it runs from .40 to .70; at charge 1 it runs from .70 to 1.0. Solid
                // boxes always use 1.
                if (box.part == part && (box.material == 5) == energy)
                    box(matrices, vertices, box, light, overlay,
                            energy ? .55f + charge * .30f + .15f * (float) Math.sin(time * .18f) : 1);
            }
            matrices.method_22909();
        }
    }

    /**
     * Translation in pixels, converted to block units.
     */
    private static void pivot(class_4587 matrices, float x, float y, float z) {
        matrices.method_46416(x / 16.0f, y / 16.0f, z / 16.0f);
    }

    private static void box(class_4587 matrices, class_4588 vertices, Cuboid box, int light, int overlay,
                            float brightness) {
        // Corners 0 to 3 go round the minZ side and 4 to 7 repeat the same order at maxZ, which is
        // what the FACES indices assume.
        float[][] corners = {{box.minX, box.minY, box.minZ}, {box.maxX, box.minY, box.minZ},
                {box.maxX, box.maxY, box.minZ}, {box.minX, box.maxY, box.minZ}, {box.minX, box.minY, box.maxZ},
                {box.maxX, box.minY, box.maxZ}, {box.maxX, box.maxY, box.maxZ}, {box.minX, box.maxY, box.maxZ}};
        // A material picks its cell from a 4x4 grid: for material 5, u = 1 * .25 and v = 1 * .25.
        // Every edge is pulled in by 1/512 so sampling stays inside that cell.
        float u = box.material % 4 * .25f, v = box.material / 4 * .25f, inset = .25f / 128.0f,
                end = .25f - inset;
        // Each face gets the whole cell whatever its size, so textures stretch rather than tile.
        float[][] uv = {{u + inset, v + inset}, {u + inset, v + end}, {u + end, v + end}, {u + end, v + inset}};
        for (int face = 0; face < 6; face++)
            for (int corner = 0; corner < 4; corner++) {
                float[] point = corners[FACES[face][corner]], normal = NORMALS[face];
                // Positions go through the current pose matrix and normals through its normal
                // matrix. method_1344 ends each vertex.
                vertices.method_22918(matrices.method_23760().method_23761(), point[0] / 16.0f, point[1] / 16.0f,
                                point[2] / 16.0f)
                        .method_22915(brightness, brightness, brightness, 1).method_22913(uv[corner][0], uv[corner][1])
                        .method_22922(overlay).method_22916(light)
                        .method_23763(matrices.method_23760().method_23762(), normal[0], normal[1], normal[2])
                        .method_1344();
            }
    }
}
