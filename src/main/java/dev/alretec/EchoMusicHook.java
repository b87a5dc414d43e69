package dev.alretec;

import dev.alretec.client.EchoMusicClient;

/**
 * Passes the health fraction of a living, awake AUR-7 to the client music
 * system; does nothing on the server side.
 */
public final class EchoMusicHook {
    private EchoMusicHook() {
    }

    public static void tick(Aur7Entity entity) {
        // Only client-side worlds continue.
        if (!entity.method_37908().field_9236) return;
        if (!entity.method_5805() || entity.dormant()) return;
        float maximum = entity.method_6063();
        // A non-positive maximum reports 1.0 instead of dividing by zero. For example, 150 of 300
        // gives 0.5.
        EchoMusicClient.seen(maximum > 0 ? entity.method_6032() / maximum : 1.0f);
    }
}
