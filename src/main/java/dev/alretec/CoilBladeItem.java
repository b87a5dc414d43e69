/*
 * Defines a melee weapon whose "Resonance" energy, stored in the stack's NBT and read through
 * energy(), gates two abilities. Every third hit can release a spark chain against nearby hostile
 * mobs for 10 energy. Holding use and then releasing fires a ResonanceSlashEntity for 30 energy
 * after at least 6 ticks of charge. Sneak-use refills 40 energy from a CELL item in the inventory.
 * The overridden hit and use entry points hand off to Variants and UpgradeLogic, while
 * echoStandardHit and echoStandardUse carry the default behaviour; the item bar and tooltip show
 * the same energy value.
 */
package dev.alretec;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

import org.joml.Vector3f;

public final class CoilBladeItem extends class_1829 {
    public CoilBladeItem() {
        super(class_1834.field_22033, 5, -2.4F, new class_1792.class_1793().method_7894(class_1814.field_8904).method_24359());
    }

    /**
     * A missing NBT or a missing key counts as full, so a fresh blade starts at 100; stored values
     * are clamped to 0..100, so 130 reads as 100 and -5 as 0.
     */
    public static int energy(class_1799 stack) {
        return stack.method_7985() && stack.method_7969().method_10545("Resonance") ? Math.max(0, Math.min(100, stack.method_7969().method_10550("Resonance"))) : 100;
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return Variants.bladeHit(this, stack, target, attacker);
    }

    boolean echoStandardHit(class_1799 stack, class_1309 target, class_1309 attacker) {
        if (attacker instanceof class_1657 player && !player.method_37908().field_9236) {
            // The hit counter is read, incremented and stored modulo 3, so it cycles 1, 2, 0; the
            // third hit resets it whether or not the spark fires.
            int combo = stack.method_7948().method_10550("Combo") + 1;
            stack.method_7948().method_10569("Combo", combo % 3);
            // The spark needs all three conditions: the third hit, at least 10 energy, and no
            // running cooldown.
            if (combo >= 3 && energy(stack) >= 10 && !player.method_7357().method_7904(this)) {
                class_3218 w = (class_3218) player.method_37908();
                // Damages hostile mobs other than the struck target that are within squared
                // distance 9 of it (closer than 3 blocks) and that the player can see; the amount
                // comes from Attachments.sparkDamage with base 5.
                for (var e : w.method_8390(class_1588.class, target.method_5829().method_1014(3), e -> e != target && e.method_5805() && e.method_5858(target) < 9 && player.method_6057(e))) e.method_5643(w.method_48963().method_48802(player), Attachments.sparkDamage(5, stack));
                w.method_14199(class_2398.field_29644, target.method_23317(), target.method_23318() + 1, target.method_23321(), 50, 1, 0.6, 1, 0.08);
                w.method_8396(null, target.method_24515(), Alretec.PULSE, class_3419.field_15248, 0.8F, 1.55F);
                // Creative players keep their energy; energy() is read again, so the 10 is taken
                // from the clamped value.
                if (!player.method_7337()) stack.method_7948().method_10569("Resonance", energy(stack) - 10);
                player.method_7357().method_7906(this, Attachments.bladeDelay(20, stack));
            }
        }
        // The parent hit handling runs on every hit, spark or not, and supplies the return value.
        return super.method_7873(stack, target, attacker);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        return UpgradeLogic.use(this, world, player, hand);
    }

