/*
 * Item that fires a strike once its stored "Resonance" energy reaches 100, read through
 * CoilBladeItem.energy. echoStandardUse refills it 25 at a time from CELL stacks while
 * player.method_5715() is true, and otherwise starts a hold when energy is full. While held, every
 * fourth tick re-aims with target(), reports lock progress and draws a marker ring; releasing
 * after 32 ticks asks UpgradeLogic.summon to create the strike, then drains the energy and sets
 * the item's reuse delay.
 */
package dev.alretec;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import org.joml.Vector3f;

public final class OrbitalCannonItem extends class_1792 {
	public OrbitalCannonItem() { super(new class_1792.class_1793().method_7889(1).method_24359().method_7894(class_1814.field_8904)); }

	/**
	 * Delegates so this item and CoilBladeItem read the same stored value.
	 */
	public static int energy(class_1799 stack) { return CoilBladeItem.energy(stack); }

	/**
	 * Casts a ray from the eye along the look vector for Attachments.aimRange(player); it accepts
	 * only a field_1332 hit on side field_11036 and returns null otherwise.
	 */
	public static class_243 target(class_1657 player) {
		class_1937 world = player.method_37908();
		class_243 from = player.method_33571();
		class_243 to = from.method_1019(player.method_5828(1).method_1021(Attachments.aimRange(player)));
		class_3965 hit = world.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
		if (hit.method_17783() != class_239.class_240.field_1332 || hit.method_17780() != class_2350.field_11036) return null;
		// Lifted 0.06 so the point sits just above the hit surface rather than inside it.
		class_243 point = hit.method_17784().method_1031(0, 0.06, 0);
		// Rejects points closer than 6 blocks (squared distance 36, so 5 blocks gives 25 and
		// fails), at positions failing method_22340, or where 66 blocks above would reach
		// method_31600().
		if (point.method_1025(from) < 36 || !world.method_22340(class_2338.method_49638(point)) || point.field_1351 + 66 >= world.method_31600()) return null;
		// The strike needs an unobstructed column above the target
		return world.method_17742(new class_3959(point, point.method_1031(0, 66, 0), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player)).method_17783() == class_239.class_240.field_1333 ? point : null;
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
		return UpgradeLogic.use(this, world, player, hand);
	}

	class_1271<class_1799> echoStandardUse(class_1937 world, class_1657 player, class_1268 hand) {
		class_1799 stack = player.method_5998(hand);
		if (player.method_5715()) {
			// Refill is done only when world.field_9236 is false and energy is below 100; the
			// client path falls through to the return below.
			if (!world.field_9236 && energy(stack) < 100) {
				for (int i = 0; i < player.method_31548().method_5439(); i++) {
					class_1799 cell = player.method_31548().method_5438(i);
					if (!cell.method_31574(Alretec.CELL)) continue;
					if (!player.method_7337()) cell.method_7934(1);
					// Adds 25 capped at 100, e.g. 90 becomes 100, so four cells take an empty
					// cannon to full.
					stack.method_7948().method_10569("Resonance", Math.min(100, energy(stack) + 25));
					player.method_7353(class_2561.method_43469("text.alretec.cannon_energy", energy(stack)), true);
					// Returns after the first CELL found in slot order, so one use adds at most
					// one cell's worth.
					return class_1271.method_22427(stack);
				}
				// Reached only when no slot holds a CELL.
				player.method_7353(class_2561.method_43471("message.alretec.no_cell"), true);
			}
			return class_1271.method_29237(stack, world.field_9236);
		}
		// A hold starts only with full energy and the item not reported by method_7357.
		if (!player.method_7357().method_7904(this) && energy(stack) >= 100) {
			player.method_6019(hand);
			return class_1271.method_22428(stack);
		}
		// Only the low-energy case sends a message; the reuse-delay case fails silently.
		if (!world.field_9236 && energy(stack) < 100) player.method_7353(class_2561.method_43471("text.alretec.orbitalcannonitem_1"), true);
		return class_1271.method_22431(stack);
	}

	@Override
	public int method_7881(class_1799 stack) { return 72000; }

	@Override
	public class_1839 method_7853(class_1799 stack) { return class_1839.field_8952; }

