// Part of the stand-in host, not the real game: the translation table read from assets/<ns>/lang/en_us.json.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.class_2561;

public final class Language {
    private static final Pattern ENTRY = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static Map<String, String> table;

    private Language() {}

    /** Every key of every en_us.json on the class path. */
    public static synchronized Map<String, String> table() {
        if (table != null) return table;
        table = new HashMap<>();
        try {
            // Only these two namespaces are read, whereas the game loads the en_us.json of every
            // namespace in its resource packs.
            for (String ns : new String[]{"alretec", "minecraft"}) {
                Enumeration<URL> files = Language.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (InputStream in = files.nextElement().openStream()) {
                        Matcher m = ENTRY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        while (m.find()) table.put(unescape(m.group(1)), unescape(m.group(2)));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return table;
    }

    private static String unescape(String s) {
        return s.replace("\\\"", "\"").replace("\\n", "\n").replace("\\\\", "\\");
    }

    /** The key's text with %s / %n$s filled from the arguments and %% as a percent sign; the key itself when it has no entry. */
    public static String format(String key, Object[] args) {
        String pattern = table().getOrDefault(key, key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        Matcher m = Pattern.compile("%(?:(\\d+)\\$)?([s%])").matcher(pattern);
        while (m.find()) {
            String value;
            if (m.group(2).equals("%")) value = "%";
            else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object arg = index < args.length ? args[index] : "";
                value = arg instanceof class_2561 text ? text.method_10851() : String.valueOf(arg);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }
}
