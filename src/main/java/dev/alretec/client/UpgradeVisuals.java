/*
 * Client-side rendering hooks for the blade's upgrades. They register model predicates that read
 * item state, draw attachment meshes and piercer rings on the held item, move the orbital strike
 * head's jaw, and choose debris and particles by strike type. Two thread-locals carry context:
 * callers must wrap item rendering in begin/end so vane sees the held stack, and wrap strike
 * rendering in beginScene/endScene so head sees the entity. Strikes without an upgrade fall back
 * to private standard routines reached by reflection.
 */
package dev.alretec.client;

import dev.alretec.Attachments;
import dev.alretec.Alretec;
import dev.alretec.OrbitalStrikeEntity;
import dev.alretec.UpgradeLogic;
import dev.alretec.Variants;
import dev.alretec.animation.CannonChoreography;
import dev.alretec.animation.OrbitalChoreography;
import dev.alretec.animation.PiercerMesh;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.object.builder.v1.client.model.FabricModelPredicateProviderRegistry;

import org.joml.Vector3f;

public final class UpgradeVisuals {
    private static final net.minecraft.class_2960 RIBBON = new net.minecraft.class_2960("alretec", "textures/effect/resonance_ribbon.png");
    /**
     * Holds the stack being rendered on this thread; it is null outside a begin/end pair, so
     * coreHeld is then false.
     */
    private static final ThreadLocal<net.minecraft.class_1799> held = new ThreadLocal();
    private static final ThreadLocal<OrbitalStrikeEntity> scene = new ThreadLocal();

    private UpgradeVisuals() {
    }

    public static void register() {
        AttachmentScreen.register();
        // Halves the variant mode, so mode 1 gives 0.5 and mode 2 gives 1.0.
        FabricModelPredicateProviderRegistry.register(Alretec.BLADE, Alretec.id("variant"), (st, w, en, seed) -> Variants.mode(st) / 2.0F);
        // Packs both attachment modes into one value. For example, barrel 1 and optic 2 give (3 +
        // 2) / 8 = 0.625.
        FabricModelPredicateProviderRegistry.register(Alretec.BLADE, Alretec.id("refit"), (st, w, en, seed) -> (Attachments.mode(st, 1) * 3 + Attachments.mode(st, 2)) / 8.0F);
        FabricModelPredicateProviderRegistry.register(Alretec.BLADE, Alretec.id("arc_charge"), (st, w, en, seed) -> {
            if (!UpgradeLogic.selected(st, UpgradeLogic.ARC)) {
                return 0.0F;
            } else {
                // Returns 1 while the tag's ArcFlashUntil is later than the world time. With a
                // null world or no active flash, the combo count cycles 0.25, 0.5 and 0.75, and
                // floorMod keeps negative counts in that range.
                return w != null && st.method_7948().method_10537("ArcFlashUntil") > w.method_8510() ? 1.0F : (1 + Math.floorMod(st.method_7948().method_10550("Combo"), 3)) / 4.0F;
            }
        });
    }

    public static void begin(net.minecraft.class_1799 st) {
        held.set(st);
    }

    public static void end() {
        held.remove();
    }

    public static void beginScene(OrbitalStrikeEntity e) {
        scene.set(e);
    }

    public static void endScene() {
        scene.remove();
    }

    private static boolean coreHeld() {
        return held.get() != null && UpgradeLogic.selected(held.get(), UpgradeLogic.PIERCER);
    }

    public static float vane(float anticipation, float stream, int i) {
        // With the piercer held, the angle grows linearly with the vane index. For example, i = 2,
        // anticipation 1 and stream 0 give 2 * (0.04 - 0.23) = -0.38.
        return coreHeld() ? i * (0.04F - anticipation * 0.23F + stream * 0.06F) : CannonChoreography.vane(anticipation, stream, i);
    }

