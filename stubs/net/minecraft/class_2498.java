// Stand-in for Minecraft's BlockSoundGroup (intermediary class_2498), not the real game class.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_27204 = new class_2498("copper", 1.0F, 1.0F); // COPPER
    public static final class_2498 field_29033 = new class_2498("deepslate", 1.0F, 1.0F); // DEEPSLATE

    public final String name;
    public final float volume, pitch;

    public class_2498(String name, float volume, float pitch) { this.name = name; this.volume = volume; this.pitch = pitch; }

    @Override
    public String toString() { return "BlockSoundGroup{" + name + "}"; }
}
