/*
 * Draws the Aur7 entity with its model, a pulsing glow layer, ground and air markers for its
 * current attack, and an aimed beam. Everything keys off the entity's attack number, its animation
 * time, its enraged and exposed flags, and its aim yaw and pitch. After the model is drawn,
 * renderAttackField adds the markers for the active attack. For attack 2, method_4072 then
 * ray-casts a beam up to 24 blocks long. All marker geometry is built from four-vertex quads by
 * ribbon, either directly or through circle, and drawn in the entity's local matrix space.
 */
package dev.alretec.client;

import dev.alretec.Aur7Entity;
import dev.alretec.Alretec;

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
import net.minecraft.class_1921;

public final class Aur7Renderer extends class_927<Aur7Entity, Aur7Model> {
    private static final class_2960 TEXTURE = Alretec.id("textures/entity/aur7.png");
    private static final class_2960 GLOW = Alretec.id("textures/entity/aur7_glow.png");

    public Aur7Renderer(class_5617.class_5618 context) {
        super(context, new Aur7Model(context.method_32167(AlretecClient.AUR7_LAYER)), 1.15f);
        // The added layer redraws the model with the glow texture, using a fixed light value
        // instead of the light argument and a colour tint chosen by state.
        method_4046(new class_3887<>(this) {
            @Override
            public void method_4199(
                class_4587 matrices, class_4597 providers, int light, Aur7Entity entity,
                float limbAngle, float limbDistance, float delta, float age, float yaw, float pitch
            ) {
                if (entity.method_5767()) return;
                // The pulse swings between 0.72 and 1.0, about once every 52 ticks.
                float pulse = 0.86f + 0.14f * (float)Math.sin((entity.field_6012 + delta) * 0.12);
                // Exposed is checked before enraged, so an exposed entity gets the violet tint
                // (0.85, 0.40, 1.0) even when it is also enraged; enraged gives orange and the
                // default is cyan.
                method_17165().method_2828(matrices,
                    providers.getBuffer(class_1921.method_23026(GLOW)), 15728880,
                    class_4608.field_21444,
                    entity.exposed() ? 0.85f * pulse : entity.enraged() ? pulse : 0.25f * pulse,
                    entity.exposed() ? 0.40f * pulse : entity.enraged() ? 0.50f * pulse : pulse,
                    entity.exposed() ? pulse : entity.enraged() ? 0.12f * pulse : 0.94f * pulse,
                    1.0f);
            }
        });
    }

    @Override
    public class_2960 method_3931(Aur7Entity entity) {
        return TEXTURE;
    }

