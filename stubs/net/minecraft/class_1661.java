// Stand-in for Minecraft's PlayerInventory (intermediary class_1661), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Slots 0-35 main (0-8 the hotbar), 36-39 armour (feet, legs, chest, head), 40 offhand. */
public class class_1661 implements class_1263 {
    public static final int MAIN_SIZE = 36, HOTBAR_SIZE = 9, OFF_HAND_SLOT = 40;
    public final class_1657 player;
    public final List<class_1799> main = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
    public final List<class_1799> armor = new ArrayList<>(Collections.nCopies(4, class_1799.field_8037));
    public final List<class_1799> offHand = new ArrayList<>(Collections.nCopies(1, class_1799.field_8037));
    public int selectedSlot;
    private int changes;

    public class_1661(class_1657 player) { this.player = player; }

    private List<class_1799> listOf(int slot) { return slot < 36 ? main : slot < 40 ? armor : offHand; }

    private int indexIn(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    @Override
    public int method_5439() { return 41; } // size

    @Override
    public class_1799 method_5438(int slot) { // getStack
        return slot >= 0 && slot < 41 ? listOf(slot).get(indexIn(slot)) : class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) { listOf(slot).set(indexIn(slot), stack); method_5431(); } // setStack

    @Override
    public class_1799 removeStack(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        return stack.method_7960() || amount <= 0 ? class_1799.field_8037 : stack.split(amount);
    }

    @Override
    public class_1799 removeStack(int slot) {
        class_1799 stack = method_5438(slot);
        listOf(slot).set(indexIn(slot), class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5431() { changes++; } // markDirty

    public int changes() { return changes; }

    public class_1799 getMainHandStack() { return selectedSlot >= 0 && selectedSlot < HOTBAR_SIZE ? main.get(selectedSlot) : class_1799.field_8037; }

    public int getEmptySlot() {
        for (int i = 0; i < main.size(); i++) if (main.get(i).method_7960()) return i;
        return -1;
    }

    private boolean canStackAddMore(class_1799 existing, class_1799 stack) {
        return !existing.method_7960() && class_1799.canCombine(existing, stack) && existing.isStackable()
                && existing.method_7947() < Math.min(existing.getMaxCount(), getMaxCountPerStack());
    }

    /** The slot that already holds this kind of stack with room left: the selected slot, the offhand, then main. */
    public int getOccupiedSlotWithRoomForStack(class_1799 stack) {
        if (canStackAddMore(method_5438(selectedSlot), stack)) return selectedSlot;
        if (canStackAddMore(method_5438(OFF_HAND_SLOT), stack)) return OFF_HAND_SLOT;
        for (int i = 0; i < main.size(); i++) if (canStackAddMore(main.get(i), stack)) return i;
        return -1;
    }

    /** Puts the stack in: merged into matching stacks first, then empty slots; the stack keeps what did not fit. */
    public boolean insertStack(class_1799 stack) {
        // Both branches here leave out the game's creative rule. In the game, a creative player
        // with no room gets the stack emptied and true returned. In this stub, a full inventory
        // gives false or keeps the rest of the stack.
        if (stack.method_7960()) return false;
        if (stack.isDamaged() || !stack.isStackable()) {
            int slot = getEmptySlot();
            if (slot < 0) return false;
            main.set(slot, stack.method_7972());
            stack.setCount(0);
            method_5431();
            return true;
        }
        int before = stack.method_7947();
        while (!stack.method_7960()) {
            int slot = getOccupiedSlotWithRoomForStack(stack);
            if (slot < 0) slot = getEmptySlot();
            if (slot < 0) break;
            class_1799 existing = method_5438(slot);
            if (existing.method_7960()) {
                int moved = Math.min(stack.method_7947(), Math.min(stack.getMaxCount(), getMaxCountPerStack()));
                listOf(slot).set(indexIn(slot), stack.copyWithCount(moved));
                stack.method_7934(moved);
            } else {
                int moved = Math.min(stack.method_7947(), Math.min(existing.getMaxCount(), getMaxCountPerStack()) - existing.method_7947());
                existing.increment(moved);
                stack.method_7934(moved);
            }
        }
        if (stack.method_7947() != before) method_5431();
        return stack.method_7947() < before;
    }

    @Override
    public String toString() { return "PlayerInventory{main=" + main + ", armor=" + armor + ", offHand=" + offHand + "}"; }
}
