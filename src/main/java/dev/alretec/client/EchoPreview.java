/*
 * Draws item-slot previews for the custom weapons. A blade stack gets its baked item model, tilted
 * and spun by the angle. Other stacks branch on Variants.mode: mode 0 goes to
 * PiercerRenderer.preview, and any other mode is built here as a PiercerMesh or CannonVariants
 * mesh, drawn as a solid pass and then a glowing pass. Each drawing path pushes one matrix entry,
 * fills buffers from the context's provider, flushes them and pops the entry, leaving the GUI
 * matrix stack as it was.
 */
package dev.alretec.client;

import dev.alretec.Attachments;
import dev.alretec.Alretec;
import dev.alretec.Variants;
import dev.alretec.animation.PiercerMesh;

import java.util.List;

import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5819;
import net.minecraft.class_777;

import org.joml.Quaternionf;

/**
 * 2D item-slot previews for the custom items.
 */
public final class EchoPreview {
	private static final class_2960 PIERCER =
			new class_2960("alretec", "textures/item/core_piercer_atlas.png");
	private static final int FULL = 0xF000F0;

	private EchoPreview() {}

	public static boolean custom(class_1799 stack, class_1792 item) {
		return stack.method_31574(Alretec.CANNON) || stack.method_31574(Alretec.BLADE);
	}

	/** {@code angle} steers/spins the preview. */
	public static void preview(class_332 context, class_1799 stack, int x, int y, int w, int h, float angle) {
		// Stays null until the push happens, so the catch block pops only an entry this method
		// pushed.
		class_4587 pushed = null;
		try {
			if (stack.method_31574(Alretec.BLADE)) { blade(context, stack, x, y, w, h, angle); return; }
			int mode = Variants.mode(stack);
			if (mode == 0) { PiercerRenderer.preview(context, stack, x, y, w, h, angle); return; }

			context.method_51452();
			class_4587 matrices = context.method_51448();
			matrices.method_22903();
			pushed = matrices;
			matrices.method_46416(x, y, 300);
			// Fits a mesh about 3.8 units long and 1.6 high into the box, so a 16 by 16 slot gives
			// min(4.21, 10) = 4.21. The negative Y scale turns the model's upward Y onto the
			// screen's downward-growing rows.
			float scale = Math.min(w / 3.8f, h / 1.6f);
			matrices.method_22905(scale, -scale, scale);
			// Lie nearly flat, turned by the preview angle.
			matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(-18)));
			matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(angle + 90f)));
			matrices.method_22904(-0.5, -0.5, -0.15);

			class_310 client = class_310.method_1551();
			// Animation time is the world's day time wrapped to 0..23999 plus the partial tick, so
			// time 48010 with delta 0.5 gives 10.5. With no world loaded it stays 0.
			float wt = client.field_1687 == null ? 0 : (client.field_1687.method_8510() % 24000L) + client.method_1488();
			int core = Attachments.mode(stack, 1), muz = Attachments.mode(stack, 2);
			var faces = mode == 2 ? CannonVariants.siegeWeapon(wt, 0f, core, muz)
					: PiercerMesh.weapon(wt, 0f, 0f, core, muz);
			class_4597.class_4598 provider = context.method_51450();
			class_4588 solid = provider.getBuffer(class_1921.method_23578(PIERCER));
			// Every face is written exactly once: the glow test sends it either to the solid pass
			// or to the emissive pass below.
			for (PiercerMesh.Face face : faces) {
				if (!face.glow()) PiercerRenderer.emit(face, matrices, solid, FULL, 0xA0000);
			}
			class_4588 emissive = provider.getBuffer(class_1921.method_23026(PIERCER));
			for (PiercerMesh.Face face : faces) {
				if (face.glow()) PiercerRenderer.emit(face, matrices, emissive, FULL, 0xA0000);
			}
			provider.method_22993();
			matrices.method_22909();
		} catch (RuntimeException ignored) {
			// Any runtime failure drops the preview silently, and popping here keeps later GUI
			// drawing from inheriting this transform.
			if (pushed != null) pushed.method_22909();
		}
	}

	// Melee: the baked item model, spun by the preview angle.
	private static void blade(class_332 context, class_1799 stack, int x, int y, int w, int h, float angle) {
		class_310 client = class_310.method_1551();
		class_1087 model = client.method_1480().method_4019(stack, client.field_1687, client.field_1724, 0);
		if (model == null) return;
		context.method_51452();
		class_4587 matrices = context.method_51448();
		matrices.method_22903();
		try {
			matrices.method_46416(x, y + 4, 300);
			// The blade uses a larger scale than the mesh preview, so a 16 by 16 slot gives
			// min(11.03, 13.33) = 11.03.
			float scale = Math.min(w / 1.45f, h / 1.2f);
			matrices.method_22905(scale, -scale, scale);
			// Banked toward the viewer; the preview angle spins it.
			matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(-38)));
			matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(-12)));
			matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(angle + 20f)));
			matrices.method_22904(-0.5, -0.5, -0.5);
			class_4597.class_4598 provider = context.method_51450();
			class_4588 buffer = provider.getBuffer(class_1921.method_23578(class_1059.field_5275));
			class_5819 random = class_5819.method_43047();
			for (class_2350 direction : class_2350.values()) {
				// Reseeding with the same value before every query keeps any random quad choice
				// identical from frame to frame.
				random.method_43052(42L);
				emit(model.method_4707(null, direction, random), matrices, buffer);
			}
			random.method_43052(42L);
			emit(model.method_4707(null, null, random), matrices, buffer);
			provider.method_22993();
		} finally {
			matrices.method_22909();
		}
	}

	private static void emit(List<class_777> quads, class_4587 matrices, class_4588 buffer) {
		for (class_777 quad : quads) {
			buffer.method_22919(matrices.method_23760(), quad, 1f, 1f, 1f, FULL, 0xA0000);
		}
	}
}
