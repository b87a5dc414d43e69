// Stand-in for Brigadier's CommandDispatcher, not the real library: space-separated literal paths only.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.ArrayList;
import java.util.List;

public final class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) { roots.add(command); return command; }

    /** Runs a command line such as "alretec arena confirm"; throws when no node matches or a requirement fails. */
    public int execute(String input, S source) {
        List<LiteralArgumentBuilder<S>> level = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split("\\s+")) {
            LiteralArgumentBuilder<S> next = null;
            for (LiteralArgumentBuilder<S> candidate : level) if (candidate.literal.equals(word)) next = candidate;
            // Fails with IllegalArgumentException, where Brigadier throws CommandSyntaxException.
            if (next == null || !next.requirement.test(source)) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
            node = next;
            level = next.children;
        }
        if (node == null || node.command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source));
    }
}
