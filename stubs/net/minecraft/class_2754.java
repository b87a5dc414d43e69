// Stand-in for Minecraft's EnumProperty (intermediary class_2754), not the real game class.
package net.minecraft;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final List<T> values;
    private final Function<T, String> namer;

    protected class_2754(String name, Class<T> type, Collection<T> values, Function<T, String> namer) {
        super(name, type);
        // Unlike the game's EnumProperty, nothing here rejects two values that have the same name.
        this.values = List.copyOf(values);
        this.namer = namer;
    }

    public static <T extends Enum<T>> class_2754<T> of(String name, Class<T> type, Function<T, String> namer) {
        return new class_2754<>(name, type, List.of(type.getEnumConstants()), namer);
    }

    @Override
    public Collection<T> getValues() { return values; }

    @Override
    public String name(T value) { return namer.apply(value); }
}
