/*
 * Draws the ribbon trail of a resonance slash as sampled curves of ribbon segments. render builds
 * a frame from the entity's motion, works out a fade, and passes everything to draw. draw picks
 * one of three shapes from the slash mode. Mode 2 gives twin tilted arcs with orbiting bands.
 * Other modes give a fan of four arcs, and mode 1 adds crackling strands on top. Each curve is a
 * chain of points where every pair becomes one EnergyGeometry.ribbon call, with its width and
 * alpha tapered to zero at both ends.
 */
package dev.alretec.client;

import dev.alretec.ResonanceSlashEntity;
import dev.alretec.Variants;

import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

public final class BladeEffects {
	/**
	 * Returns true on every path, including when the effect is too faint to draw.
	 */
	public static boolean render(ResonanceSlashEntity entity, float partialTicks, class_4587 poseStack, class_4597 bufferSource) {
		class_243 forward = entity.method_18798().method_1029();
		// A near-still entity takes its facing from pitch and yaw instead, because normalising a
		// near-zero velocity gives no usable direction.
		if (forward.method_1027() < 0.01) forward = class_243.method_1030(entity.method_36455(), entity.method_36454());
		class_243 side = forward.method_1036(new class_243(0, 1, 0)).method_1029();
		// Straight up or down motion makes the cross product with world up vanish, so a fixed axis
		// is used instead.
		if (side.method_1027() < 0.01) side = new class_243(1, 0, 0);
		class_243 normal = side.method_1036(forward).method_1029();
		float time = entity.field_6012 + partialTicks;
		// Styled slashes fade linearly with age, over 14 ticks for style 2 and 9 otherwise. For
		// example, style 1 at 4.5 ticks gives alpha 0.5. Style 0 does not fade with age.
		float alpha = entity.style() > 0 ? class_3532.method_15363(1 - time / (entity.style() == 2 ? 14f : 9f), 0, 1) : 1;
		class_310 client = class_310.method_1551();
		// Fades the effect as the camera gets near: it is invisible within 0.35 blocks and fully
		// visible from 1.85 blocks.
		if (client.field_1773 != null) alpha *= class_3532.method_15363((float) (entity.method_30950(partialTicks).method_1022(client.field_1773.method_19418().method_19326()) - 0.35) / 1.5f, 0, 1);
		if (alpha <= 0.001) return true;
		int mode = Variants.slashMode(entity);
		class_4588 buffer = bufferSource.getBuffer(class_1921.method_42599(new class_2960("alretec", "textures/effect/resonance_ribbon.png"), false));
		draw(mode, entity.style(), entity.charge(), time, alpha, forward, side, normal, poseStack, buffer);
		return true;
	}

