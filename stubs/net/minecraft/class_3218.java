// Stand-in for Minecraft's ServerWorld (intermediary class_3218), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The server side of the flat stand-in world (bottom -64, top 320). */
public class class_3218 extends class_1937 {
    private final class_3215 chunkManager = new class_3215(this);
    /** Structures placed in this world by tag; the flat stand-in world generates none. */
    public final Map<class_6862<?>, List<class_2338>> structures = new HashMap<>();
    /** Ticks since the world last had a reason to stay awake (reset by resetIdleTimeout). */
    public int idleTicks;

    public class_3218() { super(false); }

    @Override
    public List<class_3222> method_18456() { // getPlayers
        List<class_3222> out = new ArrayList<>();
        for (class_1297 e : entities()) if (e instanceof class_3222 p) out.add(p);
        return out;
    }

    public class_3215 method_14178() { return chunkManager; } // getChunkManager

    @Override
    public boolean isChunkLoaded(class_1923 chunk) { return chunkManager.hasTicket(chunk) || super.isChunkLoaded(chunk); }

    public class_1297 method_14190(UUID uuid) { return getEntityByUuid(uuid); } // getEntity

    public void method_14197() { idleTicks = 0; } // resetIdleTimeout

    @Override
    public void tick() {
        idleTicks++;
        super.tick();
        // Players within 80 blocks start tracking an entity (boss bars join them), and stop when it or they leave.
        for (class_1297 e : entities())
            for (class_1657 p : method_18456()) {
                if (!(p instanceof class_3222 player) || p == e) continue;
                // Unlike the game, which uses each entity type's tracking range, every entity is
                // tracked within 80 blocks (6400 squared).
                boolean near = !e.method_31481() && !p.method_31481() && e.method_5858(p) < 6400;
                if (near && tracking.computeIfAbsent(e, k -> new HashSet<>()).add(player)) e.method_5837(player);
            }
        for (var entry : tracking.entrySet())
            entry.getValue().removeIf(player -> {
                boolean gone = entry.getKey().method_31481() || player.method_31481() || entry.getKey().method_5858(player) >= 6400;
                if (gone) entry.getKey().method_5742(player);
                return gone;
            });
        tracking.keySet().removeIf(class_1297::method_31481);
    }

    private final Map<class_1297, Set<class_3222>> tracking = new HashMap<>();

    /** Counts count particles (at least one) and returns how many players within 32 blocks they were sent to. */
    public <T extends class_2394> int method_14199(T effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { // spawnParticles
        countParticles(effect, Math.max(1, count));
        int sent = 0;
        for (class_3222 p : method_18456()) if (p.method_5649(x, y, z) < 32 * 32) sent++;
        return sent;
    }

    /** The nearest structure of the tag within radius chunks of center, or null. */
    public class_2338 method_8487(class_6862<?> structure, class_2338 center, int radius, boolean skipReferencedStructures) { // locateStructure
        class_2338 best = null;
        for (class_2338 pos : structures.getOrDefault(structure, List.of())) {
            if (Math.abs((pos.method_10263() >> 4) - (center.method_10263() >> 4)) > radius || Math.abs((pos.method_10260() >> 4) - (center.method_10260() >> 4)) > radius) continue;
            if (best == null || pos.method_10262(center) < best.method_10262(center)) best = pos;
        }
        return best;
    }
}
