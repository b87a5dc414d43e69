// Stand-in for Minecraft's BlockPos (intermediary class_2338), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    public class_2338(int x, int y, int z) { super(x, y, z); }

    public class_2338(class_2382 v) { this(v.method_10263(), v.method_10264(), v.method_10260()); }

    public class_2338 method_10062() { return this; }

    public long method_10063() { return ((long) method_10263() & 0x3FFFFFFL) << 38 | ((long) method_10260() & 0x3FFFFFFL) << 12 | (long) method_10264() & 0xFFFL; }

    public static class_2338 method_10092(long packed) {
        return new class_2338((int) (packed << 0 >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    /** Every position of the box between the two corners, x fastest. */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        // This stub fills a list of new positions ordered x, then z, then y; Minecraft yields one
        // reused mutable position ordered x, then y, then z.
        List<class_2338> out = new ArrayList<>();
        for (int y = Math.min(a.method_10264(), b.method_10264()); y <= Math.max(a.method_10264(), b.method_10264()); y++)
            for (int z = Math.min(a.method_10260(), b.method_10260()); z <= Math.max(a.method_10260(), b.method_10260()); z++)
                for (int x = Math.min(a.method_10263(), b.method_10263()); x <= Math.max(a.method_10263(), b.method_10263()); x++)
                    out.add(new class_2338(x, y, z));
        return out;
    }

    public static class_2338 method_49638(class_2374 p) {
        return new class_2338((int) Math.floor(p.method_10216()), (int) Math.floor(p.method_10214()), (int) Math.floor(p.method_10215()));
    }

    public class_2338 method_10069(int x, int y, int z) { return new class_2338(method_10263() + x, method_10264() + y, method_10260() + z); }

    public class_2338 method_10081(class_2382 v) { return method_10069(v.method_10263(), v.method_10264(), v.method_10260()); }

    public class_2338 method_10074() { return method_10069(0, -1, 0); }

    public class_2338 method_10084() { return method_10069(0, 1, 0); }

    public class_2338 method_10093(class_2350 d) { return method_10069(d.method_10148(), d.method_10164(), d.method_10165()); }

}
