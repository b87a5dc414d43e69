/*
 * A two-column settings screen that edits EchoConfig's static fields in place. Numeric rows are
 * built in the init override, each as a Row plus a pair of -/+ buttons, and the render pass reads
 * every Row's getter to draw the current value between its buttons. Toggles carry their state in
 * their own button label instead. Values change live while the screen is open; EchoConfig.save
 * runs only when the screen closes.
 */
package dev.alretec.client;

import dev.alretec.EchoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_5481;

/** Settings screen: effect and cannon values changed with -/+ buttons or toggles, saved to EchoConfig on close. */
public final class EchoSettingsScreen extends class_437 {
    /**
     * Numeric rows only; toggles keep their state in their button text.
     */
    private final List<Row> rows = new ArrayList<>();

    public EchoSettingsScreen() {
        super(class_2561.method_43471("alretec.settings.title"));
    }

    @Override
    protected void method_25426() {
        // Clearing first keeps rows from doubling if this method runs again.
        rows.clear();
        int width = 150, gap = 10, step = 24, y0 = 44;
        // Two 150-wide columns are centred around a 10-pixel gap; at a screen width of 400, left
        // is 45 and right is 205.
        int left = this.field_22789 / 2 - width - gap / 2, right = this.field_22789 / 2 + gap / 2;
        row(left, y0, width, "shake", "%.2f", 0, 2, .05, () -> EchoConfig.SCREEN_SHAKE,
                value -> EchoConfig.SCREEN_SHAKE = (float) value);
        row(left, y0 + step, width, "particles", "%.2f", 0, 1, .05, () -> EchoConfig.PARTICLES,
                value -> EchoConfig.PARTICLES = (float) value);
        toggle(left, y0 + step * 2, width, "lightning", () -> EchoConfig.LIGHTNING, on -> EchoConfig.LIGHTNING = on);
        toggle(left, y0 + step * 3, width, "low_wyrm", () -> EchoConfig.LOW_DETAIL_WYRM,
                on -> EchoConfig.LOW_DETAIL_WYRM = on);
        row(left, y0 + step * 4, width, "crater", "%.0f", 4, 30, 1, () -> EchoConfig.CRATER_RADIUS,
                value -> EchoConfig.CRATER_RADIUS = value);
        // Shown and edited in seconds but stored in ticks: 30 seconds becomes 600 ticks, and the
        // allowed range is 0 to 600 seconds.
        row(right, y0, width, "cooldown", "%.0f", 0, 600, 1, () -> EchoConfig.COOLDOWN_TICKS / 20.0,
                value -> EchoConfig.COOLDOWN_TICKS = (int) Math.round(value * 20));
        row(right, y0 + step, width, "range", "%.0f", 16, 160, 1, () -> EchoConfig.MAX_RANGE,
                value -> EchoConfig.MAX_RANGE = value);
        row(right, y0 + step * 2, width, "radius", "%.0f", 4, 40, 1, () -> EchoConfig.STRIKE_RADIUS,
                value -> EchoConfig.STRIKE_RADIUS = value);
        row(right, y0 + step * 3, width, "damage", "%.1f", 0, 5, .1, () -> EchoConfig.DAMAGE_MULTIPLIER,
                value -> EchoConfig.DAMAGE_MULTIPLIER = value);
        int buttonY = field_22790 - 28;
        // Opening a fresh screen rebuilds every button, so the toggle labels show the reset
        // values. The reset values are saved on the next close.
        method_37063(class_4185.method_46430(class_2561.method_43471("alretec.settings.reset"), button -> {
            EchoConfig.reset();
            field_22787.method_1507(new EchoSettingsScreen());
        }).method_46434(left, buttonY, width, 20).method_46431());
        // Done goes through method_25419, so it saves as well.
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
                .method_46434(right, buttonY, width, 20).method_46431());
    }

    private void row(int x, int y, int width, String id, String fmt, double min, double max, double step,
                     DoubleSupplier get, DoubleConsumer set) {
        Row row = new Row(id, fmt, min, max, step, get, set, x, y, width);
        rows.add(row);
        // The minus button sits at the row's left edge and the plus button at its right edge;
        // render centres the value text in the space between.
        method_37063(class_4185.method_46430(class_2561.method_43470("-"), button -> change(row, -1))
                .method_46434(x, y, 20, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("+"), button -> change(row, 1))
                .method_46434(x + width - 20, y, 20, 20).method_46431());
    }

    private static void change(Row r, int direction) {
        // The value steps once, then snaps to a multiple of step. With step .05, 0.37 + .05 =
        // 0.42, and 0.42 / .05 = 8.4 rounds to 8, giving 0.40. The result is then clamped, so
        // pressing minus at min leaves min.
        double next = Math.round((r.get.getAsDouble() + direction * r.step) / r.step) * r.step;
        r.set.accept(Math.max(r.min, Math.min(r.max, next))); // snap to the step grid, then clamp to the range
    }

    private void toggle(int x, int y, int w, String id, BooleanSupplier get, Consumer<Boolean> set) {
        // The label is computed once when the button is built, so each click must relabel the
        // button from the new value.
        method_37063(class_4185.method_46430(label(id, get.getAsBoolean()), button -> {
            set.accept(!get.getAsBoolean());
            button.method_25355(label(id, get.getAsBoolean()));
        }).method_46434(x, y, w, 20).method_46431());
    }

    private static class_2561 label(String id, boolean on) {
        return class_2561.method_43471("alretec.settings." + id).method_27693(": ").method_10852(
                class_2561.method_43471(on ? "options.on" : "options.off"));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        this.method_25420(ctx);
        ctx.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFF);
        int width = 150, gap = 10, left = this.field_22789 / 2 - width - gap / 2,
                right = this.field_22789 / 2 + gap / 2;
        ctx.method_27535(field_22793, class_2561.method_43471("alretec.settings.group_effects"), left, 30, 0xA0C8FF);
        ctx.method_27535(field_22793, class_2561.method_43471("alretec.settings.group_cannon"), right, 30, 0xA0C8FF);
        for (Row row : rows) {
            // The value is re-read every frame, so changes and resets show at once. Locale.ROOT
            // keeps a dot as the decimal separator.
            class_5250 line = class_2561.method_43471("alretec.settings." + row.key)
                    .method_27693(": " + String.format(Locale.ROOT, row.fmt, row.get.getAsDouble()));
            ctx.method_27534(field_22793, line, row.x + row.w / 2, row.y + 6, 0xFFFFFF);
        }
        // The hint is wrapped to the screen width less 24 and capped at three lines, drawn from 60
        // pixels above the bottom.
        List<class_5481> hint = field_22793.method_1728(class_2561.method_43471("alretec.settings.hint"),
                this.field_22789 - 24);
        for (int line = 0; line < Math.min(3, hint.size()); line++)
            ctx.method_35719(field_22793, hint.get(line), this.field_22789 / 2, field_22790 - 60 + line * 10,
                    0x909090);
        // The superclass draws the buttons after the labels and hint.
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        EchoConfig.save();
        // Saving comes first, so the config is written before the screen is cleared.
        field_22787.method_1507(null);
    }

    /**
     * Ties a config value's getter, setter, range, step and format to where its row sits on
     * screen.
     */
    private static final class Row {
        final String key, fmt;
        final double min, max, step;
        final DoubleSupplier get;
        final DoubleConsumer set;
        final int x, y, w;

        Row(String key, String fmt, double min, double max, double step, DoubleSupplier get, DoubleConsumer set,
            int x, int y, int w) {
            this.key = key;
            this.fmt = fmt;
            this.min = min;
            this.max = max;
            this.step = step;
            this.get = get;
            this.set = set;
            this.x = x;
            this.y = y;
            this.w = w;
        }
    }
}
