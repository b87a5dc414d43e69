// Stand-in for Minecraft's ParticleEffect (intermediary class_2394), not the real game class.
package net.minecraft;

public interface class_2394 {
    /** The particle type of this effect (the host counts particles per type). */
    class_2396<?> type();
}
