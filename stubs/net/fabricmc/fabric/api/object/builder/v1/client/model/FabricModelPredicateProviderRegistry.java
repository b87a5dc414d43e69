// Stand-in for Fabric API's FabricModelPredicateProviderRegistry, not the real API.
package net.fabricmc.fabric.api.object.builder.v1.client.model;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_638;

public final class FabricModelPredicateProviderRegistry {
    public static final Map<class_1792, Map<class_2960, Provider>> PROVIDERS = new HashMap<>();

    private FabricModelPredicateProviderRegistry() {}

    /**
     * Only files providers by item and id; nothing here calls them.
     */
    public static void register(class_1792 item, class_2960 id, Provider provider) {
        PROVIDERS.computeIfAbsent(item, key -> new HashMap<>()).put(id, provider);
    }

    public interface Provider {
        float call(class_1799 stack, class_638 world, class_1309 entity, int seed);
    }
}
