/*
 * Computes, for one animation frame, additive bone offsets for an armored creature's skeleton,
 * plus a camera-shake strength for its attacks. pose fills an insertion-ordered map from bone name
 * to Shift through add, which sums every contribution made to the same bone. key samples eased
 * keyframe tracks, and ease shapes most rise-and-fall envelopes. The death pose wins over
 * everything else and returns early, and so does the dormant pose. Otherwise idle motion is
 * layered first, then an optional enraged layer, then the layer for the current attack. Every
 * method works only from its arguments, and main prints a single pose as JSON.
 */
package dev.alretec.animation;

import dev.alretec.Aur7Entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Animation-only choreography for the terminal armor being. Callers supply timeline coordinates
 * and receive additive bone deltas keyed by bone name.
 */
public final class Aur7Choreography {
	/**
	 * Six-channel delta: pitch, yaw and roll, which the rest of the file treats as radians,
	 * followed by x, y, z translation.
	 */
	public record Shift(float pitch, float yaw, float roll, float x, float y, float z) {
		/**
		 * Sums channel by channel; add passes this to Map.merge, so any number of layers on one
		 * bone accumulate.
		 */
		Shift plus(Shift next) {
			return new Shift(
					this.pitch + next.pitch,
					this.yaw + next.yaw,
					this.roll + next.roll,
					this.x + next.x,
					this.y + next.y,
					this.z + next.z);
		}

		/**
		 * Linear interpolation that is not clamped: value 0 gives this, 1 gives next. For example,
		 * pitch 0.2 to 0.6 at 0.5 gives 0.4. key only passes eased values in [0,1].
		 */
		Shift blend(Shift next, float value) {
			return new Shift(
					this.pitch + (next.pitch - this.pitch) * value,
					this.yaw + (next.yaw - this.yaw) * value,
					this.roll + (next.roll - this.roll) * value,
					this.x + (next.x - this.x) * value,
					this.y + (next.y - this.y) * value,
					this.z + (next.z - this.z) * value);
		}
	}

	/**
	 * Translation channels are zero, so adding a rotation never moves the bone.
	 */
	private static Shift rotation(float pitch, float yaw, float roll) {
		return new Shift(pitch, yaw, roll, 0.0F, 0.0F, 0.0F);
	}

	/**
	 * Rotation channels are zero, so adding a translation never turns the bone.
	 */
	private static Shift translation(float x, float y, float z) {
		return new Shift(0.0F, 0.0F, 0.0F, x, y, z);
	}

	/**
	 * Smoothstep. The clamp lets callers pass unbounded ratios such as (age - start) / duration,
	 * which gives 0 before the window and 1 after it. For example, 0.25 gives 0.0625 * 2.5 =
	 * 0.15625. The pattern ease(a) * (1 - ease(b)) builds an envelope that rises and then falls.
	 */
	private static float ease(float value) {
		value = Math.max(0.0F, Math.min(1.0F, value));
		return value * value * (3.0F - 2.0F * value);
	}

	/**
	 * Deterministic screen-shake impulse that decays over time after the attack's impact beat and
	 * with distance from the source.
	 */
	public static float shake(int attack, float age, double distance) {
		// Attacks other than these four get amplitude 0, so their shake is always 0 even though
		// start falls back to 16.
		float amplitude = attack == Aur7Entity.SLAM ? 0.34F : attack == Aur7Entity.OVERLOAD ? 0.22F : attack == Aur7Entity.AWAKEN ? 0.20F : attack == Aur7Entity.DYING ? 0.16F : 0.0F;
		// Age at which the impulse begins. Before it, the result is 0.
		float start = attack == Aur7Entity.SLAM ? 26.0F : attack == Aur7Entity.OVERLOAD ? 32.0F : attack == Aur7Entity.AWAKEN ? 18.0F : 16.0F;
		float offset = age - start;
		if (offset < 0.0F) {
			return 0.0F;
		}
		// Fades linearly to 0 over the 12 age units after start, and is squared below. For
		// example, SLAM at age 32 gives offset 6, fade 0.5, squared 0.25. At distance 6, trauma is
		// 0.75, so the result is 0.34 * 0.25 * 0.75 = 0.06375.
		float fade = 1.0F - Math.min(1.0F, offset / 12.0F);
		// Falls off linearly with distance and reaches 0 at 24 or beyond.
		double trauma = Math.max(0.0, 1.0 - distance / 24.0);
		return (float) (amplitude * Math.pow(fade, 2.0) * trauma);
	}

