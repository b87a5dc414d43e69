// Stand-in for Minecraft's BlockEntityType (intermediary class_2591), not the real game class.
package net.minecraft;

import java.util.Set;

public class class_2591<T extends class_2586> {
    public static final class_2591<class_2595> CHEST = class_2378.method_10230(class_7923.field_41181, new class_2960("minecraft", "chest"),
            new class_2591<>(class_2595::new, class_2246.field_10034));

    private final Factory<? extends T> factory;
    private final Set<class_2248> blocks;

    @FunctionalInterface
    public interface Factory<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    public class_2591(Factory<? extends T> factory, class_2248... blocks) {
        this.factory = factory;
        this.blocks = Set.of(blocks);
    }

    /** Loading this class registers the vanilla block entity types. */
    public static void bootstrap() {}

    public T instantiate(class_2338 pos, class_2680 state) { return factory.create(pos, state); }

    public boolean supports(class_2680 state) { return blocks.contains(state.method_26204()); }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41181.method_10221(this);
        return "BlockEntityType{" + (id == null ? blocks : id) + "}";
    }
}
