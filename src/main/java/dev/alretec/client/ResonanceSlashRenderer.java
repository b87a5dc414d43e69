/*
 * Draws the resonance slash entity by handing the entity, the partial tick, the matrices and the
 * buffer providers to BladeEffects.render, which does all the drawing.
 */
package dev.alretec.client;

import dev.alretec.ResonanceSlashEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

/** Draws the resonance slash as the blade's energy ribbon. */
public final class ResonanceSlashRenderer extends class_897<ResonanceSlashEntity> {
    private static final class_2960 TEXTURE = new class_2960("alretec", "textures/effect/resonance_ribbon.png");

    public ResonanceSlashRenderer(class_5617.class_5618 context) { super(context); }

    @Override public class_2960 method_3931(ResonanceSlashEntity entity) { return TEXTURE; }

    @Override public void method_4072(ResonanceSlashEntity entity, float yaw, float delta, class_4587 matrices,
            class_4597 providers, int light) {
        // The yaw and light arguments are not passed on, so BladeEffects.render cannot use them.
        BladeEffects.render(entity, delta, matrices, providers);
    }
}
