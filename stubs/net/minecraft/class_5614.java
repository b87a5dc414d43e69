// Stand-in for Minecraft's BlockEntityRendererFactory (intermediary class_5614), not the real game class.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    /** Stand-in for BlockEntityRendererFactory$Context. */
    class class_5615 {}
}
