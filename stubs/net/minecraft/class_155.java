// Stand-in for Minecraft's SharedConstants (intermediary class_155), not the real game class.
package net.minecraft;

public class class_155 {
    private static final class_6489 VERSION = new class_6489("1.20.1", new class_6595(3465)); // 3465: the data version of 1.20.1

    public static class_6489 method_16673() { return VERSION; } // getGameVersion
}
