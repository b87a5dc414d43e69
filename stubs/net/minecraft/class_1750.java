// Stand-in for Minecraft's ItemPlacementContext (intermediary class_1750), not the real game class.
package net.minecraft;

/** Where a block item would place its block: the clicked block if it can be replaced (air, fluid), else its neighbour on the clicked side. */
public class class_1750 extends class_1838 {
    private final class_2338 placementPos;
    private final boolean replaceClicked;

    public class_1750(class_1838 context) {
        this(context.method_8045(), context.method_8036(), context.method_20287(), context.getStack(), context.getHitResult());
    }

    public class_1750(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        class_2680 clicked = world.method_8320(hit.method_17777());
        replaceClicked = replaceable(clicked);
        placementPos = replaceClicked ? hit.method_17777() : hit.method_17777().method_10093(hit.method_17780());
    }

    /**
     * Only air or a fluid counts here; the game also replaces blocks such as tall grass.
     */
    private static boolean replaceable(class_2680 state) { return state.method_26215() || !state.method_26227().method_15769(); }

    @Override
    public class_2338 method_8037() { return placementPos; }

    public boolean canPlace() { return replaceClicked || replaceable(method_8045().method_8320(placementPos)); }
}
