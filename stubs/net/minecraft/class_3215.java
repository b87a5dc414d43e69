// Stand-in for Minecraft's ServerChunkManager (intermediary class_3215), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import standin.ChunkTicket;

/** Records the chunk tickets; a ticketed chunk counts as loaded in its world. */
public class class_3215 extends class_2802 {
    public final List<ChunkTicket> tickets = new ArrayList<>();

    public class_3215(class_3218 world) { super(world); }

    public <T> void method_17297(class_3230<T> type, class_1923 pos, int radius, T argument) { tickets.add(new ChunkTicket(type, pos, radius, argument)); } // addTicket

    public <T> void method_17300(class_3230<T> type, class_1923 pos, int radius, T argument) { tickets.remove(new ChunkTicket(type, pos, radius, argument)); } // removeTicket

    /**
     * Unlike the game, only the ticket's own chunk counts, not its radius.
     */
    public boolean hasTicket(class_1923 chunk) {
        for (ChunkTicket t : tickets) if (t.pos().equals(chunk)) return true;
        return false;
    }
}
