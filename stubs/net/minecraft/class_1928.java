// Stand-in for Minecraft's GameRules (intermediary class_1928), not the real game class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Boolean game rules of one world; a rule never set reads as its key's default. */
public class class_1928 {
    public static final class_1928.class_4313 field_19388 = new class_4313("mobGriefing", true); // DO_MOB_GRIEFING

    private final Map<class_4313, Boolean> values = new HashMap<>();

    public boolean method_8355(class_1928.class_4313 key) { return values.getOrDefault(key, key.defaultValue()); } // getBoolean

    public void set(class_1928.class_4313 key, boolean value) { values.put(key, value); }

    /** Stand-in for world/GameRules$Key. */
    public static final class class_4313 {
        private final String name;
        private final boolean defaultValue;

        public class_4313(String name, boolean defaultValue) { this.name = name; this.defaultValue = defaultValue; }

        public String name() { return name; }

        public boolean defaultValue() { return defaultValue; }

        @Override
        public String toString() { return name; }
    }
}
