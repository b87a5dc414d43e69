/*
 * A block with a boolean ACTIVE property that a player links by using it while holding the LENS
 * item. On the server, the first successful use sets ACTIVE, gives two CELL items, and plays
 * particles and the SIGNAL sound along with a status message. A node that is already active only
 * reports that, so each node pays out once while its state stays set. Without the lens, the player
 * only gets a hint message.
 */
package dev.alretec;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public final class SignalNodeBlock extends class_2248 {
    public SignalNodeBlock(class_4970.class_2251 settings) {
        super(settings);
        // New nodes start inactive.
        method_9590(method_9595().method_11664().method_11657(EchoBlocks.ACTIVE, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{EchoBlocks.ACTIVE});
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // The outline is in sixteenths of a block: inset by one on each horizontal side and 14
        // high.
        return class_2248.method_9541(1, 0, 1, 15, 14, 15);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The hint is sent only on the server side, so it is not shown twice.
        if (!player.method_5998(hand).method_31574(Alretec.LENS)) {
            if (!world.field_9236) player.method_7353(class_2561.method_43470("Ein verschlüsselter Signalknoten. Mit der Echo-Linse verbinden."), true);
            return class_1269.field_5812;
        }
        // Changes happen only on the server side. That is also why the cast to class_3218 below
        // holds.
        if (!world.field_9236) {
            if (state.method_11654(EchoBlocks.ACTIVE)) {
                player.method_7353(class_2561.method_43470("Signalknoten bereits verbunden."), true);
            } else {
                world.method_8501(pos, state.method_11657(EchoBlocks.ACTIVE, true));
                player.method_7270(new class_1799(Alretec.CELL, 2));
                ((class_3218) world).method_14199(class_2398.field_11207,
                        pos.method_10263() + .5, pos.method_10264() + 1, pos.method_10260() + .5, 36, .4, .6, .4, .015);
                world.method_8396(null, pos, Alretec.SIGNAL, class_3419.field_15245, 1f, 1.3f);
                player.method_7353(class_2561.method_43470("Signalknoten verbunden • +2 Resonanzzellen. Nächsten Knoten suchen."), true);
            }
        }
        // The result depends on which side is running, through method_29236.
        return class_1269.method_29236(world.field_9236);
    }
}
