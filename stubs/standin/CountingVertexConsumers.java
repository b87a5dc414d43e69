// Stand-in host machinery: a vertex consumer provider that counts the vertices drawn per render layer.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1921;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

/**
 * Counts every finished vertex by layer name and keeps each layer's position bounds.
 * A vertex must get a position before next(); a position that is not finite is counted in {@link #badVertices}.
 */
public final class CountingVertexConsumers implements class_4597.class_4598 {
    public final Map<String, Integer> vertices = new LinkedHashMap<>();
    /** Per layer: minX, minY, minZ, maxX, maxY, maxZ of the finished vertices. */
    public final Map<String, float[]> bounds = new LinkedHashMap<>();
    public int badVertices;
    public int draws;
    private final Map<class_1921, Buffer> buffers = new LinkedHashMap<>();

    @Override public class_4588 getBuffer(class_1921 layer) { return buffers.computeIfAbsent(layer, Buffer::new); }

    /**
     * In this stub, draw only counts calls and flushes nothing, unlike the game's immediate
     * provider, which draws the buffered layers.
     */
    @Override public void method_22993() { draws++; } // draw

    public int total() { return vertices.values().stream().mapToInt(Integer::intValue).sum(); }

    public int count(class_1921 layer) { return vertices.getOrDefault(layer.name, 0); }

    public void clear() { vertices.clear(); bounds.clear(); badVertices = 0; draws = 0; }

    private final class Buffer implements class_4588 {
        private final String layer;
        private double x, y, z;
        private boolean positioned;

        Buffer(class_1921 layer) { this.layer = layer.name; }

        @Override public class_4588 vertex(double x, double y, double z) {
            this.x = x; this.y = y; this.z = z; positioned = true;
            return this;
        }

        @Override public class_4588 color(int red, int green, int blue, int alpha) { return this; }

        @Override public class_4588 method_22913(float u, float v) { return this; }

        @Override public class_4588 method_22922(int overlay) { return this; }

        @Override public class_4588 method_22916(int light) { return this; }

        @Override public class_4588 normal(float x, float y, float z) { return this; }

        @Override public void method_1344() {
            if (!positioned) throw new IllegalStateException("vertex finished without a position in layer " + layer);
            positioned = false;
            if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) { badVertices++; return; }
            vertices.merge(layer, 1, Integer::sum);
            float[] b = bounds.computeIfAbsent(layer, k -> new float[] {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE,
                    -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE});
            b[0] = Math.min(b[0], (float) x); b[1] = Math.min(b[1], (float) y); b[2] = Math.min(b[2], (float) z);
            b[3] = Math.max(b[3], (float) x); b[4] = Math.max(b[4], (float) y); b[5] = Math.max(b[5], (float) z);
        }
    }
}
