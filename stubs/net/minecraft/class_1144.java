// Stand-in for Minecraft's SoundManager (intermediary class_1144), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Records plays and stops; nothing is heard. A tickable sound is ticked each host tick and dropped when done.
 * With no audio lengths, a sound that does not repeat counts as finished after one tick.
 */
public class class_1144 {
    public final List<class_1113> playing = new ArrayList<>();
    public final List<class_1113> played = new ArrayList<>();
    public final List<class_1113> stopped = new ArrayList<>();

    public void method_4873(class_1113 sound) { // play
        played.add(sound);
        if (!playing.contains(sound)) playing.add(sound);
    }

    public void method_4870(class_1113 sound) { // stop
        if (playing.remove(sound)) stopped.add(sound);
    }

    public boolean method_4877(class_1113 sound) { return playing.contains(sound); } // isPlaying

    /** Host: stops every playing sound (a client joining a world does). */
    public void stopAll() { for (class_1113 sound : List.copyOf(playing)) method_4870(sound); }

    /** Host: one client tick of the sound system. */
    public void tick() {
        for (class_1113 sound : List.copyOf(playing)) {
            if (sound instanceof class_1117 tickable) {
                tickable.method_16896();
                if (tickable.method_4793()) { playing.remove(sound); continue; }
            }
            if (!sound.isRepeatable()) playing.remove(sound);
        }
    }
}
