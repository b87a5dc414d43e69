/*
 * Builds and poses a jointed biped model for Aur7Entity. data() declares a tree of named parts
 * under an empty "assembly" node, each with boxes, a pivot and rest rotations, packed into a 512
 * by 512 sheet. The constructor walks the baked tree from root and indexes those parts by name.
 * Each frame, method_2819 first applies method_41923 to every part, then layers walking, head
 * tracking and a hurt flinch, sets three flags from the enraged state, and adds the per-part
 * offsets that Aur7Choreography.pose returns. method_2828 draws everything from root, so the names
 * used in data(), the constructor and the choreography must agree.
 */
package dev.alretec.client;

import dev.alretec.Aur7Entity;
import dev.alretec.animation.Aur7Choreography;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

/**
 * Typed to Aur7Entity so that method_2819 can read the entity's attack, timers, aim and rage state
 * directly.
 */
public final class Aur7Model extends class_583<Aur7Entity> {
    /**
     * Top of the baked tree. method_2828 draws from here and method_2819 runs method_41923 over
     * everything reachable from here, so every entry in parts must be a descendant.
     */
    private final class_630 root;
    /**
     * Name-to-part index, filled once in the constructor. Its keys are the strings given to
     * method_32117 in data(), and the names returned by Aur7Choreography.pose are matched against
     * them.
     */
    private final Map<String, class_630> parts = new LinkedHashMap<>();

    /**
     * Expects a root baked from data(). Each line fetches a child through its parent's entry, so a
     * parent must be put before any of its children; otherwise get returns null and the chained
     * call throws.
     */
    public Aur7Model(class_630 root) {
        this.root = root;
        // Only "assembly" is read from root directly; every other part is reached through entries
        // put earlier.
        this.parts.put("assembly", root.method_32086("assembly"));
        this.parts.put("pelvis", this.parts.get("assembly").method_32086("pelvis"));
        this.parts.put("hip_r", this.parts.get("pelvis").method_32086("hip_r"));
        this.parts.put("hip_l", this.parts.get("pelvis").method_32086("hip_l"));
        this.parts.put("body", this.parts.get("pelvis").method_32086("body"));
        this.parts.put("carapace_left", this.parts.get("body").method_32086("carapace_left"));
        this.parts.put("carapace_right", this.parts.get("body").method_32086("carapace_right"));
        this.parts.put("reactor", this.parts.get("body").method_32086("reactor"));
        this.parts.put("halo", this.parts.get("body").method_32086("halo"));
        // The halo indices follow the ring slots placed in data(), which is why the numbering has
        // gaps.
        this.parts.put("halo_0", this.parts.get("halo").method_32086("halo_0"));
        this.parts.put("halo_1", this.parts.get("halo").method_32086("halo_1"));
        this.parts.put("halo_4", this.parts.get("halo").method_32086("halo_4"));
        this.parts.put("halo_5", this.parts.get("halo").method_32086("halo_5"));
        this.parts.put("halo_6", this.parts.get("halo").method_32086("halo_6"));
        this.parts.put("halo_7", this.parts.get("halo").method_32086("halo_7"));
        this.parts.put("halo_8", this.parts.get("halo").method_32086("halo_8"));
        this.parts.put("halo_9", this.parts.get("halo").method_32086("halo_9"));
        this.parts.put("halo_11", this.parts.get("halo").method_32086("halo_11"));
        this.parts.put("halo_12", this.parts.get("halo").method_32086("halo_12"));
        this.parts.put("halo_13", this.parts.get("halo").method_32086("halo_13"));
        this.parts.put("halo_inner", this.parts.get("halo").method_32086("halo_inner"));
        this.parts.put("rune_0", this.parts.get("halo_inner").method_32086("rune_0"));
        this.parts.put("rune_1", this.parts.get("halo_inner").method_32086("rune_1"));
        this.parts.put("rune_2", this.parts.get("halo_inner").method_32086("rune_2"));
        this.parts.put("rune_3", this.parts.get("halo_inner").method_32086("rune_3"));
        this.parts.put("rune_4", this.parts.get("halo_inner").method_32086("rune_4"));
        this.parts.put("rune_5", this.parts.get("halo_inner").method_32086("rune_5"));
        this.parts.put("rune_6", this.parts.get("halo_inner").method_32086("rune_6"));
        this.parts.put("rune_7", this.parts.get("halo_inner").method_32086("rune_7"));
        this.parts.put("neck", this.parts.get("body").method_32086("neck"));
        this.parts.put("head", this.parts.get("neck").method_32086("head"));
        this.parts.put("jaw", this.parts.get("head").method_32086("jaw"));
        this.parts.put("crown_l", this.parts.get("head").method_32086("crown_l"));
        this.parts.put("crown_r", this.parts.get("head").method_32086("crown_r"));
        this.parts.put("right_arm", this.parts.get("body").method_32086("right_arm"));
        this.parts.put("right_pauldron", this.parts.get("right_arm").method_32086("right_pauldron"));
        this.parts.put("right_forearm", this.parts.get("right_arm").method_32086("right_forearm"));
        // Keys keep the literal names from data(), including minus signs and decimal points, so
        // lookups must spell them exactly.
        this.parts.put("gauntlet_-1", this.parts.get("right_forearm").method_32086("gauntlet_-1"));
        this.parts.put("gauntlet_1", this.parts.get("right_forearm").method_32086("gauntlet_1"));
        this.parts.put("right_fingers", this.parts.get("right_forearm").method_32086("right_fingers"));
        this.parts.put("finger_-3.5", this.parts.get("right_fingers").method_32086("finger_-3.5"));
        this.parts.put("finger_0", this.parts.get("right_fingers").method_32086("finger_0"));
        this.parts.put("finger_3.5", this.parts.get("right_fingers").method_32086("finger_3.5"));
        this.parts.put("left_arm", this.parts.get("body").method_32086("left_arm"));
        this.parts.put("left_pauldron", this.parts.get("left_arm").method_32086("left_pauldron"));
        this.parts.put("left_forearm", this.parts.get("left_arm").method_32086("left_forearm"));
        this.parts.put("coil_0", this.parts.get("left_forearm").method_32086("coil_0"));
        this.parts.put("coil_1", this.parts.get("left_forearm").method_32086("coil_1"));
        this.parts.put("coil_2", this.parts.get("left_forearm").method_32086("coil_2"));
        this.parts.put("coil_3", this.parts.get("left_forearm").method_32086("coil_3"));
        this.parts.put("left_nozzle", this.parts.get("left_forearm").method_32086("left_nozzle"));
        this.parts.put("right_leg", this.parts.get("pelvis").method_32086("right_leg"));
        this.parts.put("right_shin", this.parts.get("right_leg").method_32086("right_shin"));
        this.parts.put("right_shin_plate", this.parts.get("right_shin").method_32086("right_shin_plate"));
        this.parts.put("right_foot", this.parts.get("right_shin").method_32086("right_foot"));
        this.parts.put("left_leg", this.parts.get("pelvis").method_32086("left_leg"));
        this.parts.put("left_shin", this.parts.get("left_leg").method_32086("left_shin"));
        this.parts.put("left_shin_plate", this.parts.get("left_shin").method_32086("left_shin_plate"));
        this.parts.put("left_foot", this.parts.get("left_shin").method_32086("left_foot"));
        // The two rupture parts and reactor_fins are the three whose field_3665 flag method_2819
        // sets from the enraged state.
        this.parts.put("rupture_left", this.parts.get("body").method_32086("rupture_left"));
        this.parts.put("rupture_right", this.parts.get("body").method_32086("rupture_right"));
        // reactor_fins hangs under reactor, not body, so it inherits the reactor's quarter-turn
        // roll.
        this.parts.put("reactor_fins", this.parts.get("reactor").method_32086("reactor_fins"));
    }