	@Override
	public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remaining) {
		if (!(world instanceof class_3218 serverWorld) || !(user instanceof class_1657 player)) return;
		int ticks = method_7881(stack) - remaining;
		// Work happens only every fourth tick, so the checks against 4 and 32 below line up with
		// these steps.
		if (ticks % 4 != 0) return;
		if (ticks == 4) serverWorld.method_8396(null, player.method_24515(), Alretec.CANNON_CHARGE, class_3419.field_15248, 0.7F, 1.0F);
		class_243 aim = target(player);
		// Lock percent is ticks × 100 / 32 capped at 100, e.g. 8 ticks give 25 and 40 ticks give
		// 100.
		player.method_7353(aim == null ? class_2561.method_43469("text.alretec.aim", (int) EchoConfig.MAX_RANGE) : class_2561.method_43469("text.alretec.lock", Math.min(100, ticks * 100 / 32)), true);
		class_243 muzzle = player.method_33571().method_1019(player.method_5828(1).method_1021(1.2));
		serverWorld.method_14199(class_2398.field_29644, muzzle.field_1352, muzzle.field_1351 - 0.2, muzzle.field_1350, 5, 0.12, 0.12, 0.12, 0.015);
		if (aim != null) {
			// Twenty points spaced π/10 apart close a circle of radius 2.5 around the aim, turned
			// 0.03 rad per tick.
			for (int i = 0; i < 20; i++) {
				double angle = i * Math.PI / 10 + ticks * 0.03;
				serverWorld.method_14199(new class_2390(new Vector3f(0.25F, 0.95F, 1.0F), 0.5F), aim.field_1352 + Math.cos(angle) * 2.5, aim.field_1351 + 0.05, aim.field_1350 + Math.sin(angle) * 2.5, 1, 0, 0, 0, 0);
			}
		}
		// Marks the tick where the lock reaches 100 and release will be accepted.
		if (ticks == 32) serverWorld.method_8396(null, player.method_24515(), Alretec.SIGNAL, class_3419.field_15248, 0.9F, 1.8F);
	}

	@Override
	public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remaining) {
		// Release fires only after the same 32-tick threshold the lock display uses, with full
		// energy and no pending delay.
		if (world instanceof class_3218 serverWorld && user instanceof class_1657 player && method_7881(stack) - remaining >= 32 && energy(stack) >= 100 && !player.method_7357().method_7904(this)) {
			class_243 aim = target(player);
			if (aim == null) { player.method_7353(class_2561.method_43471("text.alretec.orbitalcannonitem_2"), true); return; }
			// Refuses while any living OrbitalStrikeEntity is inside a box extended 112 blocks
			// each way from the aim point.
			if (!serverWorld.method_8390(OrbitalStrikeEntity.class, new class_238(aim, aim).method_1014(112), e -> e.method_5805()).isEmpty()) { player.method_7353(class_2561.method_43471("text.alretec.orbitalcannonitem_3"), true); return; }
			// A null summon aborts before the sound, energy drain and reuse delay, so nothing is
			// spent.
			if (UpgradeLogic.summon(player, aim, stack) == null) return;
			serverWorld.method_8396(null, player.method_24515(), Alretec.CANNON_FIRE, class_3419.field_15248, 1.2F, 1.0F);
			class_243 muzzle = player.method_33571().method_1019(player.method_5828(1).method_1021(1.4));
			serverWorld.method_14199(class_2398.field_29644, muzzle.field_1352, muzzle.field_1351 - 0.15, muzzle.field_1350, 24, 0.12, 0.12, 0.12, 0.08);
			// Energy is emptied only when player.method_7337() is false.
			if (!player.method_7337()) stack.method_7948().method_10569("Resonance", 0);
			// The delay starts from EchoConfig.COOLDOWN_TICKS and is adjusted by
			// UpgradeLogic.cooldown for this stack.
			player.method_7357().method_7906(this, UpgradeLogic.cooldown(EchoConfig.COOLDOWN_TICKS, stack));
			player.method_7353(class_2561.method_43471("text.alretec.orbitalcannonitem_4"), false);
		}
	}

	@Override
	public boolean method_31567(class_1799 stack) { return true; }

	/**
	 * Scales energy to a 0–13 step, e.g. 50 gives 6.5, rounded to 7.
	 */
	@Override
	public int method_31569(class_1799 stack) { return Math.round(13 * energy(stack) / 100f); }

	@Override
	public int method_31571(class_1799 stack) { return 0x91DCFF; }

	@Override
	public void method_7851(class_1799 stack, class_1937 world, List<class_2561> lines, class_1836 context) {
		lines.add(class_2561.method_43471("text.alretec.orbitalcannonitem_5").method_27692(class_124.field_1076));
		lines.add(class_2561.method_43469("text.alretec.energy", energy(stack)).method_27692(class_124.field_1075));
		lines.add(class_2561.method_43471("text.alretec.orbitalcannonitem_6").method_27692(class_124.field_1080));
		lines.add(class_2561.method_43471("text.alretec.orbitalcannonitem_7").method_27692(class_124.field_1080));
		// Shown figures scale with the config multiplier, e.g. 1.5 gives 252 and 720; the cooldown
		// is shown as ticks / 20, rounded.
		lines.add(class_2561.method_43469("text.alretec.damage", Math.round(168.0 * EchoConfig.DAMAGE_MULTIPLIER), Math.round(480.0 * EchoConfig.DAMAGE_MULTIPLIER)).method_27692(class_124.field_1065));
		lines.add(class_2561.method_43469("text.alretec.range", (int) EchoConfig.MAX_RANGE, (int) EchoConfig.STRIKE_RADIUS, Math.round(EchoConfig.COOLDOWN_TICKS / 20.0)).method_27692(class_124.field_1063));
		lines.add(class_2561.method_43469("text.alretec.crater", (int) EchoConfig.CRATER_RADIUS).method_27692(class_124.field_1065));
		lines.add(class_2561.method_43471("text.alretec.orbitalcannonitem_8").method_27692(class_124.field_1063));
	}
}
