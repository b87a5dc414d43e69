// Stand-in for Minecraft's ParticleType (intermediary class_2396), not the real game class.
package net.minecraft;

public class class_2396<T extends class_2394> {
    private final String name;

    public class_2396(String name) { this.name = name; }

    public String name() { return name; }

    @Override
    public String toString() { return name; }
}
