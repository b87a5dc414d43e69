// Stand-in for Minecraft's LivingEntityRenderer (intermediary class_922), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Poses the model from the entity, draws it on its texture layer, then runs the feature renderers. */
public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> {
    protected M model;
    protected final List<class_3887<T, M>> features = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public M getModel() { return model; }

    public final boolean method_4046(class_3887<T, M> feature) { return features.add(feature); } // addFeature

    public List<class_3887<T, M>> features() { return features; }

    protected float method_4039(T entity) { return 90; } // getLyingAngle: the death tip-over angle

    @Override
    public void method_4072(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) { // render
        matrices.method_22903();
        // Body yaw, head yaw and pitch are read as they are this tick, with no blending from the
        // previous tick by tickDelta as Minecraft does, so the pose jumps between ticks.
        float bodyYaw = entity.field_6283, headYaw = entity.field_6241 - bodyYaw, pitch = entity.method_36455();
        float age = entity.field_6012 + tickDelta;
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180 - bodyYaw));
        if (entity.field_6213 > 0) {
            float tip = (float) Math.sqrt((entity.field_6213 + tickDelta - 1) / 20F * 1.6F);
            matrices.method_22907(class_7833.field_40718.rotationDegrees(Math.min(1, tip) * method_4039(entity)));
        }
        matrices.method_22905(-1, -1, 1);
        matrices.method_46416(0, -1.501F, 0);
        // Limb swing from the current horizontal speed: the stand-in entity keeps no limb animator.
        class_243 velocity = entity.method_18798();
        float limbDistance = (float) Math.min(1, Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350) * 4);
        float limbAngle = age * limbDistance;
        model.method_2819(entity, limbAngle, limbDistance, age, headYaw, pitch);
        // An invisible entity is skipped entirely here, while Minecraft still draws it translucent
        // for a viewer who may see it, such as a teammate.
        if (!entity.method_5767()) {
            int overlay = class_4608.getUv(0, entity.field_6235 > 0 || entity.field_6213 > 0);
            model.method_2828(matrices, vertexConsumers.getBuffer(model.getLayer(method_3931(entity))), light, overlay, 1, 1, 1, 1);
        }
        if (!entity.method_7325())
            for (class_3887<T, M> feature : features)
                feature.method_4199(matrices, vertexConsumers, light, entity, limbAngle, limbDistance, tickDelta, age, headYaw, pitch);
        matrices.method_22909();
        super.method_4072(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
