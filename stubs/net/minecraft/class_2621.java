// Stand-in for Minecraft's LootableContainerBlockEntity (intermediary class_2621), not the real game class.
package net.minecraft;

import java.util.List;

/** A container block entity whose slots are a plain list saved as "Items" (each stack with its "Slot"). */
public abstract class class_2621 extends class_2624 {
    /**
     * Keeps no loot table: slots are never filled from one before access, and a LootTable key in
     * the NBT is neither read nor written, unlike the game's class.
     */
    protected class_2621(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state); }

    protected abstract List<class_1799> stacks();

    @Override
    public int method_5439() { return stacks().size(); } // size

    @Override
    public class_1799 method_5438(int slot) { return stacks().get(slot); } // getStack

    @Override
    public void method_5447(int slot, class_1799 stack) { // setStack
        if (stack.method_7947() > getMaxCountPerStack()) stack.setCount(getMaxCountPerStack());
        stacks().set(slot, stack);
        method_5431();
    }

    @Override
    public class_1799 removeStack(int slot, int amount) {
        class_1799 taken = stacks().get(slot).method_7960() || amount <= 0 ? class_1799.field_8037 : stacks().get(slot).split(amount);
        if (!taken.method_7960()) method_5431();
        return taken;
    }

    @Override
    public class_1799 removeStack(int slot) {
        class_1799 stack = stacks().get(slot);
        stacks().set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void clear() { for (int i = 0; i < stacks().size(); i++) stacks().set(i, class_1799.field_8037); }

    @Override
    protected void method_11007(class_2487 nbt) { // writeNbt
        super.method_11007(nbt);
        class_2499 items = new class_2499();
        for (int i = 0; i < stacks().size(); i++) {
            if (stacks().get(i).method_7960()) continue;
            class_2487 item = stacks().get(i).method_7953(new class_2487());
            item.method_10567("Slot", (byte) i);
            items.add(item);
        }
        nbt.method_10566("Items", items);
    }

    @Override
    public void method_11014(class_2487 nbt) { // readNbt
        super.method_11014(nbt);
        clear();
        class_2499 items = nbt.method_10554("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            class_2487 item = items.method_10602(i);
            int slot = item.method_10550("Slot") & 255;
            if (slot < stacks().size()) stacks().set(slot, class_1799.fromNbt(item));
        }
    }
}
