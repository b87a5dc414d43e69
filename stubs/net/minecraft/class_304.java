// Stand-in for Minecraft's KeyBinding (intermediary class_304), not the real game class.
package net.minecraft;

/** Presses are queued by the host (press()) and consumed one at a time by wasPressed. */
public class class_304 {
    public final String translationKey, category;
    public final class_3675.class_307 type;
    public final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey; this.type = type; this.code = code; this.category = category;
    }

    public void press() { timesPressed++; }

    public boolean method_1436() { // wasPressed
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
