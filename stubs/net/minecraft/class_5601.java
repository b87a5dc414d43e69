// Stand-in for Minecraft's EntityModelLayer (intermediary class_5601), not the real game class.
package net.minecraft;

public final class class_5601 {
    public final class_2960 id;
    public final String name;

    public class_5601(class_2960 id, String name) { this.id = id; this.name = name; }

    @Override public boolean equals(Object o) { return o instanceof class_5601 l && l.id.equals(id) && l.name.equals(name); }

    @Override public int hashCode() { return id.hashCode() * 31 + name.hashCode(); }

    @Override public String toString() { return id + "#" + name; }
}
