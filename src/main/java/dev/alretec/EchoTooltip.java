/*
 * Replaces an item's tooltip lines according to mode: tier, stats, refits and energy for the
 * cannon and blade modes, or two fixed keyed lines for lens and core.
 */
package dev.alretec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public final class EchoTooltip {
    public static final int CANNON = 0, BLADE = 1, LENS = 2, CORE = 3;
    private static final class_124[] F = class_124.values();
    /**
     * Indexes into F, the array from class_124.values(), which lit and tr use to style each
     * component.
     */
    private static final int DARK_AQUA=3, GOLD=6, GRAY=7, DARK_GRAY=8, BLUE=9, AQUA=11, RED=12, LIGHT_PURPLE=13, YELLOW=14;

    private static class_5250 lit(String text, int f) { return class_2561.method_43470(text).method_27692(F[f]); }
    private static class_5250 tr(String key, int f) { return class_2561.method_43471(key).method_27692(F[f]); }
    /**
     * 100 or more rounds to a whole number, less to one decimal: 150.6 shows 151, 12.34 shows
     * 12.3.
     */
    private static String num(double v) { return v >= 100 ? String.valueOf(Math.round(v)) : String.valueOf(Math.round(v * 10.0) / 10.0); }

    public static void rewrite(class_1799 stack, List lines, int mode) {
        try {
            List<class_2561> out = new ArrayList<>();
            if (mode == CANNON || mode == BLADE) weapon(stack, out, mode == CANNON);
            else if (mode == LENS) {
                out.add(tr("tip.alretec.lens.1", AQUA));
                out.add(tr("tip.alretec.lens.2", GRAY));
            } else {
                out.add(tr("tip.alretec.core.1", GOLD));
                out.add(tr("tip.alretec.core.2", GRAY));
            }
            // Clearing comes after all new lines are built, so an exception while building leaves
            // the original tooltip as it was.
            lines.clear(); lines.addAll(out);
        } catch (RuntimeException ignored) { }
    }

    private static void weapon(class_1799 stack, List<class_2561> out, boolean cannon) {
        // Clamped to 0..2 so it can index the three-entry color arrays.
        int tier = Math.max(0, Math.min(2, Variants.mode(stack)));
        int tierColor = cannon ? new int[]{AQUA, YELLOW, GOLD}[tier] : new int[]{AQUA, BLUE, LIGHT_PURPLE}[tier];
        out.add(tr("tip.alretec." + (cannon ? "cannon." : "blade.") + tier, tierColor));
        // Cooldown is divided by 20 and shown with an s suffix, so 30 shows 1.5 s.
        class_5250 line = lit("\u2694 " + num(Variants.damage(stack)), RED)
                .method_10852(lit("   \u27b9 " + num(Variants.range(stack)), AQUA))
                .method_10852(lit("   \u231b " + num(Variants.cooldown(stack) / 20.0) + " s", YELLOW));
        if (cannon) line = line.method_10852(lit("   \u25ce " + num(Variants.radius(stack)), GOLD));
        out.add(line);
        int emitter = Attachments.mode(stack, 1), cooling = Attachments.mode(stack, 2);
        // Emitter 1 shows overdrive and higher modes focus; cooling 1 shows vent and higher modes
        // stabilizer; when both are set a dot separates them.
        if (emitter > 0 || cooling > 0) {
            class_5250 refits = null;
            if (emitter > 0) refits = tr(emitter == 1 ? "refit.alretec.overdrive" : "refit.alretec.focus", DARK_AQUA);
            if (cooling > 0) {
                class_5250 extra = tr(cooling == 1 ? "refit.alretec.vent" : "refit.alretec.stabilizer", DARK_AQUA);
                refits = refits == null ? extra : refits.method_10852(lit(" \u00b7 ", DARK_GRAY)).method_10852(extra);
            }
            out.add(lit("\u2699 ", DARK_AQUA).method_10852(refits));
        }
        out.add(lit("\u2726 " + (cannon ? OrbitalCannonItem.energy(stack) : CoilBladeItem.energy(stack)) + " / 100", LIGHT_PURPLE));
        out.add(tr(cannon ? "tip.alretec.use.cannon" : "tip.alretec.use.blade", DARK_GRAY));
    }

    private EchoTooltip() { }
}
