// Stand-in for Minecraft's Model (intermediary class_3879), not the real game class.
package net.minecraft;

import java.util.function.Function;

public abstract class class_3879 {
    protected final Function<class_2960, class_1921> layerFactory;

    protected class_3879(Function<class_2960, class_1921> layerFactory) { this.layerFactory = layerFactory; }

    /** The layer this model draws a texture on. */
    public final class_1921 getLayer(class_2960 texture) { return layerFactory.apply(texture); }

    public abstract void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha); // render
}
