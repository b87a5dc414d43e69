/*
 * Draws the visible effects of an orbital strike for one animation time: energy rings, ribbons,
 * beams, sparks, terrain cracks, glowing halos and a ring of dust that rides the shockwave. render
 * makes one instance per texture buffer and calls ribbons on the first and halos on the second;
 * dustFront then writes straight into its own dust buffer. Every shape is reduced to four-corner
 * quads that go through EnergyGeometry.quad with the shared matrix stack. Positions are relative
 * to the entity, with terrain heights turned into local offsets, and each effect switches on, off
 * or fades by comparing time with fixed thresholds and OrbitalChoreography curves.
 */
package dev.alretec.client;

import dev.alretec.Boost;
import dev.alretec.Alretec;
import dev.alretec.OrbitalStrikeEntity;
import dev.alretec.animation.OrbitalChoreography;

import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

/**
 * Holds what one drawing pass needs, so the helpers can share it without passing it along each
 * call.
 */
final class OrbitalEffects {
    private final class_4587 matrices;
    private final class_4588 ribbon;
    private final class_4588 glow;
    private final OrbitalStrikeEntity entity;

    /**
     * Both quad targets are set to the single buffer passed in, so one instance draws ribbons and
     * halos with the same texture; render uses a second instance to get halos onto their own
     * texture.
     */
    private OrbitalEffects(OrbitalStrikeEntity entity, class_4587 matrices, class_4588 buffer) {
        this.entity = entity;
        this.matrices = matrices;
        ribbon = buffer;
        glow = buffer;
    }

    static void render(
        OrbitalStrikeEntity orbital,
        float time,
        class_4587 matrices,
        class_4597 provider
    ) {
        OrbitalEffects effects = new OrbitalEffects(
            orbital,
            matrices,
            provider.getBuffer(class_1921.method_42599(
                Alretec.id("textures/effect/resonance_ribbon.png"),
                false
            ))
        );

        // Ribbons run before the halo instance asks the provider for its buffer.
        effects.ribbons(time);
        // Halos are drawn into their own texture's buffer.
        OrbitalEffects halos = new OrbitalEffects(
            orbital,
            matrices,
            provider.getBuffer(class_1921.method_42599(
                Alretec.id("textures/effect/resonance_halo.png"),
                false
            ))
        );
        halos.halos(time);
        // Dust is drawn last, with its own render type.
        dustFront(orbital, time, matrices, provider);
    }

    private static void dustFront(
        OrbitalStrikeEntity orbital,
        float time,
        class_4587 matrices,
        class_4597 provider
    ) {
        // A ring of dust quads follows the shockwave front over the terrain surface.
        if (time < OrbitalChoreography.IMPACT || time > 185) {
            return;
        }
        // Product of a rise term that starts at IMPACT over 6 time units and a fall term that
        // starts at 148 over 37, so the dust fades in after impact and out before the cutoff at
        // 185.
        float alpha = (float) (OrbitalChoreography.ease((time - OrbitalChoreography.IMPACT) / 6)
            * (1 - OrbitalChoreography.ease((time - 148) / 37)));
        class_4588 dust = provider.getBuffer(class_1921.method_23580(
            Alretec.id("textures/effect/terrain_dust.png")
        ));
        // The dust is tinted from the colour of the surface under the entity.
        int baseColour = orbital.surface().method_26205(orbital.method_37908(), orbital.method_24515()).field_16011;
        // Each channel is squeezed into 0.12 to 0.87: channel 255 gives 0.12 + 0.75 = 0.87 and
        // channel 0 gives 0.12, so the dust never turns fully black or fully bright.
        float red = 0.12F + 0.75F * ((baseColour >> 16 & 255) / 255F);
        float green = 0.12F + 0.75F * ((baseColour >> 8 & 255) / 255F);
        float blue = 0.12F + 0.75F * ((baseColour & 255) / 255F);
        double front = Boost.shockRadius(time);
        // With one layer, every layer term below is zero, leaving a single ring.
        int layers = 1;
        int columns = 32;
        for (int layer = 0; layer < layers; layer++) {
            for (int column = 0; column < columns; column++) {
                // column * PI / 16 steps by PI/16, so the 32 columns cover exactly one full turn.
                double angle = column * Math.PI / (columns / 2D) + layer * 0.047;
                // The radius is kept at 0.4 or more so early, tiny shock radii don't collapse
                // every quad onto the centre.
                double radius = Math.max(0.4, front - layer * 0.9);
                double x = Math.cos(angle) * radius;
                double z = Math.sin(angle) * radius;
                int surface = orbital.surfaceY(
                    class_3532.method_15357(orbital.method_23317() + x),
                    class_3532.method_15357(orbital.method_23321() + z)
                );
                // No surface was found in this column, so the quad is skipped instead of being
                // placed at a bogus height.
                if (surface == Integer.MIN_VALUE) {
                    continue;
                }
                // The sine term, made from column and time, makes each quad bob on its own.
                double lift = 0.4 + layer * 0.7 + 0.22 * Math.sin(column * 2.3 + time * 0.055);
                double width = 1 + 0.55 * Math.sin(column * 1.7 + layer);
                class_243 centre = new class_243(
                    x,
                    surface + 1 - orbital.method_23318() + lift,
                    z
                );
                // The quad's width runs along the ring, at right angles to the radius, and its
                // width varies from 0.45 to 1.55 by column.
                class_243 tangent = new class_243(-Math.sin(angle) * width, 0, Math.cos(angle) * width);
                class_243 normal = new class_243(0, 0.65 + layer * 0.35, 0);
                EnergyGeometry.quad(
                    dust,
                    matrices,
                    centre.method_1020(tangent).method_1020(normal),
                    centre.method_1019(tangent).method_1020(normal),
                    centre.method_1019(tangent).method_1019(normal),
                    centre.method_1020(tangent).method_1019(normal),
                    red,
                    green,
                    blue,
                    alpha * 0.34F,
                    15728880
                );
            }
        }
    }

