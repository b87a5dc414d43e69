/*
 * Turns a weapon stack's upgrade state into one of three modes (0 plain, 1 the stack's available
 * upgrade, 2 siegebreaker on the cannon or rift edge otherwise) and derives damage, range,
 * cooldown, radius, slash visuals, hit effects and tooltips from that mode. mode() is the hub that
 * nearly every other method branches on; it asks UpgradeLogic which module name is selected. Part
 * 2 unlock and selection live in the stack's tag under "EchoUnlock" plus the module name and under
 * "EchoUpgrade", both written by equip after it charges cores and cells. Slash and strike entities
 * carry the mode in an entity data tracker entry whose key is fetched by reflection from a static
 * field on the entity class.
 */
package dev.alretec;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

/**
 * Echo variant integration points for the blade and the cannon.
 *
 * Part 0 is the plain weapon, part 1 the available upgrade, part 2 the siegebreaker (cannon) or rift edge (blade).
 */
public final class Variants {
    public static final String SIEGE = "siegebreaker";
    public static final String RIFT = "rift_edge";

    /**
     * Any part other than 0 or 1 is treated as part 2, which names SIEGE for the cannon and RIFT
     * for every other item.
     */
    public static String module(class_1799 stack, int part) {
        if (part == 0) return "";
        if (part == 1) return UpgradeLogic.available(stack);
        return stack.method_31574(Alretec.CANNON) ? SIEGE : RIFT;
    }
    /**
     * Part 2 is tested first, so if both names were reported selected the stack counts as mode 2.
     */
    public static int mode(class_1799 stack) {
        return UpgradeLogic.selected(stack, module(stack, 2)) ? 2 : UpgradeLogic.selected(stack, UpgradeLogic.available(stack)) ? 1 : 0;
    }
    /**
     * The part 2 flag key is built from the module name, e.g. "EchoUnlocksiegebreaker" on the
     * cannon; parts outside 0..2 always return false.
     */
    public static boolean unlocked(class_1799 stack, int part) {
        return part == 0 || (part == 1 && UpgradeLogic.unlocked(stack))
                || (part == 2 && stack.method_7985() && stack.method_7969().method_10577("EchoUnlock" + module(stack, 2)));
    }
    public static boolean equip(class_1657 player, class_1799 stack, int part) {
        if (part < 0 || part > 2) return false;
        // Parts 0 and 1 go to UpgradeLogic.choose with a flag that is true only for part 1.
        if (part < 2) return UpgradeLogic.choose(player, stack, part == 1);
        // The charge is skipped when part 2 is already unlocked or method_7337 holds for the
        // player.
        if (!unlocked(stack, 2) && !player.method_7337()) {
            // Counts are summed over every slot before anything is removed, so 5 cells in one slot
            // and 3 in another pass the 8-cell check, and a failed check removes nothing.
            int cores = 0; int cells = 0;
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                class_1799 slot = player.method_31548().method_5438(i);
                if (slot.method_31574(Alretec.CORE)) cores += slot.method_7947();
                if (slot.method_31574(Alretec.CELL)) cells += slot.method_7947();
            }
            if (cores < 1 || cells < 8) { player.method_7353(class_2561.method_43471("upgrade.alretec.cost"), true); return false; }
            consume(player, Alretec.CORE, 1); consume(player, Alretec.CELL, 8);
        }
        // Setting Combo back to 0 makes the next mode 2 blade hit start a fresh three-hit cycle.
        stack.method_7948().method_10556("EchoUnlock" + module(stack, 2), true);
        stack.method_7948().method_10582("EchoUpgrade", module(stack, 2));
        stack.method_7948().method_10569("Combo", 0);
        player.method_31548().method_5431();
        return true;
    }
    /**
     * Walks slots from index 0 and takes min(remaining, slot count) from each matching stack until
     * amount reaches zero; e.g. 8 cells across slots of 5 and 6 take 5 and then 3.
     */
    private static void consume(class_1657 player, class_1792 item, int amount) {
        for (int i = 0; i < player.method_31548().method_5439() && amount > 0; i++) {
            class_1799 s = player.method_31548().method_5438(i);
            if (s.method_31574(item)) { int r = Math.min(amount, s.method_7947()); s.method_7934(r); amount -= r; }
        }
    }

    public static boolean cannonCustom(class_1799 stack, String name) { return mode(stack) > 0; }
    public static int strikeMode(OrbitalStrikeEntity strike) {
        // Any failure in the reflective lookup or the cast is rethrown as IllegalStateException.
        try { return strike.method_5841().method_12789((class_2940<Integer>) OrbitalStrikeEntity.class.getField("ECHO_MODE").get(null)); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }
    public static boolean customScene(OrbitalStrikeEntity strike) { return strikeMode(strike) > 0; }

    public static class_2940<Integer> createSlashKey() {
        // Registers a new integer data key for ResonanceSlashEntity.
        return class_2945.method_12791(ResonanceSlashEntity.class, class_2943.field_13327);
    }

    /**
     * The key is read reflectively from the static ECHO_VARIANT field on every call, so that field
     * must exist and be public.
     */
    private static class_2940<Integer> key() {
        try {
            return (class_2940<Integer>) ResonanceSlashEntity.class.getField("ECHO_VARIANT").get(null);
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
    public static void startSlash(ResonanceSlashEntity slash) { slash.method_5841().method_12784(key(), 0); }
    public static int slashMode(ResonanceSlashEntity slash) { return slash.method_5841().method_12789(key()); }
    public static void prepareSlash(class_1297 entity, class_1799 weapon) {
        // Only ResonanceSlashEntity instances receive the weapon's mode; other entities are left
        // untouched.
        if (entity instanceof ResonanceSlashEntity slash) slash.method_5841().method_12778(key(), mode(weapon));
    }
    public static void prepareMelee(class_1297 entity, class_1657 player) {
        // Uses the main-hand stack when it is the blade, otherwise the off-hand stack whatever it
        // holds.
        prepareSlash(entity, player.method_6047().method_31574(Alretec.BLADE) ? player.method_6047() : player.method_6079());
    }
    public static void slashSave(ResonanceSlashEntity slash, class_2487 nbt) {
        nbt.method_10569("EchoBladeVariant", slashMode(slash));
    }
    public static void slashLoad(ResonanceSlashEntity slash, class_2487 nbt) {
        // Clamps to 0..2, so a missing key, which reads as 0, loads as plain and a stored 7 loads
        // as 2.
        slash.method_5841().method_12778(key(), Math.max(0, Math.min(2, nbt.method_10550("EchoBladeVariant"))));
    }
    public static float tint(float original, ResonanceSlashEntity slash, int channel) {
        // In mode 2 channels 0, 1 and 2 become 0.7, 0.3 and 1.0, so channel must be in 0..2 then.
        return slashMode(slash) == 2 ? new float[]{0.7F, 0.3F, 1.0F}[channel] : original;
    }
    /** Returns whether the hit landed. */
    public static boolean slashHit(class_1309 target, class_1282 source, float amount, ResonanceSlashEntity slash) {
        boolean hit = target.method_5643(source, amount);
        // The 40-tick effect at amplifier 1 is added only when the damage call reported a hit and
        // the slash is mode 2.
        if (hit && slashMode(slash) == 2) target.method_6092(new class_1293(class_1294.field_5909, 40, 1, false, true));
        return hit;
    }

    public static boolean bladeHit(CoilBladeItem blade, class_1799 stack, class_1309 target, class_1309 attacker) {
        // Modes 1 and 0 return their delegate's result directly, skipping the combo logic and the
        // durability cost below.
        if (mode(stack) == 1) return UpgradeLogic.arcHit(stack, target, attacker);
        if (mode(stack) == 0) return blade.echoStandardHit(stack, target, attacker);

        // Combo logic runs only for a player attacker whose world has field_9236 false.
        if (attacker instanceof class_1657 player && !player.method_37908().field_9236) {
            // Combo cycles 1, 2, 0; the hit that wraps to 0 is the finisher, e.g. stored 2 becomes
            // 0.
            int combo = (stack.method_7948().method_10550("Combo") + 1) % 3;
            stack.method_7948().method_10569("Combo", combo);
            ResonanceSlashEntity.melee(player, combo == 0);
            // The finisher effect needs at least 10 energy and no active cooldown on the item; it
            // then deducts 10 unless method_7337 holds and starts the bladeDelay(60) cooldown.
            if (combo == 0 && CoilBladeItem.energy(stack) >= 10 && !player.method_7357().method_7904(stack.method_7909())) {
                target.method_6092(new class_1293(class_1294.field_5909, 20, 1, false, true));
                if (!player.method_7337()) stack.method_7948().method_10569("Resonance", CoilBladeItem.energy(stack) - 10);
                player.method_7357().method_7906(stack.method_7909(), Attachments.bladeDelay(60, stack));
            }
        }
        // One point of durability is taken on every mode 2 hit, including non-player attackers.
        stack.method_7956(1, attacker, entity -> entity.method_20235(class_1304.field_6173));
        return true;
    }

    public static double damage(class_1799 weapon) {
        // Blade damage is 24 in mode 2 and 18 otherwise; the cannon uses 480, 600 and 420 for
        // modes 0, 1 and 2, e.g. mode 2 with both multipliers at 1.5 gives 420 × 1.5 × 1.5 = 945.
        if (!weapon.method_31574(Alretec.CANNON)) return (mode(weapon) == 2 ? 24 : 18) * Attachments.damage(weapon);
        int base = mode(weapon) == 1 ? 600 : mode(weapon) == 2 ? 420 : 480;
        return base * EchoConfig.DAMAGE_MULTIPLIER * Attachments.damage(weapon);
    }
    public static double range(class_1799 weapon) {
        // The cannon always uses the configured maximum range; the blade uses 12 in mode 2 and 18
        // otherwise, before the attachment multiplier.
        double base = weapon.method_31574(Alretec.CANNON) ? EchoConfig.MAX_RANGE : mode(weapon) == 2 ? 12 : 18;
        return base * Attachments.range(weapon);
    }
    public static int cooldown(class_1799 weapon) {
        return weapon.method_31574(Alretec.CANNON) ? UpgradeLogic.cooldown(EchoConfig.COOLDOWN_TICKS, weapon) : Attachments.bladeDelay(80, weapon);
    }
    public static double radius(class_1799 cannon) {
        // Mode 2 scales the configured radius by 1.3 but caps it at 32, e.g. 20 gives 26 and 30
        // gives 32.
        return mode(cannon) == 1 ? 6 : mode(cannon) == 2 ? Math.min(32.0, EchoConfig.STRIKE_RADIUS * 1.3) : EchoConfig.STRIKE_RADIUS;
    }

    public static void tooltip(class_1799 stack, List<class_2561> tooltip) {
        // With no available upgrade the tooltip is left as is; otherwise every existing line is
        // replaced.
        if (UpgradeLogic.available(stack).isEmpty()) return;
        tooltip.clear();
        tooltip.add(class_2561.method_43471(Attachments.name(stack, 0, mode(stack))));
        tooltip.add(class_2561.method_43469("text.alretec.energy", CoilBladeItem.energy(stack)));
        // Values are rounded to one decimal by round(x × 10) / 10.0, and the tick cooldown is
        // shown in seconds, e.g. 80 ticks as 4.0.
        tooltip.add(class_2561.method_43469("variant.alretec.values", Math.round(damage(stack) * 10) / 10.0, Math.round(range(stack) * 10) / 10.0, cooldown(stack) / 20.0));
        if (stack.method_31574(Alretec.CANNON)) tooltip.add(class_2561.method_43469("variant.alretec.radius", radius(stack)));
        // Splash is a fifth of the main damage, e.g. 600 gives 120.0.
        if (stack.method_31574(Alretec.CANNON) && mode(stack) == 1) tooltip.add(class_2561.method_43469("variant.alretec.splash", Math.round(damage(stack) / 5.0 * 10) / 10.0));
        if (stack.method_31574(Alretec.BLADE) && mode(stack) == 1) {
            tooltip.add(class_2561.method_43469("variant.alretec.arc_values", Math.round(4.0 * Attachments.damage(stack) * 10) / 10.0, Attachments.bladeDelay(60, stack) / 20.0));
        }
        // The key ends with the mode, e.g. "variant.alretec.blade.2"; every non-cannon item uses
        // the blade key.
        tooltip.add(class_2561.method_43471("variant.alretec." + (stack.method_31574(Alretec.CANNON) ? "cannon" : "blade") + "." + mode(stack)));
        Attachments.tooltip(stack, tooltip);
        tooltip.add(class_2561.method_43471("upgrade.alretec.hint"));
    }

    private Variants() {}
}
