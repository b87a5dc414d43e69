// Stand-in for Minecraft's BakedModel (intermediary class_1087), not the real game class.
package net.minecraft;

import java.util.List;

@FunctionalInterface
public interface class_1087 {
    /** A model without quads, which is what a plain item has in the stand-in. */
    class_1087 EMPTY = (state, face, random) -> List.of();

    List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random); // getQuads
}
