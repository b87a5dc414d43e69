// Stand-in for Minecraft's GameVersion (intermediary class_6489), not the real game class.
package net.minecraft;

public class class_6489 {
    private final String name;
    private final class_6595 saveVersion;

    public class_6489(String name, class_6595 saveVersion) { this.name = name; this.saveVersion = saveVersion; }

    public String name() { return name; }

    public class_6595 method_37912() { return saveVersion; } // getSaveVersion
}
