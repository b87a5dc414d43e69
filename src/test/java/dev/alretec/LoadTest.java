/*
 * Starts a Host, then checks what loading the mod registers and how its root command answers.
 * Every item name must resolve in the item registry. The terminal must resolve to its block and
 * block entity type, aur7 and orbital_strike to their entity types, and alretec:refit to the refit
 * menu type. At level 4 the root command returns 1 and prints one usage line. At level 0 the kit
 * subcommand returns 0, prints a line starting with ERROR and leaves the first inventory slot
 * empty.
 */
package dev.alretec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import standin.Host;

class LoadTest {
    @Test
    void entrypointsRegisterTheModAndItsCommand() {
        Host host = Host.start();
        for (String item : List.of("resonance_cell", "anchor_core", "echo_lens", "spulenklinge", "orbital_cannon", "aur7_spawn_egg",
                "anchor_terminal", "signal_node", "archive_monitor"))
            assertNotNull(class_7923.field_41178.method_10221(class_7923.field_41178.method_10223(Alretec.id(item))), item);
        assertEquals(EchoBlocks.TERMINAL, class_7923.field_41175.method_10223(Alretec.id("anchor_terminal")));
        assertEquals(EchoBlocks.TERMINAL_TYPE, class_7923.field_41181.method_10223(Alretec.id("anchor_terminal")));
        assertEquals(Alretec.AUR7, class_7923.field_41177.method_10223(Alretec.id("aur7")));
        assertEquals(Alretec.ORBITAL, class_7923.field_41177.method_10223(Alretec.id("orbital_strike")));
        assertEquals(Attachments.TYPE, class_7923.field_41187.method_10223(new class_2960("alretec", "refit")));

        assertEquals(1, host.command("/alretec", 4));
        assertEquals(List.of("ALRETEC: /alretec kit | spawn | arena confirm"), host.printed);
        assertEquals(0, host.command("/alretec kit", 0));
        assertTrue(host.printed.get(1).startsWith("ERROR"));
        assertTrue(host.player.method_31548().method_5438(0).method_7960());
    }
}
