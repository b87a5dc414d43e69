// Stand-in for Minecraft's MatrixStack (intermediary class_4587), not the real game class.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.addLast(new class_4665(new Matrix4f(), new Matrix3f())); }

    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); } // translate

    public void method_46416(float x, float y, float z) { stack.getLast().position.translate(x, y, z); } // translate

    public void method_22905(float x, float y, float z) { // scale
        class_4665 top = stack.getLast();
        top.position.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) top.normal.scale(-1);
        } else if (x != 0 && y != 0 && z != 0) {
            // Normals take the inverse scale, renormalised so a uniform part keeps unit length.
            float ix = 1 / x, iy = 1 / y, iz = 1 / z, k = (float) (1 / Math.cbrt(ix * iy * iz));
            // Exact cube root here; the real stack uses a fast approximate inverse cube root, so
            // normals can differ slightly.
            top.normal.scale(k * ix, k * iy, k * iz);
        }
    }

    public void method_22907(Quaternionf rotation) { // multiply
        class_4665 top = stack.getLast();
        top.position.rotate(rotation);
        top.normal.rotate(rotation);
    }

    public void method_22903() { // push
        class_4665 top = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
    }

    public void method_22909() { // pop
        if (stack.size() == 1) throw new IllegalStateException("MatrixStack popped more than pushed");
        stack.removeLast();
    }

    public class_4665 method_23760() { return stack.getLast(); } // peek

    /** Host: true when every push has been popped. */
    public boolean isEmpty() { return stack.size() == 1; }

    public int depth() { return stack.size() - 1; }

    public static final class class_4665 {
        final Matrix4f position;
        final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) { this.position = position; this.normal = normal; }

        public Matrix4f method_23761() { return position; } // getPositionMatrix

        public Matrix3f method_23762() { return normal; } // getNormalMatrix
    }
}