    private void ribbons(float time) {
        // Overall fade for the ribbon effects: a rise term with time scaled by 24 times a fall
        // term that starts at 184 and is scaled by 36.
        float life = (float) (OrbitalChoreography.ease(time / 24)
            * (1 - OrbitalChoreography.ease((time - 184) / 36)));
        // The radius of the large rings grows with ease(time / 35), reaching at most 30 units.
        double envelope = 30 * OrbitalChoreography.ease(time / 35);

        // Five stacked rings near height 65 with shrinking radii, alternating spin directions and
        // partial arcs (1.4 PI to 2 PI), none tied to the terrain.
        ring(envelope, 64.93, 0.55, 0.45F, 0.32F, 1, life * 0.7F, time * 0.01, Math.PI * 2, false);
        ring(envelope * 0.94, 64.9, 0.18, 0.25F, 0.9F, 1, life * 0.7F, -time * 0.02, Math.PI * 1.7, false);
        ring(envelope * 0.76, 65.35, 0.2, 0.55F, 0.37F, 1, life * 0.42F, time * 0.023, Math.PI * 1.72, false);
        ring(envelope * 0.52, 66, 0.14, 0.35F, 0.73F, 1, life * 0.32F, -time * 0.03, Math.PI * 1.55, false);
        ring(envelope * 0.29, 66.85, 0.12, 0.72F, 0.48F, 1, life * 0.25F, time * 0.041, Math.PI * 1.4, false);
        for (int spark = 0; spark < 16; spark++) {
            // Sixteen sparks spaced PI/8 apart cover a full turn and drift slowly with time.
            double angle = spark * Math.PI / 8 + time * 0.008;
            class_243 start = new class_243(Math.cos(angle) * envelope * 0.97, 64.87, Math.sin(angle) * envelope * 0.97);
            class_243 tip = start.method_1031(Math.cos(angle) * 1.6, 0, Math.sin(angle) * 1.6);
            class_243 normal = new class_243(-Math.sin(angle) * 0.11, 0, Math.cos(angle) * 0.11);
            ribbon(start, tip, normal, 0.55F, 0.8F, 1, life * 0.5F);
        }

        // Segments 3, 5, ..., 61 each join point(segment) to point(segment + 2), so the last pair
        // reads index 63.
        for (int segment = 3; segment < 62; segment += 2) {
            OrbitalChoreography.Point start = OrbitalChoreography.point(time, segment);
            OrbitalChoreography.Point end = OrbitalChoreography.point(time, segment + 2);
            float visibility = OrbitalChoreography.visibility(time, segment);
            ribbon(new class_243(start.x(), start.y(), start.z()), new class_243(end.x(), end.y(), end.z()),
                new class_243(0, 0.8, 0), 0.18F, 0.75F, 1, visibility * 0.15F);
        }

        // Before impact there are two small rings that follow the ground, plus a thin beam from 65
        // down to 0.15 whose alpha grows as (time - 65) / 45 * 0.4 once time passes 65.
        if (time < OrbitalChoreography.IMPACT) {
            ring(12, 0.1, 0.2, 0.25F, 0.8F, 1, life * 0.25F, 0, Math.PI * 2, true);
            ring(3, 0.13, 0.28, 0.4F, 0.95F, 1, life * 0.75F, time * 0.045, Math.PI * 1.7, true);
            if (time > 65) {
                beam(new class_243(0, 65, 0), new class_243(0, 0.15, 0), 0.035, 0.3F, 0.8F, 1,
                    (time - 65) / 45 * 0.4F);
            }
        }

        // A pulse that rises from 103 over 7 units and falls from 130 over 20; nothing in this
        // block is drawn while it is 0.
        float discharge = (float) (OrbitalChoreography.ease((time - 103) / 7)
            * (1 - OrbitalChoreography.ease((time - 130) / 20)));
        if (discharge > 0) {
            class_243 top = new class_243(0, 65, 0);
            // The ground end sits 0.1 above the surface at the centre, or 0.1 above the entity
            // when no surface is found.
            class_243 ground = new class_243(0, ground(0, 0, 0.1), 0);
            double pulse = 0.18 * Math.sin(time * 0.8);
            // Three nested beams, wide faint, middle and narrow white, give a bright core with a
            // soft edge.
            beam(top, ground, 2.8 + pulse, 0.15F, 0.6F, 1, discharge * 0.38F);
            beam(top, ground, 1.05, 0.6F, 0.95F, 1, discharge * 0.8F);
            beam(top, ground, 0.32, 1, 1, 1, discharge);
            OrbitalChoreography.Point muzzle = OrbitalChoreography.point(time, 0);
            OrbitalChoreography.Point muzzleDirection = OrbitalChoreography.direction(time, 0);
            // The discharge starts MOUTH_REACH units out from point 0 along the normalised
            // direction at 0, the same origin halos uses.
            class_243 dischargePoint = new class_243(muzzle.x(), muzzle.y(), muzzle.z()).method_1019(
                new class_243(muzzleDirection.x(), muzzleDirection.y(), muzzleDirection.z())
                    .method_1029().method_1021(OrbitalChoreography.MOUTH_REACH));
            beam(dischargePoint, ground, 0.95, 0.5F, 0.95F, 1, discharge * 0.9F);
            // Seven partial rings stacked at heights 4, 12, ..., 52 around the beam, each
            // breathing between radius 1.4 and 2.8.
            for (int ring = 0; ring < 7; ring++) {
                double radius = 2.1 + 0.7 * Math.sin(time * 0.12 + ring);
                ring(radius, 4 + ring * 8, 0.11, 0.35F, 0.85F, 1,
                    discharge * 0.6F, time * 0.11 + ring, Math.PI * 1.8, false);
            }
            for (int strand = 0; strand < 4; strand++) {
                class_243 previous = top;
                double angle = strand * Math.PI / 2 + time * 0.1;
                // Each of the four strands (PI/2 apart) descends in 14 steps of 65/14 (about 4.64)
                // from the top to height 0, twisting 0.65 rad per step at radius 1.2, each point
                // chained to the one before.
                for (int index = 1; index <= 14; index++) {
                    double height = 65 - index * 65 / 14D;
                    double spiral = angle + index * 0.65;
                    class_243 point = new class_243(
                        Math.cos(spiral) * 1.2,
                        height,
                        Math.sin(spiral) * 1.2
                    );
                    ribbon(previous, point, new class_243(0.06, 0, 0.06), 0.6F, 0.95F, 1,
                        discharge * 0.55F);
                    previous = point;
                }
            }
        }

        if (time >= OrbitalChoreography.IMPACT) {
            // The shockwave rings fade out from 147 over 28 units.
            float fade = (float) (1 - OrbitalChoreography.ease((time - 147) / 28));
            double radius = Boost.shockRadius(time);
            for (int layer = 0; layer < 3; layer++) {
                // Three rings that follow the terrain, each 1.25 inside the one before, kept at
                // 0.1 or more; the outer ring is wider and brighter.
                ring(Math.max(0.1, radius - layer * 1.25), 0.16 + layer * 0.05,
                    layer == 0 ? 0.72 : 0.43, 0.35F, 0.9F, 1,
                    fade * (layer == 0 ? 0.8F : 0.33F), 0, Math.PI * 2, true);
            }

            // A white flash on the front that falls linearly from 1 to 0 over the 8 units after
            // IMPACT.
            float flash = Math.max(0, 1 - (time - OrbitalChoreography.IMPACT) / 8);
            if (flash > 0) {
                ring(Math.max(0.1, radius), 0.21, 0.26, 1, 1, 0.95F, flash * 0.85F,
                    0, Math.PI * 2, true);
            }

            // The ground arcs fade linearly over 70 units after impact.
            float charge = Math.max(0, 1 - (time - OrbitalChoreography.IMPACT) / 70);
            for (int arc = 0; arc < 20; arc++) {
                double angle = arc * Math.PI / 10;
                // arc % 4 puts the 20 arcs on four distances: 3, 5.2, 7.4 and 9.6.
                double distance = 3 + (arc % 4) * 2.2;
                class_243 base = new class_243(
                    Math.cos(angle) * distance,
                    ground(Math.cos(angle) * distance, Math.sin(angle) * distance, 0.12),
                    Math.sin(angle) * distance
                );
                class_243 tip = base.method_1031(
                    0.7 * Math.sin(time * 0.8 + arc),
                    3 + 1.5 * Math.sin(arc * 14),
                    0.7 * Math.cos(time * 0.6 + arc)
                );
                // The midpoint is pushed sideways so each arc bends, drawn as two beams that thin
                // from 0.055 to 0.035.
                class_243 middle = base.method_35590(tip, 0.5).method_1031(
                    0.5 * Math.sin(arc * 3 + time * 0.3),
                    0,
                    0.5 * Math.cos(arc * 4)
                );
                beam(base, middle, 0.055, 0.4F, 0.9F, 1, charge * 0.75F);
                beam(middle, tip, 0.035, 0.65F, 0.95F, 1, charge * 0.6F);
            }
        }

        // Cracks attach to real surface points.
        if (time >= 112) {
            cracks(time);
        }
    }

