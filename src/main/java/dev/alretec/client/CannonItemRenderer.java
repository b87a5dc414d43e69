/*
 * Draws the cannon item. Stacks whose Variants.mode is above zero go to CannonVariants; the rest
 * are drawn by CannonModel in two passes over one texture atlas, and UpgradeVisuals then adds
 * rings. In the two hand display modes, time, charge and recoil come from CannonPresentation and
 * also offset and tilt the model. Elsewhere time is world time, and charge and recoil are zero.
 */
package dev.alretec.client;

import dev.alretec.Alretec;
import dev.alretec.Variants;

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

    @Override public void render(class_1799 stack, class_811 mode, class_4587 matrices,
            class_4597 providers, int light, int overlay) {
        if (Variants.mode(stack) > 0) {
            CannonVariants.renderItem(stack, mode, matrices, providers, light, overlay);
            return;
        }
        var client = class_310.method_1551();
        boolean hand = mode == class_811.field_4322
                || mode == class_811.field_4321;
        float delta = client.method_1488();
        // World time wraps at 24000 ticks, keeping the float small; with no world it starts at 0.
        float time = client.field_1687 == null ? 0F : client.field_1687.method_8510() % 24000 + delta;
        if (hand) time = CannonPresentation.time(delta);
        float charge = hand ? CannonPresentation.charge(stack, delta) : 0F;
        float recoil = hand ? CannonPresentation.recoil(delta) : 0F;
        matrices.method_22903();
        if (hand) {
            // Charge lowers the model slightly and recoil shifts and tilts it. For example, recoil
            // 1 with no charge moves it -.045 in y and +.22 in z, and turns it .14 rad about the
            // centre (.5,.5,.5).
            matrices.method_22904(0, -charge * .018 - recoil * .045, recoil * .22);
            matrices.method_22904(.5, .5, .5);
            matrices.method_22907(class_7833.field_40714.rotation(recoil * .14F));
            matrices.method_22904(-.5, -.5, -.5);
        }
        CannonModel.render(matrices, providers.getBuffer(class_1921.method_23578(TEXTURE)),
                light, overlay, time, charge, recoil, false);
        // The second pass has the final flag true and uses the constant light 15728880 and
        // class_4608.field_21444 instead of the given light and overlay.
        CannonModel.render(matrices, providers.getBuffer(class_1921.method_23026(TEXTURE)),
                15728880, class_4608.field_21444,
                time, charge, recoil, true);
        UpgradeVisuals.rings(stack, matrices, providers, time, charge);
        matrices.method_22909();
    }
}