    @Override
    public void method_4072(Aur7Entity entity, float yaw, float delta, class_4587 matrices, class_4597 providers, int light) {
        super.method_4072(entity, yaw, delta, matrices, providers, light);
        renderAttackField(entity, delta, matrices, providers);
        // The beam is only drawn for attack 2, through attackTick 41, and not when method_5767 is
        // set.
        if (entity.attack() != 2 || entity.attackTick() > 41 || entity.method_5767()) return;
        float time = entity.animationTime(delta);
        double yawRadians = Math.toRadians(entity.aimYaw());
        double pitchRadians = Math.toRadians(entity.aimPitch());
        // The direction comes from yaw and pitch in degrees; yaw 0 and pitch 0 give (0, 0, 1), and
        // a positive pitch points downward.
        class_243 direction = new class_243(
            -Math.sin(yawRadians) * Math.cos(pitchRadians),
            -Math.sin(pitchRadians),
            Math.cos(yawRadians) * Math.cos(pitchRadians)
        );
        class_243 start = entity.beamOffset();
        class_243 worldOrigin = entity.method_30950(delta).method_1019(start);
        // The ray runs from the interpolated world position plus the beam offset toward a point 24
        // blocks along the aim, so the beam stops at whatever the ray hits.
        class_243 worldEnd = entity.method_37908().method_17742(new class_3959(
            worldOrigin, worldOrigin.method_1019(direction.method_1021(24.0)),
            class_3959.class_3960.field_17558, class_3959.class_242.field_1348, entity
        )).method_17784();
        // The world-space hit point is turned back into an offset from the entity, because the
        // ribbons are drawn in entity-local matrix space.
        class_243 end = start.method_1019(worldEnd.method_1020(worldOrigin));
        class_243 perpendicular = direction.method_1036(new class_243(0, 1, 0)).method_1029();
        // When aiming nearly straight up or down, the cross product with the up vector falls to
        // near zero, so a fixed X axis is used instead.
        if (perpendicular.method_1027() < 0.01) perpendicular = new class_243(1, 0, 0);
        // A second axis perpendicular to both the direction and the first gives two crossed
        // ribbons, so the beam has width when seen from any side.
        class_243 second = direction.method_1036(perpendicular).method_1029();
        boolean fired = time >= 36.0f;
        float width = fired ? 0.22f : 0.025f;
        float red = entity.enraged() ? 1.0f : 0.25f;
        float green = entity.enraged() ? 0.25f : 1.0f;
        float blue = entity.enraged() ? 0.08f : 0.94f;
        // Before firing, the beam is thin and brightens from 0.20 to 0.45 by time 36; after firing
        // it is wide and fades over 6 ticks (time 39 gives alpha 0.5, time 42 and later give 0).
        float alpha = fired ? class_3532.method_15363((42.0f - time) / 6.0f, 0.0f, 1.0f)
            : 0.20f + 0.25f * time / 36.0f;
        class_4588 vertices = providers.getBuffer(class_1921.method_23593());
        ribbon(vertices, matrices, start, end, perpendicular.method_1021(width), red, green, blue, alpha);
        ribbon(vertices, matrices, start, end, second.method_1021(width), red, green, blue, alpha);
        // A fired beam also gets a white core at 28% of the width.
        if (fired) {
            ribbon(vertices, matrices, start, end, perpendicular.method_1021(width * 0.28),
                1.0f, 1.0f, 1.0f, alpha);
            ribbon(vertices, matrices, start, end, second.method_1021(width * 0.28),
                1.0f, 1.0f, 1.0f, alpha);
        }
    }

