// Part of the stand-in host, not the real game: the client pass of each tick (client tick events, camera, render into a vertex counter).
package standin;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_5617;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_827;
import net.minecraft.class_897;

public final class Client {
    public final Host host;
    public final class_310 client = class_310.method_1551();
    public final CountingVertexConsumers buffer = new CountingVertexConsumers();
    private final Map<class_1299<?>, class_897<?>> entityRenderers = new HashMap<>();
    private final Map<class_2591<?>, class_827<?>> blockEntityRenderers = new HashMap<>();
    private long vertices;

    private Client(Host host) {
        this.host = host;
        client.field_1687 = new class_638(host.world);
        client.field_1724 = new class_746(client.field_1687, "Operator");
        client.method_1507(null);
        client.method_1483().stopAll();
        for (var entry : EntityRendererRegistry.FACTORIES.entrySet())
            entityRenderers.put(entry.getKey(), ((class_5617<?>) entry.getValue()).create(new class_5617.class_5618()));
        for (var entry : BlockEntityRendererRegistry.FACTORIES.entrySet())
            blockEntityRenderers.put(entry.getKey(), ((class_5614<?>) entry.getValue()).create(new class_5614.class_5615()));
    }

    /** The client side of a host world: its world view, its player and the registered renderers. */
    public static Client attach(Host host) { return new Client(host); }

    /** The client's player follows the server's operator; it is gone once the operator has died. */
    public void tick() {
        class_746 player = client.field_1724;
        if (player != null && !host.player.method_5805()) client.field_1724 = null;
        else if (player != null) {
            player.method_5808(host.player.method_23317(), host.player.method_23318(), host.player.method_23321(), host.player.method_36454(), host.player.method_36455());
            player.sneaking = host.player.sneaking;
            // It holds and uses what the operator does, with the item cooldowns the server sends it.
            for (class_1268 hand : class_1268.values()) player.setStackInHand(hand, host.player.method_5998(hand));
            if (!host.player.method_6115()) player.clearActiveItem();
            else if (!player.method_6115()) player.method_6019(host.player.method_6058());
            player.tickItemUse();
            player.method_7357().copyFrom(host.player.method_7357());
        }
        client.tick();
        render(0F);
    }

    /** Draws every entity and block entity of the world through its registered renderer, relative to the camera. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(float delta) {
        client.tickDelta = delta;
        if (client.field_1724 != null) client.field_1773.updateCamera(delta);
        class_243 camera = client.field_1773.method_19418().method_19326();
        buffer.clear();
        class_4587 matrices = new class_4587();
        // Every entity that has a renderer is drawn, with no frustum or distance check, unlike the
        // game.
        for (class_1297 entity : client.field_1687.entities()) {
            class_897 renderer = entityRenderers.get(entity.getType());
            if (renderer == null) continue;
            matrices.method_22903();
            matrices.method_22904(entity.method_23317() - camera.field_1352, entity.method_23318() - camera.field_1351, entity.method_23321() - camera.field_1350);
            // Every entity and block entity gets the same fixed light value, unlike the game,
            // which takes each one's light from the world.
            renderer.method_4072(entity, entity.method_36454(), delta, matrices, buffer, 15728880);
            matrices.method_22909();
        }
        for (class_2586 be : client.field_1687.blockEntities().values()) {
            class_827 renderer = blockEntityRenderers.get(be.getType());
            if (renderer == null) continue;
            matrices.method_22903();
            matrices.method_22904(be.method_11016().method_10263() - camera.field_1352, be.method_11016().method_10264() - camera.field_1351, be.method_11016().method_10260() - camera.field_1350);
            renderer.method_3569(be, delta, matrices, buffer, 15728880, class_4608.field_21444);
            matrices.method_22909();
        }
        buffer.method_22993();
        vertices += buffer.total();
    }

    /** Vertices drawn over every render pass so far. */
    public long vertices() { return vertices; }
}
