// Stand-in for Minecraft's Property (intermediary class_2769), not the real game class.
package net.minecraft;

import java.util.Collection;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) { this.name = name; this.type = type; }

    public String getName() { return name; }

    public Class<T> getType() { return type; }

    /** The allowed values, in the order the state combinations are built. */
    public abstract Collection<T> getValues();

    /** The value's name as written in block state strings and NBT. */
    public abstract String name(T value);

    public Optional<T> method_11900(String text) { // parse
        for (T value : getValues()) if (name(value).equals(text)) return Optional.of(value);
        return Optional.empty();
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "{name=" + name + ", values=" + getValues() + "}"; }
}
