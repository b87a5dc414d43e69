// Stand-in for Minecraft's RenderLayer (intermediary class_1921), not the real game class.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A named layer; the factories return one shared instance per name, so equal names give equal layers. */
public final class class_1921 {
    private static final Map<String, class_1921> LAYERS = new ConcurrentHashMap<>();
    public final String name;
    public final class_2960 texture; // null for layers without a texture

    private class_1921(String name, class_2960 texture) { this.name = name; this.texture = texture; }

    private static class_1921 of(String kind, class_2960 texture) {
        String name = texture == null ? kind : kind + "[" + texture + "]";
        return LAYERS.computeIfAbsent(name, n -> new class_1921(n, texture));
    }

    public static class_1921 method_23026(class_2960 texture) { return of("eyes", texture); } // getEyes

    public static class_1921 method_23578(class_2960 texture) { return of("entity_cutout_no_cull", texture); } // getEntityCutoutNoCull

    public static class_1921 method_23580(class_2960 texture) { return of("entity_translucent", texture); } // getEntityTranslucent

    public static class_1921 method_23583() { return of("translucent", null); } // getTranslucent

    public static class_1921 method_23593() { return of("lightning", null); } // getLightning

    public static class_1921 method_42599(class_2960 texture, boolean affectsOutline) { // getEntityTranslucentEmissive
        return of(affectsOutline ? "entity_translucent_emissive_outline" : "entity_translucent_emissive", texture);
    }

    @Override public boolean equals(Object o) { return o instanceof class_1921 l && l.name.equals(name); }

    @Override public int hashCode() { return name.hashCode(); }

    @Override public String toString() { return name; }
}
