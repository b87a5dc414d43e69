/*
 * Registers the refit menu type and holds the stat rules for weapon attachments. Part 0 is
 * delegated to Variants, while parts 1 and 2 keep their level and unlock flags in the stack's tag.
 * Damage, range and delay multipliers are derived from those levels, and equip charges two cells
 * for a first unlock. Projectiles and slashes get the multipliers frozen at spawn in a weak map
 * keyed by entity, so later weapon changes do not affect them; save and load carry the values
 * through the entity's tag.
 */
package dev.alretec;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.screenhandler.v1.ScreenHandlerRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3532;
import net.minecraft.class_3917;

public final class Attachments implements ModInitializer {
    public static class_3917<AttachmentMenu> TYPE;

    @Override
    public void onInitialize() {
        // Must run before any AttachmentMenu is built, since the menu constructor passes TYPE to
        // its superclass.
        TYPE = ScreenHandlerRegistry.registerSimple(Alretec.id("refit"), AttachmentMenu::new);
    }

    // Teil 0 Modul, 1 Overdrive/Focus, 2 Vent/Stabilizer; Stufe 0-2
    public static int mode(class_1799 stack, int part) {
        if (part == 0) return Variants.mode(stack);
        // Stored levels outside 0 to 2 are clamped, and a stack without a tag reads as level 0.
        return stack.method_7985() ? Math.max(0, Math.min(2, stack.method_7969().method_10550("EchoAttachment" + part))) : 0;
    }

    public static boolean unlocked(class_1799 stack, int part, int level) {
        if (level == 0) return true;
        // Higher levels of parts 1 and 2 need their EchoUnlocked flag in the tag.
        return part == 0 ? Variants.unlocked(stack, level)
                : stack.method_7985() && stack.method_7969().method_10577("EchoUnlocked" + part + "_" + level);
    }

    public static double damage(class_1799 stack) {
        // Example: level 1 on part 1 and level 2 on part 2 give 1.15 * 1.1, about 1.265.
        double emitter = mode(stack, 1) == 1 ? 1.15 : mode(stack, 1) == 2 ? 0.9 : 1;
        double cooling = mode(stack, 2) == 1 ? 0.9 : mode(stack, 2) == 2 ? 1.1 : 1;
        return emitter * cooling;
    }

    public static double range(class_1799 stack) {
        // Part 1 trades damage against range: level 1 gives 0.85 range with 1.15 damage, level 2
        // gives 1.2 range with 0.9 damage.
        return mode(stack, 1) == 1 ? 0.85 : mode(stack, 1) == 2 ? 1.2 : 1;
    }

    public static double delay(class_1799 stack) {
        // Part 2 trades damage against speed: level 1 gives 0.8 delay with 0.9 damage, level 2
        // gives 1.15 delay with 1.1 damage.
        return mode(stack, 2) == 1 ? 0.8 : mode(stack, 2) == 2 ? 1.15 : 1;
    }

    public static String name(class_1799 stack, int part, int level) {
        if (level == 0) return "refit.alretec.stock";
        if (part == 0) return "upgrade.alretec." + Variants.module(stack, level);
        return "refit.alretec." + (part == 1 ? level == 1 ? "overdrive" : "focus" : level == 1 ? "vent" : "stabilizer");
    }

    public static boolean equip(class_1657 player, class_1799 stack, int part, int level) {
        // Rejects stacks with no available upgrades, parts or levels outside 0 to 2, and items
        // whose cooldown is running.
        if (UpgradeLogic.available(stack).isEmpty() || part < 0 || part > 2 || level < 0 || level > 2
                || player.method_7357().method_7904(stack.method_7909())) return false;
        if (part == 0) return Variants.equip(player, stack, level);
        // Creative players and already unlocked levels cost nothing.
        if (!unlocked(stack, part, level) && !player.method_7337()) {
            // Cells are counted across all slots first, so nothing is removed unless the full cost
            // of 2 can be paid.
            int cells = 0;
            for (int i = 0; i < player.method_31548().method_5439(); i++)
                if (player.method_31548().method_5438(i).method_31574(Alretec.CELL)) cells += player.method_31548().method_5438(i).method_7947();
            if (cells < 2) {
                player.method_7353(class_2561.method_43471("refit.alretec.cost"), true);
                return false;
            }
            int left = 2;
            // Example: cell stacks of 1 and 5 give 1 each, after which left is 0 and the loop
            // stops.
            for (int i = 0; i < player.method_31548().method_5439() && left > 0; i++) {
                class_1799 cell = player.method_31548().method_5438(i);
                if (cell.method_31574(Alretec.CELL)) {
                    int take = Math.min(left, cell.method_7947());
                    cell.method_7934(take);
                    left -= take;
                }
            }
        }
        // Combo is reset to 0 on every change, and the inventory is marked dirty so the edited
        // stack is saved and synced.
        stack.method_7948().method_10556("EchoUnlocked" + part + "_" + level, true);
        stack.method_7948().method_10569("EchoAttachment" + part, level);
        stack.method_7948().method_10569("Combo", 0);
        player.method_31548().method_5431();
        return true;
    }

