// Stand-in for Minecraft's FeatureRenderer (intermediary class_3887), not the real game class.
package net.minecraft;

/** An extra pass drawn after its living-entity renderer's model, sharing that model. */
public abstract class class_3887<T extends class_1297, M extends class_583<T>> {
    private final class_922<?, M> context;

    protected class_3887(class_922<?, M> context) { this.context = context; }

    public M method_17165() { return context.getModel(); } // getContextModel

    public abstract void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity,
            float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch); // render
}
