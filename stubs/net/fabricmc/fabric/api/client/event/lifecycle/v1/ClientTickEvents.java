// Stand-in for Fabric API's ClientTickEvents, not the real API.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event END_CLIENT_TICK = new Event();

    private ClientTickEvents() {}

    public interface EndTick {
        void onEndTick(class_310 client);
    }

    /** The registered listeners; the host fires them after each client tick. */
    public static final class Event {
        public final List<EndTick> listeners = new ArrayList<>();

        public void register(EndTick listener) { listeners.add(listener); }

        public void fire(class_310 client) {
            for (EndTick listener : List.copyOf(listeners)) listener.onEndTick(client);
        }
    }
}
