// Stand-in for Minecraft's ModelPartData (intermediary class_5610), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_5610 {
    public final List<class_5606.Cuboid> cuboids;
    public final class_5603 transform;
    public final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(List<class_5606.Cuboid> cuboids, class_5603 transform) {
        this.cuboids = List.copyOf(cuboids);
        this.transform = transform;
    }

    /** Adds (or replaces) the named child and returns it. */
    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) { // addChild
        class_5610 child = new class_5610(builder.cuboids, transform);
        children.put(name, child);
        return child;
    }

    /** Host: builds the part tree with texture coordinates scaled by the texture size. */
    public class_630 createPart(int textureWidth, int textureHeight) {
        List<class_630.Cuboid> built = new ArrayList<>();
        for (class_5606.Cuboid c : cuboids) built.add(new class_630.Cuboid(c, textureWidth, textureHeight));
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, data) -> parts.put(name, data.createPart(textureWidth, textureHeight)));
        return new class_630(built, parts, transform);
    }
}
