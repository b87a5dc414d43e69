// Stand-in for Minecraft's AbstractSoundInstance (intermediary class_1102), not the real game class.
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_3414 sound;
    protected final class_3419 category;
    protected final class_5819 random;
    protected float field_5442 = 1; // volume
    protected float field_5441 = 1; // pitch
    protected double x, y, z;
    protected boolean field_5446; // repeat
    protected int field_5451; // repeatDelay
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.LINEAR; // attenuationType
    protected boolean field_18936; // relative

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.sound = sound; this.category = category; this.random = random;
    }

    @Override public class_3414 getSound() { return sound; }

    @Override public class_3419 getCategory() { return category; }

    /**
     * Returns the field as set; the game scales it by the sound's own random volume.
     */
    @Override public float getVolume() { return field_5442; }

    @Override public float getPitch() { return field_5441; }

    @Override public boolean isRepeatable() { return field_5446; }

    @Override public class_1113.class_1114 getAttenuationType() { return field_5440; }

}
