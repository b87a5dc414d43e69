// Stand-in for Minecraft's RaycastContext (intermediary class_3959), not the real game class.
package net.minecraft;

/** A block raycast from start to end; the stand-in tests the blocks' outline shapes for every shape type. */
public class class_3959 {
    private final class_243 start, end;
    private final class_3960 shapeType;
    private final class_242 fluidHandling;
    private final class_1297 entity;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start; this.end = end; this.shapeType = shapeType; this.fluidHandling = fluidHandling; this.entity = entity;
    }

    public class_243 start() { return start; }

    public class_243 end() { return end; }

    public class_3960 shapeType() { return shapeType; }

    public class_242 fluidHandling() { return fluidHandling; }

    public class_1297 entity() { return entity; }

    /** Stand-in for world/RaycastContext$FluidHandling. */
    public enum class_242 {
        /**
         * Only NONE exists here; Minecraft also has SOURCE_ONLY and ANY.
         */
        field_1348 // NONE
    }

    /** Stand-in for world/RaycastContext$ShapeType. */
    public enum class_3960 {
        field_17558 // COLLIDER
    }
}
