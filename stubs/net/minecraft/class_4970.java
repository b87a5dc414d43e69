// Stand-in for Minecraft's AbstractBlock (intermediary class_4970), not the real game class.
package net.minecraft;

import java.util.Map;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    public class_2251 settings() { return settings; }

    /**
     * Chooses by the settings flags: an empty shape for air or a non-empty fluid, else a full
     * cube. The game's base block always returns a full cube.
     */
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { // getOutlineShape
        return settings.air || !settings.fluid.method_15769() ? class_265.empty() : class_265.fullCube();
    }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) { // onUse
        return class_1269.field_5811;
    }

    public class_2680 method_9569(class_2680 state, class_2415 mirror) { return state; } // mirror

    public class_2680 method_9598(class_2680 state, class_2470 rotation) { return state; } // rotate

    public class_2464 method_9604(class_2680 state) { return settings.air ? class_2464.INVISIBLE : class_2464.field_11458; } // getRenderType

    /** Stand-in for AbstractBlock$Settings: plain public fields (FabricBlockSettings fills the first four). */
    public static class class_2251 {
        public float hardness, resistance;
        public boolean opaque = true;
        public ToIntFunction<class_2680> luminance = state -> 0;
        public class_3620 mapColor = class_3620.CLEAR;
        public boolean air;
        public class_3610 fluid = class_3610.EMPTY;

        public class_2251() {}
    }

    /** Stand-in for AbstractBlock$AbstractBlockState. */
    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        int rawId = -1;

        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) { super(block, entries); }

        public class_2248 method_26204() { return owner; } // getBlock

        public class_3620 method_26205(class_1922 world, class_2338 pos) { return owner.settings.mapColor; } // getMapColor

        public float method_26214(class_1922 world, class_2338 pos) { return owner.settings.hardness; } // getHardness

        public boolean method_26215() { return owner.settings.air; } // isAir

        public class_3610 method_26227() { return owner.settings.fluid; } // getFluidState

        public boolean method_27852(class_2248 block) { return owner == block; } // isOf

        /**
         * Only subclasses of class_2237 count here. The game checks for the block-entity provider
         * interface instead.
         */
        public boolean method_31709() { return owner instanceof class_2237; } // hasBlockEntity

        public int luminance() { return owner.settings.luminance.applyAsInt((class_2680) this); }

    }
}