	public static void draw(int mode, int style, float charge, float time, float alpha, class_243 forward, class_243 side, class_243 normal, class_4587 poseStack, class_4588 buffer) {
		// Charge widens every curve. Charge 1 gives a scale of 1.7. Mode 2 uses a violet tint and
		// the other modes use cyan.
		double scale = 1.2 + charge * 0.5; float sr = mode == 2 ? 0.72f : 0.15f, sg = mode == 2 ? 0.23f : 0.92f, sb = 1f;
		if (mode == 2) {
			// There are two mirrored arcs, tilted by ±0.72 rad, each drawn in three layers of 64
			// segments. Layer 0 is wide and faint, layer 1 is medium, and layer 2 is a thin,
			// near-white core.
			for (int side_id = 0; side_id < 2; side_id++) for (int layer = 0; layer < 3; layer++) {
				class_243 last = null;
				for (int i = 0; i <= 64; i++) {
					double t = i / 64.0, u = t * 2 - 1, angle = side_id == 0 ? 0.72 : -0.72;
					double horizontal = u * scale * 1.25, sweep = Math.sin(t * Math.PI) * 0.22 * Math.sin(time * .12 + side_id);
					double vertical = Math.sin(t * Math.PI) * 0.30 - layer * 0.065;
					class_243 point = side.method_1021(horizontal * Math.cos(angle) - sweep * Math.sin(angle)).method_1019(normal.method_1021(horizontal * Math.sin(angle) + sweep * Math.cos(angle))).method_1019(forward.method_1021(vertical));
					// The width vector lies in the tilted arc plane, across the curve. The taper
					// sin(tπ)^0.65 is 0 at both ends and 1 in the middle.
					if (last != null) { float taper = (float) Math.pow(Math.sin(t * Math.PI), .65); EnergyGeometry.ribbon(buffer, poseStack, last, point, normal.method_1021(Math.cos(angle)).method_1020(side.method_1021(Math.sin(angle))).method_1021((layer == 0 ? .11 : layer == 1 ? .045 : .012) * taper), layer == 2 ? 1 : sr, layer == 2 ? .87f : sg, sb, alpha * taper * (layer == 0 ? .18f : layer == 1 ? .65f : 1)); }
					last = point;
				}
			}
			// Two elliptical bands, half a turn apart, rotate with time behind the slash. Their
			// radius wobbles three times per loop.
			for (int band = 0; band < 2; band++) {
				class_243 last = null;
				for (int i = 0; i <= 64; i++) {
					double angle = i * Math.PI * 2 / 64 + time * .045 + band * Math.PI, radius = scale * (.80 + .06 * Math.sin(angle * 3 + time * .08));
					class_243 point = side.method_1021(Math.cos(angle) * radius).method_1019(normal.method_1021(Math.sin(angle) * radius * .72)).method_1019(forward.method_1021(-.16 - band * .06));
					if (last != null) EnergyGeometry.ribbon(buffer, poseStack, last, point, forward.method_1021(.016), sr, sg, sb, alpha * .28f);
					last = point;
				}
			}
			// Mode 2 stops here, so the arc fan and strands below are drawn only for the other
			// modes.
			return;
		}
		for (int arc = 0; arc < 4; arc++) {
			class_243 last = null;
			for (int i = 0; i <= 64; i++) {
				double t = i / 64.0, angle = -Math.PI * .52 + t * Math.PI * 1.04;
				class_243 point = side.method_1021(Math.sin(angle) * scale).method_1019(normal.method_1021(Math.cos(angle) * (.62 + charge * .10))).method_1019(forward.method_1021(-arc * .14));
				// Styled slashes replace the fixed fan with a shape that turns over time in the
				// side-forward plane.
				if (style > 0) point = side.method_1021(Math.sin(angle + time * .05) * scale).method_1019(forward.method_1021(Math.cos(angle + time * .05) * scale * .55 - arc * .06)).method_1019(normal.method_1021(Math.sin(angle) * .25));
				// Each segment's width runs across both forward and the segment direction. Arc 0
				// is brightest and gets an extra thin white core. The later arcs dim as 0.14 /
				// (arc + 1), which gives 0.07, 0.047 and 0.035.
				if (last != null) { float taper = (float) Math.pow(Math.sin(t * Math.PI), .60); class_243 motion = forward.method_1036(point.method_1020(last)).method_1029(); EnergyGeometry.ribbon(buffer, poseStack, last, point, motion.method_1021(taper * (arc == 0 ? .095 : .070)), sr, sg, sb, alpha * taper * (arc == 0 ? .42f : .14f / (arc + 1))); if (arc == 0) EnergyGeometry.ribbon(buffer, poseStack, last, point, motion.method_1021(taper * .024), .86f, 1, 1, alpha * taper); }
				last = point;
			}
		}
		// Mode 1 adds three strands of 28 segments over a half circle. A fast sine with 31 cycles,
		// scaled by the same envelope, jitters them along the normal.
		if (mode == 1) for (int strand = 0; strand < 3; strand++) { class_243 last = null; for (int i = 0; i <= 28; i++) { double t = i / 28.0, angle = -Math.PI / 2 + t * Math.PI, cross = Math.sin(t * 31 + time * .23 + strand) * Math.sin(t * Math.PI) * .085; class_243 point = side.method_1021(Math.sin(angle) * scale).method_1019(normal.method_1021(Math.cos(angle) * .66 + cross)).method_1019(forward.method_1021(strand * .07)); if (last != null) EnergyGeometry.ribbon(buffer, poseStack, last, point, forward.method_1021(.018), .7f, 1, 1, alpha * .8f); last = point; } }
	}

	private BladeEffects() {}
}