    private void cracks(float time) {
        double duration = 155;
        // Fades out from 175 over 155 units.
        float life = (float) (1 - OrbitalChoreography.ease((time - 175) / duration));
        float filament = 0.82F + 0.18F * (float) Math.sin(time * 0.13);
        for (int index = 0; index < 13; index++) {
            double base = index * Math.PI * 2 / 13;
            // Cracks differ in length: index 0 gives 11 + 0 = 11, index 1 gives 11 + (17 % 7) =
            // 14.
            double maximum = 11 + (index * 17 % 7);
            class_243 previous = null;
            for (int segment = 0; segment < 16; segment++) {
                double along = 2.1 + segment * 1.0;
                // A crack never runs past its own maximum or 0.3 short of the current shock
                // radius, so cracks grow outward with the shockwave.
                if (along > maximum || along > Boost.shockRadius(time) - 0.3) {
                    break;
                }
                // The small sine wobble makes each crack jag a little off its base angle.
                double angle = base + 0.027 * Math.sin(segment * 1.9 + index * 2.7);
                double x = Math.cos(angle) * along;
                double z = Math.sin(angle) * along;
                class_243 point = new class_243(x, ground(x, z, 0.06), z);
                if (previous != null) {
                    class_243 side = new class_243(-Math.sin(base) * 0.045, 0, Math.cos(base) * 0.045);
                    // A wide dark underlay three times the side width is drawn first, then a
                    // narrow bright filament on top that flickers through filament.
                    ribbon(previous, point, side.method_1021(3), 0.38F, 0.1F, 0.025F, life * 0.35F);
                    ribbon(previous, point, side, 1, 0.45F + 0.18F * life, 0.14F, life * filament * 0.82F);
                    // Segments 5, 10 and 15 put out a 1.4-long branch at base + 0.7 rad, kept only
                    // if its end lies within the shock radius.
                    if (segment % 5 == 0) {
                        double branchAngle = base + 0.7;
                        double x2 = x + Math.cos(branchAngle) * 1.4;
                        double z2 = z + Math.sin(branchAngle) * 1.4;
                        if (Math.hypot(x2, z2) <= Boost.shockRadius(time)) {
                            class_243 branchEnd = new class_243(x2, ground(x2, z2, 0.07), z2);
                            ribbon(point, branchEnd, side.method_1021(0.7), 1, 0.56F, 0.2F, life * 0.5F);
                        }
                    }
                }
                // The first segment only sets previous, so each crack starts drawing from the
                // second point.
                previous = point;
            }
        }
    }

