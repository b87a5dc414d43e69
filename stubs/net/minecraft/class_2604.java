// Stand-in for Minecraft's network/packet/s2c/play/EntitySpawnS2CPacket (intermediary class_2604), not the real game class.
package net.minecraft;

import java.util.UUID;

/** What a client needs to create the entity: type, UUID, position, rotation, velocity. */
public class class_2604 implements class_2596<class_2602> {
    public final class_1299<?> type;
    public final UUID uuid;
    public final double x, y, z;
    public final float yaw, pitch;
    /**
     * Velocity is kept exact; the game's packet clamps each axis to ±3.9.
     */
    public final class_243 velocity;

    public class_2604(class_1297 entity) {
        type = entity.getType(); uuid = entity.method_5667();
        x = entity.method_23317(); y = entity.method_23318(); z = entity.method_23321();
        yaw = entity.method_36454(); pitch = entity.method_36455(); velocity = entity.method_18798();
    }
}
