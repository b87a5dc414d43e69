/*
 * Checks the mod's translations against its code and registries. The lens, used far from any node,
 * must answer with its no-signal text. Every dotted lowercase string literal in the built sources
 * must be a key in Language.table(), unless it is listed as no key. Each method_43469 call must
 * pass as many arguments as its entry has %s placeholders. Every registered item must show a
 * translated name, every block and entity must have an entry, and no entry may hold a percent sign
 * that is not %%, %s or %n$s.
 */
package dev.alretec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Language;

class TextsTest {
    /** Dotted lowercase literals that are no keys of this file: vanilla keys, a file name, a model part, a class name. */
    private static final Set<String> NOT_MOD_KEYS = Set.of("gui.done", "options.on", "options.off", "alretec.json", "finger_3.5", "net.minecraft.class_2338");
    /** A dotted lowercase literal; one followed by '+' is the prefix of a computed key, not a key. */
    private static final Pattern KEY = Pattern.compile("\"([a-z][a-z0-9_]*(?:\\.[a-z0-9_]+)+)\"(?!\\s*\\+)");
    /**
     * Captures the key of a method_43469 call whose first argument is a string literal followed by
     * a comma; calls with only a key do not match.
     */
    private static final Pattern WITH_ARGS = Pattern.compile("method_43469\\(\\s*\"([^\"]+)\"\\s*,");

    @Test
    void echoLensFarFromAnyNodeSaysNoSignal() {
        Host host = Host.start();
        host.player.method_31548().method_5447(0, new class_1799(Alretec.LENS));
        Alretec.LENS.method_7836(host.world, host.player, class_1268.MAIN_HAND);
        assertEquals("Kein Signal in Reichweite. In der Forschungsruine erneut scannen.", host.player.messages.get(0).method_10851());
    }

    @Test
    void everyKeyTheBuiltCodeNamesHasAnEntryWithItsArguments() throws IOException {
        Map<String, String> lang = Language.table();
        Set<String> missing = new TreeSet<>();
        List<String> wrongArguments = new ArrayList<>();
        for (Path file : builtSources()) {
            String code = Files.readString(file);
            Matcher key = KEY.matcher(code);
            while (key.find()) if (!NOT_MOD_KEYS.contains(key.group(1)) && !lang.containsKey(key.group(1))) missing.add(key.group(1) + " (" + file.getFileName() + ")");
            Matcher call = WITH_ARGS.matcher(code);
            while (call.find()) {
                String text = lang.getOrDefault(call.group(1), "");
                // A key missing from the table counts zero placeholders. %% is dropped first so an
                // escaped percent is not counted, and both %s and positional %2$s count, so "%s of
                // %2$s" gives 2.
                long placeholders = Pattern.compile("%(\\d+\\$)?s").matcher(text.replace("%%", "")).results().count();
                // call.end() is just past the comma after the key, so arguments counts only what
                // follows the key.
                if (placeholders != arguments(code, call.end())) wrongArguments.add(call.group(1) + " (" + file.getFileName() + ")");
            }
        }
        assertEquals(Set.of(), missing);
        assertEquals(List.of(), wrongArguments);
    }

    @Test
    void everyRegisteredThingHasANameAndNoEntryHasAStrayPercentSign() {
        Map<String, String> lang = Language.table();
        Host.start();
        for (class_2960 id : class_7923.field_41178.method_10235())
            if (id.method_12836().equals("alretec")) {
                class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id));
                // A display name equal to the translation key means the lookup found no entry for
                // it.
                assertNotEquals(stack.method_7909().translationKey(), stack.method_7964().method_10851(), id.toString());
            }
        for (class_2960 id : class_7923.field_41175.method_10235())
            if (id.method_12836().equals("alretec")) assertTrue(lang.containsKey("block.alretec." + id.method_12832()), id.toString());
        for (class_2960 id : class_7923.field_41177.method_10235())
            if (id.method_12836().equals("alretec")) assertTrue(lang.containsKey("entity.alretec." + id.method_12832()), id.toString());
        for (Map.Entry<String, String> entry : lang.entrySet())
            assertTrue(entry.getValue().replace("%%", "").replaceAll("%(\\d+\\$)?s", "").indexOf('%') < 0, entry.getKey());
    }

    /** The built code: the main sources but the two the pom leaves out. */
    private static List<Path> builtSources() throws IOException {
        List<Path> files = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(Path.of("src/main/java"))) {
            // Path.endsWith matches whole trailing name elements, so every EchoMusicHook.java is
            // skipped, but EchoTrack.java only when it sits in a client directory.
            walk.filter(p -> p.toString().endsWith(".java") && !p.endsWith("EchoMusicHook.java") && !p.endsWith(Path.of("client", "EchoTrack.java"))).forEach(files::add);
        }
        return files;
    }

    /** How many arguments follow the key: top-level commas up to the call's closing parenthesis. */
    private static int arguments(String code, int from) {
        // The count starts at one because the walk begins after a comma. Opening brackets raise
        // the depth; a closing one met at depth zero is the call's own and ends the count; commas
        // count only at depth zero. Inside quotes a backslash skips the next character, so an
        // escaped quote does not end the string. From " x, f(a, b))" it returns 2.
        int count = 1, depth = 0;
        boolean quoted = false;
        for (int i = from; ; i++) {
            char c = code.charAt(i);
            if (quoted) { if (c == '\\') i++; else if (c == '"') quoted = false; }
            else if (c == '"') quoted = true;
            else if ("([{".indexOf(c) >= 0) depth++;
            else if (")]}".indexOf(c) >= 0 && depth-- == 0) return count;
            else if (c == ',' && depth == 0) count++;
        }
    }
}
