// Stand-in for Minecraft's Blocks (intermediary class_2246), not the real game class.
package net.minecraft;

import java.util.function.ToIntFunction;

/** The vanilla blocks the mod names, registered under their vanilla ids; plain-named extras are the host's. */
public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(air())); // AIR
    public static final class_2248 field_10340 = register("stone", new class_2248(settings(1.5F, 6F, class_3620.STONE_GRAY))); // STONE
    public static final class_2248 BEDROCK = register("bedrock", new class_2248(settings(-1F, 3600000F, class_3620.STONE_GRAY)));
    public static final class_2248 WATER = register("water", new class_2248(water()));
    public static final class_2248 field_10034 = register("chest", new ChestBlock(nonOpaque(settings(2.5F, 2.5F, class_3620.OAK_TAN)))); // CHEST
    public static final class_2248 field_10174 = register("sea_lantern", new class_2248(light(settings(0.3F, 0.3F, class_3620.OFF_WHITE), s -> 15))); // SEA_LANTERN
    public static final class_2248 field_10248 = register("cyan_stained_glass", new class_2248(nonOpaque(settings(0.3F, 0.3F, class_3620.CYAN)))); // CYAN_STAINED_GLASS
    public static final class_2248 field_10524 = register("redstone_lamp", new class_2453(light(settings(0.3F, 0.3F, class_3620.CLEAR), s -> s.method_11654(class_2453.field_11413) ? 15 : 0))); // REDSTONE_LAMP
    public static final class_2248 field_10576 = register("iron_bars", new class_2389(nonOpaque(settings(5F, 6F, class_3620.CLEAR)))); // IRON_BARS
    public static final class_2248 GRAY_STAINED_GLASS_PANE = register("gray_stained_glass_pane", new class_2389(nonOpaque(settings(0.3F, 0.3F, class_3620.GRAY))));
    public static final class_2248 field_22110 = register("soul_lantern", new class_3749(light(nonOpaque(settings(3.5F, 3.5F, class_3620.IRON_GRAY)), s -> 10))); // SOUL_LANTERN
    public static final class_2248 field_23985 = register("chain", new Shaped(nonOpaque(settings(5F, 6F, class_3620.CLEAR)), class_2248.method_9541(6.5, 0, 6.5, 9.5, 16, 9.5))); // CHAIN
    public static final class_2248 field_23151 = register("polished_basalt", new class_2248(settings(1.25F, 4.2F, class_3620.BLACK))); // POLISHED_BASALT
    public static final class_2248 field_27115 = register("tinted_glass", new class_2248(nonOpaque(settings(0.3F, 0.3F, class_3620.GRAY)))); // TINTED_GLASS
    public static final class_2248 field_27138 = register("waxed_cut_copper", new class_2248(settings(3F, 6F, class_3620.ORANGE))); // WAXED_CUT_COPPER
    public static final class_2248 field_27161 = register("amethyst_cluster", new Shaped(light(nonOpaque(settings(1.5F, 1.5F, class_3620.PURPLE)), s -> 5), class_2248.method_9541(3, 0, 3, 13, 7, 13))); // AMETHYST_CLUSTER
    public static final class_2248 field_28678 = register("azalea", new Shaped(nonOpaque(settings(0F, 0F, class_3620.DARK_GREEN)), azaleaShape())); // AZALEA
    public static final class_2248 field_28679 = register("flowering_azalea", new Shaped(nonOpaque(settings(0F, 0F, class_3620.DARK_GREEN)), azaleaShape())); // FLOWERING_AZALEA
    public static final class_2248 field_28680 = register("moss_carpet", new Shaped(nonOpaque(settings(0.1F, 0.1F, class_3620.GREEN)), class_2248.method_9541(0, 0, 0, 16, 1, 16))); // MOSS_CARPET
    public static final class_2248 field_28681 = register("moss_block", new class_2248(settings(0.1F, 0.1F, class_3620.GREEN))); // MOSS_BLOCK
    public static final class_2248 field_28888 = register("deepslate", new class_2248(settings(3F, 6F, class_3620.DEEPSLATE_GRAY))); // DEEPSLATE
    public static final class_2248 field_28892 = register("polished_deepslate", new class_2248(settings(3.5F, 6F, class_3620.DEEPSLATE_GRAY))); // POLISHED_DEEPSLATE
    public static final class_2248 field_28896 = register("deepslate_tiles", new class_2248(settings(3.5F, 6F, class_3620.DEEPSLATE_GRAY))); // DEEPSLATE_TILES
    public static final class_2248 field_28900 = register("deepslate_bricks", new class_2248(settings(3.5F, 6F, class_3620.DEEPSLATE_GRAY))); // DEEPSLATE_BRICKS
    public static final class_2248 field_28902 = register("deepslate_brick_slab", new Shaped(nonOpaque(settings(3.5F, 6F, class_3620.DEEPSLATE_GRAY)), class_2248.method_9541(0, 0, 0, 16, 8, 16))); // DEEPSLATE_BRICK_SLAB
    public static final class_2248 field_29222 = register("cracked_deepslate_bricks", new class_2248(settings(3.5F, 6F, class_3620.DEEPSLATE_GRAY))); // CRACKED_DEEPSLATE_BRICKS
    public static final class_2248 field_29223 = register("cracked_deepslate_tiles", new class_2248(settings(3.5F, 6F, class_3620.DEEPSLATE_GRAY))); // CRACKED_DEEPSLATE_TILES
    public static final class_2248 field_33408 = register("waxed_oxidized_cut_copper", new class_2248(settings(3F, 6F, class_3620.TEAL))); // WAXED_OXIDIZED_CUT_COPPER
    public static final class_2248 field_37574 = register("pearlescent_froglight", new class_2248(light(settings(0.3F, 0.3F, class_3620.PINK), s -> 15))); // PEARLESCENT_FROGLIGHT
    public static final class_2248 field_40276 = register("chiseled_bookshelf", new class_2248(settings(1.5F, 1.5F, class_3620.OAK_TAN))); // CHISELED_BOOKSHELF

    static {
        // The vanilla items (block items included) and block entity types come right after the blocks.
        class_1802.bootstrap();
        class_2591.bootstrap();
    }

    private class_2246() {}

    /** Loading this class registers the vanilla blocks, items and block entity types. */
    public static void bootstrap() {}

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", id), block);
    }

    private static class_4970.class_2251 settings(float hardness, float resistance, class_3620 color) {
        class_4970.class_2251 settings = new class_4970.class_2251();
        settings.hardness = hardness;
        settings.resistance = resistance;
        settings.mapColor = color;
        return settings;
    }

    private static class_4970.class_2251 nonOpaque(class_4970.class_2251 settings) { settings.opaque = false; return settings; }

    private static class_4970.class_2251 light(class_4970.class_2251 settings, ToIntFunction<class_2680> luminance) { settings.luminance = luminance; return settings; }

    private static class_4970.class_2251 air() {
        class_4970.class_2251 settings = nonOpaque(settings(0F, 0F, class_3620.CLEAR));
        settings.air = true;
        return settings;
    }

    private static class_4970.class_2251 water() {
        class_4970.class_2251 settings = nonOpaque(settings(100F, 100F, class_3620.WATER_BLUE));
        settings.fluid = class_3610.WATER;
        return settings;
    }

    private static class_265 azaleaShape() { return class_265.union(class_2248.method_9541(0, 8, 0, 16, 16, 16), class_2248.method_9541(6, 0, 6, 10, 8, 10)); }

    /** A block with a fixed outline smaller than a full cube (chain, slab, carpet, plants). */
    public static class Shaped extends class_2248 {
        private final class_265 shape;

        public Shaped(class_4970.class_2251 settings, class_265 shape) { super(settings); this.shape = shape; }

        /**
         * The outline ignores the state in this stub, whereas in Minecraft a chain's shape follows
         * its axis, a slab's follows its type and an amethyst cluster's follows its facing; here
         * each keeps the single upright shape it was given.
         */
        @Override
        public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return shape; }
    }

    /** The chest: a block with a 27-slot chest block entity, facing away from the player who placed it. */
    public static class ChestBlock extends class_2237 {
        /**
         * No ticker is supplied, so the world never ticks this chest's block entity; Minecraft's
         * chest gets a client-side ticker for its lid animation.
         */
        private static final class_265 SHAPE = class_2248.method_9541(1, 0, 1, 15, 14, 15);

        public ChestBlock(class_4970.class_2251 settings) {
            super(settings);
            method_9590(method_9564().method_11657(class_2383.field_11177, class_2350.field_11043));
        }

        /**
         * Only facing is declared here, while Minecraft's chest also has chest-type and
         * waterlogged properties, so this stub has no double chests and no waterlogging.
         */
        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(class_2383.field_11177); }

        /**
         * Faces opposite the placer's horizontal facing but never looks for a neighbouring chest
         * to join, unlike Minecraft's placement.
         */
        @Override
        public class_2680 method_9605(class_1750 context) { return method_9564().method_11657(class_2383.field_11177, context.method_8042().method_10153()); }

        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }

        @Override
        public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return SHAPE; }

        @Override
        public class_2680 method_9598(class_2680 state, class_2470 rotation) {
            return state.method_11657(class_2383.field_11177, rotation.method_10503(state.method_11654(class_2383.field_11177)));
        }

        @Override
        public class_2680 method_9569(class_2680 state, class_2415 mirror) { return method_9598(state, mirror.method_10345(state.method_11654(class_2383.field_11177))); }

        /**
         * On the server Minecraft also refuses to open a blocked chest, counts an open stat,
         * alerts guarding piglins and titles the screen with the chest's custom name; this stub
         * opens whenever a chest block entity is there, always under the plain chest title.
         */
        @Override
        public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
            if (world.field_9236) return class_1269.field_5812;
            if (world.method_8321(pos) instanceof class_2595 chest) player.method_17355(new class_747(
                    (syncId, inventory, p) -> new class_1707(class_3917.GENERIC_9X3, syncId, inventory, chest, 3), class_2561.method_43471("container.chest")));
            return class_1269.CONSUME;
        }
    }
}
