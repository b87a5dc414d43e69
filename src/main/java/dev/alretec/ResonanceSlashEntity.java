/*
 * Spawns and drives a slash entity in two modes: a short-lived melee visual (style 1 or 2) created
 * by melee, and a travelling projectile (style 0) created by fire. Charge and style live in synced
 * tracked data, so both sides read the same values. Each server tick the projectile sweeps one
 * segment, stops at the first solid block, and damages each nearby target at most once. The client
 * only extrapolates position from velocity. Save and load keep owner, style, charge, life and
 * distance so a reloaded projectile resumes its range budget.
 */
package dev.alretec;

import java.util.HashSet;
import java.util.List;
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
	private static final class_2940<Float> CHARGE = class_2945.method_12791(ResonanceSlashEntity.class, class_2943.field_13320);
	private static final class_2940<Integer> STYLE = class_2945.method_12791(ResonanceSlashEntity.class, class_2943.field_13327);
	public static final class_2940<Integer> ECHO_VARIANT = Variants.createSlashKey();
	private class_1657 owner;
	private UUID ownerId;
	private int life;
	private double travelled;
	/**
	 * UUIDs already damaged by this slash; checked in the target query so one target takes one hit
	 * per slash.
	 */
	private final Set<UUID> hits = new HashSet<>();

	public ResonanceSlashEntity(class_1299<? extends ResonanceSlashEntity> type, class_1937 world) {
		super(type, world);
		method_5875(true);
	}

	@Override
	protected void method_5693() {
		field_6011.method_12784(CHARGE, 1.0f);
		field_6011.method_12784(STYLE, 0);
		Variants.startSlash(this);
	}

	public float charge() {
		return field_6011.method_12789(CHARGE);
	}

	public int style() {
		return field_6011.method_12789(STYLE);
	}

	/**
	 * Places a stationary visual 1.25 blocks ahead of the eyes and 0.35 lower, with no owner and
	 * no velocity; the finisher uses style 2 and full charge, a plain swing uses style 1 and 0.35.
	 */
	public static void melee(class_1657 player, boolean finisher) {
		ResonanceSlashEntity slash = Alretec.SLASH.method_5883(player.method_37908());
		if (slash == null) return;
		class_243 start = player.method_33571().method_1019(player.method_5828(1).method_1021(1.25)).method_1031(0, -0.35, 0);
		slash.method_5808(start.field_1352, start.field_1351, start.field_1350, player.method_36454(), player.method_36455());
		slash.field_6011.method_12778(STYLE, finisher ? 2 : 1);
		slash.field_6011.method_12778(CHARGE, finisher ? 1f : 0.35f);
		Variants.prepareMelee(slash, player);
		player.method_37908().method_8649(slash);
	}

	/**
	 * Stores both the player and their UUID so the owner can be re-resolved after a reload; stored
	 * charge is clamped to 0.30–1.0, and speed is 1.15 + 0.25 × charge, e.g. 1.4 per tick at
	 * charge 1.
	 */
	public static ResonanceSlashEntity fire(class_1657 player, float charge) {
		ResonanceSlashEntity slash = Alretec.SLASH.method_5883(player.method_37908());
		if (slash == null) return null;
		slash.owner = player;
		slash.ownerId = player.method_5667();
		slash.field_6011.method_12778(CHARGE, class_3532.method_15363(charge, 0.30f, 1.0f));
		class_243 direction = player.method_5828(1).method_1029();
		class_243 start = player.method_33571().method_1019(direction.method_1021(0.65));
		slash.method_5808(start.field_1352, start.field_1351, start.field_1350, player.method_36454(), player.method_36455());
		slash.method_18799(direction.method_1021(1.15 + 0.25 * charge));
		Attachments.slashSnapshot(slash, player);
		player.method_37908().method_8649(slash);
		return slash;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		life++;
		// Melee styles are short-lived visuals that only expire
		if (style() > 0) {
			// Only the server discards melee visuals, after 14 ticks for style 2 and 9 for style
			// 1.
			if (!method_37908().field_9236 && life >= (style() == 2 ? 14 : 9)) method_31472();
			return;
		}
		if (method_37908().field_9236) {
			method_33574(method_19538().method_1019(method_18798()));
			return;
		}
		class_3218 serverWorld = (class_3218) method_37908();
		// After loading only ownerId is set, so the player is looked up again by UUID.
		if (owner == null && ownerId != null && serverWorld.method_14190(ownerId) instanceof class_1657 ownerPlayer) owner = ownerPlayer;
		// Range base is 4 + 14 × charge, e.g. 8.2 blocks at 0.3 and 18 at 1.0, before
		// Attachments.slashDistance adjusts it.
		if (life > 25 || travelled >= Attachments.slashDistance(4.0F + 14.0F * charge(), this)) {
			method_31472();
			return;
		}
		// Sweep this tick's segment, stopping at the first solid block
		class_243 from = method_19538();
		class_243 direction = method_18798().method_1029();
		// Clamping to the remaining range keeps the final segment from overshooting the limit.
		double distance = Math.min(method_18798().method_1033(),
				Attachments.slashDistance(4.0F + 14.0F * charge(), this) - travelled);
		class_243 to = from.method_1019(direction.method_1021(distance));
		class_3965 wall = serverWorld.method_17742(new class_3959(from, to,
				class_3959.class_3960.field_17558, class_3959.class_242.field_1348,
				this));
		boolean blocked = wall.method_17783()
				!= net.minecraft.class_239.class_240.field_1333;
		if (blocked) to = wall.method_17784();
		double length = from.method_1022(to);
		// The box around the segment is grown by 1.35 so targets beside the path are found; the
		// exact distance test follows.
		for (class_1588 target : serverWorld.method_8390(class_1588.class,
				new class_238(from, to).method_1014(1.35),
				candidate -> candidate.method_5805() && !hits.contains(candidate.method_5667()))) {
			// Hit only targets close to the segment with a clear line to it
			class_243 center = target.method_19538()
					.method_1031(0, target.method_17682() * 0.5, 0);
			// Projection is clamped to [0, length] so targets behind the start or past the end are
			// measured to the nearest endpoint.
			double projection = class_3532.method_15350(
					center.method_1020(from).method_1026(direction), 0.0, length);
			class_243 nearest = from.method_1019(direction.method_1021(projection));
			// Accepts a target within 1 + half its width, e.g. width 0.6 gives radius 1.3 and
			// squared limit 1.69. The target also needs a block-free line from the segment and a
			// true result from Variants.slashHit. The attack is attributed to the owner when
			// known. Base damage is 10 + 8 × charge, e.g. 14 at 0.5.
			if (center.method_1025(nearest)
					> Math.pow(1.0 + target.method_17681() * 0.5, 2.0)
					|| serverWorld.method_17742(new class_3959(nearest, center,
					class_3959.class_3960.field_17558, class_3959.class_242.field_1348,
					this)).method_17783() != net.minecraft.class_239.class_240.field_1333
					|| !Variants.slashHit(target, owner != null
					? serverWorld.method_48963().method_48802(owner)
					: serverWorld.method_48963().method_48831(), Attachments.slashDamage(10.0f + 8.0f * charge(), this), this))
				continue;
			hits.add(target.method_5667());
			target.method_5762(direction.field_1352 * 0.35, 0.12,
					direction.field_1350 * 0.35);
			// Flags the target so the applied knockback is sent out rather than lost.
			target.field_6037 = true;
			serverWorld.method_14199(class_2398.field_29644, center.field_1352,
					center.field_1351, center.field_1350, 14, 0.3, 0.4, 0.3, 0.06);
		}
		// Distance advances by the possibly wall-shortened length, and a blocked slash bursts and
		// is discarded after moving.
		travelled += length;
		method_33574(to);
		serverWorld.method_14199(new class_2390(
				new org.joml.Vector3f(Variants.tint(0.25f, this, 0), Variants.tint(0.95f, this, 1), Variants.tint(0.9f, this, 2)), 0.55f), to.field_1352,
				to.field_1351, to.field_1350, 2, 0.35, 0.15, 0.35, 0.01);
		if (blocked) {
			serverWorld.method_14199(class_2398.field_29644, to.field_1352, to.field_1351,
					to.field_1350, 20, 0.2, 0.2, 0.2, 0.07);
			method_31472();
		}
	}

	@Override
	protected void method_5652(class_2487 nbt) {
		if (ownerId != null) nbt.method_25927("Owner", ownerId);
		nbt.method_10569("Style", style());
		nbt.method_10548("Charge", charge());
		nbt.method_10569("Life", life);
		nbt.method_10549("Travelled", travelled);
		Variants.slashSave(this, nbt);
	}

	@Override
	protected void method_5749(class_2487 nbt) {
		ownerId = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
		// Style is clamped to 0–2 so bad data can't select an unknown mode.
		field_6011.method_12778(STYLE, class_3532.method_15340(
				nbt.method_10550("Style"), 0, 2));
		field_6011.method_12778(CHARGE, nbt.method_10583("Charge"));
		life = nbt.method_10550("Life");
		travelled = nbt.method_10574("Travelled");
		Variants.slashLoad(this, nbt);
	}

	@Override
	public class_2596<class_2602> method_18002() {
		return new class_2604(this);
	}
}
