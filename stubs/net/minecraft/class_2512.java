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

    /** The state method_10686 wrote; unknown properties or values are left at the block's default. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_2680 toBlockState(class_2487 nbt) {
        class_2248 block = class_7923.field_41175.method_10223(new class_2960(nbt.method_10558("Name")));
        class_2680 state = block.method_9564();
        class_2487 properties = nbt.method_10562("Properties");
        for (String name : properties.method_10541()) {
            class_2769 property = block.method_9595().method_11663(name);
            if (property == null) continue;
            java.util.Optional<Comparable> value = property.method_11900(properties.method_10558(name));
            if (value.isPresent()) state = (class_2680) state.method_11657(property, value.get());
        }
        return state;
    }
}
