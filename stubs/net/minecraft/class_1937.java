// Stand-in for Minecraft's World (intermediary class_1937), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import standin.PlayedSound;

/**
 * A flat stand-in world: block states in a map (absent = air, height -64..320), block entities created with
 * their blocks and ticked through the block's ticker, an entity list, time, game rules; sounds, particles and
 * entity statuses are recorded, not played or shown.
 */
public abstract class class_1937 implements class_1922 {
    public static final int BOTTOM_Y = -64, TOP_Y = 320;

    public final boolean field_9236; // isClient
    private final Map<class_2338, class_2680> blocks;
    private final Map<class_2338, class_2586> blockEntities;
    private final List<class_1297> entities;
    private final Set<class_1923> loadedChunks;
    private final class_1928 gameRules;
    /** The world this one is a view of (the client world shows the server world's blocks, entities and time), or null. */
    private final class_1937 viewOf;
    private class_8109 damageSources;
    private long time;
    /** Chunks within this many chunks of the origin or of a player are loaded. */
    public int viewDistance = 10;

    public final List<PlayedSound> sounds = new ArrayList<>();
    public final Map<class_2396<?>, Integer> particleCounts = new LinkedHashMap<>();
    public final List<Map.Entry<class_1297, Byte>> entityStatuses = new ArrayList<>();

    protected class_1937(boolean isClient) { this(isClient, null); }

    protected class_1937(boolean isClient, class_1937 viewOf) {
        this.field_9236 = isClient;
        this.viewOf = viewOf;
        blocks = viewOf == null ? new HashMap<>() : viewOf.blocks;
        blockEntities = viewOf == null ? new LinkedHashMap<>() : viewOf.blockEntities;
        entities = viewOf == null ? new ArrayList<>() : viewOf.entities;
        loadedChunks = viewOf == null ? new HashSet<>() : viewOf.loadedChunks;
        gameRules = viewOf == null ? new class_1928() : viewOf.gameRules;
    }

    // --- blocks

    public int method_31607() { return BOTTOM_Y; } // getBottomY

    public int method_31600() { return TOP_Y; } // getTopY

    public boolean isOutOfHeightLimit(class_2338 pos) { return pos.method_10264() < BOTTOM_Y || pos.method_10264() >= TOP_Y; }

    private static class_2680 air() { return class_2246.field_10124.method_9564(); }

