// Stand-in for Minecraft's TrackTargetGoal (intermediary class_1405), not the real game class.
package net.minecraft;

/** Keeps the mob's target while it is alive, attackable, within follow range and (if checked) seen within 60 ticks. */
public abstract class class_1405 extends class_1352 {
    protected final class_1308 mob;
    protected final boolean checkVisibility;
    private int unseenTicks;

    protected class_1405(class_1308 mob, boolean checkVisibility) { this.mob = mob; this.checkVisibility = checkVisibility; }

    protected double getFollowRange() { return mob.getAttributeValue(class_5134.field_23717); }

    /** Whether the mob may target this entity: alive, not itself, not a creative or spectator player, in range, seen. */
    protected boolean canTrack(class_1309 target, boolean checkSight) {
        // Skips the team check the game's targeting makes.
        if (target == null || target == mob || !target.method_5805() || target.method_37908() != mob.method_37908()) return false;
        if (target instanceof class_1657 p && (p.method_7337() || p.method_7325())) return false;
        double range = getFollowRange();
        if (mob.method_5858(target) > range * range) return false;
        return !checkSight || mob.method_6057(target);
    }

    @Override public boolean method_6266() {
        class_1309 target = mob.method_5968();
        if (!canTrack(target, false)) return false;
        if (checkVisibility) {
            if (mob.method_6057(target)) unseenTicks = 0;
            else if (++unseenTicks > 60) return false;
        }
        return true;
    }
    @Override public void start() { unseenTicks = 0; }
    @Override public void method_6270() { mob.method_5980(null); }
}