    /**
     * Each method_32117 call adds a named child holding a list of boxes plus a pivot from
     * method_32091: three offsets from the parent pivot, then three rotations in radians. The
     * integer pairs before the boxes pack them into the sheet. The next pair's first value is u +
     * 2·(width + depth) + 4; for example, the pelvis box 14×7×8 at u = 1 gives 1 + 44 + 4 = 49.
     * Rows step by the tallest height + depth + 4, as in 1 + 19 + 10 + 4 = 34.
     */
    public static class_5607 data() {
        var root = new class_5609();
        // The assembly has no boxes and the pelvis sits −32 from it, leaving the pelvis pivot at y
        // −8. Leg 17 plus shin 13 then brings the foot pivot to y 22, and the 1.8-tall sole
        // reaches about the assembly's 24.
        var assembly = root.method_32111().method_32117("assembly", class_5606.method_32108(), class_5603.method_32091(0, 24, 0, 0, 0, 0));
        var pelvis = assembly.method_32117("pelvis", class_5606.method_32108()
                .method_32101(1, 1).method_32097(-7, -4, -4, 14, 7, 8)
                .method_32101(49, 1).method_32097(-8, -2, -5.3f, 16, 4, 2), class_5603.method_32091(0, -32, 0, 0, 0, 0));
        // hip_r and hip_l mirror each other: x and roll flip sign together (−7 with +0.314, 7 with
        // −0.314), so edit both in step. Parts named right use negative x throughout.
        pelvis.method_32117("hip_r", class_5606.method_32108()
                .method_32101(89, 1).method_32097(-3, -2, -4, 6, 10, 8)
                .method_32101(121, 1).method_32097(-2, -1, -4.5f, 4, 6, 1), class_5603.method_32091(-7, -2, 0, 0, 0, 0.31415927f));
        pelvis.method_32117("hip_l", class_5606.method_32108()
                .method_32101(135, 1).method_32097(-3, -2, -4, 6, 10, 8)
                .method_32101(167, 1).method_32097(-2, -1, -4.5f, 4, 6, 1), class_5603.method_32091(7, -2, 0, 0, 0, -0.31415927f));
        // Torso, shoulder bar, waist band, then four thin strips at x −5, −2, 1, 4 (step 3)
        // starting at z 5, where the 10-deep torso box ends.
        var body = pelvis.method_32117("body", class_5606.method_32108()
                .method_32101(181, 1).method_32097(-8, -19, -5, 16, 19, 10)
                .method_32101(237, 1).method_32097(-10, -18, -3, 20, 8, 6)
                .method_32101(293, 1).method_32097(-6, -3, -5.2f, 12, 4, 10.4f)
                .method_32101(343, 1).method_32097(-5, -18, 5, 1, 14, 2)
                .method_32101(353, 1).method_32097(-2, -18, 5, 1, 14, 2)
                .method_32101(363, 1).method_32097(1, -18, 5, 1, 14, 2)
                .method_32101(373, 1).method_32097(4, -18, 5, 1, 14, 2), class_5603.method_32091(0, -3, 0, 0, 0, 0));
        // The carapace plates mirror across x: left takes x −7 with negative second and third
        // rotations, right takes +7 with both positive.
        body.method_32117("carapace_left", class_5606.method_32108()
                .method_32101(383, 1).method_32097(-4, -6, -2, 8, 14, 3)
                .method_32101(409, 1).method_32097(-4, -6, -2.5f, 8, 2, 1)
                .method_32101(431, 1).method_32097(-2, 3, -2.5f, 4, 3, 1), class_5603.method_32091(-7, -14, -5, 0, -0.2617994f, -0.31415927f));
        body.method_32117("carapace_right", class_5606.method_32108()
                .method_32101(445, 1).method_32097(-4, -6, -2, 8, 14, 3)
                .method_32101(471, 1).method_32097(-4, -6, -2.5f, 8, 2, 1)
                .method_32101(493, 1).method_32097(-2, 3, -2.5f, 4, 3, 1), class_5603.method_32091(7, -14, -5, 0, 0.2617994f, 0.31415927f));
        // The π/4 roll turns the square boxes into a diamond. The four thin bars at 3 to 4 units
        // out on x and y frame the centre box.
        var reactor = body.method_32117("reactor", class_5606.method_32108()
                .method_32101(1, 34).method_32097(-4.5f, -4.5f, -1, 9, 9, 2)
                .method_32101(27, 34).method_32097(-3.4f, -3.4f, -1.5f, 6.8f, 6.8f, 1)
                .method_32101(47, 34).method_32097(-2, -2, -2, 4, 4, 1)
                .method_32101(61, 34).method_32097(-4, -2, -1.8f, 1, 4, 0.7f)
                .method_32101(69, 34).method_32097(3, -2, -1.8f, 1, 4, 0.7f)
                .method_32101(77, 34).method_32097(-2, -4, -1.8f, 4, 1, 0.7f)
                .method_32101(91, 34).method_32097(-2, 3, -1.8f, 4, 1, 0.7f), class_5603.method_32091(0, -10, -7, 0, 0, (float) Math.PI / 4));
        // Empty pivot on the body with a slight negative roll, so the segments and inner ring
        // below turn as one.
        var halo = body.method_32117("halo", class_5606.method_32108(), class_5603.method_32091(0, -12, 9, 0, 0, -0.13962634f));
        // Segment slot k has roll k·2π/14 (step 0.44880) and sits at 18·(cos, sin) of that roll,
        // so each segment lines up with its radius. Slot 0 is simply (18, 0) with roll 0.
        halo.method_32117("halo_0", class_5606.method_32108()
                .method_32101(105, 34).method_32097(-2, -4.5f, -1.5f, 4, 9, 3)
                .method_32101(123, 34).method_32097(-2, -4, -2, 4, 1, 1)
                .method_32101(137, 34).method_32097(-0.6f, -2.5f, -2, 1.2f, 5, 0.5f), class_5603.method_32091(18, 0, 0, 0, 0, 0));
        halo.method_32117("halo_1", class_5606.method_32108()
                .method_32101(147, 34).method_32097(-2, -4.5f, -1.5f, 4, 9, 3)
                .method_32101(165, 34).method_32097(-2, -4, -2, 4, 1, 1)
                .method_32101(179, 34).method_32097(-0.6f, -2.5f, -2, 1.2f, 5, 0.5f), class_5603.method_32091(16.21744f, 7.8099074f, 0, 0, 0, 0.44879895f));
        // Worked slot: k = 4 gives roll 4·0.44880 = 1.79520, and 18·cos = −4.005, 18·sin = 17.549,
        // matching this pivot.
        halo.method_32117("halo_4", class_5606.method_32108()
                .method_32101(189, 34).method_32097(-2, -4.5f, -1.5f, 4, 9, 3)
                .method_32101(207, 34).method_32097(-2, -4, -2, 4, 1, 1)
                .method_32101(221, 34).method_32097(-0.6f, -2.5f, -2, 1.2f, 5, 0.5f), class_5603.method_32091(-4.005377f, 17.548702f, 0, 0, 0, 1.7951958f));
        halo.method_32117("halo_5", class_5606.method_32108()
                .method_32101(231, 34).method_32097(-2, -4.5f, -1.5f, 4, 9, 3)
                .method_32101(249, 34).method_32097(-2, -4, -2, 4, 1, 1)
                .method_32101(263, 34).method_32097(-0.6f, -2.5f, -2, 1.2f, 5, 0.5f), class_5603.method_32091(-11.222816f, 14.072967f, 0, 0, 0, 2.2439947f));
        halo.method_32117("halo_6", class_5606.method_32108()
                .method_32101(273, 34).method_32097(-2, -4.5f, -1.5f, 4, 9, 3)
                .method_32101(291, 34).method_32097(-2, -4, -2, 4, 1, 1)
                .method_32101(305, 34).method_32097(-0.6f, -2.5f, -2, 1.2f, 5, 0.5f), class_5603.method_32091(-16.21744f, 7.8099074f, 0, 0, 0, 2.6927936f));
        halo.method_32117("halo_7", class_5606.method_32108()
                .method_32101(315, 34).method_32097(-2, -4.5f, -1.5f, 4, 9, 3)
                .method_32101(333, 34).method_32097(-2, -4, -2, 4, 1, 1)
                .method_32101(347, 34).method_32097(-0.6f, -2.5f, -2, 1.2f, 5, 0.5f), class_5603.method_32091(-18, 2.2043643e-15f, 0, 0, 0, 3.1415927f));
        // Slot 7 has roll π; its y of 2.2e−15 is 18·sin(π) in floating point, effectively zero.
        halo.method_32117("halo_8", class_5606.method_32108()
                .method_32101(357, 34).method_32097(-2, -4.5f, -1.5f, 4, 9, 3)
                .method_32101(375, 34).method_32097(-2, -4, -2, 4, 1, 1)
                .method_32101(389, 34).method_32097(-0.6f, -2.5f, -2, 1.2f, 5, 0.5f), class_5603.method_32091(-16.21744f, -7.8099074f, 0, 0, 0, 3.5903916f));
        halo.method_32117("halo_9", class_5606.method_32108()
                .method_32101(399, 34).method_32097(-2, -4.5f, -1.5f, 4, 9, 3)
                .method_32101(417, 34).method_32097(-2, -4, -2, 4, 1, 1)
                .method_32101(431, 34).method_32097(-0.6f, -2.5f, -2, 1.2f, 5, 0.5f), class_5603.method_32091(-11.222816f, -14.072967f, 0, 0, 0, 4.039191f));
        halo.method_32117("halo_11", class_5606.method_32108()
                .method_32101(441, 34).method_32097(-2, -4.5f, -1.5f, 4, 9, 3)
                .method_32101(459, 34).method_32097(-2, -4, -2, 4, 1, 1)
                .method_32101(473, 34).method_32097(-0.6f, -2.5f, -2, 1.2f, 5, 0.5f), class_5603.method_32091(4.005377f, -17.548702f, 0, 0, 0, 4.9367886f));
        // The first box here ends texture row 34, so the next two pairs restart at u 1 on row 50.
        halo.method_32117("halo_12", class_5606.method_32108()
                .method_32101(483, 34).method_32097(-2, -4.5f, -1.5f, 4, 9, 3)
                .method_32101(1, 50).method_32097(-2, -4, -2, 4, 1, 1)
                .method_32101(15, 50).method_32097(-0.6f, -2.5f, -2, 1.2f, 5, 0.5f), class_5603.method_32091(11.222816f, -14.072967f, 0, 0, 0, 5.385587f));
        halo.method_32117("halo_13", class_5606.method_32108()
                .method_32101(25, 50).method_32097(-2, -4.5f, -1.5f, 4, 9, 3)
                .method_32101(43, 50).method_32097(-2, -4, -2, 4, 1, 1)
                .method_32101(57, 50).method_32097(-0.6f, -2.5f, -2, 1.2f, 5, 0.5f), class_5603.method_32091(16.21744f, -7.8099074f, 0, 0, 0, 5.8343863f));
        // Inner ring pivot, −1 on z from the halo, carrying the runes at radius 13, inside the
        // segments' radius of 18.
        var haloInner = halo.method_32117("halo_inner", class_5606.method_32108(), class_5603.method_32091(0, 0, -1, 0, 0, 0));
        // Rune k sits at 13·(cos, sin) of k·π/4 but is rolled one step further, to (k+1)·π/4. For
        // example, rune_0 at (13, 0) has roll π/4, and rune_1 at 13·cos(π/4) = 9.192 on both axes
        // has roll π/2.
        haloInner.method_32117("rune_0", class_5606.method_32108()
                .method_32101(67, 50).method_32097(-1.2f, -1.2f, -1, 2.4f, 2.4f, 1.5f)
                .method_32101(81, 50).method_32097(-0.7f, -0.7f, -1.2f, 1.4f, 1.4f, 0.5f), class_5603.method_32091(13, 0, 0, 0, 0, (float) Math.PI / 4));
        haloInner.method_32117("rune_1", class_5606.method_32108()
                .method_32101(91, 50).method_32097(-1.2f, -1.2f, -1, 2.4f, 2.4f, 1.5f)
                .method_32101(105, 50).method_32097(-0.7f, -0.7f, -1.2f, 1.4f, 1.4f, 0.5f), class_5603.method_32091(9.192389f, 9.192389f, 0, 0, 0, (float) Math.PI / 2));
        haloInner.method_32117("rune_2", class_5606.method_32108()
                .method_32101(115, 50).method_32097(-1.2f, -1.2f, -1, 2.4f, 2.4f, 1.5f)
                .method_32101(129, 50).method_32097(-0.7f, -0.7f, -1.2f, 1.4f, 1.4f, 0.5f), class_5603.method_32091(7.9602044e-16f, 13, 0, 0, 0, 2.3561945f));
        haloInner.method_32117("rune_3", class_5606.method_32108()
                .method_32101(139, 50).method_32097(-1.2f, -1.2f, -1, 2.4f, 2.4f, 1.5f)
                .method_32101(153, 50).method_32097(-0.7f, -0.7f, -1.2f, 1.4f, 1.4f, 0.5f), class_5603.method_32091(-9.192389f, 9.192389f, 0, 0, 0, (float) Math.PI));
        haloInner.method_32117("rune_4", class_5606.method_32108()
                .method_32101(163, 50).method_32097(-1.2f, -1.2f, -1, 2.4f, 2.4f, 1.5f)
                .method_32101(177, 50).method_32097(-0.7f, -0.7f, -1.2f, 1.4f, 1.4f, 0.5f), class_5603.method_32091(-13, 1.5920409e-15f, 0, 0, 0, 3.9269907f));
        haloInner.method_32117("rune_5", class_5606.method_32108()
                .method_32101(187, 50).method_32097(-1.2f, -1.2f, -1, 2.4f, 2.4f, 1.5f)
                .method_32101(201, 50).method_32097(-0.7f, -0.7f, -1.2f, 1.4f, 1.4f, 0.5f), class_5603.method_32091(-9.192389f, -9.192389f, 0, 0, 0, 4.712389f));
        haloInner.method_32117("rune_6", class_5606.method_32108()
                .method_32101(211, 50).method_32097(-1.2f, -1.2f, -1, 2.4f, 2.4f, 1.5f)
                .method_32101(225, 50).method_32097(-0.7f, -0.7f, -1.2f, 1.4f, 1.4f, 0.5f), class_5603.method_32091(-2.3880612e-15f, -13, 0, 0, 0, 5.497787f));
        // rune_7 closes the ring: offset angle 7π/4 gives (9.192, −9.192), and its roll of 2π is
        // one step past that.
        haloInner.method_32117("rune_7", class_5606.method_32108()
                .method_32101(235, 50).method_32097(-1.2f, -1.2f, -1, 2.4f, 2.4f, 1.5f)
                .method_32101(249, 50).method_32097(-0.7f, -0.7f, -1.2f, 1.4f, 1.4f, 0.5f), class_5603.method_32091(9.192389f, -9.192389f, 0, 0, 0, 2 * (float) Math.PI));
        // Neck pivot at y −20, one unit beyond the top of the torso box, which spans −19 to 0.
        var neck = body.method_32117("neck", class_5606.method_32108()
                .method_32101(259, 50).method_32097(-2, -3, -2, 4, 4, 4), class_5603.method_32091(0, -20, 0, 0, 0, 0));
        var head = neck.method_32117("head", class_5606.method_32108()
                .method_32101(279, 50).method_32097(-4, -9, -3, 8, 9, 6)
                .method_32101(311, 50).method_32097(-3, -10, -4, 6, 9, 2)
                .method_32101(331, 50).method_32097(-1.8f, -8, -4.4f, 1, 2, 0.6f)
                .method_32101(339, 50).method_32097(0.8f, -8, -4.4f, 1, 2, 0.6f)
                .method_32101(347, 50).method_32097(-0.5f, -6, -4.8f, 1, 6, 1)
                .method_32101(355, 50).method_32097(-3, -10, -4.7f, 6, 1, 1), class_5603.method_32091(0, -3, -1, 0, 0, 0));
        // The jaw is its own part, so its rotation can differ from the head's.
        head.method_32117("jaw", class_5606.method_32108()
                .method_32101(373, 50).method_32097(-3, -1, -3, 6, 3, 2)
                .method_32101(393, 50).method_32097(-2, 0, -3.4f, 4, 1, 0.5f), class_5603.method_32091(0, -1, -2, 0, 0, 0));
        // Crown spikes mirror: x ±4 and roll ∓0.436 flip together, with the same small positive
        // first rotation.
        head.method_32117("crown_l", class_5606.method_32108()
                .method_32101(407, 50).method_32097(-1.5f, -7, -1.5f, 3, 10, 3)
                .method_32101(423, 50).method_32097(-0.6f, -7, -2, 1.2f, 4, 0.5f), class_5603.method_32091(-4, -8, 0, 0.08726646f, 0, -0.43633232f));
        head.method_32117("crown_r", class_5606.method_32108()
                .method_32101(433, 50).method_32097(-1.5f, -7, -1.5f, 3, 10, 3)
                .method_32101(449, 50).method_32097(-0.6f, -7, -2, 1.2f, 4, 0.5f), class_5603.method_32091(4, -8, 0, 0.08726646f, 0, 0.43633232f));
        // Arm pivots at x ∓13, y −17. The upper-arm box spans y −1 to 12, which is where the
        // forearm pivot is placed.
        var rightArm = body.method_32117("right_arm", class_5606.method_32108()
                .method_32101(459, 50).method_32097(-3, -1, -3, 6, 13, 6)
                .method_32101(487, 50).method_32097(-3, 5, -4, 6, 6, 2)
                .method_32101(1, 73).method_32097(-1, 6, -4.4f, 2, 3, 0.5f), class_5603.method_32091(-13, -17, 0, 0, 0, 0));
        // Pauldrons tilt by opposite rolls, −0.279 here and +0.279 on the left, and method_2819
        // pushes them further apart during a flinch.
        rightArm.method_32117("right_pauldron", class_5606.method_32108()
                .method_32101(11, 73).method_32097(-6, -3, -5, 12, 7, 10)
                .method_32101(59, 73).method_32097(-5, -3, -5.5f, 10, 2, 1)
                .method_32101(85, 73).method_32097(-4, -1, -5.5f, 8, 1, 0.5f), class_5603.method_32091(0, -1, 0, 0, 0, -0.27925268f));
        // The main 8×13×8 box spans y 2 to 15. The fingers pivot at y 13, inside its lower end.
        var rightForearm = rightArm.method_32117("right_forearm", class_5606.method_32108()
                .method_32101(107, 73).method_32097(-2.5f, -1, -2.5f, 5, 5, 5)
                .method_32101(131, 73).method_32097(-4, 2, -4, 8, 13, 8)
                .method_32101(167, 73).method_32097(-3, 3, -5, 6, 8, 2)
                .method_32101(187, 73).method_32097(-1, 4, -5.4f, 2, 5, 0.5f), class_5603.method_32091(0, 12, 0, 0, 0, 0));
        // Gauntlet side plates mirror: x ∓4 with roll ∓0.209.
        rightForearm.method_32117("gauntlet_-1", class_5606.method_32108()
                .method_32101(197, 73).method_32097(-2, -5, -5, 4, 12, 10)
                .method_32101(229, 73).method_32097(-2, -4, -5.4f, 4, 3, 0.5f), class_5603.method_32091(-4, 7, 0, 0, 0, -0.20943952f));
        rightForearm.method_32117("gauntlet_1", class_5606.method_32108()
                .method_32101(243, 73).method_32097(-2, -5, -5, 4, 12, 10)
                .method_32101(275, 73).method_32097(-2, -4, -5.4f, 4, 3, 0.5f), class_5603.method_32091(4, 7, 0, 0, 0, 0.20943952f));
        // right_fingers has no boxes; it groups the three fingers so they can be posed together.
        var rightFingers = rightForearm.method_32117("right_fingers", class_5606.method_32108(), class_5603.method_32091(0, 13, -1, 0, 0, 0));
        // Fingers spread at x −3.5, 0, 3.5 with rolls −0.183, 0, 0.183; each name's suffix is its
        // x offset.
        rightFingers.method_32117("finger_-3.5", class_5606.method_32108()
                .method_32101(289, 73).method_32097(-1.3f, 0, -1.3f, 2.6f, 7, 2.6f)
                .method_32101(305, 73).method_32097(-1.3f, 5, -2, 2.6f, 2, 1), class_5603.method_32091(-3.5f, 0, -1, 0, 0, -0.18325958f));
        rightFingers.method_32117("finger_0", class_5606.method_32108()
                .method_32101(317, 73).method_32097(-1.3f, 0, -1.3f, 2.6f, 7, 2.6f)
                .method_32101(333, 73).method_32097(-1.3f, 5, -2, 2.6f, 2, 1), class_5603.method_32091(0, 0, -1, 0, 0, 0));
        rightFingers.method_32117("finger_3.5", class_5606.method_32108()
                .method_32101(345, 73).method_32097(-1.3f, 0, -1.3f, 2.6f, 7, 2.6f)
                .method_32101(361, 73).method_32097(-1.3f, 5, -2, 2.6f, 2, 1), class_5603.method_32091(3.5f, 0, -1, 0, 0, 0.18325958f));
        var leftArm = body.method_32117("left_arm", class_5606.method_32108()
                .method_32101(373, 73).method_32097(-3, -1, -3, 6, 13, 6)
                .method_32101(401, 73).method_32097(-3, 5, -4, 6, 6, 2)
                .method_32101(421, 73).method_32097(-1, 6, -4.4f, 2, 3, 0.5f), class_5603.method_32091(13, -17, 0, 0, 0, 0));
        leftArm.method_32117("left_pauldron", class_5606.method_32108()
                .method_32101(431, 73).method_32097(-6, -3, -5, 12, 7, 10)
                .method_32101(479, 73).method_32097(-5, -3, -5.5f, 10, 2, 1)
                .method_32101(1, 99).method_32097(-4, -1, -5.5f, 8, 1, 0.5f), class_5603.method_32091(0, -1, 0, 0, 0, 0.27925268f));
        // The left forearm box runs y 1 to 16. The coils below step by 4 from y 2 to 14, and
        // left_nozzle sits at its end, 16.
        var leftForearm = leftArm.method_32117("left_forearm", class_5606.method_32108()
                .method_32101(23, 99).method_32097(-2.5f, -1, -2.5f, 5, 5, 5)
                .method_32101(47, 99).method_32097(-3, 1, -3, 6, 15, 6), class_5603.method_32091(0, 12, 0, 0, 0, 0));
        leftForearm.method_32117("coil_0", class_5606.method_32108()
                .method_32101(75, 99).method_32097(-5.5f, -1, -4, 11, 2, 8)
                .method_32101(117, 99).method_32097(-4, -0.95f, -5.5f, 8, 1.9f, 11)
                .method_32101(159, 99).method_32097(-4, 0.2f, -6, 8, 0.8f, 0.5f), class_5603.method_32091(0, 2, 0, 0, 0, 0));
        // Coils 1 and 3 turn π/4 on the second rotation, so neighbouring rings alternate between
        // square and diamond.
        leftForearm.method_32117("coil_1", class_5606.method_32108()
                .method_32101(181, 99).method_32097(-5.5f, -1, -4, 11, 2, 8)
                .method_32101(223, 99).method_32097(-4, -0.95f, -5.5f, 8, 1.9f, 11)
                .method_32101(265, 99).method_32097(-4, 0.2f, -6, 8, 0.8f, 0.5f), class_5603.method_32091(0, 6, 0, 0, (float) Math.PI / 4, 0));
        leftForearm.method_32117("coil_2", class_5606.method_32108()
                .method_32101(287, 99).method_32097(-5.5f, -1, -4, 11, 2, 8)
                .method_32101(329, 99).method_32097(-4, -0.95f, -5.5f, 8, 1.9f, 11)
                .method_32101(371, 99).method_32097(-4, 0.2f, -6, 8, 0.8f, 0.5f), class_5603.method_32091(0, 10, 0, 0, 0, 0));
        leftForearm.method_32117("coil_3", class_5606.method_32108()
                .method_32101(393, 99).method_32097(-5.5f, -1, -4, 11, 2, 8)
                .method_32101(435, 99).method_32097(-4, -0.95f, -5.5f, 8, 1.9f, 11)
                .method_32101(477, 99).method_32097(-4, 0.2f, -6, 8, 0.8f, 0.5f), class_5603.method_32091(0, 14, 0, 0, (float) Math.PI / 4, 0));
        leftForearm.method_32117("left_nozzle", class_5606.method_32108()
                .method_32101(1, 124).method_32097(-2, 0, -2, 4, 2, 4)
                .method_32101(21, 124).method_32097(-3, -1, -3, 1, 3, 6)
                .method_32101(39, 124).method_32097(2, -1, -3, 1, 3, 6), class_5603.method_32091(0, 16, 0, 0, 0, 0));
        // Legs hang from pelvis x ∓5 with a rest first rotation of −0.175, and method_2819 adds
        // the gait swing to that same value.
        var rightLeg = pelvis.method_32117("right_leg", class_5606.method_32108()
                .method_32101(57, 124).method_32097(-2.5f, 0, -2.5f, 5, 17, 5)
                .method_32101(81, 124).method_32097(-3.5f, 1, -3.5f, 7, 12, 7)
                .method_32101(113, 124).method_32097(-2, 2, -4, 4, 8, 1), class_5603.method_32091(-5, 0, 0, -0.17453292f, 0, 0));
        // The shin sits at the end of the 17-long leg box. Its +0.279 bend plus the leg's −0.175
        // and the foot's −0.105 sums to about 0.0001, so the foot rests close to level.
        var rightShin = rightLeg.method_32117("right_shin", class_5606.method_32108()
                .method_32101(127, 124).method_32097(-2.5f, 0, -2.5f, 5, 13, 5)
                .method_32101(151, 124).method_32097(-3.5f, -1, -4, 7, 4, 5), class_5603.method_32091(0, 17, 0, 0.27925268f, 0, 0));
        rightShin.method_32117("right_shin_plate", class_5606.method_32108()
                .method_32101(179, 124).method_32097(-3, -3, -1, 6, 10, 2)
                .method_32101(199, 124).method_32097(-0.6f, -1, -1.5f, 1.2f, 5, 0.5f), class_5603.method_32091(0, 5, -3, 0.20943952f, 0, 0));
        // A sole plate, then two toe blocks at x −4 and 1 whose tips reach z −7.
        rightShin.method_32117("right_foot", class_5606.method_32108()
                .method_32101(209, 124).method_32097(-3.8f, 0, -5, 7.6f, 1.8f, 9)
                .method_32101(247, 124).method_32097(-4, -1, -6, 3, 3, 10)
                .method_32101(277, 124).method_32097(-4, 0, -7, 3, 2, 2)
                .method_32101(291, 124).method_32097(1, -1, -6, 3, 3, 10)
                .method_32101(321, 124).method_32097(1, 0, -7, 3, 2, 2), class_5603.method_32091(0, 13, -1, -0.10471976f, 0, 0));
        // The left leg chain repeats the right one at x 5. Keep the two identical apart from x and
        // the texture pairs, since gait drives them in opposite directions.
        var leftLeg = pelvis.method_32117("left_leg", class_5606.method_32108()
                .method_32101(335, 124).method_32097(-2.5f, 0, -2.5f, 5, 17, 5)
                .method_32101(359, 124).method_32097(-3.5f, 1, -3.5f, 7, 12, 7)
                .method_32101(391, 124).method_32097(-2, 2, -4, 4, 8, 1), class_5603.method_32091(5, 0, 0, -0.17453292f, 0, 0));
        var leftShin = leftLeg.method_32117("left_shin", class_5606.method_32108()
                .method_32101(405, 124).method_32097(-2.5f, 0, -2.5f, 5, 13, 5)
                .method_32101(429, 124).method_32097(-3.5f, -1, -4, 7, 4, 5), class_5603.method_32091(0, 17, 0, 0.27925268f, 0, 0));
        leftShin.method_32117("left_shin_plate", class_5606.method_32108()
                .method_32101(457, 124).method_32097(-3, -3, -1, 6, 10, 2)
                .method_32101(477, 124).method_32097(-0.6f, -1, -1.5f, 1.2f, 5, 0.5f), class_5603.method_32091(0, 5, -3, 0.20943952f, 0, 0));
        leftShin.method_32117("left_foot", class_5606.method_32108()
                .method_32101(1, 150).method_32097(-3.8f, 0, -5, 7.6f, 1.8f, 9)
                .method_32101(39, 150).method_32097(-4, -1, -6, 3, 3, 10)
                .method_32101(69, 150).method_32097(-4, 0, -7, 3, 2, 2)
                .method_32101(83, 150).method_32097(1, -1, -6, 3, 3, 10)
                .method_32101(113, 150).method_32097(1, 0, -7, 3, 2, 2), class_5603.method_32091(0, 13, -1, -0.10471976f, 0, 0));
        // Ten small boxes in a zigzag: x alternates between −3.8 and −4.7 while y steps by 2.4
        // from −16 to −6.4. Each is paired with a wider cap 0.2 higher. The pivot is zero, so
        // placement comes only from box coordinates in body space.
        body.method_32117("rupture_left", class_5606.method_32108()
                .method_32101(127, 150).method_32097(-3.8f, -16, -5.65f, 1.2f, 2.8f, 0.8f)
                .method_32101(137, 150).method_32097(-4.1f, -16.2f, -5.45f, 1.8f, 1, 0.6f)
                .method_32101(147, 150).method_32097(-4.7f, -13.6f, -5.65f, 1.2f, 2.8f, 0.8f)
                .method_32101(157, 150).method_32097(-5, -13.8f, -5.45f, 1.8f, 1, 0.6f)
                .method_32101(167, 150).method_32097(-3.8f, -11.2f, -5.65f, 1.2f, 2.8f, 0.8f)
                .method_32101(177, 150).method_32097(-4.1f, -11.4f, -5.45f, 1.8f, 1, 0.6f)
                .method_32101(187, 150).method_32097(-4.7f, -8.8f, -5.65f, 1.2f, 2.8f, 0.8f)
                .method_32101(197, 150).method_32097(-5, -9, -5.45f, 1.8f, 1, 0.6f)
                .method_32101(207, 150).method_32097(-3.8f, -6.4f, -5.65f, 1.2f, 2.8f, 0.8f)
                .method_32101(217, 150).method_32097(-4.1f, -6.6f, -5.45f, 1.8f, 1, 0.6f), class_5603.method_32091(0, 0, 0, 0, 0, 0));
        // Mirror of rupture_left across x. A 1.2-wide box from −3.8 to −2.6 becomes 2.6 to 3.8, so
        // each new x is −(old x) − width.
        body.method_32117("rupture_right", class_5606.method_32108()
                .method_32101(227, 150).method_32097(2.6f, -16, -5.65f, 1.2f, 2.8f, 0.8f)
                .method_32101(237, 150).method_32097(2.3f, -16.2f, -5.45f, 1.8f, 1, 0.6f)
                .method_32101(247, 150).method_32097(3.5f, -13.6f, -5.65f, 1.2f, 2.8f, 0.8f)
                .method_32101(257, 150).method_32097(3.2f, -13.8f, -5.45f, 1.8f, 1, 0.6f)
                .method_32101(267, 150).method_32097(2.6f, -11.2f, -5.65f, 1.2f, 2.8f, 0.8f)
                .method_32101(277, 150).method_32097(2.3f, -11.4f, -5.45f, 1.8f, 1, 0.6f)
                .method_32101(287, 150).method_32097(3.5f, -8.8f, -5.65f, 1.2f, 2.8f, 0.8f)
                .method_32101(297, 150).method_32097(3.2f, -9, -5.45f, 1.8f, 1, 0.6f)
                .method_32101(307, 150).method_32097(2.6f, -6.4f, -5.65f, 1.2f, 2.8f, 0.8f)
                .method_32101(317, 150).method_32097(2.3f, -6.6f, -5.45f, 1.8f, 1, 0.6f), class_5603.method_32091(0, 0, 0, 0, 0, 0));
        // Four studs sit 4 to 5.3 units out on ±x and ±y around the reactor centre. Because the
        // reactor is rolled π/4, they land on its diagonals.
        reactor.method_32117("reactor_fins", class_5606.method_32108()
                .method_32101(327, 150).method_32097(-5.3f, -0.65f, -1.8f, 1.3f, 1.3f, 1.3f)
                .method_32101(339, 150).method_32097(-5.1f, -0.45f, -2.05f, 0.9f, 0.9f, 0.4f)
                .method_32101(347, 150).method_32097(4, -0.65f, -1.8f, 1.3f, 1.3f, 1.3f)
                .method_32101(359, 150).method_32097(4.2f, -0.45f, -2.05f, 0.9f, 0.9f, 0.4f)
                .method_32101(367, 150).method_32097(-0.65f, -5.3f, -1.8f, 1.3f, 1.3f, 1.3f)
                .method_32101(379, 150).method_32097(-0.45f, -5.1f, -2.05f, 0.9f, 0.9f, 0.4f)
                .method_32101(387, 150).method_32097(-0.65f, 4, -1.8f, 1.3f, 1.3f, 1.3f)
                .method_32101(399, 150).method_32097(-0.45f, 4.2f, -2.05f, 0.9f, 0.9f, 0.4f), class_5603.method_32091(0, 0, 0, 0, 0, 0));
        // 512 by 512 must cover every texture pair above. The widest row ends with (493, 1) and a
        // 4×3×1 box, reaching u 493 + 10 = 503.
        return class_5607.method_32110(root, 512, 512);
    }