    public static void rings(net.minecraft.class_1799 st, net.minecraft.class_4587 matrix, net.minecraft.class_4597 cons, float anticipation, float charge) {
        // Attachments are drawn for every stack, before the piercer check.
        mounted(st, matrix, cons);
        if (UpgradeLogic.selected(st, UpgradeLogic.PIERCER)) {
            net.minecraft.class_4588 b = cons.getBuffer(net.minecraft.class_1921.method_42599(RIBBON, false));

            for(int ring = 0; ring < 3; ++ring) {
                // Rings spread further down as charge rises. At charge 1, ring 2 sits at -0.82 - 2
                // * 0.28 = -1.38.
                double y = -0.82 - ring * (0.12 + 0.16 * charge);
                // The radius wobbles by up to 0.008 around 0.21, with each ring phase-shifted by
                // its index.
                double r = 0.21 + Math.sin(anticipation * 0.05 + ring) * 0.008;
                float alpha = 0.7F + 0.3F * charge;

                for(int i = 0; i < 16; ++i) {
                    double a0 = i * Math.PI / 8.0;
                    double a1 = (i + 1) * Math.PI / 8.0;
                    // Segments 0, 4, 8 and 12 are skipped, so each ring of 16 segments is drawn as
                    // four dashed arcs.
                    if (i % 4 != 0) {
                        EnergyGeometry.ribbon(b, matrix, new net.minecraft.class_243(0.5 + Math.cos(a0) * r, 0.5 + Math.sin(a0) * r, y), new net.minecraft.class_243(0.5 + Math.cos(a1) * r, 0.5 + Math.sin(a1) * r, y), new net.minecraft.class_243(0.0, 0.0, 0.02), 1.0F, 0.82F, 0.4F, alpha);
                    }
                }
            }

        }
    }

    public static void head(net.minecraft.class_630 head, float time) {
        // Needs an active scene, a piercer strike and a head model part that has a "jaw" child;
        // otherwise the part is left untouched.
        if (scene.get() != null && UpgradeLogic.piercer(scene.get()) && head.method_41919("jaw")) {
            // Rise is an eased ramp starting at time 75 over 30 units, multiplied by one minus an
            // ease starting at 125 over 12 units. The jaw therefore opens and then closes quickly.
            float rise = (float)(OrbitalChoreography.ease((time - 75.0F) / 30.0F) * (1.0 - OrbitalChoreography.ease((time - 125.0F) / 12.0F)));
            head.method_32086("jaw").field_3654 = 0.05F + 0.16F * rise;
        }

    }

    private static void mounted(net.minecraft.class_1799 st, net.minecraft.class_4587 m, net.minecraft.class_4597 c) {
        int barrel = Attachments.mode(st, 1);
        int optic = Attachments.mode(st, 2);
        // Boxes from both attachments collect in one list and are submitted in a single faces
        // call.
        List v = new ArrayList();
        if (barrel > 0) {
            PiercerMesh.box(v, 0.18, 0.2, -0.95, 0.82, 0.8, -0.76, 2, false);
            // The barrel face box uses a different last-but-one argument for mode 1 than for other
            // barrel modes.
            PiercerMesh.box(v, 0.25, 0.27, -0.96, 0.75, 0.73, -0.94, barrel == 1 ? 7 : 5, true);
        }

        if (optic > 0) {
            // Optic mode 1 stacks four slats and other optic modes stack two, spaced 0.07 apart in
            // y.
            for(int i = 0; i < (optic == 1 ? 4 : 2); ++i) {
                double y = 0.75 + i * 0.07;
                PiercerMesh.box(v, 0.15, y, 0.7, 0.85, y + 0.04, 1.3, optic == 1 ? 2 : 3, false);
            }
        }

        if (!v.isEmpty()) {
            // Drawn at full-bright packed light, so attachment brightness does not depend on world
            // lighting.
            PiercerRenderer.faces(v, m, c, 15728880, net.minecraft.class_4608.field_21444);
        }

    }

    private static net.minecraft.class_243 point(float time, int i) {
        OrbitalChoreography.Point p = OrbitalChoreography.point(time, i);
        return new net.minecraft.class_243(p.x(), p.y(), p.z());
    }

