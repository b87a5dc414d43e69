// Stand-in for Minecraft's SwimGoal (intermediary class_1347), not the real game class.
package net.minecraft;

import java.util.EnumSet;

/** Keeps the mob swimming up while its feet are in a fluid. */
public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) { this.mob = mob; method_6265(EnumSet.of(class_4134.JUMP)); }

    @Override public boolean method_6264() {
        class_2680 state = mob.method_37908().method_8320(mob.method_24515());
        return state != null && !state.method_26227().method_15769();
    }
    @Override public void method_6268() {
        // Sets velocity directly; the game triggers a jump.
        if (mob.field_5974.method_43057() < 0.8F) mob.method_5762(0, 0.04 + 0.08, 0);
    }
}
