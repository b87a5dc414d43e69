/*
 * Draws the coilgun as a held item, in the orbital strike scene while its time is below 180, and
 * as a 2D preview. Most paths end in faces or emit, which place each face's material on a
 * four-by-four texture atlas and write four vertices with a computed normal. Callers own the
 * buffer provider, and of these methods only preview flushes it itself.
 */
package dev.alretec.client;

import dev.alretec.Attachments;
import dev.alretec.OrbitalStrikeEntity;
import dev.alretec.Variants;
import dev.alretec.animation.PiercerMesh;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7833;
import net.minecraft.class_811;

/**
 * The coilgun, drawn from code: as a held item, in the orbital strike scene
 * and as a 2D item preview.
 */
public final class PiercerRenderer {
	private static final class_2960 TEXTURE =
			new class_2960("alretec", "textures/item/core_piercer_atlas.png");

	/** Draws the plain faces first, then the glowing ones on an emissive layer. */
	public static void faces(List<PiercerMesh.Face> faces, class_4587 matrices,
			class_4597 provider, int light, int overlay) {
		// Makes two passes over the same list, plain then glowing, and each face is written in
		// exactly one of them, to the buffer for its pass.
		for (boolean emissive : new boolean[]{ false, true }) {
			class_4588 consumer = provider.getBuffer(emissive
					? class_1921.method_42599(TEXTURE, false)
					: class_1921.method_23580(TEXTURE));
			for (PiercerMesh.Face face : faces) {
				// Glowing faces are always drawn fullbright.
				if (face.glow() == emissive) emit(face, matrices, consumer, emissive ? 0xF000F0 : light, overlay);
			}
		}
	}

	public static void emit(PiercerMesh.Face face, class_4587 matrices, class_4588 consumer,
			int light, int overlay) {
		float[] v = face.xyz();
		float ux = v[3] - v[0], uy = v[4] - v[1], uz = v[5] - v[2];
		float vx = v[6] - v[0], vy = v[7] - v[1], vz = v[8] - v[2];
		// The normal is the cross product of edges v1−v0 and v2−v0, so it depends on corner
		// winding: for example, edges (1,0,0) and (0,1,0) give (0,0,1).
		float nx = uy * vz - uz * vy, ny = uz * vx - ux * vz, nz = ux * vy - uy * vx;
		float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
		if (length < 1.0e-5) return; // degenerate quad
		nx /= length; ny /= length; nz /= length;

		// The material picks a cell of a four-by-four atlas, with column material % 4 and row
		// material / 4, so material 6 gives u 0.5 and v 0.25.
		float columnU = (face.material() % 4) * 0.25f;
		float rowV = (face.material() / 4) * 0.25f;
		// Each cell edge is pulled in by 1/512 of the texture, so sampling does not bleed in from
		// neighbouring cells.
		float inset = 0.25f / 128f;
		float[][] uv = {
				{ columnU + inset, rowV + inset }, { columnU + inset, rowV + 0.25f - inset },
				{ columnU + 0.25f - inset, rowV + 0.25f - inset }, { columnU + 0.25f - inset, rowV + inset },
		};
		for (int i = 0; i < 4; i++) {
			consumer.method_22918(matrices.method_23760().method_23761(), v[i * 3], v[i * 3 + 1], v[i * 3 + 2])
					.method_22915(1f, 1f, 1f, face.alpha())
					.method_22913(uv[i][0], uv[i][1])
					.method_22922(overlay).method_22916(light)
					.method_23763(matrices.method_23760().method_23762(), nx, ny, nz)
					.method_1344();
		}
	}

	/** Builds the weapon mesh for the stack's attachments and draws it. */
	public static void weapon(class_1799 stack, class_4587 matrices, class_4597 provider,
			int light, int overlay, float wt, float charge, float recoil) {
		faces(PiercerMesh.weapon(wt, charge, recoil,
						Attachments.mode(stack, 1), Attachments.mode(stack, 2)),
				matrices, provider, light, overlay);
	}