    private static void renderAttackField(Aur7Entity entity, float delta, class_4587 matrices, class_4597 providers) {
        if (entity.method_5767() || entity.attack() == 0) return;
        float time = entity.animationTime(delta);
        float red = entity.enraged() ? 1.0f : 0.20f;
        float green = entity.enraged() ? 0.26f : 0.90f;
        float blue = entity.enraged() ? 0.06f : 0.85f;
        class_4588 vertices = providers.getBuffer(class_1921.method_23593());
        // Attack 1 holds a ring of radius 5 (6 when enraged) until time 26, then regrows it from 0
        // at 0.5 per tick up to that cap; time 30 gives radius 2.0.
        if (entity.attack() == 1) {
            double radius = time < 26.0f
                ? entity.enraged() ? 6 : 5
                : Math.min(entity.enraged() ? 6.0 : 5.0, (time - 26.0f) * 0.50);
            circle(vertices, matrices, radius, 0.035, 0.04, red, green, blue,
                time < 26.0f ? 0.38f : Math.max(0.0f, (44.0f - time) / 18.0f));
            // From time 26 an inner ring sits 0.7 inside the outer one (never below 0.1) and fades
            // out by time 42, while the outer ring fades out by time 44.
            if (time >= 26.0f) circle(vertices, matrices, Math.max(0.1, radius - 0.7), 0.07, 0.07,
                red, green, blue, Math.max(0.0f, (42.0f - time) / 16.0f));
        } else if (entity.attack() == 4 || entity.attack() == 3) {
            circle(vertices, matrices, 2.5, 0.035, 0.035, red, green, blue, 0.25f);
            double radius = entity.attack() == 4 ? 1.8 : 2.2;
            // Twelve short upright posts, spaced 30 degrees apart, rotate slowly at 0.06 radians
            // per tick around a radius of 1.8 for attack 4 and 2.2 for attack 3.
            for (int i = 0; i < 12; i++) {
                double angle = time * 0.06 + i * Math.PI / 6.0;
                class_243 point = new class_243(Math.cos(angle) * radius, 0.04, Math.sin(angle) * radius);
                ribbon(vertices, matrices, point, point.method_1031(0, 0.22, 0),
                    new class_243(0.035, 0, 0), red, green, blue, 0.30f);
            }
        } else if (entity.attack() == 6 && time < 20.0f) {
            double yawRadians = Math.toRadians(entity.aimYaw());
            // n is the horizontal aim direction and side is perpendicular to it, so the ribbons
            // draw an arrow from 2 to 8 blocks out with two barbs angled back.
            class_243 n = new class_243(-Math.sin(yawRadians), 0, Math.cos(yawRadians));
            class_243 side = new class_243(Math.cos(yawRadians), 0, Math.sin(yawRadians));
            class_243 start = n.method_1021(2.0).method_1031(0, 0.04, 0);
            class_243 end = n.method_1021(8.0).method_1031(0, 0.04, 0);
            ribbon(vertices, matrices, start, end, side.method_1021(0.035), red, green, blue, 0.5f);
            ribbon(vertices, matrices, end, end.method_1020(n).method_1019(side.method_1021(0.6)),
                side.method_1021(0.035), red, green, blue, 0.5f);
            ribbon(vertices, matrices, end, end.method_1020(n).method_1020(side.method_1021(0.6)),
                side.method_1021(0.035), red, green, blue, 0.5f);
        } else if (entity.attack() == 5 && time >= 24.0f && time <= 38.0f) {
            double yawRadians = Math.toRadians(entity.aimYaw());
            // The arc grows over 9 ticks from time 24; at time 28.5 completion is 0.5, so 12 of
            // the 24 pieces are drawn.
            double completion = Math.min(1.0f, (time - 24.0f) / 9.0f);
            for (int i = 0; i < 24.0 * completion; i++) {
                // The pieces cover a half circle of radius 3 at height 1.65, centred on the aim
                // yaw, each spanning pi/24.
                double left = yawRadians - Math.PI / 2.0 + i * Math.PI / 24.0;
                double right = left + Math.PI / 24.0;
                class_243 a = new class_243(-Math.sin(left) * 3.0, 1.65, Math.cos(left) * 3.0);
                class_243 b = new class_243(-Math.sin(right) * 3.0, 1.65, Math.cos(right) * 3.0);
                ribbon(vertices, matrices, a, b, new class_243(0, 0.08, 0), red, green, blue,
                    Math.max(0.0f, (38.0f - time) / 14.0f));
            }
        }
    }

    private static void circle(
        class_4588 vertices, class_4587 matrices, double radius, double height, double width,
        float red, float green, float blue, float alpha
    ) {
        // 64 chords of pi/32 each close the ring; each chord is widened along the radial direction
        // at its start angle.
        for (int i = 0; i < 64; i++) {
            double angle = i * Math.PI / 32.0;
            double next = (i + 1) * Math.PI / 32.0;
            class_243 a = new class_243(Math.cos(angle) * radius, height, Math.sin(angle) * radius);
            class_243 b = new class_243(Math.cos(next) * radius, height, Math.sin(next) * radius);
            class_243 side = new class_243(Math.cos(angle) * width, 0, Math.sin(angle) * width);
            ribbon(vertices, matrices, a, b, side, red, green, blue, alpha);
        }
    }

    private static void ribbon(
        class_4588 vertices, class_4587 matrices, class_243 a, class_243 b, class_243 n,
        float red, float green, float blue, float alpha
    ) {
        // Emits the corners a-n, b-n, b+n, a+n in that order, so each call adds exactly four
        // vertices to the buffer taken from method_23593.
        for (class_243 point : new class_243[] { a.method_1020(n), b.method_1020(n), b.method_1019(n), a.method_1019(n) }) {
            vertices.method_22918(matrices.method_23760().method_23761(), (float)point.field_1352, (float)point.field_1351, (float)point.field_1350)
                .method_22915(red, green, blue, alpha).method_1344();
        }
    }
}
