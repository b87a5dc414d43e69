// Stand-in for Minecraft's ScreenHandlerType (intermediary class_3917), not the real game class.
package net.minecraft;

public class class_3917<T extends class_1703> {
    public static final class_3917<class_1707> field_18664 = register("generic_9x1", class_1707::createGeneric9x1); // GENERIC_9X1
    public static final class_3917<class_1707> GENERIC_9X3 = register("generic_9x3", class_1707::createGeneric9x3);

    private final Factory<T> factory;

    @FunctionalInterface
    public interface Factory<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }

    public class_3917(Factory<T> factory) { this.factory = factory; }

    /** The client side's handler: made from the sync id and the player's inventory alone. */
    public T create(int syncId, class_1661 playerInventory) { return factory.create(syncId, playerInventory); }

    private static <T extends class_1703> class_3917<T> register(String id, Factory<T> factory) {
        return class_2378.method_10230(class_7923.field_41187, new class_2960("minecraft", id), new class_3917<>(factory));
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41187.method_10221(this);
        return "ScreenHandlerType{" + id + "}";
    }
}
