/*
 * Draws and drives a refit screen for the weapon held by an AttachmentMenu. The screen has three
 * columns: the left lists the three attachment slots, the centre shows a rotatable preview of the
 * weapon, and the right shows stat comparisons and the options for the chosen slot. Hovering an
 * option previews it, both in the model and in the stats. Clicking an option first checks cooldown
 * and materials against the local inventory, then sends the slot and option to the server as one
 * button id. Transient messages replace the bottom description line for three seconds.
 */
package dev.alretec.client;

import dev.alretec.AttachmentMenu;
import dev.alretec.Attachments;
import dev.alretec.Alretec;
import dev.alretec.Variants;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_156;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3929;
import net.minecraft.class_4587;
import net.minecraft.class_465;
import net.minecraft.class_7833;

public final class AttachmentScreen extends class_465<AttachmentMenu> {
	/**
	 * Index of the slot card in use, from 0 to 2. It decides which options are listed, which
	 * description is shown and which button id a click sends.
	 */
	private int category;
	/**
	 * Preview yaw in degrees. It starts turned slightly, and each mouse drag adds its horizontal
	 * distance to it.
	 */
	private float angle = -20f;
	private int leftW, centerW, rightX, optionY;
	private boolean dragging;
	private class_2561 status = class_2561.method_43473();
	/**
	 * Time on the millisecond clock until which status replaces the description line. Setting it
	 * to 0 hides the status at once.
	 */
	private long statusUntil;
	/**
	 * These are plain RGB values. panel ORs in full alpha before filling.
	 */
	private static final int CYAN = 0x7BE7EC, WHITE = 0xE9F4F5, MUTED = 0x91A6B5;

	public AttachmentScreen(AttachmentMenu menu, class_1661 inventory, class_2561 title) { super(menu, inventory, title); }
	public static void register() { class_3929.method_17542(Attachments.TYPE, AttachmentScreen::new); }

	/**
	 * The size is set before calling super, so the inherited init centres the panel using it, with
	 * at least 8 pixels of margin on each side. With a 560-wide panel, leftW is 112, centerW is
	 * 224 and rightX is left + 346. optionY puts the three 21-pixel option rows, 23 pixels apart,
	 * so they end 19 pixels above the bottom. That leaves room for the description line.
	 */
	@Override protected void method_25426() {
		field_2792 = Math.min(560, field_22789 - 16);
		field_2779 = Math.min(330, field_22790 - 16);
		super.method_25426();
		leftW = field_2792 / 5; centerW = field_2792 * 2 / 5;
		rightX = field_2776 + leftW + centerW + 10;
		optionY = field_2800 + field_2779 - 86;
	}

	private class_2561 text(String key) { return class_2561.method_43471(key); }
	/**
	 * The text is cut to fit maxWidth, with a floor of 12 pixels so narrow columns still show
	 * something. It is drawn without a shadow.
	 */
	private void line(class_332 graphics, class_2561 text, int x, int y, int color, int maxWidth) {
		graphics.method_51433(field_22793, field_22793.method_27523(text.getString(), Math.max(12, maxWidth)), x, y, color, false);
	}
	/**
	 * Fills a dark body, then draws a one-pixel border in the given colour on all four edges.
	 */
	private void panel(class_332 graphics, int x, int y, int w, int h, int color) {
		graphics.method_25294(x, y, x + w, y + h, 0xFF101B24);
		graphics.method_25294(x, y, x + w, y + 1, 0xFF000000 | color);
		graphics.method_25294(x, y, x + 1, y + h, 0xFF000000 | color);
		graphics.method_25294(x + w - 1, y, x + w, y + h, 0xFF000000 | color);
		graphics.method_25294(x, y + h - 1, x + w, y + h, 0xFF000000 | color);
	}

	private int options() { return 3; }
	private boolean over(double mouseX, double mouseY, int x, int y, int w, int h) {
		return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
	}
	/**
	 * Returns the option row under the mouse, or -1. The hit boxes match the rows drawn in
	 * method_2389: the same x, the stat column width, a 21-pixel height and a 23-pixel pitch.
	 */
	private int hovered(int mouseX, int mouseY) {
		for (int i = 0; i < options(); i++) if (over(mouseX, mouseY, rightX, optionY + i * 23, field_2776 + field_2792 - rightX - 10, 21)) return i;
		return -1;
	}

	protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
		panel(graphics, field_2776, field_2800, field_2792, field_2779, 0x426575);
		line(graphics, text("refit.alretec.title"), field_2776 + 12, field_2800 + 11, CYAN, field_2792 - 45);
		line(graphics, class_2561.method_43470("×"), field_2776 + field_2792 - 20, field_2800 + 11, WHITE, 12);
		graphics.method_25294(field_2776 + 8, field_2800 + 30, field_2776 + field_2792 - 8, field_2800 + 31, 0xFF304856);
		class_1799 weapon = field_2797.weapon();
		// Without a weapon only the frame, title and close mark are drawn.
		if (weapon.method_7960()) return;
		// Equipment
		line(graphics, weapon.method_7964(), field_2776 + leftW + 12, field_2800 + 42, WHITE, centerW - 12);
		for (int slot = 0; slot < 3; slot++) {
			int y = field_2800 + 47 + slot * 47;
			panel(graphics, field_2776 + 10, y, leftW - 12, 42, category == slot ? CYAN : 0x304856);
			line(graphics, text("refit.alretec.slot" + slot), field_2776 + 16, y + 7, category == slot ? CYAN : WHITE, leftW - 24);
			line(graphics, text(Attachments.name(weapon, slot, Attachments.mode(weapon, slot))), field_2776 + 16, y + 23, MUTED, leftW - 24);
		}
		// Preview
		int hovered = hovered(mouseX, mouseY);
		// A hovered option swaps in a preview stack built for the current slot. The model, stats
		// and tooltip then all show the result before anything is sent.
		class_1799 preview = hovered >= 0 ? Attachments.preview(weapon, category, hovered) : weapon;
		int previewX = field_2776 + leftW + centerW / 2 + 6, previewY = field_2800 + (field_2779 - 40) / 2 + 12;
		// The clip keeps the scaled model inside the centre column. It must be closed by the
		// disable call below, on both branches.
		graphics.method_44379(field_2776 + leftW + 5, field_2800 + 60, rightX - 10, field_2800 + field_2779 - 40);
		if (EchoPreview.custom(preview, Alretec.CANNON)) {
			EchoPreview.preview(graphics, preview, previewX, previewY, centerW - 24, field_2779 - 110, angle);
		} else {
			class_4587 pose = graphics.method_51448(); pose.method_22903();
			pose.method_46416(previewX, previewY, 100);
			// The scale fits a 16-pixel item into the column. For example, with centerW 224 and a
			// height of 330, min(10.18, 11.58) gives 10.18. The item is drawn at -8,-8 so that it
			// is centred on the translated origin.
			float scale = Math.min(centerW / 22f, (field_2779 - 110) / 19f);
			pose.method_22905(scale, scale, scale); pose.method_22907(class_7833.field_40716.rotationDegrees(angle));
			pose.method_22907(class_7833.field_40714.rotationDegrees(-8)); graphics.method_51427(preview, -8, -8);
			// The draw is flushed before the pose is popped, so the queued item geometry uses the
			// transformed matrix.
			graphics.method_51452(); pose.method_22909();
		}
		graphics.method_44380();
		line(graphics, text("refit.alretec.drag"), field_2776 + leftW + 12, field_2800 + field_2779 - 31, MUTED, centerW - 12);
		// Stats
		int statW = field_2776 + field_2792 - rightX - 10;
		line(graphics, text("refit.alretec.stats"), rightX, field_2800 + 43, CYAN, statW);
		boolean isCannon = weapon.method_31574(Alretec.CANNON);
		stat(graphics, "refit.alretec.damage", Variants.damage(weapon), Variants.damage(preview), rightX, field_2800 + 56, statW, false);
		// Rows are packed closer when the panel is under 270 pixels tall. Only taller panels have
		// room for the note line below.
		stat(graphics, isCannon ? "refit.alretec.aim" : "refit.alretec.range", Variants.range(weapon), Variants.range(preview), rightX, field_2800 + (field_2779 < 270 ? 78 : 83), statW, false);
		// Cooldown values are divided by 20 to turn game ticks into seconds before display.
		stat(graphics, "refit.alretec.cooldown", Variants.cooldown(weapon) / 20.0, Variants.cooldown(preview) / 20.0, rightX, field_2800 + (field_2779 < 270 ? 100 : 110), statW, true);
		if (field_2779 >= 270)
			line(graphics, text(isCannon ? "refit.alretec.cannon_note" : "refit.alretec.blade_note"), rightX, field_2800 + 145, MUTED, statW);
		// Options
		for (int option = 0; option < options(); option++) {
			int rowY = optionY + option * 23, selected = Attachments.mode(weapon, category) == option ? 1 : 0;
			// The border shows hover first, then the installed option, then a neutral colour.
			panel(graphics, rightX, rowY, statW, 21, hovered == option ? CYAN : selected != 0 ? 0x5BAA80 : 0x304856);
			line(graphics, class_2561.method_43470(selected != 0 ? "✓ " : "").method_10852(text(Attachments.name(weapon, category, option))),
				rightX + 6, rowY + 6, selected != 0 ? 0x8BF3B1 : WHITE, statW - 12);
		}
		// Description / temporary status
		int shown = hovered >= 0 ? hovered : Attachments.mode(weapon, category);
		// This builds the description key. Slot 0 uses the standard text or a weapon-specific
		// variant key, such as variant.alretec.blade.2. Slots 1 and 2 map options 0, 1 and 2 to
		// fixed names. For example, category 2 with option 1 gives refit.alretec.vent.desc.
		String desc = category == 0 ? (shown == 0 ? "refit.alretec.standard_desc" : "variant.alretec." + (weapon.method_31574(Alretec.CANNON) ? "cannon" : "blade") + "." + shown)
			: "refit.alretec." + (category == 1 ? (shown == 0 ? "stock" : shown == 1 ? "overdrive" : "focus") : (shown == 0 ? "stock" : shown == 1 ? "vent" : "stabilizer")) + ".desc";
		// While the status timer runs, the status message replaces the description in orange.
		line(graphics, statusUntil > class_156.method_658() ? status : text(desc), field_2776 + 12, field_2800 + field_2779 - 15, statusUntil > class_156.method_658() ? 0xF3B278 : MUTED, field_2792 - 24);
		if (hovered >= 0) {
			class_2561 costText = text(Attachments.unlocked(weapon, category, hovered) ? "upgrade.alretec.free" : category == 0 ? "upgrade.alretec.cost" : "refit.alretec.cost");
			// The tooltip rounds damage and range to one decimal, so 12.34 shows as 12.3. It also
			// shows cooldown in seconds and whether the option is free or costs materials.
			graphics.method_51434(field_22793, List.of(text(desc), class_2561.method_43469("variant.alretec.values",
				Math.round(Variants.damage(preview) * 10) / 10.0, Math.round(Variants.range(preview) * 10) / 10.0, Variants.cooldown(preview) / 20.0), costText, text("refit.alretec.click")), mouseX, mouseY);
		}
	}

	/**
	 * Whole values drop the decimal, so 3.0 prints as "3" and 2.5 stays "2.5". Locale.ROOT keeps a
	 * dot as the separator.
	 */
	private String number(double value) { return String.format(Locale.ROOT, value == Math.rint(value) ? "%.0f" : "%.1f", value); }
	/**
	 * Shows a label, the current value and an arrow to the preview value when they differ by more
	 * than 0.01. The XOR colours an improvement green: for cooldown, where lower is better, 3 →
	 * 2.5 gives false ^ true, which is green. The bar shows the target as a share of a fixed cap,
	 * stopping at full: 60 for lower-is-better stats, 800 for labels ending in "damage" and 128
	 * otherwise.
	 */
	private void stat(class_332 graphics, String label, double current, double target, int x, int y, int w, boolean lowerBetter) {
		line(graphics, text(label), x, y, MUTED, w);
		boolean changed = Math.abs(current - target) > 0.01;
		line(graphics, class_2561.method_43470(number(current) + (changed ? " → " + number(target) : "")), x, y + 11, changed ? ((target > current) ^ lowerBetter ? 0x8BF3B1 : 0xF3B278) : WHITE, w);
		graphics.method_25294(x, y + 20, x + w, y + 22, 0xFF243845);
		graphics.method_25294(x, y + 20, x + (int)(w * Math.min(1.0, target / (lowerBetter ? 60 : label.endsWith("damage") ? 800 : 128))), y + 22, 0xFF4EABB6);
	}

	/**
	 * Left empty so the inherited title and inventory labels are not drawn over the custom layout.
	 */
	protected void method_2388(class_332 graphics, int mouseX, int mouseY) {}

	/**
	 * Draws the background and then the panel directly, without calling the inherited render.
	 */
	@Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) { method_25420(graphics); method_2389(graphics, delta, mouseX, mouseY); }

	/**
	 * Only the left button is handled here. Hits are tested in order: the close box, the slot
	 * cards, the option rows, then the preview area to start rotating.
	 */
	@Override public boolean method_25402(double mouseX, double mouseY, int button) {
		if (button == 0) {
			if (over(mouseX, mouseY, field_2776 + field_2792 - 25, field_2800 + 6, 22, 22)) { method_25419(); return true; }
			for (int i = 0; i < 3; i++) if (over(mouseX, mouseY, field_2776 + 10, field_2800 + 47 + i * 47, leftW - 12, 42)) { category = i; return true; }
			int option = hovered((int)mouseX, (int)mouseY);
			if (option >= 0 && field_22787 != null && field_22787.field_1761 != null) {
				var weapon = field_2797.weapon();
				// An item still on cooldown only gets a three-second message, and nothing is sent.
				if (field_22787.field_1724 != null && field_22787.field_1724.method_7357().method_7904(weapon.method_7909()))
					{ status = text("upgrade.alretec.cooling"); statusUntil = class_156.method_658() + 3000; return true; }
				// Creative players and options that are already unlocked skip the material check.
				// Otherwise cells and cores are summed across every inventory slot. Slot 0 needs 8
				// cells and 1 core, and the other slots need 2 cells.
				if (field_22787.field_1724 != null && !field_22787.field_1724.method_7337() && !Attachments.unlocked(weapon, category, option)) {
					int cells = 0, cores = 0; for (int i = 0; i < field_22787.field_1724.method_31548().method_5439(); i++) {
						var stack = field_22787.field_1724.method_31548().method_5438(i); if (stack.method_31574(Alretec.CELL)) cells += stack.method_7947(); if (stack.method_31574(Alretec.CORE)) cores += stack.method_7947();
					}
					if (cells < (category == 0 ? 8 : 2) || (category == 0 && cores < 1)) {
						status = class_2561.method_43469("refit.alretec.missing", text(category == 0 ? "upgrade.alretec.cost" : "refit.alretec.cost"));
						statusUntil = class_156.method_658() + 3000; return true;
					}
				}
				// The button id packs slot and option as category * 3 + option, so slot 2 option 1
				// sends 7. The status is cleared so that an old message does not hide the new
				// description.
				statusUntil = 0; field_22787.field_1761.method_2900(field_2797.field_7763, category * 3 + option); return true;
			}
			if (over(mouseX, mouseY, field_2776 + leftW, field_2800 + 60, centerW, field_2779 - 100)) { dragging = true; return true; }
		}
		return super.method_25402(mouseX, mouseY, button);
	}
	@Override public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
		// One pixel of horizontal drag turns the preview by one unit of angle. Vertical drag is
		// ignored.
		if (dragging && button == 0) { angle += (float) dragX; return true; }
		return super.method_25403(mouseX, mouseY, button, dragX, dragY);
	}
	/**
	 * Any button release ends dragging, even if another button started the press.
	 */
	@Override public boolean method_25406(double mouseX, double mouseY, int button) { dragging = false; return super.method_25406(mouseX, mouseY, button); }
}
