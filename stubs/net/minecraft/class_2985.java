// Stand-in for Minecraft's PlayerAdvancementTracker (intermediary class_2985), not the real game class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Records the criteria granted to one player, per advancement id. */
public class class_2985 {
    private final class_3222 owner;
    public final Map<class_2960, Set<String>> granted = new LinkedHashMap<>();

    public class_2985(class_3222 owner) { this.owner = owner; }

    /** Grants a criterion the advancement has; false if it has no such criterion or it was granted before. */
    public boolean method_12878(class_161 advancement, String criterion) { // grantCriterion
        if (!advancement.criteria().contains(criterion)) return false;
        return granted.computeIfAbsent(advancement.getId(), k -> new LinkedHashSet<>()).add(criterion);
    }
    public boolean isGranted(class_2960 id, String criterion) { return granted.getOrDefault(id, Set.of()).contains(criterion); }
    public boolean isDone(class_161 advancement) { return granted.getOrDefault(advancement.getId(), Set.of()).containsAll(advancement.criteria()); }
    public class_3222 owner() { return owner; }
}
