// Stand-in for Minecraft's LookControl (intermediary class_1333), not the real game class.
package net.minecraft;

/** Turns the mob's head yaw and pitch toward a point, by at most the given degrees a tick; the look lasts 2 ticks. */
public class class_1333 {
    private final class_1308 mob;
    private double x, y, z;
    private float maxYawChange, maxPitchChange;
    private int lookAtTimer;

    public class_1333(class_1308 mob) { this.mob = mob; }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) { // lookAt
        double eyeY = entity instanceof class_1309 ? entity.method_23320() : (entity.method_5829().field_1322 + entity.method_5829().field_1325) / 2;
        lookAt(entity.method_23317(), eyeY, entity.method_23321(), maxYawChange, maxPitchChange);
    }
    public void lookAt(double x, double y, double z, float maxYawChange, float maxPitchChange) {
        this.x = x; this.y = y; this.z = z; this.maxYawChange = maxYawChange; this.maxPitchChange = maxPitchChange; lookAtTimer = 2;
    }

    public void tick() {
        if (lookAtTimer > 0) {
            lookAtTimer--;
            double dx = x - mob.method_23317(), dy = y - mob.method_23320(), dz = z - mob.method_23321();
            float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90);
            float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
            mob.field_6241 = turn(mob.field_6241, yaw, maxYawChange);
            mob.setPitch(turn(mob.method_36455(), pitch, maxPitchChange));
        } else mob.field_6241 = turn(mob.field_6241, mob.field_6283, 10F);
    }

    private static float turn(float from, float to, float max) {
        float delta = class_3532.method_15393(to - from);
        return from + class_3532.method_15363(delta, -max, max);
    }
}
