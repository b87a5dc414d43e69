// Stand-in for Minecraft's SimpleInventory (intermediary class_1277), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1277 implements class_1263 {
    public final List<class_1799> stacks;
    private int changes;

    public class_1277(int size) { stacks = new ArrayList<>(Collections.nCopies(size, class_1799.field_8037)); }

    public class_1277(class_1799... items) { stacks = new ArrayList<>(List.of(items)); }

    @Override
    public int method_5439() { return stacks.size(); }

    @Override
    public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037; }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
        if (!stack.method_7960() && stack.method_7947() > getMaxCountPerStack()) stack.setCount(getMaxCountPerStack());
        method_5431();
    }

    @Override
    public class_1799 removeStack(int slot, int amount) {
        class_1799 taken = method_5438(slot).method_7960() || amount <= 0 ? class_1799.field_8037 : stacks.get(slot).split(amount);
        if (!taken.method_7960()) method_5431();
        return taken;
    }

    @Override
    public class_1799 removeStack(int slot) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960()) return class_1799.field_8037;
        stacks.set(slot, class_1799.field_8037);
        return stack;
    }

    /**
     * Only counts the change here; the game's SimpleInventory markDirty also notifies every
     * registered inventory listener, and this stub keeps no listeners.
     */
    @Override
    public void method_5431() { changes++; } // markDirty

    public int changes() { return changes; }

    @Override
    public String toString() { return stacks.toString(); }
}
