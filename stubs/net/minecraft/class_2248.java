// Stand-in for Minecraft's Block (intermediary class_2248), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    private static final List<class_2680> STATE_IDS = new ArrayList<>();
    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        stateManager = builder.build(class_2680::new);
        synchronized (STATE_IDS) {
            // Raw ids are given out as each block is constructed, registered or not, whereas
            // Minecraft numbers states only for registered blocks once registration is done.
            for (class_2680 state : stateManager.getStates()) { state.rawId = STATE_IDS.size(); STATE_IDS.add(state); }
        }
        method_9590(stateManager.method_11664());
    }

    public static int method_9507(class_2680 state) { return state == null ? 0 : state.rawId; } // getRawIdFromState

    public static class_2680 method_9531(int id) { // getStateFromRawId
        synchronized (STATE_IDS) {
            if (id >= 0 && id < STATE_IDS.size()) return STATE_IDS.get(id);
        }
        return class_2246.field_10124.method_9564();
    }

    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) { // createCuboidShape
        return class_265.cuboid(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { } // appendProperties

    public float method_9520() { return settings.resistance; } // getBlastResistance

    public float hardness() { return settings.hardness; }

    public class_2680 method_9564() { return defaultState; } // getDefaultState

    protected final void method_9590(class_2680 state) { defaultState = state; } // setDefaultState

    public class_2689<class_2248, class_2680> method_9595() { return stateManager; } // getStateManager

    public class_2680 method_9605(class_1750 context) { return method_9564(); } // getPlacementState

    @Override
    public class_1792 method_8389() { return class_1747.itemOf(this); } // asItem

    public String translationKey() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return id == null ? "block.unregistered" : "block." + id.method_12836() + "." + id.method_12832();
    }

    public class_5250 getName() { return class_2561.method_43471(translationKey()); }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
    }
}
