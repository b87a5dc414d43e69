// Stand-in for Minecraft's ServerAdvancementLoader (intermediary class_2989), not the real game class.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Loads data/<ns>/advancements/<path>.json from the class path; the criteria are the keys of its "criteria" object. */
public class class_2989 {
    private final Map<class_2960, Optional<class_161>> cache = new HashMap<>();

    /**
     * Reads each file on its first request and caches the result, including a miss or read error
     * as null. The game instead loads all advancements from data packs when resources reload.
     */
    public class_161 method_12896(class_2960 id) { return cache.computeIfAbsent(id, class_2989::load).orElse(null); } // get

    private static Optional<class_161> load(class_2960 id) {
        String path = "data/" + id.method_12836() + "/advancements/" + id.method_12832() + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = class_2989.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            return Optional.of(new class_161(id, criteria(new String(in.readAllBytes(), StandardCharsets.UTF_8))));
        } catch (IOException e) {
            return Optional.empty();
        }
    }

    /** The member names of the top-level "criteria" object (a small scan of the JSON text). */
    static Set<String> criteria(String json) {
        Set<String> names = new LinkedHashSet<>();
        int depth = 0, criteriaDepth = -1;
        String lastString = null;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                for (i++; i < json.length() && json.charAt(i) != '"'; i++) { if (json.charAt(i) == '\\') i++; sb.append(json.charAt(i)); }
                lastString = sb.toString();
                int j = i + 1;
                while (j < json.length() && Character.isWhitespace(json.charAt(j))) j++;
                boolean isKey = j < json.length() && json.charAt(j) == ':';
                if (isKey && criteriaDepth >= 0 && depth == criteriaDepth + 1) names.add(lastString);
                if (!isKey) lastString = null;
            } else if (c == '{' || c == '[') {
                if (c == '{' && depth == 1 && "criteria".equals(lastString)) criteriaDepth = depth;
                depth++;
                lastString = null;
            } else if (c == '}' || c == ']') {
                depth--;
                if (depth == criteriaDepth) criteriaDepth = -2;
            }
        }
        return names;
    }
}
