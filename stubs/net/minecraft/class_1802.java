// Stand-in for Minecraft's Items (intermediary class_1802), not the real game class.
package net.minecraft;

/** The vanilla items the mod names, under their vanilla ids, and a block item for every vanilla block but air and water. */
public final class class_1802 {
    public static final class_1792 AIR = register("air", new class_1747(class_2246.field_10124, new class_1792.class_1793()));

    static {
        for (class_2248 block : class_7923.field_41175) {
            class_2960 id = class_7923.field_41175.method_10221(block);
            if (!id.method_12836().equals("minecraft") || block == class_2246.field_10124 || block == class_2246.WATER) continue;
            register(id.method_12832(), new class_1747(block, new class_1792.class_1793()));
        }
    }

    public static final class_1792 field_8871 = class_1747.itemOf(class_2246.GRAY_STAINED_GLASS_PANE); // GRAY_STAINED_GLASS_PANE
    public static final class_1792 field_8802 = register("diamond_sword", new class_1829(class_1834.DIAMOND, 3, -2.4F, new class_1792.class_1793())); // DIAMOND_SWORD
    /**
     * Plain items with the game's durabilities, 33 times 11, 16, 15 and 13, but unlike the game
     * they cannot be worn.
     */
    public static final class_1792 field_8805 = register("diamond_helmet", new class_1792(new class_1792.class_1793().maxDamage(363))); // DIAMOND_HELMET
    public static final class_1792 field_8058 = register("diamond_chestplate", new class_1792(new class_1792.class_1793().maxDamage(528))); // DIAMOND_CHESTPLATE
    public static final class_1792 field_8348 = register("diamond_leggings", new class_1792(new class_1792.class_1793().maxDamage(495))); // DIAMOND_LEGGINGS
    public static final class_1792 field_8285 = register("diamond_boots", new class_1792(new class_1792.class_1793().maxDamage(429))); // DIAMOND_BOOTS
    /**
     * No food settings, so unlike in the game these cannot be eaten.
     */
    public static final class_1792 field_8176 = register("cooked_beef", new class_1792(new class_1792.class_1793())); // COOKED_BEEF
    public static final class_1792 field_8229 = register("bread", new class_1792(new class_1792.class_1793())); // BREAD
    public static final class_1792 field_8287 = register("experience_bottle", new class_1792(new class_1792.class_1793().method_7894(class_1814.UNCOMMON))); // EXPERIENCE_BOTTLE
    public static final class_1792 field_8477 = register("diamond", new class_1792(new class_1792.class_1793())); // DIAMOND
    public static final class_1792 field_27063 = register("amethyst_shard", new class_1792(new class_1792.class_1793())); // AMETHYST_SHARD
    public static final class_1792 field_8360 = register("written_book", new class_1792(new class_1792.class_1793().method_7889(16))); // WRITTEN_BOOK

    private class_1802() {}

    /** Loading this class registers the vanilla items (after the blocks). */
    public static void bootstrap() {}

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", id), item);
    }
}
