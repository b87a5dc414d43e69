// Stand-in for Minecraft's ToolItem (intermediary class_1831), not the real game class.
package net.minecraft;

public class class_1831 extends class_1792 {
    private final class_1834 material;

    public class_1831(class_1834 material, class_1792.class_1793 settings) {
        super(settings.maxDamageIfAbsent(material.durability()));
        this.material = material;
    }

    public class_1834 material() { return material; }
}
