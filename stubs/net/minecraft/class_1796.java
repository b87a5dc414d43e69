// Stand-in for Minecraft's ItemCooldownManager (intermediary class_1796), not the real game class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Item cooldowns measured in the owner's world time. */
public class class_1796 {
    private final class_1657 owner;
    private final Map<class_1792, long[]> cooldowns = new HashMap<>();

    public class_1796(class_1657 owner) { this.owner = owner; }

    /**
     * Reads world time, where the game's manager counts its own ticks, advanced by update().
     */
    private long now() { return owner.method_37908().method_8510(); }

    public boolean method_7904(class_1792 item) { return getCooldownProgress(item) > 0F; } // isCoolingDown
    public void method_7906(class_1792 item, int duration) { cooldowns.put(item, new long[] {now(), now() + duration}); } // set
    public void remove(class_1792 item) { cooldowns.remove(item); }
    /** Host: takes over another manager's cooldowns, as the server syncs them to the client's player. */
    public void copyFrom(class_1796 other) { cooldowns.clear(); cooldowns.putAll(other.cooldowns); }
    /** 1 right after set, falling to 0 when the cooldown ends. */
    public float getCooldownProgress(class_1792 item) {
        long[] c = cooldowns.get(item);
        if (c == null) return 0F;
        long left = c[1] - now();
        if (left <= 0) { cooldowns.remove(item); return 0F; }
        return left / (float) (c[1] - c[0]);
    }
}
