// Stand-in for Minecraft's NbtHelper (intermediary class_2512), not the real game class.
package net.minecraft;

import java.util.Map;

public final class class_2512 {
    private class_2512() {}

    /** {Name: "ns:block", Properties: {name: value, ...}} as in structure palettes. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_2487 method_10686(class_2680 state) { // fromBlockState
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", String.valueOf(class_7923.field_41175.method_10221(state.method_26204())));
        if (!state.method_11656().isEmpty()) {
            class_2487 properties = new class_2487();
            for (Map.Entry<class_2769<?>, Comparable<?>> entry : state.method_11656().entrySet())
                properties.method_10582(entry.getKey().getName(), ((class_2769) entry.getKey()).name((Comparable) entry.getValue()));
            nbt.method_10566("Properties", properties);
        }
        return nbt;
    }
}
