// Stand-in for Minecraft's BlockEntity (intermediary class_2586), not the real game class.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected final class_2338 field_11867; // pos
    protected class_1937 field_11863; // world
    private class_2680 cachedState;
    private boolean removed;
    private int changes;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_2591<?> getType() { return type; }

    public class_1937 method_10997() { return field_11863; } // getWorld

    public void method_31662(class_1937 world) { field_11863 = world; } // setWorld

    public class_2338 method_11016() { return field_11867; } // getPos

    /** The block's state; follows the world when the same block there changes state (the world also calls setCachedState). */
    public class_2680 method_11010() { // getCachedState
        if (field_11863 != null && !removed) {
            class_2680 current = field_11863.method_8320(field_11867);
            if (current.method_26204() == cachedState.method_26204()) cachedState = current;
        }
        return cachedState;
    }

    public void setCachedState(class_2680 state) { cachedState = state; }

    protected void method_11007(class_2487 nbt) { } // writeNbt

    public void method_11014(class_2487 nbt) { } // readNbt

    /** The block entity's data with its type id and position, as saved in a chunk. */
    public class_2487 createNbt() {
        // Adds id and x, y, z, which the game's createNbt leaves to createNbtWithIdentifyingData.
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        class_2960 id = class_7923.field_41181.method_10221(type);
        if (id != null) nbt.method_10582("id", id.toString());
        nbt.method_10569("x", field_11867.method_10263());
        nbt.method_10569("y", field_11867.method_10264());
        nbt.method_10569("z", field_11867.method_10260());
        return nbt;
    }

    /** Makes the block entity its NBT "id" names and loads the NBT into it; null for an unknown or mismatched id. */
    public static class_2586 createFromNbt(class_2338 pos, class_2680 state, class_2487 nbt) {
        class_2591<?> type = class_7923.field_41181.method_10223(new class_2960(nbt.method_10558("id")));
        if (type == null || !type.supports(state)) return null;
        class_2586 entity = type.instantiate(pos, state);
        entity.method_11014(nbt);
        return entity;
    }

    /**
     * Only counts; the game's markDirty also marks the chunk for saving and updates comparators.
     */
    public void method_5431() { changes++; } // markDirty

    /** How many times method_5431 (markDirty) was called. */
    public int changes() { return changes; }

    public boolean method_11015() { return removed; } // isRemoved

    public void method_11012() { removed = true; } // markRemoved

    @Override
    public String toString() { return getClass().getSimpleName() + "@" + field_11867; }
}
