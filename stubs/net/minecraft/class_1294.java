// Stand-in for Minecraft's StatusEffects (intermediary class_1294), not the real game class.
package net.minecraft;

public final class class_1294 {
    public static final class_1291 field_5909 = new class_1291(new class_2960("minecraft", "slowness"), "harmful", 0x5A6C81); // SLOWNESS
    public static final class_1291 field_5912 = new class_1291(new class_2960("minecraft", "glowing"), "neutral", 0x94A061); // GLOWING

    private class_1294() {}

    public static class_1291 byId(String id) {
        // Only slowness and glowing exist in this stub; the game registers many more effects.
        for (class_1291 e : new class_1291[] {field_5909, field_5912}) if (e.id().toString().equals(id)) return e;
        return null;
    }
}
