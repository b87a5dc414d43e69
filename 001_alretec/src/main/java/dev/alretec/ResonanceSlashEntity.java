/*
 * A charged slash projectile. fire() spawns it at the player's eyes moving along the look
 * direction, with a charge clamped to 0.3..1 that sets its range and damage. Each server tick
 * advances one segment, stops at the first block the ray meets, and damages each living class_1588
 * target near that segment once; the client only moves by velocity. It ends after 25 ticks, at its
 * range, or on hitting a wall.
 */
package dev.alretec;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import org.joml.Vector3f;

public final class ResonanceSlashEntity extends class_1297 {
    /**
     * Synced through the data tracker so both sides read it via charge(); it defaults to 1.
     */
    private static final class_2940<Float> CHARGE = class_2945.method_12791(ResonanceSlashEntity.class, class_2943.field_13320);
    private class_1657 owner;
    /**
     * Persisted owner id; the owner reference is looked up from it again on the server after
     * loading.
     */
    private UUID ownerId;
    private int life;
    private double travelled;
    /**
     * Targets already damaged, so each is hurt at most once; this set is not saved with the
     * entity.
     */
    private final Set<UUID> hits = new HashSet<>();

    public ResonanceSlashEntity(class_1299<? extends ResonanceSlashEntity> type, class_1937 world) { super(type, world); method_5875(true); }
    @Override protected void method_5693() { field_6011.method_12784(CHARGE, 1F); }
    public float charge() { return field_6011.method_12789(CHARGE); }

    /**
     * Returns null if no instance can be created. Speed uses the unclamped charge: charge 1 gives
     * 1.15+0.25 = 1.4 blocks per tick, starting 0.65 ahead of the eyes.
     */
    public static ResonanceSlashEntity fire(class_1657 player, float charge) {
        ResonanceSlashEntity slash = (ResonanceSlashEntity) Alretec.SLASH.method_5883(player.method_37908());
        if (slash == null) return null;
        slash.owner = player;
        slash.ownerId = player.method_5667();
        slash.field_6011.method_12778(CHARGE, class_3532.method_15363(charge, 0.3F, 1F));
        class_243 direction = player.method_5828(1F).method_1029();
        class_243 start = player.method_33571().method_1019(direction.method_1021(0.65));
        slash.method_5808(start.field_1352, start.field_1351, start.field_1350, player.method_36454(), player.method_36455());
        slash.method_18799(direction.method_1021(1.15 + 0.25 * charge));
        player.method_37908().method_8649(slash);
        return slash;
    }

    @Override public void method_5773() {
        super.method_5773(); life++;
        if (method_37908().field_9236) { method_33574(method_19538().method_1019(method_18798())); return; }
        class_3218 world = (class_3218) method_37908();
        if (owner == null && ownerId != null && world.method_14190(ownerId) instanceof class_1657 p) owner = p;
        // expires after 25 ticks or once its charge-dependent range is used up
        if (life > 25 || travelled >= 4 + 14 * charge()) { method_31472(); return; }

        class_243 from = method_19538(); class_243 direction = method_18798().method_1029();
        // Caps the step at the remaining range 4+14·charge so the last segment ends exactly there;
        // charge 0.3 gives 8.2 blocks and charge 1 gives 18.
        double maxStep = Math.min(method_18798().method_1033(), 4 + 14 * charge() - travelled);
        class_243 to = from.method_1019(direction.method_1021(maxStep));
        class_3965 block = world.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        boolean wallHit = block.method_17783() != class_239.class_240.field_1333;
        if (wallHit) to = block.method_17784();
        double segmentLength = from.method_1022(to);
        // A broad box, grown 1.35 on each side of the segment, gathers candidates before the exact
        // test.
        class_238 area = new class_238(from, to).method_1014(1.35);
        for (class_1588 target : world.method_8390(class_1588.class, area, e -> e.method_5805() && !hits.contains(e.method_5667()))) {
            class_243 point = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
            // Projects the target's mid-height point onto the segment, clamped to its ends. The
            // hit radius is 1 plus half the target's width, so width 0.6 allows 1.3 blocks.
            double closestT = class_3532.method_15350(point.method_1020(from).method_1026(direction), 0, segmentLength);
            class_243 closest = from.method_1019(direction.method_1021(closestT));
            if (point.method_1025(closest) > Math.pow(1 + target.method_17681() * 0.5, 2)) continue;
            // Skips targets with a block between the segment and their centre, so the slash cannot
            // hit through walls.
            if (world.method_17742(new class_3959(closest, point, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)).method_17783() != class_239.class_240.field_1333) continue;
            var source = owner != null ? world.method_48963().method_48802(owner) : world.method_48963().method_48831();
            // Damage is 10+8·charge (12.4 to 18). A target is recorded only if damage was applied,
            // so a rejected hit can be retried on a later tick.
            if (target.method_5643(source, 10F + 8F * charge())) {
                hits.add(target.method_5667());
                target.method_5762(direction.field_1352 * 0.35, 0.12, direction.field_1350 * 0.35);
                target.field_6037 = true;
                world.method_14199(class_2398.field_29644, point.field_1352, point.field_1351, point.field_1350, 25, 0.4, 0.5, 0.4, 0.06);
            }
        }
        travelled += segmentLength;
        method_33574(to);
        class_2390 trail = new class_2390(new Vector3f(0.25F, 0.95F, 0.9F), 1.5F);
        world.method_14199(trail, to.field_1352, to.field_1351, to.field_1350, 5, 0.5, 0.2, 0.5, 0.01);
        // Wall contact ends the slash after this tick's hits, with a burst at the impact point.
        if (wallHit) {
            world.method_14199(class_2398.field_29644, to.field_1352, to.field_1351, to.field_1350, 35, 0.3, 0.3, 0.3, 0.09);
            method_31472();
        }
    }

    @Override protected void method_5652(class_2487 nbt) { if (ownerId != null) nbt.method_25927("Owner", ownerId); nbt.method_10548("Charge", charge()); nbt.method_10569("Life", life); nbt.method_10549("Travelled", travelled); }
    /**
     * Restores the saved fields; Owner is optional and left null when absent.
     */
    @Override protected void method_5749(class_2487 nbt) { ownerId = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null; field_6011.method_12778(CHARGE, nbt.method_10583("Charge")); life = nbt.method_10550("Life"); travelled = nbt.method_10574("Travelled"); }
    @Override public class_2596<class_2602> method_18002() { return new class_2604(this); }
}
