/*
 * Provides the siege variant of the cannon, used when the variant mode is 2. It covers both the
 * held item and the orbital strike scene, and hands every other mode back to PiercerRenderer.
 * siegeWeapon builds the item as a list of boxed faces, where charge and two attachment modes
 * change the shape. renderItem reads world time, charge and recoil and draws that list, and scene
 * picks between a polished siege scene and the default one.
 */
package dev.alretec.client;

import dev.alretec.Attachments;
import dev.alretec.OrbitalStrikeEntity;
import dev.alretec.Variants;
import dev.alretec.animation.PiercerMesh;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_811;

public final class CannonVariants {
	/**
	 * All boxes are appended through EchoSiege.box into one new list, which the caller then
	 * renders.
	 */
	public static List<PiercerMesh.Face> siegeWeapon(float time, float charge, int coreIndex, int stockIndex) {
		ArrayList<PiercerMesh.Face> geometry = new ArrayList<>();
		EchoSiege.box(geometry, .18, .30, .25, .82, .70, 1.60, 0, false);
		EchoSiege.box(geometry, .36, -.08, .85, .64, .35, 1.12, 2, false);
		EchoSiege.box(geometry, .08, .23, -.55, .92, .78, .30, 2, false);
		EchoSiege.box(geometry, .22, .38, -.58, .78, .62, -.54, 7, true);
		for (int side : new int[] {-1, 1}) {
			// The side pods move outward with charge. At charge 0 their centres sit at 0.06 and
			// 0.94, and at charge 1 they sit at -0.08 and 1.08.
			double cx = .5 + side * (.44 + charge * .14);
			EchoSiege.box(geometry, cx - .12, .28, -.25, cx + .12, .70, 1.30, 3, false);
			EchoSiege.box(geometry, cx - .125, .40, .10, cx + .125, .57, .95, 7, true);
		}
		// Three ribs sit at z 0.5, 0.8 and 1.1. Their tops, and the strip above each, rise by 0.10
		// at full charge.
		for (int rib = 0; rib < 3; rib++) {
			double cz = .5 + rib * .30;
			EchoSiege.box(geometry, .10, .68, cz, .90, .83 + charge * .10, cz + .12, 0, false);
			EchoSiege.box(geometry, .18, .83 + charge * .10, cz, .82, .85 + charge * .10, cz + .10, 7, true);
		}
		if (coreIndex > 0) EchoSiege.box(geometry, .10, .25, -.70, .90, .75, -.59, coreIndex == 1 ? 7 : 5, true);
		// Stock option 1 stacks four plates and any higher option stacks two, each plate 0.06
		// above the previous one. Option 0 adds none.
		if (stockIndex > 0) for (int plate = 0; plate < (stockIndex == 1 ? 4 : 2); plate++)
			EchoSiege.box(geometry, .18, .80 + plate * .06, .80, .82, .83 + plate * .06, 1.50, stockIndex == 1 ? 2 : 3, false);
		return geometry;
	}

	public static List<PiercerMesh.Face> siegeScene(float time) { return PolishedScenes.siege(time); }

	public static void renderItem(class_1799 stack, class_811 displayContext, class_4587 poseStack, class_4597 bufferSource, int packedLight, int packedOverlay) {
		if (Variants.mode(stack) != 2) {
			PiercerRenderer.renderItem(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
			return;
		}
		class_310 client = class_310.method_1551();
		float partial = client.method_1488();
		// Time is world time within the day plus the partial tick. It is 0 when there is no world
		// loaded.
		float time = client.field_1687 == null ? 0 : (client.field_1687.method_8510() % 24000L) + partial;
		boolean firstPerson = displayContext == class_811.field_4322 || displayContext == class_811.field_4321;
		// Only first-person contexts animate charge and recoil. Other views draw the resting
		// shape.
		float charge = firstPerson ? CannonPresentation.charge(stack, partial) : 0, recoil = firstPerson ? CannonPresentation.recoil(partial) : 0;
		poseStack.method_22903();
		// Recoil pushes the model down by 0.10 and back by 0.25 per unit. The push and pop keep
		// this offset from leaking to later draws.
		poseStack.method_22904(0, -recoil * .10, recoil * .25);
		PiercerRenderer.faces(CannonVariants.siegeWeapon(time, charge, Attachments.mode(stack, 1), Attachments.mode(stack, 2)), poseStack, bufferSource, packedLight, packedOverlay);
		poseStack.method_22909();
	}

	public static void scene(OrbitalStrikeEntity entity, float partialTicks, class_4587 poseStack, class_4597 bufferSource) {
		// The siege scene uses fixed full-bright light and the default overlay rather than values
		// from the entity.
		if (Variants.strikeMode(entity) == 2) PiercerRenderer.faces(CannonVariants.siegeScene(entity.time(partialTicks)), poseStack, bufferSource, 0x00F000F0, class_4608.field_21444);
		else PiercerRenderer.scene(entity, partialTicks, poseStack, bufferSource);
	}
}
