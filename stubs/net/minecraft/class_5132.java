// Stand-in for Minecraft's DefaultAttributeContainer (intermediary class_5132), not the real game class.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_1320, Double> values;

    public class_5132(Map<class_1320, Double> values) { this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values)); }

    /**
     * Gives the attribute's default when it was never added. The game's container throws an
     * IllegalArgumentException for a missing attribute instead.
     */
    public double get(class_1320 attribute) { return values.getOrDefault(attribute, attribute.defaultValue()); }
    public Map<class_1320, Double> values() { return values; }

    /** Stand-in for entity/attribute/DefaultAttributeContainer$Builder: attribute base values. */
    public static class class_5133 {
        private final Map<class_1320, Double> values = new LinkedHashMap<>();

        public class_5133 method_26868(class_1320 attribute, double value) { values.put(attribute, attribute.clamp(value)); return this; } // add
        public class_5133 add(class_1320 attribute) { values.put(attribute, attribute.defaultValue()); return this; }
        public double get(class_1320 attribute) { return values.getOrDefault(attribute, attribute.defaultValue()); }
        public boolean has(class_1320 attribute) { return values.containsKey(attribute); }
        public Map<class_1320, Double> values() { return Collections.unmodifiableMap(values); }
        public class_5132 build() { return new class_5132(values); }
    }
}
