// Stand-in for Minecraft's ClickableWidget (intermediary class_339), not the real game class.
package net.minecraft;

/** A rectangle with a message; a left click inside it (while active and visible) runs onClick. */
public abstract class class_339 implements class_4068, class_364 {
    public int x, y, width, height;
    public boolean active = true, visible = true;
    protected class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        if (visible) renderButton(context, mouseX, mouseY, delta);
    }

    protected void renderButton(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws a plain grey fill, where the real widget draws its textured button sprite.
        context.method_25294(x, y, x + width, y + height, isMouseOver(mouseX, mouseY) ? 0xFF707070 : 0xFF404040);
        context.method_27534(class_310.method_1551().textRenderer, message, x + width / 2, y + (height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override public boolean isMouseOver(double mouseX, double mouseY) {
        return active && visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override public boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked
        // Unlike the real widget, no click sound plays before onClick.
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {}

    public void method_25355(class_2561 message) { this.message = message; } // setMessage

    public class_2561 getMessage() { return message; }
}
