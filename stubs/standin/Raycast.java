// Stand-in host machinery: the block raycast of a BlockView, walking the voxels along the segment.
package standin;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public final class Raycast {
    private Raycast() { }

    public static class_3965 blocks(class_1922 view, class_3959 context) {
        class_243 from = context.start(), to = context.end();
        double dx = to.field_1352 - from.field_1352, dy = to.field_1351 - from.field_1351, dz = to.field_1350 - from.field_1350;
        int x = floor(from.field_1352), y = floor(from.field_1351), z = floor(from.field_1350);
        int ex = floor(to.field_1352), ey = floor(to.field_1351), ez = floor(to.field_1350);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        // Amanatides-Woo: t at which the segment crosses the next voxel boundary on each axis, and per-voxel step.
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1 / dx), tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1 / dy), tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
        double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? x + 1 - from.field_1352 : from.field_1352 - x);
        double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? y + 1 - from.field_1351 : from.field_1351 - y);
        double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? z + 1 - from.field_1350 : from.field_1350 - z);
        for (int guard = 0; guard < 100000; guard++) {
            class_3965 hit = hitVoxel(view, new class_2338(x, y, z), from, to);
            if (hit != null) return hit;
            if (x == ex && y == ey && z == ez) break;
            if (tx <= ty && tx <= tz) { if (tx > 1) break; x += sx; tx += tdx; }
            else if (ty <= tz) { if (ty > 1) break; y += sy; ty += tdy; }
            else { if (tz > 1) break; z += sz; tz += tdz; }
        }
        // The miss side is taken from end minus start, along the ray; the game's block raycast
        // takes start minus end, so it reports the opposite side.
        return class_3965.missed(to, facing(dx, dy, dz), class_2338.method_49638(to));
    }

    private static class_3965 hitVoxel(class_1922 view, class_2338 pos, class_243 from, class_243 to) {
        class_2680 state = view.method_8320(pos);
        if (state == null || state.method_26215()) return null;
        // This is always the block's outline shape, with a null shape context, and fluids are
        // never tested; the game takes the shape type the raycast context names (collider, outline
        // or visual) and adds fluid shapes when the context asks for them.
        class_265 shape = state.method_26204().method_9530(state, view, pos, null);
        if (shape == null) return null;
        double best = Double.MAX_VALUE; class_2350 side = null;
        for (class_238 local : shape.boxes()) {
            class_238 box = local.method_989(pos.method_10263(), pos.method_10264(), pos.method_10260());
            double[] entry = enter(box, from, to);
            if (entry != null && entry[0] < best) { best = entry[0]; side = sideOf((int) entry[1], from, to); }
        }
        if (side == null) return null;
        return new class_3965(from.method_35590(to, best), side, pos, best == 0);
    }

    /** {t, axis} where the segment enters the box (axis -1: it starts inside), or null. */
    private static double[] enter(class_238 box, class_243 a, class_243 b) {
        double[] from = {a.field_1352, a.field_1351, a.field_1350}, d = {b.field_1352 - a.field_1352, b.field_1351 - a.field_1351, b.field_1350 - a.field_1350};
        double[] lo = {box.field_1323, box.field_1322, box.field_1321}, hi = {box.field_1320, box.field_1325, box.field_1324};
        double t0 = 0, t1 = 1; int axis = -1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12) { if (from[i] < lo[i] || from[i] > hi[i]) return null; continue; }
            double ta = (lo[i] - from[i]) / d[i], tb = (hi[i] - from[i]) / d[i];
            double near = Math.min(ta, tb), far = Math.max(ta, tb);
            if (near > t0) { t0 = near; axis = i; }
            t1 = Math.min(t1, far);
            if (t0 > t1) return null;
        }
        return new double[]{t0, axis};
    }

    private static class_2350 sideOf(int axis, class_243 a, class_243 b) {
        double dx = b.field_1352 - a.field_1352, dy = b.field_1351 - a.field_1351, dz = b.field_1350 - a.field_1350;
        // The face hit looks back against the ray on the entering axis; starting inside, against the main direction.
        if (axis == 0) return dx > 0 ? class_2350.field_11039 : class_2350.field_11034;
        if (axis == 1) return dy > 0 ? class_2350.field_11033 : class_2350.field_11036;
        if (axis == 2) return dz > 0 ? class_2350.field_11043 : class_2350.field_11035;
        return facing(-dx, -dy, -dz);
    }

    /** The direction closest to the vector. */
    public static class_2350 facing(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x >= 0 ? class_2350.field_11034 : class_2350.field_11039;
        if (ay >= az) return y >= 0 ? class_2350.field_11036 : class_2350.field_11033;
        return z >= 0 ? class_2350.field_11035 : class_2350.field_11043;
    }

    private static int floor(double v) { return (int) Math.floor(v); }
}
