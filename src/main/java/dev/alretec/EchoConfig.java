/*
 * Holds global tuning values as public static fields, filled on class load first with defaults and
 * then with whatever keys config/alretec.json, relative to the working directory, supplies. Values
 * are pulled out by per-key regular expressions rather than a JSON parser, and each is clamped to
 * its own range. A missing file is created from the defaults instead. save() writes the current
 * fields back in the layout the readers expect, and count() and debris() scale particle numbers by
 * PARTICLES.
 */
package dev.alretec;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Small JSON configuration read from config/alretec.json. */
public final class EchoConfig {
    public static float SCREEN_SHAKE;
    public static float PARTICLES;
    public static boolean LIGHTNING;
    public static double CRATER_RADIUS;
    public static boolean LOW_DETAIL_WYRM;
    public static int COOLDOWN_TICKS;
    public static double MAX_RANGE;
    public static double STRIKE_RADIUS;
    public static double DAMAGE_MULTIPLIER;

    static {
        // Defaults go in first, so a key the file lacks keeps a defined value.
        reset();
        // Fields are assigned one by one, so an exception partway through leaves earlier keys
        // loaded and later ones at their defaults.
        try {
            Path path = Path.of("config", "alretec.json");
            if (Files.isRegularFile(path)) {
                String json = Files.readString(path, StandardCharsets.UTF_8);
                SCREEN_SHAKE = (float) clamp(number(json, "screenShake", SCREEN_SHAKE), 0.0, 2.0);
                PARTICLES = (float) clamp(number(json, "particleScale", PARTICLES), 0.0, 1.0);
                LIGHTNING = bool(json, "lightning", LIGHTNING);
                CRATER_RADIUS = clamp(number(json, "craterRadius", CRATER_RADIUS), 4.0, 30.0);
                LOW_DETAIL_WYRM = bool(json, "lowDetailWyrm", LOW_DETAIL_WYRM);
                // Clamped as a double and then truncated, so 600.9 becomes 600.
                COOLDOWN_TICKS = (int) clamp(number(json, "cooldownTicks", COOLDOWN_TICKS), 0, 12000);
                MAX_RANGE = clamp(number(json, "maxRange", MAX_RANGE), 16.0, 160.0);
                STRIKE_RADIUS = clamp(number(json, "strikeRadius", STRIKE_RADIUS), 4.0, 40.0);
                DAMAGE_MULTIPLIER = clamp(number(json, "damageMultiplier", DAMAGE_MULTIPLIER), 0.0, 5.0);
            } else write(path);
        } catch (Throwable ignored) {
            // Any failure keeps the defaults.
        }
    }

    private EchoConfig() {}

    /** Puts every setting back to its default. */
    public static void reset() {
        SCREEN_SHAKE = 1.0F; PARTICLES = 1.0F; LIGHTNING = true; CRATER_RADIUS = 30.0; LOW_DETAIL_WYRM = false;
        COOLDOWN_TICKS = 600; MAX_RANGE = 96.0; STRIKE_RADIUS = 24.0; DAMAGE_MULTIPLIER = 1.0;
    }

    /** Writes the current settings to config/alretec.json; a failure keeps the old file. */
    public static void save() {
        try { write(Path.of("config", "alretec.json")); } catch (IOException ignored) {}
    }

    /** Debris count scaled by the particle setting. */
    public static int debris() { return Math.round(180F * PARTICLES); }

    /**
     * Returns 0 only when particles are off; otherwise at least 1, so base 10 at scale 0.04 rounds
     * 0.4 to 0 but still yields 1.
     */
    public static int count(int base) {
        if (PARTICLES <= 0F) return 0;
        return Math.max(1, Math.round(base * PARTICLES));
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double number(String json, String key, double fallback) {
        // Finds the first occurrence of the quoted key anywhere in the text, followed by an
        // optional minus, digits and an optional fraction; 1e3 reads as 1, and a quoted "0.5"
        // falls back.
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*(-?[0-9]+(?:\\.[0-9]+)?)").matcher(json);
        if (matcher.find()) {
            try { return Double.parseDouble(matcher.group(1)); } catch (NumberFormatException ignored) {}
        }
        return fallback;
    }

    private static boolean bool(String json, String key, boolean fallback) {
        // Only lowercase true or false match; anything else keeps the fallback.
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*(true|false)").matcher(json);
        return matcher.find() ? Boolean.parseBoolean(matcher.group(1)) : fallback;
    }

    private static void write(Path path) throws IOException {
        // Creates the config directory first, so writing works on a first run.
        Files.createDirectories(path.getParent());
        // Locale.ROOT keeps a dot as the decimal separator, which number() needs when the file is
        // read back; %s prints the float and double fields in forms such as 1.0.
        Files.writeString(path, String.format(Locale.ROOT, """
                {
                  "screenShake": %s,
                  "particleScale": %s,
                  "lightning": %s,
                  "craterRadius": %s,
                  "lowDetailWyrm": %s,
                  "cooldownTicks": %d,
                  "maxRange": %s,
                  "strikeRadius": %s,
                  "damageMultiplier": %s
                }
                """, SCREEN_SHAKE, PARTICLES, LIGHTNING, CRATER_RADIUS, LOW_DETAIL_WYRM, COOLDOWN_TICKS, MAX_RANGE,
                STRIKE_RADIUS, DAMAGE_MULTIPLIER), StandardCharsets.UTF_8);
    }
}
