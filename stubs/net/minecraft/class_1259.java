// Stand-in for Minecraft's BossBar (intermediary class_1259), not the real game class.
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    private final UUID uuid;
    protected class_2561 name;
    protected float percent = 1F;
    protected class_1260 color;
    protected class_1261 style;

    protected class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) { this.uuid = uuid; this.name = name; this.color = color; this.style = style; }

    public UUID getUuid() { return uuid; }
    public class_2561 getName() { return name; }
    public float getPercent() { return percent; }
    public class_1260 getColor() { return color; }
    public void method_5413(class_2561 name) { this.name = name; } // setName
    public void method_5408(float percent) { this.percent = percent; } // setPercent
    public void method_5416(class_1260 color) { this.color = color; } // setColor

    /** Stand-in for entity/boss/BossBar$Color, in the game's order. */
    public enum class_1260 {
        field_5788, // PINK
        field_5780, // BLUE
        field_5784, // RED
        field_5785, // GREEN
        field_5782, // YELLOW
        field_5783, // PURPLE
        field_5786 // WHITE
    }

    /** Stand-in for entity/boss/BossBar$Style. */
    public enum class_1261 {
        field_5791
    }
}
