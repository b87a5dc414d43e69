/*
 * Block that opens a hidden passage when right-clicked with the lens. On the server, the first use
 * sets ACTIVE and turns matching wall blocks in a fixed box beside it into air. That use also
 * sends particles, a sound and a chat message. Later uses only report that the archive is already
 * open.
 */
package dev.alretec;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public final class ArchiveSealBlock extends class_2248 {
    public ArchiveSealBlock(class_4970.class_2251 settings) { super(settings); method_9590(method_9564().method_11657(EchoBlocks.ACTIVE, false)); }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(EchoBlocks.ACTIVE); }
    @Override public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The lens check runs on both sides, so a click with any other item passes on client and
        // server alike.
        if (!player.method_5998(hand).method_31574(Alretec.LENS)) return class_1269.field_5811;
        if (!world.field_9236) {
            if (!state.method_11654(EchoBlocks.ACTIVE)) {
                world.method_8501(pos, state.method_11657(EchoBlocks.ACTIVE, true));
                // Clear the hidden wall blocks next to the seal
                for (int x = 0; x <= 1; x++) for (int y = -1; y <= 2; y++) for (int z = 1; z <= 3; z++) {
                    // The box spans x 0 to 1, y -1 to 2 and z 1 to 3 relative to the seal, which
                    // is 2 × 4 × 3 = 24 positions. Only three block kinds are cleared, and any
                    // other block stays.
                    class_2338 gate = pos.method_10069(x, y, z);
                    class_2680 gateState = world.method_8320(gate);
                    if (gateState.method_27852(class_2246.field_28900) || gateState.method_27852(class_2246.field_28896) || gateState.method_27852(class_2246.field_29222)) world.method_8501(gate, class_2246.field_10124.method_9564());
                }
                ((class_3218) world).method_14199(class_2398.field_29644, pos.method_10263() + .5, pos.method_10264() + .5, pos.method_10260() + 2.5, 40, .3, 1, 1, .035);
                // Plays SIGNAL at volume 1 and pitch .65 at the seal.
                world.method_8396(null, pos, Alretec.SIGNAL, class_3419.field_15245, 1, .65f);
                player.method_7353(class_2561.method_43470("ECHO-ARCHIV • Verdeckter Zugang entschlüsselt. Das letzte Protokoll liegt hinter der Wand."), false);
            } else player.method_7353(class_2561.method_43470("Archiv bereits geöffnet • Protokolle und Vorräte im Seitenraum."), true);
        }
        // A lens click is reported as handled on both sides, and method_29236 takes its exact
        // result from the client flag.
        return class_1269.method_29236(world.field_9236);
    }
}