    private void halos(float time) {
        // Between 84 and 142 a three-plane glow at the discharge origin grows from 0.3 to 3.4 in
        // diameter as born rises, then fades.
        if (time > 84 && time < 142) {
            OrbitalChoreography.Point muzzle = OrbitalChoreography.point(time, 0);
            OrbitalChoreography.Point muzzleDirection = OrbitalChoreography.direction(time, 0);
            class_243 origin = new class_243(muzzle.x(), muzzle.y(), muzzle.z()).method_1019(
                new class_243(muzzleDirection.x(), muzzleDirection.y(), muzzleDirection.z())
                    .method_1029().method_1021(OrbitalChoreography.MOUTH_REACH));
            float born = (float) (OrbitalChoreography.ease((time - 84) / 22)
                * (1 - OrbitalChoreography.ease((time - 130) / 12)));
            double diameter = 0.3 + 3.1 * born;
            // The three calls use the three axis pairs, so the glow reads as a solid from any
            // view.
            halo(origin, new class_243(diameter, 0, 0), new class_243(0, diameter, 0), 0.4F, 0.9F, 1, born * 0.8F);
            halo(origin, new class_243(diameter, 0, 0), new class_243(0, 0, diameter), 0.4F, 0.9F, 1, born * 0.8F);
            halo(origin, new class_243(0, diameter, 0), new class_243(0, 0, diameter), 0.4F, 0.9F, 1, born * 0.8F);
        }

        if (time >= OrbitalChoreography.IMPACT && time < 177) {
            // flash fades over 8 units after impact and afterglow over 67; the block stops
            // entirely at 177.
            float flash = Math.max(0, 1 - (time - OrbitalChoreography.IMPACT) / 8);
            float afterglow = Math.max(0, 1 - (time - OrbitalChoreography.IMPACT) / 67);
            double center = ground(0, 0, 0.22);
            // A flat disc on the ground plus two upright planes three units higher, at right
            // angles to each other, form the impact flash.
            halo(new class_243(0, center, 0), new class_243(12, 0, 0), new class_243(0, 0, 12),
                1, 1, 0.97F, flash);
            halo(new class_243(0, center + 3, 0), new class_243(10, 0, 0), new class_243(0, 8, 0),
                0.85F, 0.97F, 1, flash * 0.85F);
            halo(new class_243(0, center + 3, 0), new class_243(0, 0, 10), new class_243(0, 8, 0),
                0.85F, 0.97F, 1, flash * 0.85F);
            halo(new class_243(0, center, 0), new class_243(5, 0, 0), new class_243(0, 0, 5),
                0.3F, 0.7F, 1, afterglow * 0.25F);
        }

        if (time >= 145) {
            // Low-alpha amber marks around the impact point.
            float mark = (float) (1 - OrbitalChoreography.ease((time - 175) / 155.0));
            // Fifteen marks spaced 2PI/15 apart; impact % 5 picks distances 3, 5.6, 8.2, 10.8 and
            // 13.4.
            for (int impact = 0; impact < 15; impact++) {
                double angle = impact * Math.PI * 2 / 15;
                double distance = 3 + (impact % 5) * 2.6;
                double x = Math.cos(angle) * distance;
                double z = Math.sin(angle) * distance;
                halo(new class_243(x, ground(x, z, 0.08), z), new class_243(1.3, 0, 0),
                    new class_243(0, 0, 1.3), 1, 0.42F, 0.08F, mark * 0.18F);
            }
        }
    }

