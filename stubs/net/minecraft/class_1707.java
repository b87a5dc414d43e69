// Stand-in for Minecraft's GenericContainerScreenHandler (intermediary class_1707), not the real game class.
package net.minecraft;

/** rows x 9 container slots, then the player's 27 main slots and 9 hotbar slots. */
public class class_1707 extends class_1703 {
    private final class_1263 inventory;
    private final int rows;

    public class_1707(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(type, syncId);
        if (inventory.method_5439() < rows * 9) throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + rows * 9);
        // Minecraft calls inventory.onOpen(playerInventory.player) after the size check, and its
        // onClosed calls inventory.onClose(player). This stub does neither, so the inventory is
        // never told that it was opened or closed.
        this.inventory = inventory;
        this.rows = rows;
        int offset = (rows - 4) * 18;
        for (int row = 0; row < rows; row++)
            for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col + row * 9, 8 + col * 18, 18 + row * 18));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 103 + row * 18 + offset));
        for (int col = 0; col < 9; col++) method_7621(new class_1735(playerInventory, col, 8 + col * 18, 161 + offset));
    }

    public static class_1707 createGeneric9x1(int syncId, class_1661 playerInventory) {
        return new class_1707(class_3917.field_18664, syncId, playerInventory, new class_1277(9), 1);
    }

    public static class_1707 createGeneric9x3(int syncId, class_1661 playerInventory) {
        return new class_1707(class_3917.GENERIC_9X3, syncId, playerInventory, new class_1277(27), 3);
    }

    public class_1263 getInventory() { return inventory; }

    @Override
    public boolean method_7597(class_1657 player) { return inventory.canPlayerUse(player); } // canUse

    @Override
    public class_1799 method_7601(class_1657 player, int index) { // quickMove
        class_1735 slot = slots.get(index);
        if (!slot.hasStack()) return class_1799.field_8037;
        class_1799 stack = slot.getStack();
        class_1799 original = stack.method_7972();
        int containerSlots = rows * 9;
        if (index < containerSlots ? !insertItem(stack, containerSlots, slots.size(), true) : !insertItem(stack, 0, containerSlots, false))
            return class_1799.field_8037;
        if (stack.method_7960()) slot.setStack(class_1799.field_8037);
        else slot.markDirty();
        return original;
    }
}