	/** Held item; in first person the charge and recoil shift and rock the barrel. */
	public static void renderItem(class_1799 stack, class_811 mode, class_4587 matrices,
			class_4597 provider, int light, int overlay) {
		class_310 client = class_310.method_1551();
		float tickDelta = client.method_1488();
		float wt = client.field_1687 == null ? 0f : (client.field_1687.method_8510() % 24000L) + tickDelta;
		// Only these two display modes count as held. Held weapons take charge, recoil and time
		// from CannonPresentation, while other modes draw the weapon at rest with world time.
		boolean held = mode == class_811.field_4322
				|| mode == class_811.field_4321;
		float charge = held ? CannonPresentation.charge(stack, tickDelta) : 0f;
		float recoil = held ? CannonPresentation.recoil(tickDelta) : 0f;
		if (held) wt = CannonPresentation.time(tickDelta);
		matrices.method_22903();
		if (held) {
			// Both values lower the barrel, and recoil also pushes it back along Z. The rotation
			// about the model centre (0.5, 0.5, 0.5) tips it by recoil × 0.14 radians, so recoil 1
			// with charge 0 gives 0.045 down, 0.22 back and about 8 degrees of tilt.
			matrices.method_22904(0, -charge * 0.018 - recoil * 0.045, recoil * 0.22);
			matrices.method_22904(0.5, 0.5, 0.5);
			matrices.method_22907(class_7833.field_40714.rotation(recoil * 0.14f));
			matrices.method_22904(-0.5, -0.5, -0.5);
		}
		weapon(stack, matrices, provider, light, overlay, wt, charge, recoil);
		matrices.method_22909();
	}

	public static void scene(OrbitalStrikeEntity entity, float tickDelta, class_4587 matrices,
			class_4597 provider) {
		float t = entity.time(tickDelta);
		// The stage is fixed at 0, and from t = 180 on nothing is drawn.
		int stage = 0;
		if (t < 180f) faces(PiercerMesh.scene(stage, t), matrices, provider, 0xF000F0, class_4608.field_21444);
	}

	/** 2D item preview with charge and recoil fixed at zero. */
	public static void preview(class_332 context, class_1799 stack, int x, int y, int w, int h, float angle) {
		context.method_51452();
		class_4587 matrices = context.method_51448();
		matrices.method_22903();
		matrices.method_46416(x, y, 300);
		float scale = Math.min(w / 3.8f, h / 1.6f);
		matrices.method_22905(scale, -scale, scale);
		// Lie nearly flat, turned by the preview angle.
		matrices.method_22907(class_7833.field_40714.rotationDegrees(-18));
		matrices.method_22907(class_7833.field_40716.rotationDegrees(angle + 90));
		matrices.method_22904(-0.5, -0.5, -0.15);
		class_310 client = class_310.method_1551();
		float wt = client.field_1687 == null ? 0f : (client.field_1687.method_8510() % 24000L)
				+ client.method_1488();
		// Mode 2 draws the siege mesh and mode 1 the attachment-based weapon mesh. Any other mode
		// draws the cannon model with its upgrade rings.
		if (Variants.mode(stack) == 2) {
			faces(CannonVariants.siegeWeapon(wt, 0f,
							Attachments.mode(stack, 1), Attachments.mode(stack, 2)),
					matrices, context.method_51450(), 0xF000F0, class_4608.field_21444);
		} else if (Variants.mode(stack) == 1) {
			weapon(stack, matrices, context.method_51450(), 0xF000F0, class_4608.field_21444, wt, 0f, 0f);
		} else {
			// begin and end bracket the cannon and ring drawing, and the model is drawn twice from
			// one atlas: once to the solid buffer and once, with the flag true, to the glow
			// buffer.
			UpgradeVisuals.begin(stack);
			class_2960 cannon = new class_2960("alretec", "textures/item/cannon_atlas.png");
			CannonModel.render(matrices, context.method_51450().getBuffer(class_1921.method_23578(cannon)),
					0xF000F0, class_4608.field_21444, wt, 0f, 0f, false);
			CannonModel.render(matrices, context.method_51450().getBuffer(class_1921.method_23026(cannon)),
					0xF000F0, class_4608.field_21444, wt, 0f, 0f, true);
			UpgradeVisuals.rings(stack, matrices, context.method_51450(), wt, 0f);
			UpgradeVisuals.end();
		}
		// Draws everything buffered above before the entry is popped.
		context.method_51450().method_22993();
		matrices.method_22909();
	}

	private PiercerRenderer() {}
}
