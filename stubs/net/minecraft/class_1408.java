// Stand-in for Minecraft's EntityNavigation (intermediary class_1408), not the real game class.
package net.minecraft;

/**
 * Walks the mob straight toward a target entity or spot (no path finding): each tick it sets the horizontal
 * velocity to the ground speed a mob reaches with its movement speed times the given speed, and turns it that way.
 */
public class class_1408 {
    private final class_1308 mob;
    private class_1297 targetEntity;
    private class_243 targetPos;
    private double speed;

    public class_1408(class_1308 mob) { this.mob = mob; }

    /**
     * Always true; the game returns false when it finds no path.
     */
    public boolean method_6335(class_1297 entity, double speed) { targetEntity = entity; targetPos = null; this.speed = speed; return true; } // startMovingTo
    public boolean startMovingTo(double x, double y, double z, double speed) { targetPos = new class_243(x, y, z); targetEntity = null; this.speed = speed; return true; }
    public void method_6340() { targetEntity = null; targetPos = null; } // stop
    public boolean isIdle() { return targetEntity == null && targetPos == null; }
    public class_243 target() { return targetEntity != null ? targetEntity.method_19538() : targetPos; }

    public void tick() {
        if (targetEntity != null && (targetEntity.method_31481() || !targetEntity.method_5805())) targetEntity = null;
        class_243 to = target();
        if (to == null) return;
        double dx = to.field_1352 - mob.method_23317(), dz = to.field_1350 - mob.method_23321(), dist = Math.sqrt(dx * dx + dz * dz);
        double reach = targetEntity != null ? (mob.method_17681() + targetEntity.method_17681()) / 2 : 0.5;
        if (dist <= reach) { method_6340(); return; }
        double s = mob.movementSpeed() * speed;
        // steady walking speed on ground: input s*0.98 times s each tick against 0.546 friction
        double step = Math.min(dist - reach, s * s * 0.98 / (1 - 0.546));
        class_243 v = mob.method_18798();
        // Writes velocity itself; the game drives the move control.
        mob.method_18800(dx / dist * step, v.field_1351, dz / dist * step);
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90);
        mob.method_36456(yaw);
        mob.field_6283 = yaw;
    }
}
