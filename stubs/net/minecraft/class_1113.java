// Stand-in for Minecraft's SoundInstance (intermediary class_1113), not the real game class.
package net.minecraft;

/** A sound to play; the stand-in has no audio, so the sound manager only records it. */
public interface class_1113 {

    class_3414 getSound();

    class_3419 getCategory();

    float getVolume();

    float getPitch();

    boolean isRepeatable();

    class_1114 getAttenuationType();

    enum class_1114 { // AttenuationType
        field_5478, // NONE
        LINEAR
    }
}
