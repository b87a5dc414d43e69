package dev.alretec;

import java.lang.reflect.Field;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

import org.slf4j.LoggerFactory;

/**
 * The Echo Lens locator: finds the nearest research facility by its structure
 * tag, reports the distance and a compass arrow, and draws a particle lane
 * toward it. Failures are logged and answered with the no-signal sentence.
 */
public final class EchoLocate {
    /** The sentence returned when no research facility is found. */
    static final String NO_SIGNAL = "Kein Signal in Reichweite. In der Forschungsruine erneut scannen.";

    /**
     * Eight arrows running clockwise from straight ahead, one for each 45°.
     */
    private static final String[] ARROWS =
            {"\u2191", "\u2197", "\u2192", "\u2198", "\u2193", "\u2199", "\u2190", "\u2196"};
    /**
     * Built once and reused. It is not locked, so a race can only build it twice.
     */
    private static class_6862 tag;

    private EchoLocate() {
    }

    /** The project's own structure tag; the structure registry key is found
     *  by reflection over the registry key constants. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_6862 tag() throws Exception {
        if (tag != null) return tag;
        class_5321 key = null;
        // Finds the structure registry key by its id among the public constants.
        for (Field field : class_7924.class.getFields()) {
            Object value = field.get(null);
            if (value instanceof class_5321) {
                class_5321 rawKey = (class_5321) value;
                if ("minecraft:worldgen/structure"
                        .equals(String.valueOf(rawKey.method_29177()))) {
                    key = rawKey;
                    break;
                }
            }
        }
        if (key == null) throw new IllegalStateException("structure registry key not found");
        tag = class_6862.method_40092(key, new class_2960("alretec", "research_facility"));
        return tag;
    }

    /** Scans for the nearest structure tagged as a research facility and points
     *  the way. Returns the short feedback sentence. */
    @SuppressWarnings("unchecked")
    public static String locate(class_1937 world, class_1657 player) {
        try {
            if (!(world instanceof class_3218 server)) return NO_SIGNAL;
            class_2338 from = player.method_24515();
            class_2338 target = server.method_8487(tag(), from, 80, false);
            if (target == null) return NO_SIGNAL;

            // Adding 0.5 aims at the centre of the target block.
            double dx = target.method_10263() + 0.5 - player.method_23317();
            double dz = target.method_10260() + 0.5 - player.method_23321();
            int distance = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
            // Offset from where the player is looking, folded into -180..180.
            double facing = Math.toDegrees(Math.atan2(-dx, dz));
            // The added 540 keeps Java's % from going negative. Example: facing 170 with yaw -170
            // gives 340, and (340 + 540) % 360 - 180 = -20.
            double relative = ((facing - player.method_36454()) % 360 + 540) % 360 - 180;
            // -20 / 45 rounds to 0, giving the up arrow. floorMod wraps negative steps, so -2
            // becomes 6, the left arrow.
            String arrow = ARROWS[Math.floorMod(Math.round(relative / 45.0), 8)];

            double length = Math.sqrt(dx * dx + dz * dz);
            // Skips the lane when the player stands at the target, which avoids dividing by zero.
            if (length > 0.01) {
                double ux = dx / length;
                double uz = dz / length;
                double y = player.method_23320() - 0.3;
                // 26 particles, spaced every half block from 1.5 to 14 blocks out.
                for (double step = 1.5; step <= 14.0; step += 0.5) {
                    server.method_14199(class_2398.field_11207,
                            player.method_23317() + ux * step, y, player.method_23321() + uz * step,
                            1, 0, 0, 0, 0);
                }
            }
            return "N\u00e4chste Forschungsruine \u2022 " + distance + " m " + arrow
                    + " \u2022 X " + target.method_10263() + " Z " + target.method_10260();
        } catch (Throwable failure) {
            // VM errors propagate; every other failure is logged and answered with NO_SIGNAL.
            if (failure instanceof VirtualMachineError vme) throw vme;
            LoggerFactory.getLogger("alretec").warn("Echo Lens: ruin search failed", failure);
            return NO_SIGNAL;
        }
    }
}
