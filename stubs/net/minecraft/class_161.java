// Stand-in for Minecraft's Advancement (intermediary class_161), not the real game class.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** An advancement id and the names of its criteria. */
public class class_161 {
    private final class_2960 id;
    private final Set<String> criteria;

    public class_161(class_2960 id, Set<String> criteria) { this.id = id; this.criteria = Collections.unmodifiableSet(new LinkedHashSet<>(criteria)); }

    public class_2960 getId() { return id; }
    public Set<String> criteria() { return criteria; }
    @Override public String toString() { return "Advancement[" + id + " " + criteria + "]"; }
}
