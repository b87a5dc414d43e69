// Stand-in for Minecraft's DirectionProperty (intermediary class_2753), not the real game class.
package net.minecraft;

import java.util.List;

public class class_2753 extends class_2754<class_2350> {
    private static final String[] NAMES = {"down", "up", "north", "south", "west", "east"};

    protected class_2753(String name, List<class_2350> values) { super(name, class_2350.class, values, d -> NAMES[d.ordinal()]); }

    public static class_2753 of(String name, class_2350... values) { return new class_2753(name, List.of(values)); }

}
