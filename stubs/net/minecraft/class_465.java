// Stand-in for Minecraft's HandledScreen (intermediary class_465), not the real game class.
package net.minecraft;

/** A screen for a screen handler: a background panel centred on the screen, with the foreground drawn relative to it. */
public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797; // handler
    protected final class_1661 playerInventory;
    protected int field_2792 = 176, field_2779 = 166; // backgroundWidth, backgroundHeight
    protected int field_2776, field_2800; // x, y

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.playerInventory = inventory;
    }

    @Override protected void method_25426() { // init
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0);
        // Unlike Minecraft, no slots, held item or tooltips are drawn here.
        method_2388(context, mouseX - field_2776, mouseY - field_2800);
        context.method_51448().method_22909();
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY); // drawBackground

    protected void method_2388(class_332 context, int mouseX, int mouseY) { // drawForeground
        context.method_51433(field_22793, field_22785.method_10851(), 8, 6, 0x404040, false);
    }
}
