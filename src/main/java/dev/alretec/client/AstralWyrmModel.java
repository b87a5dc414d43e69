/*
 * Builds the layer definition for a large serpentine model on a 512 by 512 texture. The root holds
 * four independent parts: a head with a jaw and decorations, one body segment with side scales, a
 * fin with a crystal, and a claw. Paired features are built in loops over side values of -1 and 1,
 * so one definition is mirrored by multiplying x offsets and some rotations by the side. Parts
 * named with the side value, such as brow-1 and brow1, stay distinct, while children inside a pair
 * reuse a plain name like tip because they hang from different parents.
 */
package dev.alretec.client;

import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;

public final class AstralWyrmModel {
    public static class_5607 data() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        // The head combines a skull block, a snout reaching to z -44 and a nose tip at z -48, with
        // paired cubes at x ±16 to ±20 and x ±14 to ±19 on the same texture coordinates.
        class_5610 head = root.method_32117("head", class_5606.method_32108()
            .method_32101(0, 0).method_32097(-18, -15, -20, 36, 27, 36)
            .method_32101(0, 70).method_32097(-12, -4, -44, 24, 13, 31)
            .method_32101(180, 0).method_32097(-20, -9, -26, 4, 12, 23)
            .method_32097(16, -9, -26, 4, 12, 23)
            .method_32101(0, 130).method_32097(-19, -12, -28, 5, 5, 12)
            .method_32097(14, -12, -28, 5, 5, 12)
            .method_32101(90, 75).method_32097(-8, -8, -48, 16, 9, 8), class_5603.field_27701);
        // The jaw hangs from a pivot 9 units below and 8 forward of the head origin, with four
        // teeth that share one texture region.
        head.method_32117("jaw", class_5606.method_32108()
            .method_32101(0, 165).method_32097(-11, 0, -39, 22, 6, 31)
            .method_32101(180, 110).method_32097(-9, -4, -36, 3, 5, 4).method_32097(6, -4, -36, 3, 5, 4)
            .method_32097(-9, -4, -24, 3, 5, 4).method_32097(6, -4, -24, 3, 5, 4),
            class_5603.method_32090(0, 9, -8));
        for (int side : new int[] { -1, 1 }) {
            head.method_32117("brow" + side, class_5606.method_32108()
                .method_32101(300, 0).method_32097(-3, -2, -10, 6, 4, 20), class_5603.method_32091(side * 14, -12, -23, -0.1f, 0, side * 0.18f));
            head.method_32117("ear" + side, class_5606.method_32108()
                .method_32101(350, 0).method_32097(-5, -15, -2, 10, 17, 4), class_5603.method_32091(side * 19, -5, 4, 0.3f, side * 0.3f, side * 0.35f));
            head.method_32117("siphon" + side, class_5606.method_32108()
                .method_32101(300, 90).method_32097(-2, -3, -9, 4, 6, 18), class_5603.method_32091(side * 20, 4, -12, 0.1f, side * 0.25f, 0));
            // Both the horn and its tip sit at the same x offset and roll outward by the side
            // value, so the pair splays symmetrically.
            class_5610 horn = head.method_32117("horn" + side, class_5606.method_32108()
                .method_32101(110, 0).method_32097(-3, -24, -3, 6, 26, 6), class_5603.method_32091(side * 14, -13, 3, -0.4f, 0, side * 0.42f));
            // The tip is a child of the horn placed 20 units up, inside the top of the 24-unit
            // horn cube, so it follows the horn's rotation and bends further back.
            horn.method_32117("tip", class_5606.method_32108()
                .method_32101(144, 0).method_32097(-2, -16, -2, 4, 18, 4), class_5603.method_32091(0, -20, 0, -0.5f, 0, side * 0.2f));
            head.method_32117("cheek" + side, class_5606.method_32108()
                .method_32101(180, 0).method_32097(-2, -6, -12, 4, 12, 25), class_5603.method_32091(side * 20, 0, 2, 0.2f, side * 0.4f, 0));
            class_5610 whisker = head.method_32117("whisker" + side, class_5606.method_32108()
                .method_32101(110, 85).method_32097(-1, -1, -30, 2, 2, 31), class_5603.method_32091(side * 9, 6, -41, 0.12f, side * 0.45f, 0));
            // The whisker end is placed 28 units along the 31-unit whisker, overlapping its end,
            // and angles further out by the side value.
            whisker.method_32117("end", class_5606.method_32108()
                .method_32101(110, 120).method_32097(-0.65f, -0.65f, -24, 1.3f, 1.3f, 25), class_5603.method_32091(0, 0, -28, 0.25f, side * 0.35f, 0));
        }
        head.method_32117("crest", class_5606.method_32108()
            .method_32101(300, 40).method_32097(-3, -9, -13, 6, 10, 26), class_5603.method_32091(0, -14, -2, -0.16f, 0, 0));

