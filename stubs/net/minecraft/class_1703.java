// Stand-in for Minecraft's ScreenHandler (intermediary class_1703), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    private final class_3917<?> type;
    public final int field_7763; // syncId
    public final List<class_1735> slots = new ArrayList<>();
    /** The slot contents as last sent by method_7623 (sendContentUpdates). */
    public final List<class_1799> trackedStacks = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;
    private int revision;

    protected class_1703(class_3917<?> type, int syncId) { this.type = type; this.field_7763 = syncId; }

    public class_3917<?> getType() {
        if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) { // addSlot
        slot.id = slots.size();
        slots.add(slot);
        trackedStacks.add(class_1799.field_8037);
        return slot;
    }

    public abstract boolean method_7597(class_1657 player); // canUse

    public abstract class_1799 method_7601(class_1657 player, int slot); // quickMove

    public boolean method_7604(class_1657 player, int id) { return false; } // onButtonClick

    public class_1799 method_34255() { return cursorStack; } // getCursorStack

    /** Copies every slot's stack into trackedStacks, as the real handler syncs them to the client. */
    public void method_7623() { // sendContentUpdates
        for (int i = 0; i < slots.size(); i++) {
            class_1799 current = slots.get(i).getStack();
            class_1799 tracked = trackedStacks.get(i);
            if (current.method_7947() != tracked.method_7947() || !class_1799.canCombine(current, tracked)) {
                trackedStacks.set(i, current.method_7972());
                revision++;
            }
        }
    }

    public int revision() { return revision; }

    /** Left (0) or right (1) click with PICKUP; QUICK_MOVE moves the slot's stack across. */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) { // onSlotClick
        // A click outside the window is simply ignored here. In the game that is slot -999, and it
        // drops the cursor stack.
        if (slotIndex < 0 || slotIndex >= slots.size()) return;
        class_1735 slot = slots.get(slotIndex);
        if (action == class_1713.QUICK_MOVE) {
            if (!slot.method_7674(player)) return;
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && slot.getStack().method_7909() == moved.method_7909()) moved = method_7601(player, slotIndex);
            return;
        }
        // Only PICKUP with button 0 or 1 and QUICK_MOVE act in this stub. The other action types,
        // which the game handles, do nothing.
        if (action != class_1713.field_7790 || button < 0 || button > 1) return;
        class_1799 inSlot = slot.getStack();
        class_1799 cursor = cursorStack;
        if (inSlot.method_7960()) {
            if (!cursor.method_7960() && slot.method_7680(cursor)) {
                int amount = Math.min(button == 0 ? cursor.method_7947() : 1, slot.getMaxItemCount(cursor));
                slot.setStack(cursor.split(amount));
            }
        } else if (slot.method_7674(player)) {
            if (cursor.method_7960()) {
                cursor = slot.takeStack(button == 0 ? inSlot.method_7947() : (inSlot.method_7947() + 1) / 2);
            } else if (slot.method_7680(cursor)) {
                if (class_1799.canCombine(inSlot, cursor)) {
                    int amount = Math.min(button == 0 ? cursor.method_7947() : 1, slot.getMaxItemCount(cursor) - inSlot.method_7947());
                    if (amount > 0) { inSlot.increment(amount); cursor.method_7934(amount); slot.markDirty(); }
                } else if (cursor.method_7947() <= slot.getMaxItemCount(cursor)) {
                    slot.setStack(cursor);
                    cursor = inSlot;
                }
            } else if (class_1799.canCombine(inSlot, cursor)) {
                int amount = Math.min(inSlot.method_7947(), cursor.getMaxCount() - cursor.method_7947());
                if (amount > 0) { slot.takeStack(amount); cursor.increment(amount); }
            }
        }
        cursorStack = cursor.method_7960() ? class_1799.field_8037 : cursor;
    }

    /** Moves the stack into slots start..end-1: onto matching stacks first, then into empty slots. */
    protected boolean insertItem(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = slots.get(fromLast ? end - 1 - n : start + n);
                class_1799 target = slot.getStack();
                if (target.method_7960() || !class_1799.canCombine(stack, target)) continue;
                int amount = Math.min(stack.method_7947(), slot.getMaxItemCount(target) - target.method_7947());
                if (amount > 0) { target.increment(amount); stack.method_7934(amount); slot.markDirty(); moved = true; }
            }
        }
        // The game's insertItem stops after filling one empty slot. This loop goes on filling
        // empty slots until the stack is used up.
        for (int n = 0; n < end - start && !stack.method_7960(); n++) {
            class_1735 slot = slots.get(fromLast ? end - 1 - n : start + n);
            if (slot.hasStack() || !slot.method_7680(stack)) continue;
            slot.setStack(stack.split(slot.getMaxItemCount(stack)));
            moved = true;
        }
        return moved;
    }

    /** Closing hands the cursor stack back to the player's inventory. */
    public void onClosed(class_1657 player) {
        // The game puts the cursor stack in the inventory and drops what does not fit. Here any
        // rest is cleared.
        if (!cursorStack.method_7960()) player.method_31548().insertStack(cursorStack);
        cursorStack = class_1799.field_8037;
    }
}