    @Override
    public class_2680 method_8320(class_2338 pos) { // getBlockState
        class_2680 state = blocks.get(pos);
        return state != null ? state : air();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); } // getBlockEntity

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); } // setBlockState

    /** Sets the state; false when out of height or unchanged. Flags only matter for neighbour updates, which the stand-in has none of. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { // setBlockState
        if (isOutOfHeightLimit(pos)) return false;
        pos = new class_2338(pos);
        class_2680 old = method_8320(pos);
        if (old.equals(state)) return false;
        if (state.method_26215()) blocks.remove(pos); else blocks.put(pos, state);
        class_2586 be = blockEntities.get(pos);
        if (be != null && old.method_26204() != state.method_26204()) {
            blockEntities.remove(pos);
            be.method_11012();
            be = null;
        }
        if (be != null) be.setCachedState(state);
        else if (state.method_26204() instanceof class_2237 bwe) {
            class_2586 created = bwe.method_10123(pos, state);
            if (created != null) { created.method_31662(this); blockEntities.put(pos, created); }
        }
        return true;
    }

    public Map<class_2338, class_2586> blockEntities() { return blockEntities; }

    public int method_8624(class_2902.class_2903 type, int x, int z) { // getTopY: one above the highest counting block of the column
        for (int y = TOP_Y - 1; y >= BOTTOM_Y; y--) if (type.counts(method_8320(new class_2338(x, y, z)))) return y + 1;
        return BOTTOM_Y;
    }

    // --- chunks

    public boolean method_22340(class_2338 pos) { return isChunkLoaded(new class_1923(pos)); } // isChunkLoaded

    public boolean isChunkLoaded(class_1923 chunk) {
        if (loadedChunks.contains(chunk) || near(chunk, 0, 0)) return true;
        for (class_1657 p : method_18456()) if (near(chunk, (int) Math.floor(p.method_23317()) >> 4, (int) Math.floor(p.method_23321()) >> 4)) return true;
        return false;
    }

    private boolean near(class_1923 chunk, int cx, int cz) { return Math.abs(chunk.field_9181() - cx) <= viewDistance && Math.abs(chunk.field_9180() - cz) <= viewDistance; }

    public class_2791 method_22350(class_2338 pos) { return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4); } // getChunk

    /** Loads (keeps loaded) and returns the chunk column. */
    public class_2791 method_8497(int chunkX, int chunkZ) { // getChunk
        class_1923 pos = new class_1923(chunkX, chunkZ);
        // A chunk fetched once stays loaded for good here. Minecraft unloads chunks that no player
        // or ticket keeps.
        loadedChunks.add(pos);
        return new class_2791(this, pos);
    }

    // --- entities

    public boolean method_8649(class_1297 entity) { // spawnEntity
        if (entity.method_31481() || entities.contains(entity) || getEntityByUuid(entity.method_5667()) != null) return false;
        entities.add(entity);
        return true;
    }

    /** Every entity still in the world (players included). */
    public List<class_1297> entities() {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities) if (!e.method_31481()) out.add(e);
        return out;
    }

    public class_1297 getEntityByUuid(UUID uuid) {
        for (class_1297 e : entities) if (!e.method_31481() && e.method_5667().equals(uuid)) return e;
        return null;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) { // getEntitiesByClass
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities)
            if (!e.method_31481() && type.isInstance(e) && e.method_5829().method_994(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public List<? extends class_1657> method_18456() { // getPlayers
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_1657 p && !p.method_31481()) out.add(p);
        return out;
    }

    /** The nearest player within maxDistance (negative: any distance); ignoreCreative also skips creative players, spectators are always skipped. */
    public class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreCreative) { // getClosestPlayer
        class_1657 best = null; double bestSq = Double.MAX_VALUE;
        for (class_1657 p : method_18456()) {
            if (p.method_7325() || (ignoreCreative && p.method_7337())) continue;
            double sq = p.method_5649(x, y, z);
            if ((maxDistance < 0 || sq < maxDistance * maxDistance) && sq < bestSq) { best = p; bestSq = sq; }
        }
        return best;
    }

    public class_1657 method_18470(UUID uuid) { // getPlayerByUuid
        for (class_1657 p : method_18456()) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public void method_8421(class_1297 entity, byte status) { entityStatuses.add(Map.entry(entity, status)); } // sendEntityStatus

    // --- effects (recorded)

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { // playSound
        playSound(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void playSound(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new PlayedSound(except, new class_243(x, y, z), sound, category, volume, pitch));
    }

    /**
     * Counted on either side here. In Minecraft, a server world's addParticle shows and sends
     * nothing.
     */
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) { countParticles(effect, 1); } // addParticle

    public void countParticles(class_2394 effect, int count) { particleCounts.merge(effect.type(), count, Integer::sum); }

    public int particleTotal() { return particleCounts.values().stream().mapToInt(Integer::intValue).sum(); }

    // --- rules, time, damage

    public class_1928 method_8450() { return gameRules; } // getGameRules

    public long method_8510() { return viewOf != null ? viewOf.method_8510() : time; } // getTime

    public class_8109 method_48963() { // getDamageSources
        if (damageSources == null) damageSources = new class_8109();
        return damageSources;
    }

    /** One game tick: time advances, every entity ticks, then every block entity with a ticker; removed entities leave. */
    public void tick() {
        time++;
        for (class_1297 e : new ArrayList<>(entities)) if (!e.method_31481()) e.method_5773();
        entities.removeIf(class_1297::method_31481);
        for (Map.Entry<class_2338, class_2586> entry : new ArrayList<>(blockEntities.entrySet())) tickBlockEntity(entry.getKey(), entry.getValue());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntity(class_2338 pos, class_2586 be) {
        if (be.method_11015() || blockEntities.get(pos) != be) return;
        class_2680 state = method_8320(pos);
        if (!(state.method_26204() instanceof class_2237 bwe)) return;
        // The ticker is asked for anew every tick here. Minecraft fetches it once, when the block
        // entity is added or its state changes.
        class_5558 ticker = bwe.method_31645(this, state, be.getType());
        if (ticker != null) ticker.tick(this, pos, state, be);
    }
}
