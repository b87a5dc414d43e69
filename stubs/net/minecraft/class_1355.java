// Stand-in for Minecraft's GoalSelector (intermediary class_1355), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Goals by priority (lower runs first). Each tick: running goals that should not continue stop; then a goal
 * that can start starts if each control it needs is free or held by a less important running goal, which stops.
 */
public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> controls = new EnumMap<>(class_1352.class_4134.class);

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;
        Entry(int priority, class_1352 goal) { this.priority = priority; this.goal = goal; }
    }

    /**
     * Sorted by priority; the game keeps insertion order.
     */
    public void method_6277(int priority, class_1352 goal) { goals.add(new Entry(priority, goal)); goals.sort((a, b) -> Integer.compare(a.priority, b.priority)); } // add

    /**
     * Has no disabled controls, unlike the game's selector.
     */
    public void tick() {
        for (Entry e : goals) if (e.running && !e.goal.method_6266()) stop(e);
        for (Entry e : goals) {
            if (e.running || !canReplaceAll(e) || !e.goal.method_6264()) continue;
            for (class_1352.class_4134 c : e.goal.getControls()) { Entry old = controls.get(c); if (old != null) stop(old); controls.put(c, e); }
            e.running = true;
            e.goal.start();
        }
        for (Entry e : goals) if (e.running) e.goal.method_6268();
    }

    private boolean canReplaceAll(Entry e) {
        for (class_1352.class_4134 c : e.goal.getControls()) { Entry old = controls.get(c); if (old != null && (old.priority <= e.priority || !old.goal.canStop())) return false; }
        return true;
    }

    private void stop(Entry e) {
        e.running = false;
        controls.values().removeIf(x -> x == e);
        e.goal.method_6270();
    }

    public void stopAll() { for (Entry e : goals) if (e.running) stop(e); }
}
