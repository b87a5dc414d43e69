/*
 * Renders the cannon item in two passes: a base pass with the given light and overlay, then a glow
 * pass with fixed light. For the two display modes treated as held in hand, time, charge and
 * recoil come from CannonPresentation, and the model is shifted and tilted by recoil. In every
 * other mode charge and recoil are 0, and time is world time modulo 24000 plus the partial tick,
 * or 0 when there is no world.
 */
package dev.alretec.client;

import dev.alretec.Alretec;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7833;
import net.minecraft.class_811;

public final class CannonItemRenderer implements BuiltinItemRendererRegistry.DynamicItemRenderer {
    private static final class_2960 TEXTURE = Alretec.id("textures/item/cannon_atlas.png");

    @Override
    public void render(
        class_1799 stack, class_811 mode, class_4587 matrices,
        class_4597 providers, int light, int overlay
    ) {
        class_310 client = class_310.method_1551();
        float delta = client.method_1488();
        boolean hand = mode == class_811.field_4322 || mode == class_811.field_4321;
        float time = client.field_1687 == null ? 0 : client.field_1687.method_8510() % 24_000L + delta;
        if (hand) time = CannonPresentation.time(delta);
        float charge = hand ? CannonPresentation.charge(stack, delta) : 0;
        float recoil = hand ? CannonPresentation.recoil(delta) : 0;
        // Every transform below sits inside this push, and the matching pop comes after both
        // render passes.
        matrices.method_22903();
        if (hand) {
            // Charge lowers the model by 0.04 per unit and recoil lowers it by 0.12 and pushes it
            // back by 0.55 per unit, before the tilt.
            matrices.method_22904(0, -charge * 0.04 - recoil * 0.12, recoil * 0.55);
            // Translating to the centre, rotating and translating back makes the recoil tilt pivot
            // on the block centre rather than on a corner.
            matrices.method_22904(0.5, 0.5, 0.5);
            matrices.method_22907(class_7833.field_40714.rotation(recoil * 0.42f));
            matrices.method_22904(-0.5, -0.5, -0.5);
        }
        CannonModel.render(matrices, providers.getBuffer(class_1921.method_23578(TEXTURE)),
            light, overlay, time, charge, recoil, false);
        CannonModel.render(matrices, providers.getBuffer(class_1921.method_23026(TEXTURE)),
            15_728_880, class_4608.field_21444, time, charge, recoil, true);
        matrices.method_22909();
    }
}
