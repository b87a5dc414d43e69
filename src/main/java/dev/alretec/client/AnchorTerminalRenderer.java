/*
 * Draws a block entity's floating core item and a flat ring around it, only while the world is
 * present and the block state's ACTIVE property is true. Both animate from world time plus the
 * partial tick, so the motion stays smooth between ticks.
 */
package dev.alretec.client;

import dev.alretec.AnchorTerminalEntity;
import dev.alretec.EchoBlocks;
import dev.alretec.Alretec;

import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;

public final class AnchorTerminalRenderer implements class_827<AnchorTerminalEntity> {
    public AnchorTerminalRenderer(class_5614.class_5615 context) {}

    @Override public void method_3569(AnchorTerminalEntity terminal, float delta, class_4587 matrices,
            class_4597 providers, int light, int overlay) {
        if (terminal.method_10997() == null || !terminal.method_11010().method_11654(EchoBlocks.ACTIVE)) return;
        float time = terminal.method_10997().method_8510() + delta;
        matrices.method_22903();
        // Bobs ±.035 around height .99 above the block centre, while the next step spins it .025
        // rad per tick.
        matrices.method_22904(.5, .99 + Math.sin(time * .07) * .035, .5);
        matrices.method_22907(class_7833.field_40716.rotation(time * .025F));
        matrices.method_22905(.4F, .4F, .4F);
        class_310.method_1551().method_1480().method_23178(new class_1799(Alretec.CORE),
                class_811.field_4319, 15728880, overlay, matrices,
                providers, terminal.method_10997(), 0);
        matrices.method_22909();
        class_4588 ring = providers.getBuffer(class_1921.method_42599(Alretec.id("textures/effect/resonance_ribbon.png"), false));
        for (int i = 0; i < 32; i++) {
            // 32 steps of π/16 make a closed circle of radius .29 around the block centre, at
            // height .86.
            double a = i * Math.PI / 16, b = (i + 1) * Math.PI / 16, r = .29;
            class_243 first = new class_243(.5 + Math.cos(a) * r, .86, .5 + Math.sin(a) * r);
            class_243 second = new class_243(.5 + Math.cos(b) * r, .86, .5 + Math.sin(b) * r);
            // The radial side vector gives each ring segment a half-width of .016.
            class_243 side = new class_243(Math.cos(a) * .016, 0, Math.sin(a) * .016);
            EnergyGeometry.ribbon(ring, matrices, first, second, side, .22F, .85F, 1, .6F);
        }
    }
}
