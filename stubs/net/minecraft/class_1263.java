// Stand-in for Minecraft's Inventory (intermediary class_1263), not the real game class.
package net.minecraft;

public interface class_1263 {
    int method_5439(); // size

    class_1799 method_5438(int slot); // getStack

    void method_5447(int slot, class_1799 stack); // setStack

    void method_5431(); // markDirty

    /** Takes up to amount items out of a slot. */
    class_1799 removeStack(int slot, int amount);

    /** Empties a slot, returning what was there. */
    class_1799 removeStack(int slot);

    default int getMaxCountPerStack() { return 64; }

    default boolean isEmpty() {
        for (int i = 0; i < method_5439(); i++) if (!method_5438(i).method_7960()) return false;
        return true;
    }

    /**
     * Always true here, where the game leaves this abstract for each inventory.
     */
    default boolean canPlayerUse(class_1657 player) { return true; }

    default void clear() { for (int i = 0; i < method_5439(); i++) method_5447(i, class_1799.field_8037); }

    default int count(class_1792 item) {
        int total = 0;
        for (int i = 0; i < method_5439(); i++) if (method_5438(i).method_31574(item)) total += method_5438(i).method_7947();
        return total;
    }
}