    /**
     * Turns a local (x, z) offset into a local height lift above the top of the surface block
     * there; with no surface found, it returns lift, which is relative to the entity's own Y.
     */
    private double ground(double x, double z, double lift) {
        int surface = entity.surfaceY(
            class_3532.method_15357(entity.method_23317() + x),
            class_3532.method_15357(entity.method_23321() + z)
        );
        return surface == Integer.MIN_VALUE ? lift : surface + 1 - entity.method_23318() + lift;
    }

    /**
     * Draws an arc of 96 ribbon pieces from angle start through start + length; a length of 2 PI
     * closes the ring.
     */
    private void ring(
        double radius,
        double height,
        double width,
        float red,
        float green,
        float blue,
        float alpha,
        double start,
        double length,
        boolean attach
    ) {
        // With attach set, each segment follows the terrain height.
        int steps = 96;
        for (int step = 0; step < steps; step++) {
            double first = start + length * step / steps;
            double second = start + length * (step + 1) / steps;
            double x0 = Math.cos(first) * radius;
            double z0 = Math.sin(first) * radius;
            double x1 = Math.cos(second) * radius;
            double z1 = Math.sin(second) * radius;
            // With attach off, height is a fixed local Y; with it on, height is a lift above the
            // terrain at that point.
            class_243 a = new class_243(x0, attach ? ground(x0, z0, height) : height, z0);
            class_243 b = new class_243(x1, attach ? ground(x1, z1, height) : height, z1);
            // The width offset points outward along the radius, so each piece lies flat as a band
            // around the ring.
            class_243 normal = new class_243(Math.cos(first) * width, 0, Math.sin(first) * width);
            ribbon(a, b, normal, red, green, blue, alpha);
        }
    }