	/**
	 * The first call for a bone inserts it, so the map's iteration order is the order in which
	 * each bone was first touched, and main's JSON follows that order.
	 */
	private static void add(Map<String, Shift> poses, String bone, Shift value) {
		poses.merge(bone, value, Shift::plus);
	}

	/**
	 * Angles are cumulative: the thigh angle is offset by -10 degrees, and the lower angle adds a
	 * further 16 degrees plus the shin angle. The cosines are weighted 17 and 13, and a sin term
	 * and a constant of 2 are added. Only differences of this value are used, in the death pelvis
	 * drop.
	 */
	private static float sole(float thigh, float shin) {
		double absolute = Math.toRadians(-10.0) + thigh;
		double lower = absolute + Math.toRadians(16.0) + shin;
		return (float) (17.0 * Math.cos(absolute) + 13.0 * Math.cos(lower) + Math.sin(lower) + 2.0);
	}

	/**
	 * keys must ascend and have one Shift per entry. Ages at or before the first key give the
	 * first value, and ages past the last key give the last. Equal adjacent keys are skipped
	 * without dividing by zero, because age cannot be both above and at or below the same key. For
	 * example, SLAM body at age 15 lies between keys 10 and 20: the raw ratio 0.5 eases to 0.5, so
	 * pitch is -0.20.
	 */
	private static void key(Map<String, Shift> poses, String bone, float age, float[] keys, Shift... values) {
		if (age <= keys[0]) {
			add(poses, bone, values[0]);
			return;
		}
		for (int i = 1; i < keys.length; i++) {
			if (age <= keys[i]) {
				float part = ease((age - keys[i - 1]) / (keys[i] - keys[i - 1]));
				add(poses, bone, values[i - 1].blend(values[i], part));
				return;
			}
		}
		add(poses, bone, values[values.length - 1]);
	}

