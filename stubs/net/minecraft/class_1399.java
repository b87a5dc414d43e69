// Stand-in for Minecraft's RevengeGoal (intermediary class_1399), not the real game class.
package net.minecraft;

import java.util.EnumSet;

/** Targets the entity that last attacked the mob (each new attack once). */
public class class_1399 extends class_1405 {
    private final Class<?>[] noRevengeTypes;
    private int lastAttackedTime;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        super(mob, true);
        this.noRevengeTypes = noRevengeTypes;
        method_6265(EnumSet.of(class_4134.TARGET));
    }

    @Override public boolean method_6264() {
        class_1309 attacker = mob.getAttacker();
        if (attacker == null || mob.getLastAttackedTime() == lastAttackedTime) return false;
        for (Class<?> c : noRevengeTypes) if (c.isInstance(attacker)) return false;
        return canTrack(attacker, false);
    }
    @Override public void start() {
        mob.method_5980(mob.getAttacker());
        // Keeps the 60-tick unseen limit; the game uses 300.
        lastAttackedTime = mob.getLastAttackedTime();
        super.start();
    }
}
