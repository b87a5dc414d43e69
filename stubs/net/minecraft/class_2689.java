// Stand-in for Minecraft's StateManager (intermediary class_2689), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Builds every combination of the owner's property values once; states are looked up, never made twice. */
public class class_2689<O, S extends class_2688<O, S>> {
    private final O owner;
    private final Map<String, class_2769<?>> properties;
    private final List<S> states = new ArrayList<>();
    private final Map<Map<class_2769<?>, Comparable<?>>, S> byEntries = new HashMap<>();

    public interface Factory<O, S> {
        S create(O owner, Map<class_2769<?>, Comparable<?>> entries);
    }

    private class_2689(O owner, Factory<O, S> factory, Map<String, class_2769<?>> properties) {
        this.owner = owner;
        this.properties = Collections.unmodifiableMap(properties);
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties.values()) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos)
                for (Comparable<?> value : property.getValues()) {
                    Map<class_2769<?>, Comparable<?>> extended = new LinkedHashMap<>(combo);
                    extended.put(property, value);
                    next.add(extended);
                }
            combos = next;
        }
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            S state = factory.create(owner, combo);
            state.manager = this;
            states.add(state);
            byEntries.put(combo, state);
        }
    }

    S stateFor(Map<class_2769<?>, Comparable<?>> entries) {
        S state = byEntries.get(entries);
        if (state == null) throw new IllegalArgumentException("No state " + entries + " for " + owner);
        return state;
    }

    public List<S> getStates() { return Collections.unmodifiableList(states); }

    public S method_11664() { return states.get(0); } // getDefaultState

    public class_2769<?> method_11663(String name) { return properties.get(name); } // getProperty

    @Override
    public String toString() { return "StateManager{owner=" + owner + ", properties=" + properties.keySet() + "}"; }

    /** Stand-in for StateManager$Builder. */
    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new TreeMap<>();

        public class_2690(O owner) { this.owner = owner; }

        public class_2690<O, S> method_11667(class_2769<?>... added) { // add
            for (class_2769<?> property : added) {
                if (properties.containsKey(property.getName())) throw new IllegalArgumentException(owner + " has the property " + property.getName() + " twice");
                // Unlike the game's StateManager builder, nothing here checks that property and
                // value names use only the allowed characters.
                if (property.getValues().size() <= 1) throw new IllegalArgumentException(property + " needs at least two values");
                properties.put(property.getName(), property);
            }
            return this;
        }

        public class_2689<O, S> build(Factory<O, S> factory) { return new class_2689<>(owner, factory, new LinkedHashMap<>(properties)); }
    }
}
