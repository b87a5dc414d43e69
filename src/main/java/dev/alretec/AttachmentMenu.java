/*
 * Server-side menu for refitting a held weapon at an anchor terminal: it mirrors a copy of the
 * weapon in a one-slot display inventory and turns button presses into equip calls on Attachments.
 * The two-argument constructor builds only the locked, off-screen slots, and it is the one the
 * registered screen type uses. The five-argument constructor also binds terminal, hand and weapon
 * and fills the display. With no terminal bound, the menu stays usable but refuses every button.
 */
package dev.alretec;

import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public final class AttachmentMenu extends class_1703 {
    private final class_1277 display = new class_1277(1);
    private AnchorTerminalEntity terminal;
    private class_1268 hand;
    private class_1799 weapon;

    // Anzeige- und Inventarslots liegen ausserhalb des Bildes und sind gesperrt
    public AttachmentMenu(int syncId, class_1661 playerInventory) {
        super(Attachments.TYPE, syncId);
        // Both the display slot and every player slot reject insertion and pickup, and slot clicks
        // and quick moves below do nothing, so items only change through button presses.
        this.method_7621(new class_1735(this.display, 0, -1000, -1000) {
            public boolean method_7680(class_1799 stack) { return false; }
            public boolean method_7674(class_1657 player) { return false; }
        });
        for (int i = 0; i < playerInventory.method_5439(); i++) {
            this.method_7621(new class_1735(playerInventory, i, -1000, -1000) {
                public boolean method_7680(class_1799 stack) { return false; }
                public boolean method_7674(class_1657 player) { return false; }
            });
        }
    }

    public AttachmentMenu(int syncId, class_1661 playerInventory, AnchorTerminalEntity terminal,
                          class_1268 hand, class_1799 weapon) {
        this(syncId, playerInventory);
        this.terminal = terminal;
        this.hand = hand;
        this.weapon = weapon;
        this.refresh();
    }

    private void refresh() {
        // The display holds a copy rather than the held stack itself; it is rewritten after each
        // successful equip so the client sees the new parts.
        this.display.method_5447(0, this.weapon.method_7972());
        this.method_7623();
    }

    public class_1799 weapon() {
        // Reads the display copy, not the bound weapon field, so it still works where only slot
        // contents are synced and the weapon field is null.
        return this.display.method_5438(0);
    }

    public boolean method_7597(class_1657 player) {
        // Stays open only while the terminal exists and the very same stack object (identity, not
        // equality) is in the bound hand. The player must also be within 8 blocks of the
        // terminal's centre (64 is the squared distance), and the block's ACTIVE property must be
        // true; a menu without a terminal always passes.
        return this.terminal == null
                || (!this.terminal.method_11015()
                    && player.method_5998(this.hand) == this.weapon
                    && player.method_5649(terminal.method_11016().method_10263() + 0.5,
                        terminal.method_11016().method_10264() + 0.5,
                        terminal.method_11016().method_10260() + 0.5) <= 64.0
                    && Boolean.TRUE.equals(terminal.method_11010().method_11654(EchoBlocks.ACTIVE)));
    }

    // Knopf 0-8: Teil = Knopf / 3, Stufe = Knopf % 3
    public boolean method_7604(class_1657 player, int button) {
        // Refuses while an item is on the cursor and for buttons outside 0 to 8, and checks
        // usability again for each press.
        if (this.terminal == null || !this.method_7597(player)
                || !this.method_34255().method_7960() || button < 0 || button > 8) return false;
        // Example: button 7 gives part 2, level 1.
        int part = button / 3, level = button % 3;
        boolean done = Attachments.equip(player, this.weapon, part, level);
        if (done) this.refresh();
        return done;
    }

    public void method_7593(int slotId, int button, class_1713 actionType, class_1657 player) {
    }

    /**
     * Quick move returns the empty stack, so shift-clicking never moves anything.
     */
    public class_1799 method_7601(class_1657 player, int index) {
        return class_1799.field_8037;
    }
}
