// Stand-in for Minecraft's MutableText (intermediary class_5250), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String content;
    private final boolean translatable;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private final List<class_124> formatting = new ArrayList<>();

    class_5250(String content, boolean translatable, Object[] args) { this.content = content; this.translatable = translatable; this.args = args; }

    public String key() { return translatable ? content : null; }

    public Object[] args() { return args; }

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }

    public class_5250 method_27692(class_124 format) { formatting.add(format); return this; }

    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }

    @Override
    public String method_10851() {
        StringBuilder out = new StringBuilder(translatable ? standin.Language.format(content, args) : content);
        for (class_2561 sibling : siblings) out.append(sibling.method_10851());
        return out.toString();
    }

    @Override
    public class_5481 method_30937() { String text = method_10851(); return () -> text; }

    @Override
    public String toString() { return method_10851(); }
}
