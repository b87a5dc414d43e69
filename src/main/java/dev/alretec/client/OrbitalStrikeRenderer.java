/*
 * Draws the orbital strike entity as a chain of model parts posed along OrbitalChoreography, then
 * hands off to UpgradeVisuals for impact effects and debris. For each segment index the renderer
 * reads a point and a direction at the same time value. It moves to the point, turns the model
 * onto the direction, scales it and draws the head, the body segments and the fins, using the
 * segment's visibility as alpha. UpgradeVisuals.beginScene must run before the segment loop and
 * endScene after it. echoStandardDebris and its cube helper build coloured cubes from quads for
 * debris thrown out after the impact.
 */
package dev.alretec.client;

import dev.alretec.EchoConfig;
import dev.alretec.OrbitalStrikeEntity;
import dev.alretec.animation.OrbitalChoreography;

import java.util.Random;

import net.minecraft.class_1059;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/** Draws the astral wyrm along its choreography, then the impact effects and the thrown-out surface debris. */
public final class OrbitalStrikeRenderer extends class_897<OrbitalStrikeEntity> {
    /**
     * Used both for the buffer the wyrm is drawn into and as the value method_3931 reports.
     */
    private static final class_2960 TEXTURE = new class_2960("alretec", "textures/entity/astral_wyrm.png");
    /**
     * These parts are fetched once per renderer and reused for every entity and frame, so any pose
     * applied to them lasts until it is reset.
     */
    private final class_630 head, segment, fin;

    public OrbitalStrikeRenderer(class_5617.class_5618 context) {
        super(context);
        // The wyrm layer must define children named "head", "segment" and "fin", or these lookups
        // fail when the renderer is built.
        class_630 root = context.method_32167(AlretecClient.WYRM_LAYER);
        head = root.method_32086("head");
        segment = root.method_32086("segment");
        fin = root.method_32086("fin");
    }

    @Override public class_2960 method_3931(OrbitalStrikeEntity entity) { return TEXTURE; }

    @Override public void method_4072(OrbitalStrikeEntity entity, float yaw, float delta, class_4587 matrices,
            class_4597 providers, int light) {
        // One time value, derived from the partial tick, drives visibility, position, direction
        // and head pose, so every segment of a frame is taken from the same moment.
        float time = entity.time(delta);
        class_4588 vertices = providers.getBuffer(class_1921.method_42599(TEXTURE, false));
        UpgradeVisuals.beginScene(entity);
        // With LOW_DETAIL_WYRM the loop skips every other body segment, while the head is always
        // drawn.
        int step = EchoConfig.LOW_DETAIL_WYRM ? 2 : 1;
        // The increment is 1 when leaving the head and step afterwards; with step 2 the indices
        // run 0, 1, 3, 5, …, so the head and the first segment are always visited.
        for (int i = 0; i < OrbitalChoreography.SEGMENTS; i += i == 0 ? 1 : step) {
            float visible = OrbitalChoreography.visibility(time, i);
            // A segment that has faded to 0.01 or less is skipped entirely, fin included, and it
            // costs no matrix push.
            if (visible <= 0.01F) continue;
            OrbitalChoreography.Point p = OrbitalChoreography.point(time, i), d = OrbitalChoreography.direction(time, i);
            // Each segment's translate, rotate and scale happen inside this matrix entry, which is
            // closed at the end of the iteration, so transforms never accumulate from one segment
            // to the next.
            matrices.method_22903();
            matrices.method_22904(p.x(), p.y(), p.z());
            // The model looks along -Z: turn it onto the direction of travel
            matrices.method_22907(class_7833.field_40716.rotation((float) Math.atan2(-d.x(), -d.z())));
            // Pitch is applied after yaw, so it tilts within the already-turned frame: for d = (0,
            // 1, 0) the angle is atan2(1, 0) = π/2, pointing the model straight up; for level
            // travel it is 0.
            matrices.method_22907(class_7833.field_40714.rotation((float) Math.atan2(d.y(), Math.hypot(d.x(), d.z()))));
            // The head uses a fixed scale, and every other index takes its thickness from
            // crossSection of its profile value, so the body can taper along its length.
            float scale = i == 0 ? OrbitalChoreography.HEAD_SCALE : OrbitalChoreography.crossSection(OrbitalChoreography.profile(i));
            matrices.method_22905(scale, scale, scale);
            if (i == 0) {
                // Every part in the head's tree is reset before UpgradeVisuals.head poses it
                // again, because the head part is shared across frames.
                head.method_32088().forEach(class_630::method_41923);
                UpgradeVisuals.head(head, time);
                head.method_22699(matrices, vertices, 15728880, class_4608.field_21444, 1, 1, 1, visible);
            } else {
                // wyrmSegment returns true when it has drawn the segment itself; the plain model
                // is drawn only when it returns false. Every eighth index is flagged to it.
                if (!PolishedEffects.wyrmSegment(segment, matrices, vertices, visible, i % 8 == 0, time))
                    segment.method_22699(matrices, vertices, 15728880, class_4608.field_21444, 1, 1, 1, visible);
                // A fin is added on every fourth index, whether or not PolishedEffects drew the
                // segment.
                if (i % 4 == 0) fin.method_22699(matrices, vertices, 15728880, class_4608.field_21444, 1, 1, 1, visible);
            }
            matrices.method_22909();
        }
        // Effects and debris are drawn after the loop, in the entity's own frame without any
        // segment transform, and they read the same time value.
        UpgradeVisuals.endScene();
        UpgradeVisuals.effects(entity, time, matrices, providers);
        UpgradeVisuals.debris(entity, time, matrices, providers, light);
    }

