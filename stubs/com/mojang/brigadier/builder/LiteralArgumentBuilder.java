// Stand-in for Brigadier's LiteralArgumentBuilder, not the real library.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** A literal node: its word, who may run it, what it runs, and the words that may follow. */
public final class LiteralArgumentBuilder<S> {
    public final String literal;
    public Predicate<S> requirement = source -> true;
    public Command<S> command;
    public final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();

    private LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }

    public LiteralArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) { children.add(child); return this; }
}