	/** Complete additive skeleton for one frame. */
	public static Map<String, Shift> pose(int attack, float age, float idleClock, float limbSwing, boolean enraged,
			float aimPitch, float deathAge) {
		// Insertion order is kept so that output order is stable from frame to frame.
		Map<String, Shift> poses = new LinkedHashMap<>();
		// Slow sine in [-1,1] that is reused by most idle layers.
		float breath = (float) Math.sin(idleClock * 0.07);
		// A positive deathAge keeps the death pose after attack is no longer DYING. In that case
		// deathAge drives the timing instead of age.
		if (attack == Aur7Entity.DYING || deathAge > 0.0F) {
			float t = attack == Aur7Entity.DYING ? age : deathAge;
			// Staggered windows: settle over 0–16, rise over 18–46, stillness over 42–62.
			float settle = ease(t / 16.0F);
			float rise = ease((t - 18.0F) / 28.0F);
			float stillness = ease((t - 42.0F) / 20.0F);
			// Subtracts the larger reach of the two bent legs from the rest reach. The thigh and
			// shin angles match the leg rotations below, and at settle 0 both terms are equal, so
			// the drop is 0.
			float pelvis = sole(0.0F, 0.0F) - Math.max(sole(-0.62F * settle, 1.20F * settle),
					sole(-0.55F * settle, 1.16F * settle));
			add(poses, "pelvis", translation(0.0F, pelvis, 1.8F * settle));
			add(poses, "body", rotation(0.72F * settle, 0.0F, 0.13F * stillness));
			add(poses, "head", rotation(0.48F * settle, 0.0F, 0.08F * stillness));
			add(poses, "neck", rotation(0.12F * settle, 0.0F, 0.0F));
			add(poses, "right_leg", rotation(-0.62F * settle, 0.0F, 0.0F));
			add(poses, "left_leg", rotation(-0.55F * settle, 0.0F, 0.0F));
			add(poses, "right_shin", rotation(1.20F * settle, 0.0F, 0.0F));
			add(poses, "left_shin", rotation(1.16F * settle, 0.0F, 0.0F));
			add(poses, "right_foot", rotation(-0.58F * settle, 0.0F, 0.0F));
			add(poses, "left_foot", rotation(-0.61F * settle, 0.0F, 0.0F));
			add(poses, "right_arm", rotation(-0.76F * settle, 0.0F, -0.24F * settle));
			add(poses, "right_forearm", rotation(-0.45F * settle, 0.0F, 0.0F));
			add(poses, "left_arm", rotation(0.22F * settle, 0.0F, 0.22F * settle));
			add(poses, "left_forearm", rotation(-0.25F * settle, 0.0F, 0.0F));
			// side -1 is the left plate and +1 the right, so the x offset, yaw and roll mirror
			// while pitch and the other axes stay shared.
			for (int side : new int[] { -1, 1 }) {
				String plate = side < 0 ? "carapace_left" : "carapace_right";
				add(poses, plate, translation(side * (3.8F + 8.0F * rise), -0.7F + 17.0F * stillness, 2.0F * rise));
				add(poses, plate, rotation(-0.14F + 0.40F * stillness, side * (0.52F + 0.55F * rise), side * 0.40F * rise));
			}
			add(poses, "halo", rotation(0.0F, 0.0F, 0.80F * settle));
			add(poses, "halo_inner", rotation(0.0F, 0.0F, 1.60F * rise));
			// Uses the segment index itself as the angle in radians. The enraged layer instead
			// spreads the same segments over fourteenths of a circle.
			for (int segment : new int[] { 0, 1, 4, 5, 6, 7, 8, 9, 11, 12, 13 }) {
				add(poses, "halo_" + segment, translation((float) Math.cos(segment) * 3.0F * rise, 10.0F * stillness,
						(float) Math.sin(segment) * 2.0F * rise));
			}
			return poses;
		}
		// Fixed crouch that only breathes. Returning here skips the idle, enraged and attack
		// layers.
		if (attack == Aur7Entity.DORMANT) {
			add(poses, "pelvis", translation(0.0F, -12.0F + 0.7F * breath, 0.0F));
			add(poses, "body", rotation(0.55F, 0.0F, 0.0F));
			add(poses, "head", rotation(0.70F, 0.0F, 0.0F));
			add(poses, "right_arm", rotation(-0.80F, 0.0F, 0.0F));
			add(poses, "left_arm", rotation(-0.80F, 0.0F, 0.0F));
			add(poses, "right_forearm", rotation(-1.30F, 0.0F, 0.0F));
			add(poses, "left_forearm", rotation(-1.30F, 0.0F, 0.0F));
			add(poses, "halo_inner", rotation(0.0F, 0.0F, idleClock * 0.003F));
			return poses;
		}

		// Base idle layers apply to every remaining attack, and the attack branches below add on
		// top of them.
		add(poses, "body", rotation(0.06F * breath, 0.0F, 0.018F * (float) Math.sin(idleClock * 0.035)));
		add(poses, "right_forearm", rotation(-0.15F, 0.0F, 0.0F));
		add(poses, "left_forearm", rotation(-0.18F, 0.0F, 0.0F));
		add(poses, "right_arm", rotation(0.0F, 0.0F, -0.11F));
		add(poses, "left_arm", rotation(0.0F, 0.0F, 0.11F));
		add(poses, "halo", rotation(0.0F, 0.0F, 0.10F * (float) Math.sin(idleClock * 0.04)));
		add(poses, "halo", translation(0.0F, 0.65F * breath, 0.0F));
		add(poses, "halo_inner", rotation(0.0F, 0.0F, idleClock * (enraged ? 0.035F : 0.012F)));
		add(poses, "reactor", rotation(0.0F, 0.0F, 0.06F * breath));
		add(poses, "jaw", rotation(0.05F * breath, 0.0F, 0.0F));
		// Full strength only while IDLE. Any running attack scales the small idle motions down to
		// 0.22.
		float heartbeat = attack == Aur7Entity.IDLE ? 1.0F : 0.22F;
		if (enraged) {
			// deterministic instability bursts, damped while an attack is running
			float arrhythmia = (float) (Math.sin(idleClock * 0.79) * Math
					.pow(Math.max(0.0, Math.sin(idleClock * 0.16)), 8.0)) * heartbeat;
			add(poses, "left_arm", rotation(0.11F * arrhythmia, 0.0F, 0.055F * arrhythmia));
			add(poses, "neck", rotation(0.0F, 0.06F * arrhythmia, 0.0F));
		}
		add(poses, "neck", rotation(0.025F * (float) Math.sin(idleClock * 0.083) * heartbeat,
				0.018F * (float) Math.sin(idleClock * 0.047) * heartbeat, 0.0F));
		add(poses, "right_pauldron", rotation(0.035F * breath * heartbeat, 0.0F,
				0.025F * (float) Math.sin(idleClock * 0.061) * heartbeat));
		add(poses, "left_pauldron", rotation(-0.027F * breath * heartbeat, 0.0F,
				-0.025F * (float) Math.sin(idleClock * 0.054) * heartbeat));
		add(poses, "right_fingers", rotation(-0.12F * heartbeat, 0.0F, 0.0F));
		for (int finger = 0; finger < 3; finger++) {
			// Three bones named by the strings in this array, each offset in phase by 1.4.
			add(poses, "finger_" + new String[] { "-3.5", "0", "3.5" }[finger],
					rotation((0.09F + 0.055F * (float) Math.sin(idleClock * 0.09 + finger * 1.4)) * heartbeat, 0.0F, 0.0F));
		}
		for (int coil = 0; coil < 4; coil++) {
			// Even coils turn one way and odd coils the other.
			add(poses, "coil_" + coil, rotation(0.0F, (coil % 2 == 0 ? 1 : -1) * 0.025F
					* (float) Math.sin(idleClock * 0.09 + coil) * heartbeat, 0.0F));
		}
		// 0 when not enraged. When enraged, it is 1, except during OVERLOAD, where it ramps over
		// ages 10–45. main repeats this expression for its __phase output.
		float phase = enraged ? attack == Aur7Entity.OVERLOAD ? ease((age - 10.0F) / 35.0F) : 1.0F : 0.0F;
		if (phase > 0.0F) {
			add(poses, "carapace_left", translation(-3.8F * phase, -0.7F * phase, -0.4F * phase));
			add(poses, "carapace_right", translation(3.8F * phase, -0.7F * phase, -0.4F * phase));
			add(poses, "carapace_left", rotation(-0.14F * phase, -0.52F * phase, -0.12F * phase));
			add(poses, "carapace_right", rotation(-0.14F * phase, 0.52F * phase, 0.12F * phase));
			add(poses, "right_pauldron", rotation(-0.12F * phase, 0.0F, -0.30F * phase));
			add(poses, "left_pauldron", rotation(-0.12F * phase, 0.0F, 0.30F * phase));
			add(poses, "reactor_fins", rotation(0.0F, 0.0F, idleClock * 0.045F * phase));
			for (int segment : new int[] { 0, 1, 4, 5, 6, 7, 8, 9, 11, 12, 13 }) {
				// Spaces the segments evenly over 14 positions around a circle.
				double angle = segment * Math.PI * 2.0 / 14.0;
				add(poses, "halo_" + segment, translation((float) Math.cos(angle) * 1.3F * phase,
						(float) Math.sin(angle) * 1.3F * phase, 0.6F * (float) Math.sin(idleClock * 0.10 + segment) * phase));
				add(poses, "halo_" + segment, rotation(0.0F, 0.05F * (float) Math.sin(idleClock * 0.08 + segment) * phase,
						0.0F));
			}
		}

		if (attack == Aur7Entity.SLAM) {
			// Eight keys matching the eight values passed for each bone. The values at 20 and 23
			// are equal, which holds the pose, and the strike then lands by 26, the same age at
			// which SLAM shake starts.
			float[] k = { 0.0F, 10.0F, 20.0F, 23.0F, 26.0F, 32.0F, 40.0F, 50.0F };
			key(poses, "body", age, k, rotation(0.0F, 0.0F, 0.0F), rotation(-0.12F, -0.20F, -0.04F),
					rotation(-0.28F, -0.40F, -0.10F), rotation(-0.28F, -0.40F, -0.10F), rotation(0.72F, 0.30F, 0.15F),
					rotation(0.48F, 0.22F, 0.08F), rotation(0.12F, 0.08F, 0.0F), rotation(0.0F, 0.0F, 0.0F));
			key(poses, "right_arm", age, k, rotation(0.0F, 0.0F, 0.0F), rotation(-1.45F, 0.0F, -0.20F),
					rotation(-3.02F, -0.15F, -0.15F), rotation(-3.02F, -0.15F, -0.15F), rotation(-1.04F, 0.20F, -0.08F),
					rotation(-1.15F, 0.10F, 0.0F), rotation(-0.40F, 0.0F, 0.0F), rotation(0.0F, 0.0F, 0.0F));
			key(poses, "right_forearm", age, k, rotation(0.0F, 0.0F, 0.0F), rotation(-0.65F, 0.0F, 0.0F),
					rotation(-1.00F, 0.0F, 0.0F), rotation(-1.00F, 0.0F, 0.0F), rotation(0.28F, 0.0F, 0.0F),
					rotation(0.15F, 0.0F, 0.0F), rotation(-0.10F, 0.0F, 0.0F), rotation(0.0F, 0.0F, 0.0F));
			key(poses, "pelvis", age, k, translation(0.0F, 0.0F, 0.0F), translation(0.0F, 2.0F, 0.0F),
					translation(0.0F, -1.0F, -1.0F), translation(0.0F, -1.0F, -1.0F), translation(0.0F, 6.5F, 1.2F),
					translation(0.0F, 4.0F, 1.0F), translation(0.0F, 1.0F, 0.0F), translation(0.0F, 0.0F, 0.0F));
			key(poses, "left_arm", age, k, rotation(0.0F, 0.0F, 0.0F), rotation(-0.25F, 0.0F, 0.18F),
					rotation(-0.70F, 0.0F, 0.35F), rotation(-0.70F, 0.0F, 0.35F), rotation(-1.10F, 0.0F, 0.48F),
					rotation(-0.80F, 0.0F, 0.30F), rotation(-0.20F, 0.0F, 0.0F), rotation(0.0F, 0.0F, 0.0F));
			// Rises over ages 23–26 and falls over 34–50.
			float impact = ease((age - 23.0F) / 3.0F) * (1.0F - ease((age - 34.0F) / 16.0F));
			add(poses, "right_shin", rotation(0.52F * impact, 0.0F, 0.0F));
			add(poses, "left_shin", rotation(0.52F * impact, 0.0F, 0.0F));
			// Builds over ages 0–20 and decays over 26–44.
			float charge = ease(age / 20.0F) * (1.0F - ease((age - 26.0F) / 18.0F));
			add(poses, "halo", rotation(0.0F, 0.0F, 0.50F * charge));
			add(poses, "right_fingers", rotation(-0.65F * charge, 0.0F, 0.0F));
			add(poses, "carapace_left", rotation(0.0F, -0.32F * charge, 0.0F));
			add(poses, "carapace_right", rotation(0.0F, 0.32F * charge, 0.0F));
		} else if (attack == Aur7Entity.BEAM) {
			// raise covers the whole attack, falling over ages 44–56. shot is a spike that rises
			// over 36–38 and decays by 48.
			float raise = ease(age / 16.0F) * (1.0F - ease((age - 44.0F) / 12.0F));
			float shot = ease((age - 36.0F) / 2.0F) * (1.0F - ease((age - 38.0F) / 10.0F));
			// A quarter turn minus, offset by aimPitch, so the arm follows the aim while raise is
			// 1.
			add(poses, "left_arm", rotation((-1.5708F + aimPitch) * raise, 0.0F, -0.06F * raise));
			add(poses, "left_forearm", rotation(0.12F * raise, 0.0F, 0.0F));
			add(poses, "body", rotation(-0.20F * shot, -0.12F * raise, 0.0F));
			add(poses, "pelvis", translation(0.0F, 0.8F * raise, 1.2F * shot));
			add(poses, "left_arm", translation(0.0F, 0.0F, 3.0F * shot));
			add(poses, "right_arm", rotation(-0.80F * raise, 0.20F * raise, 0.0F));
			add(poses, "right_forearm", rotation(-1.30F * raise, 0.0F, 0.0F));
			// Spin angle grows with idleClock, and raise fades it in and out.
			add(poses, "left_nozzle", rotation(0.0F, idleClock * 0.45F * raise, 0.0F));
			for (int coil = 0; coil < 4; coil++) {
				add(poses, "coil_" + coil, rotation(0.0F, (coil % 2 == 0 ? 1 : -1) * idleClock * 0.12F * raise, 0.0F));
			}
			add(poses, "carapace_left", rotation(0.0F, -0.28F * raise, 0.0F));
			add(poses, "carapace_right", rotation(0.0F, 0.28F * raise, 0.0F));
		} else if (attack == Aur7Entity.OVERLOAD) {
			// Rises over ages 0–18 and releases over 40–60.
			float clench = ease(age / 18.0F) * (1.0F - ease((age - 40.0F) / 20.0F));
			add(poses, "body", rotation(0.40F * clench, 0.0F, 0.045F * (float) Math.sin(idleClock * 1.7) * clench));
			add(poses, "pelvis", translation(0.0F, 4.0F * clench, 0.0F));
			add(poses, "right_arm", rotation(-1.30F * clench, -0.25F * clench, -0.20F * clench));
			add(poses, "left_arm", rotation(-1.30F * clench, 0.25F * clench, 0.20F * clench));
			add(poses, "right_forearm", rotation(-1.40F * clench, 0.0F, 0.0F));
			add(poses, "left_forearm", rotation(-1.40F * clench, 0.0F, 0.0F));
			add(poses, "carapace_left", rotation(0.0F, -0.70F * clench, 0.0F));
			add(poses, "carapace_right", rotation(0.0F, 0.70F * clench, 0.0F));
			add(poses, "halo", rotation(0.0F, 0.0F, 0.70F * clench));
			add(poses, "halo_inner", rotation(0.0F, 0.0F, idleClock * 0.06F * clench));
			add(poses, "jaw", rotation(0.35F * clench, 0.0F, 0.0F));
		} else if (attack == Aur7Entity.AWAKEN) {
			// tuck starts at 1 and unwinds while lift rises over ages 26–60. Arm, forearm and
			// pelvis start values match the dormant pose.
			float lift = ease((age - 26.0F) / 34.0F);
			float tuck = 1.0F - lift;
			// Rises over ages 60–70 and falls over 80–100.
			float impact = ease((age - 60.0F) / 10.0F) * (1.0F - ease((age - 80.0F) / 20.0F));
			float descent = ease((age - 4.0F) / 14.0F);
			// Pelvis path: -12 at age 0, then +10 once descent completes at 18, then toward 0 as
			// tuck reaches 0.
			add(poses, "pelvis", translation(0.0F, (-12.0F + 22.0F * descent) * tuck, 0.0F));
			add(poses, "body", rotation((0.55F + 0.20F * descent) * tuck - 0.12F * impact, 0.0F, 0.0F));
			add(poses, "head", rotation(0.65F * tuck - 0.30F * impact, 0.0F, 0.0F));
			add(poses, "right_arm", rotation(-0.80F * tuck, 0.0F, -0.32F * impact));
			add(poses, "left_arm", rotation(-0.80F * tuck, 0.0F, 0.32F * impact));
			add(poses, "right_forearm", rotation(-1.30F * tuck, 0.0F, 0.0F));
			add(poses, "left_forearm", rotation(-1.30F * tuck, 0.0F, 0.0F));
			add(poses, "right_shin", rotation(0.65F * tuck, 0.0F, 0.0F));
			add(poses, "left_shin", rotation(0.65F * tuck, 0.0F, 0.0F));
			add(poses, "halo", rotation(0.0F, 0.0F, 0.70F * tuck));
			add(poses, "carapace_left", rotation(0.0F, -0.42F * impact, 0.0F));
			add(poses, "carapace_right", rotation(0.0F, 0.42F * impact, 0.0F));
			add(poses, "jaw", rotation(0.40F * impact, 0.0F, 0.0F));
		} else if (attack == Aur7Entity.SWEEP) {
			// Six keys matching the six values passed for each bone.
			float[] k = { 0.0F, 12.0F, 24.0F, 30.0F, 38.0F, 55.0F };
			key(poses, "body", age, k, rotation(0.0F, 0.0F, 0.0F), rotation(0.14F, -0.40F, -0.10F),
					rotation(0.22F, -0.85F, -0.15F), rotation(0.30F, 1.10F, 0.20F), rotation(0.16F, 0.80F, 0.10F),
					rotation(0.0F, 0.0F, 0.0F));
			key(poses, "right_arm", age, k, rotation(0.0F, 0.0F, 0.0F), rotation(-0.70F, -0.80F, -0.30F),
					rotation(-1.40F, -1.65F, -0.60F), rotation(-1.20F, 1.90F, -0.40F), rotation(-0.80F, 1.25F, -0.10F),
					rotation(0.0F, 0.0F, 0.0F));
			key(poses, "right_forearm", age, k, rotation(0.0F, 0.0F, 0.0F), rotation(-0.70F, 0.0F, 0.0F),
					rotation(-0.90F, 0.0F, 0.0F), rotation(0.25F, 0.0F, 0.0F), rotation(0.10F, 0.0F, 0.0F),
					rotation(0.0F, 0.0F, 0.0F));
			// Builds over ages 0–24 and releases over 38–55.
			float hook = ease(age / 24.0F) * (1.0F - ease((age - 38.0F) / 17.0F));
			add(poses, "left_arm", rotation(-0.70F * hook, 0.0F, 0.30F * hook));
			add(poses, "right_fingers", rotation(-0.60F * hook, 0.0F, 0.0F));
			add(poses, "halo", rotation(0.0F, 0.0F, 0.35F * hook));
		} else if (attack == Aur7Entity.LUNGE) {
			// Windows overlap: windup rises over 0–16 and drops over 18–22, dash spans 18–38, and
			// brake spans 30–50.
			float windup = ease(age / 16.0F) * (1.0F - ease((age - 18.0F) / 4.0F));
			float dash = ease((age - 18.0F) / 3.0F) * (1.0F - ease((age - 31.0F) / 7.0F));
			float brake = ease((age - 30.0F) / 5.0F) * (1.0F - ease((age - 38.0F) / 12.0F));
			add(poses, "body", rotation(0.38F * windup + 0.62F * dash - 0.08F * brake, 0.0F, 0.0F));
			add(poses, "head", rotation(-0.30F * dash, 0.0F, 0.0F));
			add(poses, "pelvis", translation(0.0F, 3.0F * windup + 5.0F * brake, 0.0F));
			add(poses, "right_arm", rotation(-1.45F * dash - 0.35F * windup, 0.0F, -0.28F * dash));
			add(poses, "right_forearm", rotation(-0.60F * windup - 0.25F * dash, 0.0F, 0.0F));
			add(poses, "left_arm", rotation(0.75F * dash - 0.80F * windup, 0.0F, 0.20F * dash));
			add(poses, "right_shin", rotation(0.35F * windup + 0.55F * brake, 0.0F, 0.0F));
			add(poses, "left_shin", rotation(0.35F * windup + 0.55F * brake, 0.0F, 0.0F));
			add(poses, "carapace_left", rotation(0.0F, 0.30F * dash, 0.0F));
			add(poses, "carapace_right", rotation(0.0F, -0.30F * dash, 0.0F));
			add(poses, "halo", rotation(0.0F, 0.0F, -0.40F * dash));
		}
		return poses;
	}