    /** Surface blocks thrown out of the crater after the impact; they fall back and fade out over four seconds. */
    static void echoStandardDebris(OrbitalStrikeEntity entity, float time, class_4587 matrices, class_4597 providers, int light) {
        // The debris exists only from the impact for 80 time units; before or after that window
        // nothing is drawn.
        double t = time - OrbitalChoreography.IMPACT;
        if (t < 0 || t > 80) return;
        // A packed RGB colour taken from the surface state tints all debris; for example 0x7F3300
        // splits on the next line into r = 127/255 ≈ 0.5, g = 51/255 = 0.2, b = 0.
        int colour = entity.surface().method_26205(entity.method_37908(), entity.method_24515()).field_16011;
        float r = (colour >> 16 & 255) / 255F, g = (colour >> 8 & 255) / 255F, b = (colour & 255) / 255F;
        class_4588 vertices = providers.getBuffer(class_1921.method_23580(class_1059.field_5275));
        // The generator is seeded from the entity's UUID, so every frame rebuilds the same angles,
        // speeds, lifts and sizes without storing them. The order of the nextDouble calls must not
        // change, or every piece's path would change.
        Random random = new Random(entity.method_5667().getLeastSignificantBits());
        for (int i = 0; i < EchoConfig.debris(); i++) {
            double angle = random.nextDouble() * Math.PI * 2, speed = 0.2 + random.nextDouble() * 0.6, lift = 0.4 + random.nextDouble() * 0.8;
            // Height follows the parabola lift·t − 0.04·t², clamped at the ground. With lift 0.8 a
            // piece peaks at t = 10 at a height of 4 and lands again at t = 20.
            double size = 0.15 + random.nextDouble() * 0.35, height = Math.max(0, lift * t - 0.04 * t * t);
            // Landed pieces vanish once t passes 5. Before that everything still sits at height 0,
            // so the burst is visible from its first moment.
            if (height == 0 && t > 5) continue;
            // Horizontal distance grows linearly as speed·t along the random angle, and the 0.2
            // lift keeps a cube's centre above the ground.
            class_243 c = new class_243(Math.cos(angle) * speed * t, height + 0.2, Math.sin(angle) * speed * t);
            // Alpha stays at 1 until t = 60 and then falls linearly to 0 at t = 80; at t = 70 it
            // is 0.5.
            float alpha = (float) Math.min(1, (80 - t) / 20);
            cube(vertices, matrices, c, size, r, g, b, alpha, light);
        }
    }

    /**
     * Builds an axis-aligned cube of half-extent s around c from six quads, all with the same
     * colour, alpha and light.
     */
    private static void cube(class_4588 v, class_4587 m, class_243 c, double s, float r, float g, float b, float a, int light) {
        class_243[] p = new class_243[8];
        // Bit 0 of k picks the x side, bit 1 the y side and bit 2 the z side, so index 5 (binary
        // 101) is the corner (+s, −s, +s).
        for (int k = 0; k < 8; k++) p[k] = c.method_1031((k & 1) == 0 ? -s : s, (k & 2) == 0 ? -s : s, (k & 4) == 0 ? -s : s);
        // Each face lists four corners that share one fixed bit, in loop order; for example {0, 1,
        // 3, 2} all have bit 2 clear and form the −z face.
        int[][] faces = {{0, 1, 3, 2}, {4, 6, 7, 5}, {0, 4, 5, 1}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 5, 7, 3}};
        for (int[] f : faces) EnergyGeometry.quad(v, m, p[f[0]], p[f[1]], p[f[2]], p[f[3]], r, g, b, a, light);
    }
}
