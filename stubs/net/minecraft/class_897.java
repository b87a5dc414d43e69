// Stand-in for Minecraft's EntityRenderer (intermediary class_897), not the real game class.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected float shadowRadius;

    protected class_897(class_5617.class_5618 context) {}

    /** Host: whether the entity is close enough to the camera to be drawn (the entity decides by its size). */
    public boolean shouldRender(T entity, double cameraX, double cameraY, double cameraZ) {
        // There is no frustum test here, unlike the game, which also culls entities outside the
        // view.
        return !entity.method_31481() && entity.method_5640(entity.method_5649(cameraX, cameraY, cameraZ));
    }

    /** The base renderer draws nothing itself (name labels are not drawn by the stand-in). */
    public void method_4072(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {} // render

    public abstract class_2960 method_3931(T entity); // getTexture
}