        // One body segment is a 26 by 22 by 34 core with top, belly, side and spine plates; a thin
        // shell cube slightly larger than the core wraps it.
        class_5610 segment = root.method_32117("segment", class_5606.method_32108()
            .method_32101(0, 215).method_32097(-13, -11, -17, 26, 22, 34)
            .method_32101(155, 175).method_32097(-14, -12, -13, 28, 5, 22)
            .method_32101(155, 215).method_32097(-11, 9, -15, 22, 4, 30)
            .method_32101(0, 285).method_32097(-14, -7, -9, 3, 14, 18).method_32097(11, -7, -9, 3, 14, 18)
            .method_32101(110, 150).method_32097(-1.5f, -14, -13, 3, 3, 26)
            .method_32101(300, 190).method_32097(-13.8f, -10.8f, -17.4f, 27.6f, 2, 34.8f)
            .method_32101(450, 150).method_32097(-1, -12.5f, -9, 2, 1, 18), class_5603.field_27701);
        for (int side : new int[] { -1, 1 }) {
            // Three scale rows per side sit at x ±10 along z -10, 0 and 10, each tilted outward by
            // the side value.
            for (int row = 0; row < 3; row++) {
                segment.method_32117("scale" + side + "_" + row, class_5606.method_32108()
                    .method_32101(300, 150).method_32097(-4, -1.5f, -8, 8, 3, 16),
                    class_5603.method_32091(side * 10, -10, row * 10 - 10, 0.16f, 0, side * 0.22f));
            }
        }
        class_5610 fin = root.method_32117("fin", class_5606.method_32108()
            .method_32101(160, 275).method_32097(-1, -21, -7, 2, 22, 15), class_5603.method_32091(0, -10, 0, -0.32f, 0, 0));
        // The crystal is a child of the fin, so it tilts along with the fin's backward lean.
        fin.method_32117("crystal", class_5606.method_32108()
            .method_32101(440, 0).method_32097(-0.7f, -12, -4, 1.4f, 14, 8), class_5603.method_32091(0, -19, -4, -0.3f, 0, 0));
        // The claw is an arm cube, a palm and three toes built as one part at the root's zero
        // pose.
        root.method_32117("claw", class_5606.method_32108()
            .method_32101(80, 325).method_32097(-3, -2, -3, 6, 20, 6)
            .method_32101(150, 330).method_32097(-5, 16, -10, 10, 5, 16)
            .method_32101(210, 325).method_32097(-5, 17, -17, 2, 3, 10)
            .method_32097(-1, 17, -18, 2, 3, 11).method_32097(3, 17, -17, 2, 3, 10),
            class_5603.field_27701);
        // The size 512 given here must match the texture the model is drawn with, or the texture
        // coordinates above will land in the wrong place.
        return class_5607.method_32110(data, 512, 512);
    }

    /**
     * Private constructor so this holder of the static data method is never instantiated.
     */
    private AstralWyrmModel() {}
}
