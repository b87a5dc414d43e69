// Stand-in for Minecraft's ServerBossBar (intermediary class_3213), not the real game class.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/** A boss bar with the set of players who see it. */
public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();
    private boolean visible = true;

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) { super(UUID.randomUUID(), name, color, style); }

    public void method_14088(class_3222 player) { players.add(player); } // addPlayer
    public void method_14089(class_3222 player) { players.remove(player); } // removePlayer
    public void method_14094() { players.clear(); } // clearPlayers
    public Set<class_3222> getPlayers() { return Collections.unmodifiableSet(players); }
    @Override public String toString() { return "BossBar[" + name.method_10851() + " " + Math.round(percent * 100) + "% " + color + ", " + players.size() + " players]"; }
}
