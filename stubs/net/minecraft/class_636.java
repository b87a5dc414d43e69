// Stand-in for Minecraft's ClientPlayerInteractionManager (intermediary class_636), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the client's actions to the player that owns the open menu. The stand-in has no network: a button click
 * goes straight to that player's open screen handler if its sync id matches.
 */
public class class_636 {
    private final class_310 client;
    /** The player whose menu receives the clicks (the server-side player); the client's player when null. */
    public class_1657 target;
    /** Each click as {syncId, buttonId}. */
    public final List<int[]> clicks = new ArrayList<>();

    public class_636(class_310 client) { this.client = client; }

    public void method_2900(int syncId, int buttonId) { // clickButton
        clicks.add(new int[] {syncId, buttonId});
        class_1657 player = target != null ? target : client.field_1724;
        if (player == null) return;
        class_1703 handler = player.field_7512;
        // Unlike the game, spectators and menus failing canUse still receive the click.
        if (handler != null && handler.field_7763 == syncId) handler.method_7604(player, buttonId);
    }
}