    // Benutzte Kanone zuerst, sonst Haupthand mit Kanone, sonst Nebenhand
    public static double aimRange(class_1657 player) {
        // If the offhand holds no cannon either, its tags still decide the range; without
        // attachment tags MAX_RANGE is used unchanged.
        class_1799 stack = player.method_6030();
        if (!stack.method_31574(Alretec.CANNON))
            stack = player.method_6047().method_31574(Alretec.CANNON) ? player.method_6047() : player.method_6079();
        return EchoConfig.MAX_RANGE * range(stack);
    }

    public static int bladeDelay(int base, class_1799 stack) {
        // Blade mode 2 slows by a further 1.5, and the result is rounded and never below 1.
        // Example: base 10 with delay 0.8 gives 8, or 12 in mode 2.
        return Math.max(1, (int) Math.round(base * delay(stack)
                * (stack.method_31574(Alretec.BLADE) && Variants.mode(stack) == 2 ? 1.5 : 1)));
    }

    /**
     * Weak keys drop entries once an entity is no longer referenced; each value is {damage,
     * range}.
     */
    public static final Map<class_1297, double[]> shots = Collections.synchronizedMap(new WeakHashMap<>());

    public static void snapshot(class_1297 shot, class_1799 weapon) {
        shots.put(shot, new double[] { damage(weapon), range(weapon) });
    }

    public static double shotDamage(class_1297 shot) {
        // Entities without a snapshot count as 1, meaning no change.
        return shots.getOrDefault(shot, new double[] { 1, 1 })[0];
    }

    public static double shotRange(class_1297 shot) {
        return shots.getOrDefault(shot, new double[] { 1, 1 })[1];
    }

    public static void save(class_1297 shot, class_2487 tag) {
        tag.method_10549("EchoRefitDamage", shotDamage(shot));
        tag.method_10549("EchoRefitRange", shotRange(shot));
    }

    public static void load(class_1297 shot, class_2487 tag) {
        // Loaded values are clamped to 0.5 to 2, and missing keys default to 1.
        shots.put(shot, new double[] {
                tag.method_10545("EchoRefitDamage") ? class_3532.method_15350(tag.method_10574("EchoRefitDamage"), 0.5, 2) : 1,
                tag.method_10545("EchoRefitRange") ? class_3532.method_15350(tag.method_10574("EchoRefitRange"), 0.5, 2) : 1 });
    }

    public static void slashSnapshot(class_1297 slash, class_1657 player) {
        // Same hand order as aimRange, but for the blade.
        class_1799 blade = player.method_6030().method_31574(Alretec.BLADE) ? player.method_6030()
                : player.method_6047().method_31574(Alretec.BLADE) ? player.method_6047() : player.method_6079();
        snapshot(slash, blade);
        Variants.prepareSlash(slash, blade);
    }

    public static float slashDamage(float base, class_1297 slash) {
        // Mode-2 slashes hit 4/3 as hard but travel 2/3 as far; example: base 6 with multiplier 1
        // gives 8.
        return (float) (base * shotDamage(slash)
                * (slash instanceof ResonanceSlashEntity r && Variants.slashMode(r) == 2 ? 4.0 / 3.0 : 1));
    }

    public static double slashDistance(double distance, class_1297 slash) {
        return distance * shotRange(slash)
                * (slash instanceof ResonanceSlashEntity r && Variants.slashMode(r) == 2 ? 2.0 / 3.0 : 1);
    }

    /**
     * Unlike slashes, sparks read the blade's current stats instead of a snapshot.
     */
    public static float sparkDamage(float base, class_1799 blade) {
        return (float) (base * damage(blade));
    }

    // Kopie der Waffe mit dem gewaehlten Teil, nur zur Anzeige
    public static class_1799 preview(class_1799 weapon, int part, int level) {
        class_1799 view = weapon.method_7972();
        // Part 0 writes the module id under EchoUpgrade, while parts 1 and 2 set the level
        // directly, with no unlock or cost check.
        if (part == 0) view.method_7948().method_10582("EchoUpgrade", Variants.module(weapon, level));
        else view.method_7948().method_10569("EchoAttachment" + part, level);
        return view;
    }

    public static void tooltip(class_1799 stack, List<class_2561> lines) {
        // Stock levels add no line; the factor line shows percentages, so a damage of 0.9 shows as
        // 90.
        if (UpgradeLogic.available(stack).isEmpty()) return;
        for (int part = 1; part <= 2; part++)
            if (mode(stack, part) > 0)
                lines.add(class_2561.method_43471(name(stack, part, mode(stack, part))));
        if (mode(stack, 1) > 0 || mode(stack, 2) > 0)
            lines.add(class_2561.method_43469("refit.alretec.factors",
                    Math.round(damage(stack) * 100), Math.round(range(stack) * 100),
                    Math.round(delay(stack) * 100)));
    }
}
