/*
 * Holds the cannon's animation state in static fields, updated once per client tick and read
 * during rendering with a partial-tick delta. Each tick, charge follows the player's use progress
 * or decays, and a spin clock advances faster as charge rises. An 18-tick recoil starts when the
 * cannon's cooldown begins while it is held.
 */
package dev.alretec.client;

import dev.alretec.Alretec;
import dev.alretec.animation.CannonChoreography;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_746;

/** Client-side visual state for the cannon's charge, spin and recoil animations. */
final class CannonPresentation {
	private static int recoilAge = -1; private static boolean cooling; private static float clock;
	private static float rate = 1; private static float previousCharge, visualCharge;
	private static class_1799 animatedStack = class_1799.field_8037;

	static void register() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (client.field_1724 == null || client.field_1687 == null) {
				// With no player or world, every field resets, so no stale animation carries into
				// the next session.
				cooling = false; recoilAge = -1; clock = 0; previousCharge = 0; visualCharge = 0; animatedStack = class_1799.field_8037; return;
			}
			if (client.method_1493()) return;
			previousCharge = visualCharge;
			if (client.field_1724.method_6115() &&
				client.field_1724.method_6030().method_31574(Alretec.CANNON)) {
				animatedStack = client.field_1724.method_6030();
				visualCharge = CannonChoreography.charge(client.field_1724.method_6048());
			} else
				visualCharge = Math.max(0, visualCharge - 0.16f);
			rate = 1 + visualCharge * 9;
			// rate runs from 1 at no charge to 10 at full charge, and the clock wraps so its value
			// stays bounded.
			clock = (clock + rate) % 523.5988f;
			if (recoilAge >= 0 && ++recoilAge >= 18) recoilAge = -1;
			// A fresh cooldown while the cannon is held marks a shot and starts the recoil.
			boolean next = client.field_1724.method_7357().method_7904(Alretec.CANNON);
			boolean held = client.field_1724.method_6047().method_31574(Alretec.CANNON) ||
				client.field_1724.method_6079().method_31574(Alretec.CANNON);
			// Comparing with last tick's cooling means recoil starts only on the tick the cooldown
			// begins.
			if (next && !cooling && held) recoilAge = 0;
			cooling = next;
		});
	}

	static float charge(class_1799 stack, float delta) {
		class_746 player = class_310.method_1551().field_1724;
		// Only the exact stack last seen in use animates; the reference comparison leaves any
		// other cannon stack at 0.
		return player != null && animatedStack == stack ?
			previousCharge + (visualCharge - previousCharge) * delta : 0;
	}
	static float time(float delta) { return clock + rate * delta; }
	static float recoil(float delta) {
		return CannonChoreography.recoil(recoilAge < 0 ? -1 : recoilAge + delta);
	}
}
