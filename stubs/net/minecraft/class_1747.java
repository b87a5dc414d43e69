// Stand-in for Minecraft's BlockItem (intermediary class_1747), not the real game class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1747 extends class_1792 {
    private static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        synchronized (BLOCK_ITEMS) { BLOCK_ITEMS.put(block, this); }
    }

    /** The item of a block (its BlockItem), or the air item when it has none. */
    public static class_1792 itemOf(class_2248 block) {
        class_2246.bootstrap();
        synchronized (BLOCK_ITEMS) {
            class_1792 item = BLOCK_ITEMS.get(block);
            return item != null ? item : class_1802.AIR;
        }
    }

    public class_2248 getBlock() { return block; }

    @Override
    public String translationKey() { return block.translationKey(); }

    @Override
    public class_1269 method_7884(class_1838 context) { return place(new class_1750(context)); } // useOnBlock

    /** Places the block where the context points, uses up one item unless the player is creative. */
    public class_1269 place(class_1750 context) {
        // Unlike the game's BlockItem, no placement sound, entity collision check or block-entity
        // data here.
        if (!context.canPlace()) return class_1269.FAIL;
        class_2680 state = method_7707(context);
        if (state == null) return class_1269.FAIL;
        class_1937 world = context.method_8045();
        if (!world.method_8652(context.method_8037(), state, 11)) return class_1269.FAIL;
        class_1657 player = context.method_8036();
        if (player == null || !player.method_7337()) context.getStack().method_7934(1);
        return class_1269.method_29236(world.field_9236);
    }

    protected class_2680 method_7707(class_1750 context) { return block.method_9605(context); } // getPlacementState
}
