// Stand-in for Minecraft's BlockView (intermediary class_1922), not the real game class.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos); // getBlockState

    class_2586 method_8321(class_2338 pos); // getBlockEntity

    /** Walks the voxels from the context's start to its end; the first block outline met is the hit. */
    default class_3965 method_17742(class_3959 context) { return standin.Raycast.blocks(this, context); } // raycast
}
