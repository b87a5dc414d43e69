/*
 * Registers one key binding and checks it at the end of every client tick, opening
 * EchoSettingsScreen for each queued press when the client has no screen open.
 */
package dev.alretec.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/** Registers the settings key; it opens the settings screen when no other screen is open. */
public final class EchoKeys {
    /**
     * Set only by register; the tick listener reads it, so register must run first.
     */
    private static class_304 key;

    private EchoKeys() {
    }

    public static void register() {
        key = KeyBindingHelper.registerKeyBinding(new class_304("key.alretec.settings",
                class_3675.class_307.field_1668, 161, "key.categories.alretec"));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every press queued since the last tick. Once the screen opens, any
            // further presses in the same batch are dropped by the null check.
            while (key.method_1436()) {
                if (client.field_1755 == null) client.method_1507(new EchoSettingsScreen());
            }
        });
    }
}
