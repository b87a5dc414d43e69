/*
 * Reads the arena layout from a text resource in the mod jar and fills collections supplied by the
 * caller. F lines fill a box of block positions, R lines fill a row along z, and L lines append
 * positions to the steps list. Block state strings are parsed once and cached by their exact text.
 * An unknown block, property, value or line kind aborts with IllegalStateException, after earlier
 * lines have already been written to the caller's collections.
 */
package dev.alretec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

// Laedt die kompakte Arena-Beschreibung (R/F/L) als Bloecke und Positionen.
public final class EchoArena {
    /**
     * Keyed by the raw state text as written in the file.
     */
    private static final Map<String, class_2680> CACHE = new HashMap<>();

    private EchoArena() {
    }

    private static class_2680 state(String text) {
        class_2680 cached = CACHE.get(text);
        if (cached != null) return cached;
        String id = text, props = null;
        // Format is id[key=value,...], and the last character is taken as the closing bracket and
        // dropped. Example: oak_stairs[facing=north] gives id oak_stairs and props facing=north.
        int bracket = text.indexOf('[');
        if (bracket >= 0) {
            id = text.substring(0, bracket);
            props = text.substring(bracket + 1, text.length() - 1);
        }
        // Ids without a namespace default to minecraft.
        if (id.indexOf(':') < 0) id = "minecraft:" + id;
        class_2248 block = class_7923.field_41175.method_10223(new class_2960(id));
        // The block registry returns air for unknown ids, so air is accepted only when it was
        // asked for by name.
        if (block == class_7923.field_41175.method_10223(new class_2960("minecraft:air")) && !id.equals("minecraft:air"))
            throw new IllegalStateException("Arena: unbekannter Block " + id);
        class_2680 state = block.method_9564();
        if (props != null) for (String prop : props.split(",")) {
            String[] kv = prop.split("=");
            class_2769<?> property = block.method_9595().method_11663(kv[0]);
            if (property == null) throw new IllegalStateException("Arena: unbekannte Eigenschaft " + prop + " bei " + id);
            Optional<?> value = property.method_11900(kv[1]);
            if (value.isEmpty()) throw new IllegalStateException("Arena: ungueltiger Wert " + prop + " bei " + id);
            // Raw casts are needed because the property's value type is only known at run time.
            state = (class_2680) state.method_11657((class_2769) property, (Comparable) value.get());
        }
        CACHE.put(text, state);
        return state;
    }

    public static void load(Map<class_2338, class_2680> blocks, List<class_2338> steps) {
        // Later lines overwrite earlier blocks at the same position in the caller's map.
        try (InputStream stream = EchoArena.class.getResourceAsStream("/assets/alretec/arena.txt")) {
            if (stream == null) throw new IllegalStateException("Arena: arena.txt fehlt in der Mod-JAR");
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) continue;
                String[] p = line.split(" ");
                switch (p[0]) {
                    case "F" -> {
                        // Both corners are inclusive and each lower bound must not exceed its
                        // upper bound, or nothing is added. Example: F 0 0 0 1 0 1 stone fills 4
                        // positions.
                        int x0 = Integer.parseInt(p[1]), y0 = Integer.parseInt(p[2]), z0 = Integer.parseInt(p[3]);
                        int x1 = Integer.parseInt(p[4]), y1 = Integer.parseInt(p[5]), z1 = Integer.parseInt(p[6]);
                        class_2680 state = state(p[7]);
                        for (int x = x0; x <= x1; x++)
                            for (int y = y0; y <= y1; y++)
                                for (int z = z0; z <= z1; z++)
                                    blocks.put(new class_2338(x, y, z), state);
                    }
                    case "R" -> {
                        // A row along z at fixed x and y, with z0 to z1 inclusive.
                        int x = Integer.parseInt(p[1]), y = Integer.parseInt(p[2]);
                        int z0 = Integer.parseInt(p[3]), z1 = Integer.parseInt(p[4]);
                        class_2680 state = state(p[5]);
                        for (int z = z0; z <= z1; z++)
                            blocks.put(new class_2338(x, y, z), state);
                    }
                    // Step positions keep the order of the file.
                    case "L" -> steps.add(new class_2338(Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3])));
                    // Empty lines are skipped above, but any other unrecognised first token fails
                    // the load.
                    default -> throw new IllegalStateException("Arena: unbekannte Zeile " + line);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Arena: arena.txt nicht lesbar", e);
        }
    }
}