    /**
     * limbSwing and limbSpeed drive the walk, age supplies the partial tick, and yaw and pitch
     * arrive in degrees, converted with 0.017453292 (π/180). The procedural layers come first and
     * the choreography last, so its offsets stack on the finished procedural pose.
     */
    @Override
    public void method_2819(Aur7Entity entity, float limbSwing, float limbSpeed, float age, float yaw, float pitch) {
        // Every += below assumes each part starts from its rest values here. Without this
        // method_41923 pass, the offsets would accumulate from frame to frame.
        root.method_32088().forEach(class_630::method_41923);
        // Partial tick: age minus the whole tick count field_6012, clamped to [0, 1]. For example,
        // age 120.4 at tick 120 gives 0.4.
        float delta = class_3532.method_15363(age - entity.field_6012, 0.0f, 1.0f);
        // Walk phase: the sine of limbSwing·0.52 scaled by limbSpeed capped at 0.9, so gait lies
        // in [−0.9, 0.9]. For example, limbSwing 3 gives sin(1.56) ≈ 1.0, and limbSpeed 1.2 caps
        // to 0.9, so gait ≈ 0.9.
        float gait = class_3532.method_15374(limbSwing * 0.52f) * Math.min(limbSpeed, 0.9f);
        // The legs swing opposite each other by 0.75·gait, which is 0.675 rad at gait 0.9.
        parts.get("right_leg").field_3654 += gait * 0.75f;
        parts.get("left_leg").field_3654 -= gait * 0.75f;
        // Each shin bends only on its half of the cycle. With gait 0.9, the right gets max(0,
        // −0.9) = 0 and the left gets 0.9·0.45 = 0.405.
        parts.get("right_shin").field_3654 += Math.max(0, -gait) * 0.45f;
        parts.get("left_shin").field_3654 += Math.max(0, gait) * 0.45f;
        // The arms counter-swing against the legs with unequal gains, 0.35 on the right and 0.28
        // on the left.
        parts.get("right_arm").field_3654 -= gait * 0.35f;
        parts.get("left_arm").field_3654 += gait * 0.28f;
        // The bob uses |sin|, so it peaks twice per cycle, and it uses the uncapped limbSpeed:
        // limbSpeed 1.2 at a sine of 1 gives 1.38.
        parts.get("pelvis").field_3656 += Math.abs(class_3532.method_15374(limbSwing * 0.52f)) * 1.15f * limbSpeed;
        // Neck and head yaw are assigned, not added, so they replace the rest values. The head is
        // a child of the neck, so at yaw 30° it turns 0.115 + 0.367 rad in total.
        parts.get("neck").field_3675 = yaw * 0.017453292f * 0.22f;
        parts.get("head").field_3675 = yaw * 0.017453292f * 0.70f;
        // Head pitch is scaled by 0.72 and clamped to ±0.65 rad. Pitch 60° gives 1.047·0.72 =
        // 0.754, which is cut to 0.65.
        parts.get("head").field_3654 = class_3532.method_15363(pitch * 0.017453292f * 0.72f, -0.65f, 0.65f);
        // A small body roll and an opposite yaw, both tied to gait, add sway to the walk.
        parts.get("body").field_3674 += gait * 0.035f;
        parts.get("body").field_3675 -= gait * 0.055f;
        // Flinch envelope: the field_6235 timer minus the partial tick, over 10, clamped to [0,
        // 1], then shaped by sin(x·π)·0.16. It is zero at timer 0 and 10 and peaks at 0.16 rad at
        // timer 5.
        float hurt = class_3532.method_15363((entity.field_6235 - delta) / 10.0f, 0.0f, 1.0f);
        hurt = class_3532.method_15374(hurt * (float) Math.PI) * 0.16f;
        // Body pitch drops by the flinch while the head gets back 45% of it, and the pauldrons
        // flare apart by the full amount.
        parts.get("body").field_3654 -= hurt;
        parts.get("head").field_3654 += hurt * 0.45f;
        parts.get("right_pauldron").field_3674 -= hurt;
        parts.get("left_pauldron").field_3674 += hurt;
        // The flag is set whenever the entity is enraged, except during OVERLOAD, where it waits
        // until that attack's animation time passes 12.
        boolean isOpen = entity.enraged() && (entity.attack() != Aur7Entity.OVERLOAD || entity.animationTime(delta) > 12);
        parts.get("rupture_left").field_3665 = isOpen;
        parts.get("rupture_right").field_3665 = isOpen;
        parts.get("reactor_fins").field_3665 = isOpen;
        // pose receives the attack, its animation time, age, limbSwing, rage, aim pitch converted
        // to radians, and field_6213 plus the partial tick when field_6213 is positive (else 0).
        // It returns per-part offsets keyed by name.
        Aur7Choreography.pose(entity.attack(), entity.animationTime(delta), age, limbSwing, entity.enraged(),
                entity.aimPitch() * 0.017453292f, entity.field_6213 > 0 ? entity.field_6213 + delta : 0.0f)
                .forEach((name, value) -> {
                    // Names with no entry in parts are skipped, so the choreography may name parts
                    // this model does not have.
                    var part = parts.get(name);
                    if (part == null) return;
                    // All six channels are added, combining with the rest pose, gait and flinch
                    // rather than replacing them; for neck and head yaw this stacks on the tracked
                    // look.
                    part.field_3654 += value.pitch();
                    part.field_3675 += value.yaw();
                    part.field_3674 += value.roll();
                    part.field_3657 += value.x();
                    part.field_3656 += value.y();
                    part.field_3655 += value.z();
                });
    }

    /**
     * Drawing goes through root, which carries the whole tree, so the pose written by method_2819
     * is the one drawn. Light, overlay and colour are passed on as received.
     */
    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        root.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
    }
}
