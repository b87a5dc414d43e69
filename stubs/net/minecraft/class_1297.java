// Stand-in for Minecraft's Entity (intermediary class_1297), not the real game class.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 {
    private final class_1299<?> type;
    private class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z, prevX, prevY, prevZ;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    private class_238 box;
    private class_1297.class_5529 removal;
    private boolean noGravity;
    private final Set<String> commandTags = new LinkedHashSet<>();
    protected boolean onGround;
    public boolean sneaking, invisible, invulnerable;
    public boolean field_5960; // noClip
    public class_5819 field_5974 = class_5819.method_43047(); // random
    public class_2945 field_6011; // dataTracker
    public int field_6012; // age
    public boolean field_6037; // velocityModified

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_6011 = new class_2945(this);
        method_5693();
        updateBox();
    }

    public class_1299<?> getType() { return type; }
    protected void method_5693() { } // initDataTracker
    public class_2945 method_5841() { return field_6011; } // getDataTracker
    public void method_5674(class_2940<?> data) { } // onTrackedDataSet
    public class_1937 method_37908() { return world; } // getWorld
    public void setWorld(class_1937 world) { this.world = world; }
    public class_8109 method_48923() { return world.method_48963(); } // getDamageSources
    public UUID method_5667() { return uuid; } // getUuid

    // Position, box and rotation
    public double method_23317() { return x; } // getX
    public double method_23318() { return y; } // getY
    public double method_23321() { return z; } // getZ
    public class_243 method_19538() { return new class_243(x, y, z); } // getPos
    public class_2338 method_24515() { return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z)); } // getBlockPos
    protected float eyeHeight() { return method_17682() * 0.85F; }
    public double method_23320() { return y + eyeHeight(); } // getEyeY
    public class_243 method_33571() { return new class_243(x, method_23320(), z); } // getEyePos
    public class_243 method_30950(float delta) { // getLerpedPos
        return new class_243(prevX + (x - prevX) * delta, prevY + (y - prevY) * delta, prevZ + (z - prevZ) * delta);
    }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; updateBox(); }
    public void method_33574(class_243 pos) { setPos(pos.field_1352, pos.field_1351, pos.field_1350); } // setPosition
    public void method_5808(double x, double y, double z, float yaw, float pitch) { // refreshPositionAndAngles
        setPos(x, y, z); prevX = x; prevY = y; prevZ = z;
        this.yaw = yaw; this.pitch = class_3532.method_15363(pitch, -90F, 90F);
    }
    public void method_24203(double x, double y, double z) { method_5808(x, y, z, yaw, pitch); } // refreshPositionAfterTeleport
    public float method_36454() { return yaw; } // getYaw
    public float method_36455() { return pitch; } // getPitch
    public void method_36456(float yaw) { this.yaw = yaw; } // setYaw
    public void setPitch(float pitch) { this.pitch = class_3532.method_15363(pitch, -90F, 90F); }
    /**
     * The delta is ignored and the current yaw and pitch are used; the game's getRotationVec
     * interpolates the rotation between the previous and current tick.
     */
    public class_243 method_5828(float delta) { // getRotationVec
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }
    public float method_17681() { return type.dimensions().field_18067; } // getWidth
    public float method_17682() { return type.dimensions().field_18068; } // getHeight
    public class_238 method_5829() { return box; } // getBoundingBox
    private void updateBox() {
        double h = method_17681() / 2.0;
        box = new class_238(x - h, y, z - h, x + h, y + method_17682(), z + h);
    }

    // Distances
    public double method_5649(double x, double y, double z) { // squaredDistanceTo
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double method_5707(class_243 p) { return method_5649(p.field_1352, p.field_1351, p.field_1350); } // squaredDistanceTo
    public double method_5858(class_1297 e) { return method_5649(e.x, e.y, e.z); } // squaredDistanceTo
    public float method_5739(class_1297 e) { return (float) Math.sqrt(method_5858(e)); } // distanceTo
    /**
     * The game takes the box's average side length, falls back to 1 only when that is NaN, and
     * also scales it by the entity's render distance multiplier; this stub floors the size at 1
     * and has no multiplier.
     */
    public boolean method_5640(double squaredDistance) { // shouldRender
        double size = box.field_1320 - box.field_1323 + box.field_1325 - box.field_1322 + box.field_1324 - box.field_1321;
        double d = Math.max(size / 3.0, 1.0) * 64.0;
        return squaredDistance < d * d;
    }

    // Velocity and movement
    public class_243 method_18798() { return velocity; } // getVelocity
    public void method_18799(class_243 v) { velocity = v; } // setVelocity
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); } // setVelocity
    public void method_5762(double x, double y, double z) { velocity = velocity.method_1031(x, y, z); } // addVelocity
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; } // setNoGravity
    /** Moves by the offset; the stand-in has no block collision. */
    public void method_5784(class_1313 type, class_243 offset) { setPos(x + offset.field_1352, y + offset.field_1351, z + offset.field_1350); } // move
    /** Host physics: gravity, velocity, drag; stands on the first non-air block below (no other collision). */
    protected void fall(double gravity, double drag) {
        if (!noGravity) velocity = velocity.method_1031(0, -gravity, 0);
        method_5784(class_1313.field_6308, velocity);
        onGround = false;
        if (!noGravity && velocity.field_1351 <= 0 && world != null) {
            class_2338 feet = method_24515();
            class_2680 state = world.method_8320(feet);
            if (state != null && !state.method_26215()) {
                setPos(x, feet.method_10264() + 1, z);
                velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
                onGround = true;
            }
        }
        double horizontal = onGround ? drag * 0.6 : drag;
        velocity = velocity.method_18805(horizontal, 0.98, horizontal);
    }

    /**
     * The game's tick also runs its base tick (fire, fluids, portals and more); here it only saves
     * the previous position and counts the age.
     */
    public void method_5773() { // tick
        prevX = x; prevY = y; prevZ = z;
        field_6012++;
    }

    // Damage, removal
    public boolean method_5643(class_1282 source, float amount) { return false; } // damage
    public boolean method_5732() { return true; } // isAttackable
    public boolean method_5805() { return removal == null; } // isAlive
    public boolean method_31481() { return removal != null; } // isRemoved
    public void method_5650(class_1297.class_5529 reason) { if (removal == null) removal = reason; } // remove
    public void method_31472() { method_5650(class_1297.class_5529.DISCARDED); } // discard
    public boolean method_5767() { return invisible; } // isInvisible
    public boolean method_5715() { return sneaking; } // isSneaking
    public boolean method_7325() { return false; } // isSpectator

    // Tags, sounds, drops
    public Set<String> method_5752() { return commandTags; } // getCommandTags
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); } // addCommandTag
    protected class_3419 soundCategory() { return class_3419.NEUTRAL; }
    /**
     * No silent flag is checked here, unlike the game, which plays nothing for a silent entity.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) { // playSound
        if (sound != null) world.playSound(null, x, y, z, sound, soundCategory(), volume, pitch);
    }
    public class_1542 method_5706(class_1935 item) { return method_5775(new class_1799(item)); } // dropItem
    /**
     * Unlike the game, the new item entity gets no default pickup delay.
     */
    public class_1542 method_5775(class_1799 stack) { // dropStack
        if (stack.method_7960() || world.field_9236) return null;
        class_1542 drop = new class_1542(world, x, y, z, stack);
        world.method_8649(drop);
        return drop;
    }
    public void method_5673(class_1304 slot, class_1799 stack) { } // equipStack

    // Raycast from the eyes against blocks
    public class_239 method_5745(double maxDistance, float delta, boolean includeFluids) { // raycast
        class_243 eye = method_30950(delta).method_1031(0, eyeHeight(), 0);
        class_243 end = eye.method_1019(method_5828(delta).method_1021(maxDistance));
        // includeFluids is ignored and one fixed fluid mode is always used; the game chooses the
        // fluid handling from that flag.
        return world.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
    }

    // Tracking by players and the spawn packet
    public void method_5837(class_3222 player) { } // onStartedTrackingBy
    public void method_5742(class_3222 player) { } // onStoppedTrackingBy
    public class_2596<class_2602> method_18002() { return new class_2604(this); } // createSpawnPacket

    // NBT of the base fields
    public class_2487 method_5647(class_2487 nbt) { // writeNbt
        // The game stores position, motion and rotation as the lists Pos, Motion and Rotation,
        // along with fields such as Air, Fire and FallDistance; these separate keys only
        // round-trip with readNbt below.
        nbt.method_10549("PosX", x); nbt.method_10549("PosY", y); nbt.method_10549("PosZ", z);
        nbt.method_10549("MotionX", velocity.field_1352); nbt.method_10549("MotionY", velocity.field_1351); nbt.method_10549("MotionZ", velocity.field_1350);
        nbt.method_10548("Yaw", yaw); nbt.method_10548("Pitch", pitch);
        nbt.method_25927("UUID", uuid);
        nbt.method_10556("OnGround", onGround);
        nbt.method_10556("Invulnerable", invulnerable);
        if (noGravity) nbt.method_10556("NoGravity", true);
        if (!commandTags.isEmpty()) {
            class_2499 tags = new class_2499();
            for (String tag : commandTags) tags.add(class_2519.method_23256(tag));
            nbt.method_10566("Tags", tags);
        }
        method_5652(nbt);
        return nbt;
    }
    public void method_5651(class_2487 nbt) { // readNbt
        method_5808(nbt.method_10574("PosX"), nbt.method_10574("PosY"), nbt.method_10574("PosZ"), nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
        velocity = new class_243(nbt.method_10574("MotionX"), nbt.method_10574("MotionY"), nbt.method_10574("MotionZ"));
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        onGround = nbt.method_10577("OnGround");
        invulnerable = nbt.method_10577("Invulnerable");
        noGravity = nbt.method_10577("NoGravity");
        commandTags.clear();
        class_2499 tags = nbt.method_10554("Tags", 8);
        for (int i = 0; i < tags.size(); i++) commandTags.add(tags.method_10608(i));
        method_5749(nbt);
    }
    protected void method_5652(class_2487 nbt) { } // writeCustomDataToNbt
    protected void method_5749(class_2487 nbt) { } // readCustomDataFromNbt

    @Override public String toString() {
        return getClass().getSimpleName() + "[" + class_7923.field_41177.method_10221(type) + " " + String.format("%.2f, %.2f, %.2f", x, y, z) + "]";
    }

    /** Stand-in for entity/Entity$RemovalReason. */
    public enum class_5529 {
        /**
         * Only these two reasons exist here; the game's removal reason enum also has reasons for
         * unloading and for changing dimension.
         */
        field_26998, // KILLED
        DISCARDED
    }
}
