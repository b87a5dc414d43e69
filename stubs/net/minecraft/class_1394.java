// Stand-in for Minecraft's WanderAroundFarGoal (intermediary class_1394), not the real game class.
package net.minecraft;

import java.util.EnumSet;

/** Now and then (1 in 120 ticks) walks to a random spot up to 10 blocks away. */
public class class_1394 extends class_1352 {
    protected final class_1314 mob;
    protected final double speed;
    private double targetX, targetY, targetZ;

    public class_1394(class_1314 mob, double speed) { this.mob = mob; this.speed = speed; method_6265(EnumSet.of(class_4134.field_18405)); }

    @Override public boolean method_6264() {
        if (mob.field_5974.method_43048(120) != 0) return false;
        // Picks an unchecked spot at the same height; the game searches for a walkable one.
        targetX = mob.method_23317() + mob.field_5974.method_43048(21) - 10;
        targetY = mob.method_23318();
        targetZ = mob.method_23321() + mob.field_5974.method_43048(21) - 10;
        return true;
    }
    @Override public boolean method_6266() { return !mob.method_5942().isIdle(); }
    @Override public void start() { mob.method_5942().startMovingTo(targetX, targetY, targetZ, speed); }
    @Override public void method_6270() { mob.method_5942().method_6340(); }
}
