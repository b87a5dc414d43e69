// Stand-in for Minecraft's DataTracker (intermediary class_2945), not the real game class: typed values, a change reaches the entity.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> COUNTS = new HashMap<>();
    private final class_1297 entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public class_2945(class_1297 entity) { this.entity = entity; }

    /** Ids count up along the class chain, as in the game. */
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        int base = 0;
        for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) base += COUNTS.getOrDefault(c, 0);
        int local = COUNTS.merge(owner, 1, Integer::sum) - 1;
        return new class_2940<>(base + local + owner.getName().hashCode() * 64, handler);
    }

    /**
     * Unlike the game, which throws on a duplicate id, this overwrites the value.
     */
    public <T> void method_12784(class_2940<T> key, T value) { values.put(key.id(), value); }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Data not tracked: " + key);
        return (T) values.get(key.id());
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!java.util.Objects.equals(values.put(key.id(), value), value)) entity.method_5674(key);
    }
}
