// Stand-in for Minecraft's ItemRenderer (intermediary class_918), not the real game class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;

/** Items with a built-in renderer are drawn by it; others draw their baked model's quads (none unless set in models). */
public class class_918 {
    public final Map<class_1792, class_1087> models = new HashMap<>();
    public int rendered;

    public class_1087 method_4019(class_1799 stack, class_1937 world, class_1309 entity, int seed) { // getModel
        return models.getOrDefault(stack.method_7909(), class_1087.EMPTY);
    }

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
            class_4597 vertexConsumers, class_1937 world, int seed) { // renderItem
        if (stack.method_7960()) return;
        rendered++;
        matrices.method_22903();
        // Item models span 0..1; the renderer centres them on the origin.
        matrices.method_46416(-0.5F, -0.5F, -0.5F);
        BuiltinItemRendererRegistry.DynamicItemRenderer builtin = BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909());
        if (builtin != null) {
            builtin.render(stack, mode, matrices, vertexConsumers, light, overlay);
        } else {
            // Unlike the game, baked models get no display transform for the mode and no
            // enchantment glint.
            class_1087 model = method_4019(stack, world, null, seed);
            class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23578(class_1059.field_5275));
            class_5819 random = class_5819.method_43047();
            for (class_2350 face : class_2350.values()) {
                random.method_43052(42L);
                for (class_777 quad : model.method_4707(null, face, random))
                    buffer.method_22919(matrices.method_23760(), quad, 1, 1, 1, light, overlay);
            }
            random.method_43052(42L);
            for (class_777 quad : model.method_4707(null, null, random))
                buffer.method_22919(matrices.method_23760(), quad, 1, 1, 1, light, overlay);
        }
        matrices.method_22909();
    }
}
