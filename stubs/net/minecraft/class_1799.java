// Stand-in for Minecraft's ItemStack (intermediary class_1799), not the real game class.
package net.minecraft;

import java.util.function.Consumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0); // EMPTY

    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /** Reads a stack written by method_7953 (id, Count, tag); an unknown id gives an empty stack. */
    public static class_1799 fromNbt(class_2487 nbt) {
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(nbt.method_10558("id")));
        class_1799 stack = new class_1799(item, nbt.method_10550("Count"));
        if (nbt.method_10545("tag")) stack.nbt = nbt.method_10562("tag").method_10707();
        return stack;
    }

    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.AIR || count <= 0; } // isEmpty

    public class_1792 method_7909() { return method_7960() ? class_1802.AIR : item; } // getItem

    public boolean method_31574(class_1792 other) { return method_7909() == other; } // isOf

    public int method_7947() { return method_7960() ? 0 : count; } // getCount

    public void setCount(int count) { if (this != field_8037) this.count = count; }

    public void increment(int amount) { setCount(count + amount); }

    public void method_7934(int amount) { increment(-amount); } // decrement

    public int getMaxCount() { return method_7909().maxCount(); }

    public boolean isStackable() { return getMaxCount() > 1 && (!isDamageable() || !isDamaged()); }

    public class_1799 method_7972() { // copy
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        if (nbt != null) copy.nbt = nbt.method_10707();
        return copy;
    }

    public class_1799 copyWithCount(int count) { class_1799 copy = method_7972(); copy.setCount(count); return copy; }

    public class_1799 split(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = copyWithCount(taken);
        method_7934(taken);
        return part;
    }

    public boolean method_7985() { return !method_7960() && nbt != null && !nbt.method_33133(); } // hasNbt

    public class_2487 method_7969() { return nbt; } // getNbt

    public class_2487 method_7948() { // getOrCreateNbt
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    public class_2487 method_7911(String key) { // getOrCreateSubNbt
        class_2487 root = method_7948();
        if (root.method_10580(key) instanceof class_2487 sub) return sub;
        class_2487 sub = new class_2487();
        root.method_10566(key, sub);
        return sub;
    }

    public class_2487 method_7953(class_2487 out) { // writeNbt
        class_2960 id = class_7923.field_41178.method_10221(method_7909());
        out.method_10582("id", id == null ? "minecraft:air" : id.toString());
        out.method_10567("Count", (byte) count);
        if (nbt != null) out.method_10566("tag", nbt.method_10707());
        return out;
    }

    public boolean isDamageable() { return !method_7960() && item.isDamageable() && (nbt == null || !nbt.method_10577("Unbreakable")); }

    public boolean isDamaged() { return isDamageable() && getDamage() > 0; }

    public int getDamage() { return nbt == null ? 0 : nbt.method_10550("Damage"); }

    public void setDamage(int damage) { method_7948().method_10569("Damage", Math.max(0, damage)); }

    public int getMaxDamage() { return method_7909().maxDamage(); }

    /** Wears the stack; a creative player's stack does not wear; at full wear the callback runs and the stack breaks. */
    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> breakCallback) { // damage
        if (!isDamageable() || entity.method_37908().field_9236) return;
        if (entity instanceof class_1657 player && player.method_7337()) return;
        // Minecraft first lets the Unbreaking enchantment skip some of the wear and counts a break
        // in the player's stats. This stub adds the whole amount and keeps no stats.
        int damage = getDamage() + amount;
        setDamage(damage);
        if (damage >= getMaxDamage()) {
            breakCallback.accept(entity);
            method_7934(1);
            setDamage(0);
        }
    }

    public boolean hasCustomName() {
        return nbt != null && nbt.method_10580("display") instanceof class_2487 display && display.method_10545("Name");
    }

    public class_1799 method_7977(class_2561 name) { // setCustomName
        if (name == null) {
            if (hasCustomName()) method_7911("display").method_10551("Name");
        } else method_7911("display").method_10582("Name", class_2561.class_2562.method_10867(name));
        return this;
    }

    public class_2561 method_7964() { // getName: the custom name, else the item's translatable name
        // Minecraft parses any text JSON here and removes a name that fails to parse. The stub
        // only unwraps the {"text":"..."} form and shows any other string as literal text.
        if (hasCustomName()) return class_2561.method_43470(textOfJson(method_7911("display").method_10558("Name")));
        return method_7909().getName(this);
    }

    /** Both stacks hold the same item with equal NBT, so they can merge. */
    public static boolean canCombine(class_1799 a, class_1799 b) {
        // Minecraft compares the raw tags, so a stack with an empty tag does not combine with one
        // that has no tag. Here an empty tag counts as none.
        return a.method_7909() == b.method_7909() && java.util.Objects.equals(a.method_7985() ? a.nbt : null, b.method_7985() ? b.nbt : null);
    }

    // The stand-in's text JSON is {"text":"..."} with \\ and \" escaped.
    private static String textOfJson(String json) {
        String prefix = "{\"text\":\"";
        if (!json.startsWith(prefix) || !json.endsWith("\"}")) return json;
        String body = json.substring(prefix.length(), json.length() - 2);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            if (c == '\\' && i + 1 < body.length()) c = body.charAt(++i);
            out.append(c);
        }
        return out.toString();
    }

    @Override
    public String toString() { return method_7947() + " " + method_7909(); }
}
