// Stand-in for Minecraft's Screen (intermediary class_437), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A screen: init lays out children for its size, render draws them, mouse events reach the child under the point. */
public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785; // title
    protected class_310 field_22787; // client
    public int field_22789, field_22790; // width, height
    protected class_327 field_22793; // textRenderer
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    /** Host (called by setScreen): size the screen and lay it out again. */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.textRenderer;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        drawables.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {} // init

    protected <T extends class_364 & class_4068> T method_37063(T child) { // addDrawableChild
        drawables.add(child);
        children.add(child);
        return child;
    }

    public List<class_364> children() { return children; }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        for (class_4068 drawable : drawables) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * This is a flat fill; Minecraft draws a gradient over a world, or a textured background
     * without one.
     */
    public void method_25420(class_332 context) { context.method_25294(0, 0, field_22789, field_22790, 0xC0101010); } // renderBackground

    public void method_25419() { field_22787.method_1507(null); } // close

    /** Called when another screen replaces this one. */
    public void removed() {}

    @Override public boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                focused = child;
                if (button == 0) dragging = true;
                return true;
            }
        }
        return false;
    }

    @Override public boolean method_25406(double mouseX, double mouseY, int button) { // mouseReleased
        dragging = false;
        for (class_364 child : children)
            if (child.isMouseOver(mouseX, mouseY)) return child.method_25406(mouseX, mouseY, button);
        return false;
    }

    @Override public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { // mouseDragged
        return focused != null && dragging && button == 0 && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }
}