    /**
     * Draws 6 ribbon planes through the start-to-end line, rotated PI/6 apart and spanning half a
     * turn; each plane's two edges sit at +/- offset, so half a turn is enough to go all round.
     */
    private void beam(class_243 start, class_243 end, double radius, float red, float green, float blue,
                      float alpha) {
        // Several offset planes create one volumetric beam.
        class_243 axis = end.method_1020(start).method_1029();
        class_243 right = axis.method_1036(new class_243(0, 0, 1)).method_1029();
        // If the side direction comes out near zero (below 0.001), a fixed x direction is used so
        // the beam planes still have width.
        if (right.method_1027() < 0.001) {
            right = new class_243(1, 0, 0);
        }
        class_243 up = axis.method_1036(right).method_1029();
        for (int quad = 0; quad < 6; quad++) {
            double angle = quad * Math.PI / 6;
            class_243 normal = right.method_1021(Math.cos(angle) * radius)
                .method_1019(up.method_1021(Math.sin(angle) * radius));
            // Each plane gets half the alpha, so the six overlapping planes don't add up too
            // bright.
            ribbon(start, end, normal, red, green, blue, alpha / 2);
        }
    }

    /**
     * One quad from start to end, offset by +/- normal on each side, so normal sets both the
     * direction and the half-width.
     */
    private void ribbon(class_243 start, class_243 end, class_243 normal, float r, float g, float b,
                         float alpha) {
        quad(ribbon, start.method_1020(normal), end.method_1020(normal), end.method_1019(normal),
            start.method_1019(normal), r, g, b, alpha);
    }

    /**
     * A quad centred on centre with half-extents right and up, written to the glow buffer.
     */
    private void halo(class_243 centre, class_243 right, class_243 up, float r, float g, float b,
                      float alpha) {
        quad(glow, centre.method_1020(right).method_1020(up), centre.method_1019(right).method_1020(up),
            centre.method_1019(right).method_1019(up), centre.method_1020(right).method_1019(up), r, g, b, alpha);
    }

    private void quad(class_4588 consumer, class_243 first, class_243 second, class_243 third, class_243 fourth,
                      float r, float g, float b, float alpha) {
        // Every quad goes through the one shared matrix stack with the same fixed last argument,
        // 15728880.
        EnergyGeometry.quad(consumer, matrices, first, second, third, fourth, r, g, b, alpha, 15728880);
    }
}
