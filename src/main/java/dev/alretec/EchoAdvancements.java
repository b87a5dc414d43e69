/*
 * Grants a mod advancement by id to server players by completing its "trigger" criterion; other
 * players and unknown ids are skipped.
 */
package dev.alretec;

import net.minecraft.class_161;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

// Vergibt Errungenschaften; fehlt eine oder schlaegt etwas fehl, passiert nichts
public final class EchoAdvancements {
    private EchoAdvancements() {
    }

    public static void grant(class_1657 player, String id) {
        try {
            if (player instanceof class_3222 serverPlayer && serverPlayer.field_13995 != null) {
                class_161 advancement = serverPlayer.field_13995.method_3851().method_12896(new class_2960("alretec", id));
                if (advancement != null) serverPlayer.method_14236().method_12878(advancement, "trigger");
            }
        } catch (Throwable e) {
            // All other errors are swallowed, but JVM errors such as OutOfMemoryError still
            // propagate.
            if (e instanceof VirtualMachineError error) throw error;
        }
    }
}
