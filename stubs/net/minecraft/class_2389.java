// Stand-in for Minecraft's PaneBlock (intermediary class_2389), not the real game class.
package net.minecraft;

// The real connection properties live in HorizontalConnectingBlock (class_2310); here the pane declares them itself.
public class class_2389 extends class_2248 {
    public static final class_2746 NORTH = class_2746.method_11825("north");
    public static final class_2746 field_10907 = class_2746.method_11825("east"); // EAST
    public static final class_2746 SOUTH = class_2746.method_11825("south");
    public static final class_2746 field_10903 = class_2746.method_11825("west"); // WEST
    private static final class_265 POST = class_2248.method_9541(7, 0, 7, 9, 16, 9);

    public class_2389(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(NORTH, false).method_11657(field_10907, false).method_11657(SOUTH, false).method_11657(field_10903, false));
    }

    /**
     * The state holds only the four side flags; the game's pane also has a waterlogged property,
     * so its property list and default state have one more entry.
     */
    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(NORTH, field_10907, SOUTH, field_10903); }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        class_265 shape = POST;
        if (state.method_11654(NORTH)) shape = class_265.union(shape, class_2248.method_9541(7, 0, 0, 9, 16, 9));
        if (state.method_11654(SOUTH)) shape = class_265.union(shape, class_2248.method_9541(7, 0, 7, 9, 16, 16));
        if (state.method_11654(field_10903)) shape = class_265.union(shape, class_2248.method_9541(0, 0, 7, 9, 16, 9));
        if (state.method_11654(field_10907)) shape = class_265.union(shape, class_2248.method_9541(7, 0, 7, 16, 16, 9));
        return shape;
    }
}
