/*
 * Client-side startup, run once when the mod loader calls onInitializeClient. It hooks up the
 * settings key and the music handler, and puts the node and terminal blocks on the render layer
 * returned by class_1921.method_23583. It then registers model layers and renderers for the mod's
 * entities, the cannon's built-in item renderer and presentation, the anchor terminal's block
 * entity renderer, and the upgrade visuals.
 */
package dev.alretec.client;

import dev.alretec.EchoBlocks;
import dev.alretec.Alretec;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1921;
import net.minecraft.class_5601;

public final class AlretecClient implements ClientModInitializer {
    /**
     * Layer ids that the model registrations below use; renderers can look up the same baked parts
     * through these public constants.
     */
    public static final class_5601 AUR7_LAYER = new class_5601(Alretec.id("aur7"), "main");
    public static final class_5601 WYRM_LAYER = new class_5601(Alretec.id("astral_wyrm"), "main");

    @Override
    public void onInitializeClient() {
        EchoKeys.register();
        Aur7Music.register();
        BlockRenderLayerMap.INSTANCE.putBlocks(class_1921.method_23583(), EchoBlocks.NODE, EchoBlocks.TERMINAL);
        // Model layers are registered before the entity renderers that bake them.
        EntityModelLayerRegistry.registerModelLayer(AUR7_LAYER, Aur7Model::data);
        EntityRendererRegistry.register(Alretec.AUR7, Aur7Renderer::new);
        EntityRendererRegistry.register(Alretec.SLASH, ResonanceSlashRenderer::new);
        EntityModelLayerRegistry.registerModelLayer(WYRM_LAYER, AstralWyrmModel::data);
        EntityRendererRegistry.register(Alretec.ORBITAL, OrbitalStrikeRenderer::new);
        BuiltinItemRendererRegistry.INSTANCE.register(Alretec.CANNON, new CannonItemRenderer());
        CannonPresentation.register();
        BlockEntityRendererRegistry.register(EchoBlocks.TERMINAL_TYPE, AnchorTerminalRenderer::new);
        UpgradeVisuals.register();
    }
}
