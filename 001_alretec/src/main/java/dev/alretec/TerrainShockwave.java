/*
 * Carves a widening crater around an orbital strike, one ring of columns per tick, and returns how
 * many blocks were removed. advance first checks a world game rule, then compares the shock radius
 * from OrbitalChoreography at this tick with the radius at the previous tick, so each column is
 * handled once, when the ring first reaches it. surfaceY finds the top block of a column within a
 * vertical window around the strike. Depth falls off with distance, and particles mark a subset of
 * the changed columns.
 */
package dev.alretec;

import dev.alretec.animation.OrbitalChoreography;

import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

public final class TerrainShockwave {
    public static final double RADIUS = 18.0;
    private TerrainShockwave() { }

    /**
     * Returns Integer.MIN_VALUE when the position check fails or when the heightmap top lies
     * outside originY-24..originY+7; for origin 64 a top of 72 is rejected (72 > 71) while 40 is
     * accepted. The heightmap Y is the first free block above the surface, hence the minus one.
     */
    public static int surfaceY(class_1937 world, int x, int z, int originY) {
        class_2338 check = new class_2338(x, originY, z);
        if (!world.method_22340(check)) return Integer.MIN_VALUE;
        int top = world.method_8624(class_2902.class_2903.field_13203, x, z) - 1;
        return top > originY + 7 || top < originY - 24 ? Integer.MIN_VALUE : top;
    }

    public static int advance(class_3218 world, OrbitalStrikeEntity strike, int tick) {
        if (!world.method_8450().method_8355(class_1928.field_19388)) return 0;
        double radius = OrbitalChoreography.shockRadius(tick);
        // Tick 110 is treated as the first tick: a previous radius just below zero lets the centre
        // column (distance 0) pass the ring test.
        double previous = tick == 110 ? -.001 : OrbitalChoreography.shockRadius(tick - 1);
        // A shrinking or unchanged radius carves nothing.
        if (radius <= previous) return 0;
        class_2338 center = strike.method_24515();
        int bound = (int) Math.ceil(radius);
        int destroyed = 0;
        for (int x = -bound; x <= bound; x++) {
            for (int z = -bound; z <= bound; z++) {
                double distance = Math.hypot(x, z);
                // Only the ring newly reached since the previous tick is carved.
                if (distance > radius || distance <= previous) continue;
                int wx = center.method_10263() + x;
                int wz = center.method_10260() + z;
                int top = surfaceY(world, wx, wz, center.method_10264());
                if (top == Integer.MIN_VALUE) continue;
                class_2338 surface = new class_2338(wx, top, wz);
                class_2680 material = world.method_8320(surface);
                boolean changed = false;
                // Example: at distance 0 the depth is 1+floor(11*1)=12; at 18 it is
                // 1+floor(11*0.16)=2; from 30 onward it is 1.
                int depth = 1 + (int) Math.floor(11.0 * Math.pow(1.0 - distance / 30.0, 2.0));
                // Walks down from the surface, never below the world's bottom Y.
                for (int y = top; y > top - depth && y >= world.method_31607(); y--) {
                    class_2338 pos = new class_2338(wx, y, wz);
                    class_2680 state = world.method_8320(pos);
                    // Air is skipped but still uses up one step of the depth.
                    if (state.method_26215()) continue;
                    // Stops the whole column, not just this block, at fluid, a block entity,
                    // negative hardness or blast resistance of 100 or more, so anything beneath
                    // such a block is left alone.
                    if (!state.method_26227().method_15769() || state.method_31709() || state.method_26214(world, pos) < 0 || state.method_26204().method_9520() >= 100) break;
                    // Counts only when the set to air reports a change.
                    if (world.method_8652(pos, class_2246.field_10124.method_9564(), 3)) {
                        destroyed++;
                        changed = true;
                    }
                }
                // The offset hash picks about one column in four; for x=1, z=1 it is 48, and 48&3
                // is 0, so particles appear.
                if (changed && ((x * 31 + z * 17) & 3) == 0) {
                    world.method_14199(new class_2388(class_2398.field_11217, material),
                            wx + .5, top + .7, wz + .5, 7, .35, .5, .35, .18);
                    world.method_14199(class_2398.field_17430, wx + .5, top + .7, wz + .5, 1, .2, .2, .2, .025);
                }
            }
        }
        return destroyed;
    }
}
