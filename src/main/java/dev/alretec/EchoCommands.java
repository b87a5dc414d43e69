/*
 * Registers /alretec with a permission level 2 requirement on the root, so every subcommand needs
 * it too. Without arguments it prints usage. kit fills the caller's inventory and empty armor
 * slots, and spawn places an AUR7 entity six blocks from the source. arena only warns until arena
 * confirm passes the source to ResearchFacility.build.
 */
package dev.alretec;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2561;

public final class EchoCommands {
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registry, environment) -> dispatcher.register(class_2170.method_9247("alretec").requires(s -> s.method_9259(2))
                .executes(c -> { c.getSource().method_9226(() -> class_2561.method_43470("ALRETEC: /alretec kit | spawn | arena confirm"), false); return 1; })
                .then(class_2170.method_9247("kit").executes(c -> {
                    // Needs the command source to be a player; from any other source this
                    // subcommand fails.
                    var p = c.getSource().method_9207();
                    p.method_7270(new class_1799(class_1802.field_8802));
                    p.method_7270(new class_1799(Alretec.LENS));
                    p.method_7270(new class_1799(Alretec.CELL, 16));
                    p.method_7270(new class_1799(class_1802.field_8176, 16));

                    class_1304[] slots = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
                    class_1792[] armor = {class_1802.field_8805, class_1802.field_8058, class_1802.field_8348, class_1802.field_8285};
                    // Armor goes only into empty slots, so a worn piece is kept and that slot gets
                    // nothing.
                    for (int i = 0; i < slots.length; i++) if (p.method_6118(slots[i]).method_7960()) p.method_5673(slots[i], new class_1799(armor[i]));

                    p.method_7353(class_2561.method_43470("Kampfausrüstung bereit. Spulenklinge und Himmelsbrecher warten nach dem Sieg im Tresor."), false);
                    return 1;
                }))
                .then(class_2170.method_9247("spawn").executes(c -> {
                    // If entity creation returns null, the command returns 0 without spawning.
                    var s = c.getSource(); var boss = Alretec.AUR7.method_5883(s.method_9225());
                    // The boss appears 6 blocks toward positive z from the source position, at yaw
                    // 180, so it faces back toward the source.
                    if (boss == null) return 0; class_243 pos = s.method_9222().method_1031(0, 0, 6);
                    boss.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 180, 0); s.method_9225().method_8649(boss);
                    // This feedback is also broadcast to other operators, unlike the kit and usage
                    // messages.
                    s.method_9226(() -> class_2561.method_43470("[ALRETEC] AUR-7 wurde aktiviert."), true); return 1;
                }))
                .then(class_2170.method_9247("arena").executes(c -> {
                    // Only prints a warning; nothing is built until the confirm literal below is
                    // given.
                    c.getSource().method_9226(() -> class_2561.method_43470("Baut eine 47 × 54 × 21 große Forschungsruine vor dir und verändert Gelände. Nur Testwelt! /alretec arena confirm"), false); return 1;
                }).then(class_2170.method_9247("confirm").executes(c -> arena(c.getSource()))))));
    }

    /**
     * The builder's return value becomes the command result.
     */
    private static int arena(class_2168 source) {
        return ResearchFacility.build(source);
    }
}
