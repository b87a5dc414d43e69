// Stand-in for Minecraft's MapColor (intermediary class_3620), not the real game class.
package net.minecraft;

public class class_3620 {
    public static final class_3620 CLEAR = new class_3620(0x000000);
    public static final class_3620 STONE_GRAY = new class_3620(0x707070);
    public static final class_3620 DEEPSLATE_GRAY = new class_3620(0x646464);
    public static final class_3620 WATER_BLUE = new class_3620(0x4040FF);
    public static final class_3620 OAK_TAN = new class_3620(0x8F7748);
    public static final class_3620 OFF_WHITE = new class_3620(0xFFFCF5);
    public static final class_3620 IRON_GRAY = new class_3620(0xA7A7A7);
    public static final class_3620 ORANGE = new class_3620(0xD87F33);
    public static final class_3620 PINK = new class_3620(0xF27FA5);
    public static final class_3620 GRAY = new class_3620(0x4C4C4C);
    public static final class_3620 CYAN = new class_3620(0x4C7F99);
    public static final class_3620 PURPLE = new class_3620(0x7F3FB2);
    public static final class_3620 GREEN = new class_3620(0x667F33);
    public static final class_3620 DARK_GREEN = new class_3620(0x007C00);
    public static final class_3620 BLACK = new class_3620(0x191919);
    public static final class_3620 TEAL = new class_3620(0x167E86);

    public final int field_16011; // color

    /**
     * Public and without an id here; the real MapColor is made only privately with an id that
     * indexes a fixed colour table.
     */
    public class_3620(int color) { this.field_16011 = color; }

    @Override
    public String toString() { return String.format("MapColor{#%06X}", field_16011); }
}