    class_1271<class_1799> echoStandardUse(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Sneaking turns use into a recharge and never starts the charge attack.
        if (player.method_5715()) {
            if (!world.field_9236 && energy(stack) < 100) {
                // Checks inventory slots in order and consumes only from the first CELL stack
                // found; one cell adds 40 capped at 100, so 75 becomes 100 and the surplus is
                // lost.
                for (int i = 0; i < player.method_31548().method_5439(); i++) {
                    class_1799 cell = player.method_31548().method_5438(i);
                    if (cell.method_31574(Alretec.CELL)) {
                        if (!player.method_7337()) cell.method_7934(1);
                        stack.method_7948().method_10569("Resonance", Math.min(100, energy(stack) + 40));
                        player.method_7353(class_2561.method_43470("Resonanz: " + energy(stack) + " / 100"), true);
                        return class_1271.method_22427(stack);
                    }
                }
                // Sent only when no cell was found; at full energy neither message appears.
                player.method_7353(class_2561.method_43471("message.alretec.no_cell"), true);
            }
            return class_1271.method_29237(stack, world.field_9236);
        }
        // Refuses to start charging during cooldown or below the 30 energy the release costs; the
        // hint is sent only for low energy, so a cooldown fails silently.
        if (player.method_7357().method_7904(this) || energy(stack) < 30) {
            if (!world.field_9236 && energy(stack) < 30) player.method_7353(class_2561.method_43470("Für einen Resonanzschnitt brauchst du 30 Resonanz."), true);
            return class_1271.method_22431(stack);
        }
        // Starts the hold; from here the usage-tick and release handlers below take over.
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    /**
     * This long use time only bounds the hold; elapsed ticks are computed as this value minus
     * remaining.
     */
    @Override public int method_7881(class_1799 stack) { return 72_000; }
    @Override public class_1839 method_7853(class_1799 stack) { return class_1839.field_8951; }

    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remaining) {
        if (!(world instanceof class_3218 w) || !(user instanceof class_1657 p)) return;
        int ticks = method_7881(stack) - remaining;
        // Visuals run every third tick; the sound check uses 21 because 20 is not a multiple of 3
        // and would be filtered out, so the cue plays once, just after charge reaches full.
        if (ticks % 3 != 0) return;
        class_243 origin = p.method_33571().method_1019(p.method_5828(1).method_1021(0.8));
        // Charge rises linearly to 1 over 20 ticks, so 10 ticks gives 0.5, and it grows the dust
        // size from 0.8 to 1.8.
        float charge = Math.min(1, ticks / 20F);
        w.method_14199(new class_2390(new Vector3f(0.25F, 0.95F, 0.9F), 0.8F + charge), origin.field_1352, origin.field_1351 - 0.2, origin.field_1350, 5, 0.2, 0.2, 0.2, 0);
        if (ticks == 21) w.method_8396(null, p.method_24515(), Alretec.SIGNAL, class_3419.field_15248, 0.7F, 1.8F);
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remaining) {
        if (world.field_9236 || !(user instanceof class_1657 p)) return;
        int ticks = method_7881(stack) - remaining;
        // Releasing before 6 ticks, with under 30 energy, or during a cooldown fires nothing and
        // costs nothing; energy and cooldown are checked again here because they can change during
        // the hold.
        if (ticks < 6 || energy(stack) < 30 || p.method_7357().method_7904(this)) return;
        // Holding past 20 ticks adds nothing: 40 ticks still yields a charge of 1.
        float charge = Math.min(1, ticks / 20F);
        ResonanceSlashEntity.fire(p, charge);
        if (!p.method_7337()) stack.method_7948().method_10569("Resonance", energy(stack) - 30);
        p.method_7357().method_7906(this, Attachments.bladeDelay(80, stack));
        // Each slash costs one durability point; the callback reports a break for the hand that
        // was in use.
        stack.method_7956(1, p, pl -> pl.method_20236(pl.method_6058()));
        world.method_8396(null, p.method_24515(), Alretec.PULSE, class_3419.field_15248, 1.1F, 1.25F);
    }

    @Override public boolean method_31567(class_1799 stack) { return true; }
    /**
     * Maps energy onto 13 bar steps, with Math.round rounding halves up, so 50 energy gives 6.5
     * and is shown as 7.
     */
    @Override public int method_31569(class_1799 stack) { return Math.round(13F * energy(stack) / 100F); }
    @Override public int method_31571(class_1799 stack) { return 0x55DFDC; }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470("AUR-7 • Resonanzrelikt").method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43470("Resonanz: " + energy(stack) + " / 100").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470("Rechtsklick halten + loslassen: Resonanzschnitt").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("1 s laden • bis 18 Schaden / 18 m • 30 Resonanz").method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43470("Jeder dritte Treffer: Kettenfunken gegen nahe Gegner").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.alretec.recharge").method_27692(class_124.field_1063));
    }
}
