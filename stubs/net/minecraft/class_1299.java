// Stand-in for Minecraft's EntityType (intermediary class_1299), not the real game class.
package net.minecraft;

public class class_1299<T extends class_1297> {
    // Declared with a wildcard so the mod's `create(world) instanceof class_1538 lightning` compiles on Java 17
    public static final class_1299<? extends class_1297> field_6112 = vanilla("lightning_bolt", new class_1299<>(class_1538::new, class_1311.field_17715, class_4048.method_18385(0F, 0F))); // LIGHTNING_BOLT
    public static final class_1299<class_1542> ITEM = vanilla("item", new class_1299<>(class_1542::new, class_1311.field_17715, class_4048.method_18385(0.25F, 0.25F)));
    public static final class_1299<class_1657> PLAYER = vanilla("player", new class_1299<>((type, world) -> null, class_1311.field_17715, class_4048.method_18385(0.6F, 1.8F)));

    private final class_4049<T> factory;
    private final class_1311 group;
    private final class_4048 dimensions;

    public class_1299(class_4049<T> factory, class_1311 group, class_4048 dimensions) { this.factory = factory; this.group = group; this.dimensions = dimensions; }

    private static <T extends class_1297> class_1299<T> vanilla(String id, class_1299<T> type) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", id), type);
    }

    /** Creates the entity through the type's factory (players are not made this way: null). */
    public T method_5883(class_1937 world) { return factory.create(this, world); } // create
    public class_4048 dimensions() { return dimensions; }
    public class_1311 group() { return group; }
    @Override public String toString() { class_2960 id = class_7923.field_41177.method_10221(this); return id == null ? "EntityType[?]" : id.toString(); }

    /** Stand-in for entity/EntityType$EntityFactory. */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
