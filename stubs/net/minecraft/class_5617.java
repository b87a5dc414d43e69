// Stand-in for Minecraft's EntityRendererFactory (intermediary class_5617), not the real game class.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** Stand-in for EntityRendererFactory$Context: gives model parts by layer from the registered model data. */
    class class_5618 {
        public class_630 method_32167(class_5601 layer) { // getPart
            EntityModelLayerRegistry.TexturedModelDataProvider provider = EntityModelLayerRegistry.LAYERS.get(layer);
            if (provider == null) throw new IllegalArgumentException("No model for layer " + layer);
            return provider.createModelData().createModel();
        }
    }
}
