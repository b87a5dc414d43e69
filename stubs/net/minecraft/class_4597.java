// Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597), not the real game class.
package net.minecraft;

@FunctionalInterface
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Stand-in for VertexConsumerProvider$Immediate: a provider whose buffers are flushed by draw(). */
    interface class_4598 extends class_4597 {
        void method_22993(); // draw
    }
}
