package dev.alretec;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Small JSON configuration read from config/alretec.json. */
public final class EchoConfig {
    public static final float SCREEN_SHAKE;
    public static final float PARTICLES;
    public static final boolean LIGHTNING;
    public static final double CRATER_RADIUS;

    static {
        float shake = 1.0F;
        float particleScale = 1.0F;
        boolean lightning = true;
        double radius = 30.0;
        try {
            Path path = Path.of("config", "alretec.json");
            if (Files.isRegularFile(path)) {
                String json = Files.readString(path, StandardCharsets.UTF_8);
                shake = (float) clamp(number(json, "screenShake", shake), 0.0, 2.0);
                particleScale = (float) clamp(number(json, "particleScale", particleScale), 0.0, 1.0);
                lightning = bool(json, "lightning", lightning);
                radius = clamp(number(json, "craterRadius", radius), 4.0, 30.0);
            } else write(path);
        } catch (Throwable ignored) {
            // Any failure keeps the defaults.
        }
        SCREEN_SHAKE = shake; PARTICLES = particleScale; LIGHTNING = lightning; CRATER_RADIUS = radius;
    }

    private EchoConfig() {}

    /** Debris count scaled by the particle setting. */
    public static int debris() { return Math.round(180F * PARTICLES); }

    public static int count(int base) {
        if (PARTICLES <= 0F) return 0;
        return Math.max(1, Math.round(base * PARTICLES));
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double number(String json, String key, double fallback) {
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*(-?[0-9]+(?:\\.[0-9]+)?)").matcher(json);
        if (matcher.find()) {
            try { return Double.parseDouble(matcher.group(1)); } catch (NumberFormatException ignored) {}
        }
        return fallback;
    }

    private static boolean bool(String json, String key, boolean fallback) {
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*(true|false)").matcher(json);
        return matcher.find() ? Boolean.parseBoolean(matcher.group(1)) : fallback;
    }

    private static void write(Path path) throws IOException {
        Files.createDirectories(path.getParent());
        Files.writeString(path, """
                {
                  "screenShake": 1.0,
                  "particleScale": 1.0,
                  "lightning": true,
                  "craterRadius": 30
                }
                """, StandardCharsets.UTF_8);
    }
}
