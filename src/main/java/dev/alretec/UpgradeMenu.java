/*
 * Shows a one-row, nine-slot screen for the held weapon: slot 2 offers the standard form and slot
 * 6 its advanced upgrade, with every other slot holding an unnamed filler. A left click on either
 * card passes the choice to UpgradeLogic.choose and redraws both cards so the cost line reflects
 * the new unlock state. The menu stays valid only while the terminal is active and present, the
 * player is within eight blocks, and the same stack is in the original hand.
 */
package dev.alretec;

import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_3917;

public final class UpgradeMenu extends class_1707 {
    /**
     * Creates the nine-slot container that backs the card row.
     */
    public UpgradeMenu(int id,class_1661 inventory,AnchorTerminalEntity terminal,class_1268 hand,class_1799 source){this(id,inventory,terminal,hand,source,new class_1277(9));}     
    private UpgradeMenu(int id,class_1661 inventory,AnchorTerminalEntity terminal,class_1268 hand,class_1799 source,class_1277 cards){
        super(class_3917.field_18664,id,inventory,cards,1);
        this.terminal=terminal;this.hand=hand;this.weapon=source;this.cards=cards;refresh();
    }
    private final AnchorTerminalEntity terminal;private final class_1268 hand;private final class_1799 weapon;private final class_1277 cards;
    /**
     * Builds a display stack of the weapon's item type carrying a name and two lore lines. The
     * first is the stats key; the second is the cost key only for an advanced upgrade still
     * locked, otherwise the free key.
     */
    private class_1799 card(boolean advanced){class_1799 stack=new class_1799(weapon.method_7909());String key=advanced?"upgrade.alretec."+UpgradeLogic.available(weapon):"upgrade.alretec.standard";stack.method_7977(class_2561.method_43471(key));class_2487 display=stack.method_7911("display");class_2499 lore=new class_2499();lore.add(class_2519.method_23256(class_2561.class_2562.method_10867(class_2561.method_43471(advanced?key+".stats":"upgrade.alretec.standard.stats"))));lore.add(class_2519.method_23256(class_2561.class_2562.method_10867(class_2561.method_43471(advanced&&!UpgradeLogic.unlocked(weapon)?"upgrade.alretec.cost":"upgrade.alretec.free"))));display.method_10566("Lore",lore);return stack;}
    /**
     * refresh fills every slot before placing both cards, then broadcasts the changes. Validity
     * compares the held stack by identity and uses squared distance 64 to the block centre, which
     * is eight blocks.
     */
    private void refresh(){for(int i=0;i<9;i++)cards.method_5447(i,new class_1799(class_1802.field_8871).method_7977(class_2561.method_43473()));cards.method_5447(2,card(false));cards.method_5447(6,card(true));method_7623();}     @Override public boolean method_7597(class_1657 player){return !terminal.method_11015()&&player.method_5998(hand)==weapon&&player.method_5649(terminal.method_11016().method_10263()+.5,terminal.method_11016().method_10264()+.5,terminal.method_11016().method_10260()+.5)<=64.0&&terminal.method_11010().method_11654(EchoBlocks.ACTIVE);}
    /**
     * Every click is swallowed, so nothing can be taken out. Only a plain left pick-up with an
     * empty cursor, while the menu is valid and the weapon is not on cooldown, acts on the two
     * card slots.
     */
    @Override public void method_7593(int slot,int button,class_1713 type,class_1657 player){if(!method_7597(player)||type!=class_1713.field_7790||button!=0||!method_34255().method_7960()||player.method_7357().method_7904(weapon.method_7909()))return;if(slot==2||slot==6){UpgradeLogic.choose(player,weapon,slot==6);refresh();}}
}
