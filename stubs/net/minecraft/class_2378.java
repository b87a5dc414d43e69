// Stand-in for Minecraft's Registry (intermediary class_2378), not the real game class: id <-> value, both ways.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new java.util.IdentityHashMap<>();

    /**
     * Only a duplicate id throws here; the game's registry also refuses a value that is already
     * registered.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    public class_2960 method_10221(T value) { return ids.get(value); }

    public T method_10223(class_2960 id) { return byId.get(id); }

    public java.util.Set<class_2960> method_10235() { return byId.keySet(); }

    @Override
    public java.util.Iterator<T> iterator() { return byId.values().iterator(); }
}
