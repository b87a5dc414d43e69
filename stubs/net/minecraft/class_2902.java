// Stand-in for Minecraft's Heightmap (intermediary class_2902), not the real game class.
package net.minecraft;

public class class_2902 {
    /** Stand-in for world/Heightmap$Type. */
    public enum class_2903 {
        field_13203; // MOTION_BLOCKING_NO_LEAVES

        /** Whether a block of this state counts for the heightmap: not air, and no leaves. */
        public boolean counts(class_2680 state) {
            // Unlike the game, blocks that do not block motion count too.
            if (state.method_26215()) return false;
            class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
            return id == null || !id.method_12832().endsWith("leaves");
        }
    }
}
