// Stand-in for Minecraft's ActiveTargetGoal (intermediary class_1400), not the real game class.
package net.minecraft;

import java.util.EnumSet;
import java.util.List;

/** Targets the nearest entity of the class (players: not creative or spectator) within follow range, seen if checked. */
public class class_1400<T extends class_1309> extends class_1405 {
    protected final Class<T> targetClass;
    protected class_1309 targetEntity;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        super(mob, checkVisibility);
        this.targetClass = targetClass;
        method_6265(EnumSet.of(class_4134.TARGET));
    }

    /**
     * Searches on every call; the game's goal searches only about one call in ten.
     */
    @Override public boolean method_6264() {
        targetEntity = null;
        double range = getFollowRange(), best = Double.MAX_VALUE;
        List<? extends class_1297> candidates = class_1657.class.isAssignableFrom(targetClass)
                ? mob.method_37908().method_18456()
                : mob.method_37908().method_8390(targetClass, mob.method_5829().method_1009(range, 4.0, range), e -> true);
        for (class_1297 e : candidates) {
            if (!targetClass.isInstance(e)) continue;
            class_1309 living = (class_1309) e;
            double d = mob.method_5858(living);
            if (d < best && canTrack(living, checkVisibility)) { best = d; targetEntity = living; }
        }
        return targetEntity != null;
    }
    @Override public void start() {
        mob.method_5980(targetEntity);
        super.start();
    }
}