    public static net.minecraft.class_243 mouth(float time) {
        OrbitalChoreography.Point t = OrbitalChoreography.direction(time, 0);
        // Offsets chain point 0 along its normalized direction by MOUTH_REACH.
        return point(time, 0).method_1019((new net.minecraft.class_243(t.x(), t.y(), t.z())).method_1029().method_1021(OrbitalChoreography.MOUTH_REACH));
    }

    public static void effects(OrbitalStrikeEntity e, float time, net.minecraft.class_4587 m, net.minecraft.class_4597 c) {
        PolishedEffects.orbital(e, time, m, c);
    }

    /**
     * Builds a flat annulus in the XZ plane around c from 32 quads of pi/16 each, spanning radius
     * to radius + width. Twist rotates the start angle.
     */
    private static void ring(net.minecraft.class_4588 b, net.minecraft.class_4587 m, net.minecraft.class_243 c, double radius, double width, float red, float green, float blue, float alpha, double twist) {
        for(int i = 0; i < 32; ++i) {
            double p0 = i * Math.PI / 16.0 + twist;
            double p1 = (i + 1) * Math.PI / 16.0 + twist;
            EnergyGeometry.quad(b, m, c.method_1031(Math.cos(p0) * radius, 0.0, Math.sin(p0) * radius), c.method_1031(Math.cos(p1) * radius, 0.0, Math.sin(p1) * radius), c.method_1031(Math.cos(p1) * (radius + width), 0.0, Math.sin(p1) * (radius + width)), c.method_1031(Math.cos(p0) * (radius + width), 0.0, Math.sin(p0) * (radius + width)), red, green, blue, alpha, 15728880);
        }

    }

    public static void debris(OrbitalStrikeEntity e, float time, net.minecraft.class_4587 m, net.minecraft.class_4597 c, int light) {
        // Piercer strikes get no debris here. For other strikes, any failure of the reflective
        // call is rethrown unchecked at render time.
        if (!UpgradeLogic.piercer(e)) {
            try {
                Method m1 = OrbitalStrikeRenderer.class.getDeclaredMethod("echoStandardDebris", OrbitalStrikeEntity.class, Float.TYPE, net.minecraft.class_4587.class, net.minecraft.class_4597.class, Integer.TYPE);
                m1.setAccessible(true);
                m1.invoke(null, e, time, m, c, light);
            } catch (Exception e1) {
                throw new IllegalStateException(e1);
            }
        }

    }

    public static void particles(OrbitalStrikeEntity e) {
        // Strike mode 2 takes precedence and emits orange dust every third whole tick from 100 to
        // 179.
        if (Variants.strikeMode(e) == 2) {
            int t = (int)e.time(0.0F);
            if (t >= 100 && t < 180 && t % 3 == 0) {
                e.method_37908().method_8406(new net.minecraft.class_2390(new Vector3f(1.0F, 0.45F, 0.12F), 0.8F), e.method_23317(), e.method_23318() + 0.3, e.method_23321(), 0.0, 0.04, 0.0);
            }
        } else if (UpgradeLogic.piercer(e)) {
            int t = (int)e.time(0.0F);
            // Piercer strikes emit smaller, paler dust every fifth tick from IMPACT up to 179.
            if (t >= OrbitalChoreography.IMPACT && t < 180 && t % 5 == 0) {
                e.method_37908().method_8406(new net.minecraft.class_2390(new Vector3f(1.0F, 0.75F, 0.25F), 0.45F), e.method_23317(), e.method_23318() + 0.2, e.method_23321(), 0.0, 0.02, 0.0);
            }
        } else {
            try {
                // Other strikes call the entity's private standard particle routine, and any
                // reflection failure is rethrown unchecked.
                Method m = OrbitalStrikeEntity.class.getDeclaredMethod("echoStandardParticles");
                m.setAccessible(true);
                m.invoke(e);
            } catch (Exception e1) {
                throw new IllegalStateException(e1);
            }
        }

    }
}
