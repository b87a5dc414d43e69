// Stand-in for Minecraft's Item (intermediary class_1792), not the real game class.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    private final int maxCount, maxDamage;
    private final class_1814 rarity;
    private final boolean fireproof;

    public class_1792(class_1792.class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.rarity = settings.rarity;
        this.fireproof = settings.fireproof;
    }

    @Override
    public class_1792 method_8389() { return this; } // asItem

    public int maxCount() { return maxCount; }

    public int maxDamage() { return maxDamage; }

    public boolean isDamageable() { return maxDamage > 0; }

    public class_1814 rarity() { return rarity; }

    public String translationKey() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "item.unregistered" : "item." + id.method_12836() + "." + id.method_12832();
    }

    public class_2561 getName(class_1799 stack) { return class_2561.method_43471(translationKey()); }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { // use
        // Minecraft starts eating here when the item is food. This stub has no food, so it always
        // passes with the held stack.
        return class_1271.pass(user.method_5998(hand));
    }

    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; } // useOnBlock

    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) { } // usageTick

    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) { } // onStoppedUsing

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { return false; } // postHit

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) { } // appendTooltip

    /**
     * Minecraft answers EAT for food, with a use time of 32 ticks (16 for fast food). The stub has
     * no food, so these stay NONE and 0.
     */
    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8952; } // getUseAction

    public int method_7881(class_1799 stack) { return 0; } // getMaxUseTime

    public boolean method_31567(class_1799 stack) { return stack.isDamaged(); } // isItemBarVisible

    public int method_31569(class_1799 stack) { // getItemBarStep
        return Math.round(13.0F - stack.getDamage() * 13.0F / maxDamage);
    }

    public int method_31571(class_1799 stack) { // getItemBarColor: green to red as it wears
        float left = Math.max(0.0F, (maxDamage - (float) stack.getDamage()) / maxDamage);
        return java.awt.Color.HSBtoRGB(left / 3.0F, 1.0F, 1.0F) & 0xFFFFFF;
    }

    @Override
    public String toString() {
        // Minecraft prints only the id's path here, not the whole id.
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    /** Stand-in for Item$Settings. */
    public static class class_1793 {
        public int maxCount = 64, maxDamage;
        public class_1814 rarity = class_1814.COMMON;
        public boolean fireproof;

        public class_1793() {}

        public class_1792.class_1793 method_7889(int count) { // maxCount
            if (maxDamage > 0) throw new IllegalStateException("Unable to have damage AND stack.");
            maxCount = count;
            return this;
        }

        public class_1792.class_1793 maxDamage(int damage) { maxDamage = damage; maxCount = 1; return this; }

        public class_1792.class_1793 maxDamageIfAbsent(int damage) { return maxDamage == 0 ? maxDamage(damage) : this; }

        public class_1792.class_1793 method_7894(class_1814 rarity) { this.rarity = rarity; return this; } // rarity

        public class_1792.class_1793 method_24359() { fireproof = true; return this; } // fireproof
    }
}
