// Stand-in for Minecraft's Slot (intermediary class_1735), not the real game class.
package net.minecraft;

public class class_1735 {
    public final class_1263 inventory;
    private final int index;
    public final int x, y;
    /** The slot's index in its screen handler (set by addSlot). */
    public int id;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public class_1799 getStack() { return inventory.method_5438(index); }

    public boolean hasStack() { return !getStack().method_7960(); }

    public void setStack(class_1799 stack) { inventory.method_5447(index, stack); markDirty(); }

    public void markDirty() { inventory.method_5431(); }

    public class_1799 takeStack(int amount) { return inventory.removeStack(index, amount); }

    public int getMaxItemCount(class_1799 stack) { return Math.min(inventory.getMaxCountPerStack(), stack.getMaxCount()); }

    public boolean method_7680(class_1799 stack) { return true; } // canInsert

    public boolean method_7674(class_1657 player) { return true; } // canTakeItems

    @Override
    public String toString() { return "Slot{" + id + " -> " + index + ": " + getStack() + "}"; }
}
