// Stand-in for Minecraft's PlayerEntity (intermediary class_1657), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

/** A player: inventory, hand stacks from it, recorded messages, game-mode flags, cooldowns, the open screen handler. */
public abstract class class_1657 extends class_1309 {
    public final String name;
    private final class_1661 inventory;
    private final class_1796 cooldowns;
    /** Every message received, in order; overlays[i] tells whether messages[i] went to the action bar. */
    public final List<class_2561> messages = new ArrayList<>();
    public final List<Boolean> overlays = new ArrayList<>();
    public boolean creative, spectator;
    public class_1703 field_7512; // currentScreenHandler
    private int screenHandlerSyncId;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
        inventory = new class_1661(this);
        cooldowns = new class_1796(this);
    }

    /**
     * Fixed value; the game lowers it when sneaking, swimming or sleeping.
     */
    @Override protected float eyeHeight() { return 1.62F; }
    @Override protected class_3419 soundCategory() { return class_3419.field_15248; }
    public class_1661 method_31548() { return inventory; } // getInventory
    public class_1796 method_7357() { return cooldowns; } // getItemCooldownManager
    public boolean method_7337() { return creative; } // isCreative
    @Override public boolean method_7325() { return spectator; } // isSpectator

    public void method_7353(class_2561 message, boolean overlay) { messages.add(message); overlays.add(overlay); } // sendMessage
    public boolean method_7270(class_1799 stack) { return inventory.insertStack(stack); } // giveItemStack

    /** Creates the factory's screen handler with the next sync id and makes it the current one. */
    public OptionalInt method_17355(class_3908 factory) { // openHandledScreen
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != null) closeHandledScreen();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, inventory, this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        return OptionalInt.of(screenHandlerSyncId);
    }
    public void closeHandledScreen() {
        if (field_7512 != null) field_7512.onClosed(this);
        // Null here; the game falls back to the player's own inventory handler.
        field_7512 = null;
    }
    /** On the server, each tick closes a menu the player can no longer use (method_7597). */
    @Override public void method_5773() { // tick
        super.method_5773();
        if (!method_37908().field_9236 && field_7512 != null && !field_7512.method_7597(this)) closeHandledScreen();
    }

    // Hands and armor live in the inventory
    @Override public class_1799 method_6118(class_1304 slot) { // getEquippedStack
        if (slot == class_1304.field_6173) return inventory.getMainHandStack();
        if (slot == class_1304.OFFHAND) return inventory.offHand.get(0);
        return inventory.armor.get(slot.armorIndex());
    }
    @Override public void method_5673(class_1304 slot, class_1799 stack) { // equipStack
        if (slot == class_1304.field_6173) inventory.main.set(inventory.selectedSlot, stack);
        else if (slot == class_1304.OFFHAND) inventory.offHand.set(0, stack);
        else inventory.armor.set(slot.armorIndex(), stack);
        inventory.method_5431();
    }

    /** Creative and spectator players take no damage. */
    @Override public boolean method_5643(class_1282 source, float amount) { // damage
        // Blocks all damage; the game still lets void damage and /kill hurt creative players.
        if (creative || spectator) return false;
        return super.method_5643(source, amount);
    }

    @Override protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("SelectedItemSlot", inventory.selectedSlot);
    }
    @Override protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        inventory.selectedSlot = nbt.method_10550("SelectedItemSlot");
    }
    @Override public String toString() { return getClass().getSimpleName() + "[" + name + String.format(" %.2f, %.2f, %.2f]", method_23317(), method_23318(), method_23321()); }
}