	/**
	 * Needs at least two arguments: an attack id and an age. Missing arguments throw
	 * ArrayIndexOutOfBoundsException, and bad numbers throw NumberFormatException. A third
	 * argument counts as enraged only when it is "true", ignoring case.
	 */
	public static void main(String[] arguments) {
		int attack = Integer.parseInt(arguments[0]);
		float age = Float.parseFloat(arguments[1]);
		boolean enraged = arguments.length > 2 && Boolean.parseBoolean(arguments[2]);
		// age also drives idleClock, while limbSwing, aimPitch and deathAge are fixed at 0.
		Map<String, Shift> pose = pose(attack, age, age, 0.0F, enraged, 0.0F, 0.0F);
		StringJoiner json = new StringJoiner(",", "{", "}");
		// Each bone becomes an array in pitch, yaw, roll, x, y, z order.
		pose.forEach((bone, value) -> json.add("\"" + bone + "\":[" + value.pitch + "," + value.yaw + "," + value.roll
				+ "," + value.x + "," + value.y + "," + value.z + "]"));
		json.add("\"__phase\":[" + (enraged
				? attack == Aur7Entity.OVERLOAD ? ease((age - 10.0F) / 35.0F) : 1.0F
				: 0.0F) + "]");
		System.out.println(json);
	}
}
