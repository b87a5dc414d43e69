// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Who runs a command: world, position, player (may be null) and permission level; feedback and errors are recorded. */
public class class_2168 {
    private final class_3218 world;
    private final class_243 pos;
    private final class_3222 player;
    private final int permissionLevel;
    public final List<class_2561> feedback = new ArrayList<>();
    public final List<class_2561> errors = new ArrayList<>();

    public class_2168(class_3218 world, class_243 pos, class_3222 player, int permissionLevel) {
        this.world = world; this.pos = pos; this.player = player; this.permissionLevel = permissionLevel;
    }

    public class_3222 method_9207() { // getPlayerOrThrow
        // This throws IllegalStateException here, where Minecraft throws a CommandSyntaxException.
        if (player == null) throw new IllegalStateException("A player is required to run this command here");
        return player;
    }

    public void method_9213(class_2561 message) { errors.add(message); } // sendError

    public class_243 method_9222() { return pos; } // getPosition

    public class_3218 method_9225() { return world; } // getWorld

    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) { feedback.add(message.get()); } // sendFeedback

    public boolean method_9259(int level) { return permissionLevel >= level; } // hasPermissionLevel
}
