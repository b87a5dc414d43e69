// Stand-in for Minecraft's VertexConsumer (intermediary class_4588), not the real game class.
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** One vertex is built by the element calls and ended by next(); the matrix forms transform first. */
public interface class_4588 {
    class_4588 vertex(double x, double y, double z);

    class_4588 color(int red, int green, int blue, int alpha);

    class_4588 method_22913(float u, float v); // texture

    class_4588 method_22922(int overlay); // overlay (packed uv)

    class_4588 method_22916(int light); // light (packed uv)

    class_4588 normal(float x, float y, float z);

    void method_1344(); // next

    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) { // vertex
        Vector4f p = matrix.transform(new Vector4f(x, y, z, 1));
        return vertex(p.x(), p.y(), p.z());
    }

    default class_4588 method_22915(float red, float green, float blue, float alpha) { // color
        return color((int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255));
    }

    default class_4588 method_23763(Matrix3f matrix, float x, float y, float z) { // normal
        Vector3f n = matrix.transform(new Vector3f(x, y, z));
        return normal(n.x(), n.y(), n.z());
    }

    default void method_22919(class_4587.class_4665 entry, class_777 quad, float red, float green, float blue, int light, int overlay) { // quad
        float[] p = quad.positions, uv = quad.uvs;
        int[] n = quad.face == null ? new int[] {0, 1, 0} : new int[] {quad.face.method_10148(), quad.face.method_10164(), quad.face.method_10165()};
        for (int i = 0; i < 4; i++) {
            method_22918(entry.method_23761(), p[i * 3], p[i * 3 + 1], p[i * 3 + 2]).method_22915(red, green, blue, 1)
                    .method_22913(uv[i * 2], uv[i * 2 + 1]).method_22922(overlay).method_22916(light)
                    .method_23763(entry.method_23762(), n[0], n[1], n[2]).method_1344();
        }
    }
}
