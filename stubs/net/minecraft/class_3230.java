// Stand-in for Minecraft's ChunkTicketType (intermediary class_3230), not the real game class.
package net.minecraft;

import java.util.Comparator;

public class class_3230<T> {
    private final String name;
    private final Comparator<T> comparator;
    private final long expiryTicks;

    private class_3230(String name, Comparator<T> comparator, long expiryTicks) { this.name = name; this.comparator = comparator; this.expiryTicks = expiryTicks; }

    public static <T> class_3230<T> method_20628(String name, Comparator<T> comparator, int expiryTicks) { return new class_3230<>(name, comparator, expiryTicks); } // create

    public Comparator<T> comparator() { return comparator; }

    public long expiryTicks() { return expiryTicks; }

    @Override
    public String toString() { return name; }
}
