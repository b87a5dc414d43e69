// Stand-in for Minecraft's HandledScreens (intermediary class_3929), not the real game class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Screen providers by screen handler type; open() makes the screen for a handler and shows it. */
public final class class_3929 {
    public static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new LinkedHashMap<>();

    private class_3929() {}

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) { // register
        if (PROVIDERS.putIfAbsent(type, provider) != null) throw new IllegalStateException("Duplicate screen registration for " + type);
    }

    /** Host: create the registered screen for this handler and set it on the client; null when none is registered. */
    @SuppressWarnings("unchecked")
    public static class_437 open(class_3917<?> type, class_1703 handler, class_310 client, class_2561 title) {
        class_3930<class_1703, ?> provider = (class_3930<class_1703, ?>) PROVIDERS.get(type);
        // Minecraft logs a warning when no provider is registered; the stub just returns null.
        if (provider == null) return null;
        class_437 screen = provider.create(handler, client.field_1724.method_31548(), title);
        client.method_1507(screen);
        return screen;
    }

    @FunctionalInterface
    public interface class_3930<M extends class_1703, U extends class_437> { // Provider
        U create(M handler, class_1661 inventory, class_2561 title);
    }
}
