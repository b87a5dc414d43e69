// Part of the stand-in host, not the real game: loads the mod from fabric.mod.json and wires its world, player and commands.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class Host {
    public static final CommandDispatcher<class_2168> DISPATCHER = new CommandDispatcher<>();
    private static boolean loaded;
    public final class_3218 world = new class_3218();
    public final class_3222 player;
    /** Every text the command sources of this host received, in order, as the launcher prints them. */
    public final List<String> printed = new ArrayList<>();

    private Host() {
        // A flat stone floor whose top is y = 63; the operator stands on it.
        for (int x = -96; x <= 96; x++)
            for (int z = -96; z <= 96; z++)
                for (int y = 60; y <= 63; y++) world.method_8652(new class_2338(x, y, z), class_2246.field_10340.method_9564(), 3);
        player = new class_3222(world, "Operator");
        player.method_5808(0.5, 64, 0.5, 0, 0);
        world.method_8649(player);
    }

    /** Loads the mod once per run (main, then client entrypoints; its registries are global), then makes a fresh world with one operator. */
    public static synchronized Host start() {
        if (!loaded) {
            loaded = true;
            for (String entry : entrypoints("main")) ((ModInitializer) create(entry)).onInitialize();
            CommandRegistrationCallback.EVENT.invoker(DISPATCHER);
            for (String entry : entrypoints("client")) ((ClientModInitializer) create(entry)).onInitializeClient();
        }
        return new Host();
    }

    /** The class names listed under the entrypoint key in fabric.mod.json, in order. */
    public static List<String> entrypoints(String key) {
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Regular expressions stand in for JSON parsing, so only plain class-name strings work
            // as entries. Fabric Loader also accepts object entries with an adapter and
            // Class::member references.
            Matcher list = Pattern.compile("\"" + key + "\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(json);
            List<String> names = new ArrayList<>();
            if (list.find()) {
                Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1));
                while (name.find()) names.add(name.group(1));
            }
            return names;
        } catch (Exception e) {
            throw new IllegalStateException("fabric.mod.json not readable", e);
        }
    }

    private static Object create(String name) {
        try {
            return Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Entrypoint " + name, e);
        }
    }

    /** Runs one command line as the player, at the given permission level; an unknown command or a refusal is an error line. */
    public int command(String line, int permission) {
        class_2168 source = new class_2168(world, new class_243(player.method_23317(), player.method_23318(), player.method_23321()), player, permission);
        int result;
        try {
            result = DISPATCHER.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (RuntimeException e) {
            source.errors.add(net.minecraft.class_2561.method_43470(e.getMessage()));
            result = 0;
        }
        for (var text : source.feedback) printed.add(text.method_10851());
        for (var text : source.errors) printed.add("ERROR: " + text.method_10851());
        return result;
    }
}
