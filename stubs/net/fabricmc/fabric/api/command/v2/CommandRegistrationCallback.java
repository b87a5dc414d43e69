// Stand-in for Fabric API's CommandRegistrationCallback, not the real API.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2168;

public interface CommandRegistrationCallback {
    Event EVENT = new Event();

    void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);

    /** The callbacks registered so far; the host hands each its dispatcher. */
    final class Event {
        public final List<CommandRegistrationCallback> listeners = new ArrayList<>();

        public void register(CommandRegistrationCallback callback) { listeners.add(callback); }

        public void invoker(CommandDispatcher<class_2168> dispatcher) {
            // Passes null for both arguments, where Fabric API supplies real values.
            for (CommandRegistrationCallback callback : listeners) callback.register(dispatcher, null, null);
        }
    }
}
