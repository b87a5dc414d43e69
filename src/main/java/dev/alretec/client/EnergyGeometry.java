/*
 * Emits textured, coloured quads for energy effects into a vertex consumer under the current pose.
 * quad derives one flat normal from the first three points and gives the corners fixed UVs
 * covering the whole texture. ribbon builds such a quad as a band along the segment from a to b,
 * at a fixed packed light value.
 */
package dev.alretec.client;

import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

final class EnergyGeometry {
    private EnergyGeometry() {
    }

    static void ribbon(class_4588 vertices, class_4587 matrices, class_243 a, class_243 b, class_243 side, float r,
                       float g, float blue, float alpha) {
        // The band runs from a to b and is twice the length of side wide, with corners a-side,
        // b-side, b+side, a+side.
        quad(vertices, matrices, a.method_1020(side), b.method_1020(side), b.method_1019(side), a.method_1019(side),
                r, g, blue, alpha, 15728880);
    }

    static void quad(class_4588 vertices, class_4587 matrices, class_243 p0, class_243 p1, class_243 p2,
                     class_243 p3, float r, float g, float blue, float alpha, int light) {
        class_243[] points = {p0, p1, p2, p3};
        float[][] uv = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
        // The flat normal is the normalised cross product of the edges p1-p0 and p2-p0, so it
        // depends on the winding order of the points.
        class_243 normal = p1.method_1020(p0).method_1036(p2.method_1020(p0)).method_1029();
        for (int index = 0; index < 4; index++) {
            class_243 point = points[index];
            // Alpha is clamped to 0..1 while the colour channels pass through unchanged. Every
            // vertex uses the constant overlay class_4608.field_21444.
            vertices.method_22918(matrices.method_23760().method_23761(), (float) point.field_1352,
                            (float) point.field_1351, (float) point.field_1350)
                    .method_22915(r, g, blue, class_3532.method_15363(alpha, 0, 1))
                    .method_22913(uv[index][0], uv[index][1])
                    .method_22922(class_4608.field_21444).method_22916(light)
                    .method_23763(matrices.method_23760().method_23762(), (float) normal.field_1352,
                            (float) normal.field_1351, (float) normal.field_1350).method_1344();
        }
    }
}
