/*
 * Renders the Aur7 boss: the model with its base texture, an added glow layer tinted by state, and
 * flat shapes drawn after the model. Those shapes are an attack telegraph, a ring while exposed,
 * and, during BEAM, a beam traced against the world. Every shape is made of ribbon quads in
 * entity-relative coordinates, and circle chains 64 of them into a ring. Attack shapes and the
 * beam use a cyan tint normally and a red-orange one when enraged. Each added layer, the glow
 * included, is skipped when method_5767 is true.
 */
package dev.alretec.client;

import dev.alretec.Aur7Entity;
import dev.alretec.Alretec;

import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_3887;
import net.minecraft.class_3959;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public final class Aur7Renderer extends class_927<Aur7Entity, Aur7Model> {
    private static final class_2960 TEXTURE = Alretec.id("textures/entity/aur7.png");
    private static final class_2960 GLOW = Alretec.id("textures/entity/aur7_glow.png");
    public Aur7Renderer(class_5617.class_5618 context) { super(context, new Aur7Model(context.method_32167(AlretecClient.AUR7_LAYER)), 1.15F);
        // Redraws the model with GLOW at the constant light 15728880, its colour scaled by a
        // state-dependent intensity.
        method_4046(new class_3887<Aur7Entity, Aur7Model>(this) {
            @Override public void method_4199(class_4587 matrices, class_4597 providers, int light, Aur7Entity entity,
                    float limbAngle, float limbDistance, float delta, float age, float yaw, float pitch) {
                if (entity.method_5767()) return;
                // Dormant glows at .12 and alive pulses between .72 and 1. Otherwise the glow
                // fades to zero over 62 animation ticks with a flicker between .2 and 1; at
                // animationTime 31 that is .5 times the flicker.
                float intensity = entity.dormant() ? .12F : entity.method_5805()
                        ? .86F + .14F * (float) Math.sin((entity.field_6012 + delta) * .12)
                        : Math.max(0, 1 - entity.animationTime(delta) / 62F) * (.6F + .4F * (float) Math.sin(entity.animationTime(delta) * .9));
                // Exposed wins over enraged: exposed tints (.85,.4,1), enraged (1,.5,.12) and
                // otherwise (.25,1,.94), each multiplied by intensity.
                method_17165().method_2828(matrices, providers.getBuffer(class_1921.method_23026(GLOW)), 15728880, class_4608.field_21444,
                        entity.exposed() ? .85F * intensity : entity.enraged() ? intensity : .25F * intensity, entity.exposed() ? .4F * intensity : entity.enraged() ? .5F * intensity : intensity,
                        entity.exposed() ? intensity : entity.enraged() ? .12F * intensity : .94F * intensity, 1);
            }
        });
    }
    @Override public class_2960 method_3931(Aur7Entity entity) { return TEXTURE; }
    @Override protected float method_4039(Aur7Entity entity) { return 0; }
    @Override public void method_4072(Aur7Entity entity, float yaw, float delta, class_4587 matrices,
            class_4597 providers, int light) { super.method_4072(entity, yaw, delta, matrices, providers, light);
        renderAttackField(entity, delta, matrices, providers);
        renderWeakness(entity, delta, matrices, providers);
        if (entity.attack() != Aur7Entity.BEAM || entity.attackTick() > 41 || entity.method_5767()) return;
        float t = entity.animationTime(delta);
        double yaw0 = Math.toRadians(entity.aimYaw()), pitch = Math.toRadians(entity.aimPitch());
        // Aim direction from yaw and pitch: yaw 0 and pitch 0 give (0,0,1), and positive pitch
        // tilts it downward.
        class_243 d = new class_243(-Math.sin(yaw0) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw0) * Math.cos(pitch));
        class_243 mouth = entity.beamOffset();
        class_243 worldStart = entity.method_30950(delta).method_1019(mouth);
        // The beam stops at the first block it hits within 24 blocks.
        class_243 worldEnd = entity.method_37908().method_17742(new class_3959(worldStart, worldStart.method_1019(d.method_1021(24)),
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, entity)).method_17784();
        // The traced offset is added to mouth so that end lies in the same entity-relative frame
        // as mouth.
        class_243 end = mouth.method_1019(worldEnd.method_1020(worldStart)), axis = d.method_1036(new class_243(0, 1, 0)).method_1029();
        // Falls back to the x axis when the computed axis has almost no length, such as when
        // aiming straight up or down, so the ribbons keep a width.
        if (axis.method_1027() < .01) axis = new class_243(1, 0, 0);
        // Two ribbons on crossing axes keep the beam visible from any side. t 36 marks the switch
        // from aiming line to fired beam.
        class_243 axis2 = d.method_1036(axis).method_1029(); boolean fired = t >= 36;
        // While charging, a .025-wide line's alpha rises from .2 to .45 at t 36. Once fired, the
        // beam is .22 wide and its alpha drops from 1 at t 36 to 0 at t 42, for example .5 at t
        // 39.
        float thickness = fired ? .22F : .025F, red = entity.enraged() ? 1 : .25F,
                green = entity.enraged() ? .25F : 1, blue = entity.enraged() ? .08F : .94F,
                alpha = fired ? class_3532.method_15363((42 - t) / 6, 0, 1) : .2F + .25F * t / 36;
        class_4588 vertices = providers.getBuffer(class_1921.method_23593());
        ribbon(vertices, matrices, mouth, end, axis.method_1021(thickness), red, green, blue, alpha);
        ribbon(vertices, matrices, mouth, end, axis2.method_1021(thickness), red, green, blue, alpha);
        if (fired) {
            ribbon(vertices, matrices, mouth, end, axis.method_1021(thickness * .28), 1, 1, 1, alpha);
            ribbon(vertices, matrices, mouth, end, axis2.method_1021(thickness * .28), 1, 1, 1, alpha);
        }
    }

    private static void renderWeakness(Aur7Entity entity, float delta, class_4587 m, class_4597 p) {
        if (!entity.exposed() || !entity.method_5805() || entity.method_5767()) return;
        class_4588 vertices = p.getBuffer(class_1921.method_42599(Alretec.id("textures/effect/resonance_ribbon.png"), false));
        double r = Math.toRadians(entity.field_6283), t = entity.field_6012 + delta;
        // The ring's centre sits .53 ahead of the body at height 2.7, and across is the horizontal
        // sideways direction, so the ring stands upright facing forward. Its 48 steps close the
        // circle while the radius pulses between .405 and .475.
        class_243 center = new class_243(-Math.sin(r) * .53, 2.7, Math.cos(r) * .53), across = new class_243(Math.cos(r), 0, Math.sin(r));
        for (int i = 0; i < 48; i++) {
            double a = i * Math.PI / 24, b = (i + 1) * Math.PI / 24, radius = .44 + .035 * Math.sin(t * .2);
            class_243 p0 = center.method_1019(across.method_1021(Math.cos(a) * radius)).method_1031(0, Math.sin(a) * radius, 0);
            class_243 p1 = center.method_1019(across.method_1021(Math.cos(b) * radius)).method_1031(0, Math.sin(b) * radius, 0);
            EnergyGeometry.ribbon(vertices, m, p0, p1, across.method_1021(Math.cos(a) * .025).method_1031(0, Math.sin(a) * .025, 0),
                    .86F, .42F, 1, .8F);
        }
    }

    private static void renderAttackField(Aur7Entity entity, float delta, class_4587 m, class_4597 p) {
        if (entity.method_5767() || entity.attack() == Aur7Entity.IDLE) return;
        float t = entity.animationTime(delta), red = entity.enraged() ? 1 : .2F,
                green = entity.enraged() ? .26F : .9F, blue = entity.enraged() ? .06F : .85F;
        class_4588 v = p.getBuffer(class_1921.method_23593());
        if (entity.attack() == Aur7Entity.SLAM) {
            // SLAM: before t 26 a full-size warning ring (5, or 6 when enraged) shows at alpha
            // .38. After that the ring grows .5 per tick from zero, for example 2 at t 30, and
            // fades out by t 44, while a thicker ring .7 inside it fades by t 42.
            double r = t < 26 ? entity.enraged() ? 6 : 5 : Math.min(entity.enraged() ? 6 : 5, (t - 26) * .5);
            circle(v, m, r, .035, .04, red, green, blue, t < 26 ? .38F : Math.max(0, (44 - t) / 18));
            if (t >= 26) circle(v, m, Math.max(.1, r - .7), .07, .07, red, green, blue, Math.max(0, (42 - t) / 16));
        } else if (entity.attack() == Aur7Entity.AWAKEN || entity.attack() == Aur7Entity.OVERLOAD) {
            // AWAKEN and OVERLOAD: a fixed ring of radius 2.5 plus 12 short upright posts circling
            // at 1.8 or 2.2, turning .06 rad per tick.
            circle(v, m, 2.5, .035, .035, red, green, blue, .25F);
            double r = entity.attack() == Aur7Entity.AWAKEN ? 1.8 : 2.2;
            for (int i = 0; i < 12; i += 1) {
                double a = t * .06 + i * Math.PI / 6;
                class_243 p0 = new class_243(Math.cos(a) * r, .04, Math.sin(a) * r);
                ribbon(v, m, p0, p0.method_1031(0, .22, 0), new class_243(.035, 0, 0), red, green, blue, .3F);
            }
        } else if (entity.attack() == Aur7Entity.LUNGE && t < 20) {
            double yaw = Math.toRadians(entity.aimYaw());
            class_243 forward = new class_243(-Math.sin(yaw), 0, Math.cos(yaw)), right = new class_243(Math.cos(yaw), 0, Math.sin(yaw));
            class_243 a = forward.method_1021(2).method_1031(0, .04, 0), b = forward.method_1021(8).method_1031(0, .04, 0);
            ribbon(v, m, a, b, right.method_1021(.035), red, green, blue, .5F);
            ribbon(v, m, b, b.method_1020(forward).method_1019(right.method_1021(.6)), right.method_1021(.035), red, green, blue, .5F);
            ribbon(v, m, b, b.method_1020(forward).method_1020(right.method_1021(.6)), right.method_1021(.035), red, green, blue, .5F);
        } else if (entity.attack() == Aur7Entity.SWEEP && t >= 24 && t <= 38) {
            double yaw = Math.toRadians(entity.aimYaw()), reach = Math.min(1, (t - 24) / 9);
            // SWEEP: an arc of radius 3 at height 1.65 spanning 90° either side of the aim, drawn
            // out over 9 ticks. At t 28.5 reach is .5, so 12 of the 24 segments show, and alpha
            // falls to 0 at t 38.
            for (int i = 0; i < 24 * reach; i += 1) {
                double a = yaw - Math.PI / 2 + i * Math.PI / 24, b = a + Math.PI / 24;
                class_243 p0 = new class_243(-Math.sin(a) * 3, 1.65, Math.cos(a) * 3);
                class_243 p1 = new class_243(-Math.sin(b) * 3, 1.65, Math.cos(b) * 3);
                ribbon(v, m, p0, p1, new class_243(0, .08, 0), red, green, blue, Math.max(0, (38 - t) / 14));
            }
        }
    }
    private static void circle(class_4588 v, class_4587 m, double r, double y, double width,
            float red, float green, float blue, float alpha) {
        // 64 steps of π/32 close the circle. side points outward, so width is the ring's
        // half-thickness.
        for (int i = 0; i < 64; i++) {
            double a = i * Math.PI / 32, b = (i + 1) * Math.PI / 32;
            class_243 p0 = new class_243(Math.cos(a) * r, y, Math.sin(a) * r);
            class_243 p1 = new class_243(Math.cos(b) * r, y, Math.sin(b) * r);
            class_243 side = new class_243(Math.cos(a) * width, 0, Math.sin(a) * width);
            ribbon(v, m, p0, p1, side, red, green, blue, alpha);
        }
    }
    private static void ribbon(class_4588 v, class_4587 matrices, class_243 start, class_243 end, class_243 side,
            float r, float g, float b, float a) {
        // Emits one quad whose corners are start and end offset by -side and +side, so the strip
        // is twice side wide, in one colour, transformed by the current matrices.
        for (class_243 p : new class_243[]{start.method_1020(side), end.method_1020(side), end.method_1019(side), start.method_1019(side)})
            v.method_22918(matrices.method_23760().method_23761(), (float) p.field_1352, (float) p.field_1351, (float) p.field_1350)
                    .method_22915(r, g, b, a).method_1344();
    }
}
