// Stand-in for Minecraft's SpawnEggItem (intermediary class_1826), not the real game class.
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;
    private final int primaryColor, secondaryColor;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    public int color(int layer) { return layer == 0 ? primaryColor : secondaryColor; }

    @Override
    public class_1269 method_7884(class_1838 context) { // useOnBlock: spawns the entity on the clicked face
        class_1937 world = context.method_8045();
        if (world.field_9236) return class_1269.field_5812;
        class_2338 clicked = context.method_8037();
        // Minecraft keeps the spawn position inside any clicked block without a collision shape
        // and retargets a clicked spawner. This stub keeps it only for air.
        class_2338 at = world.method_8320(clicked).method_26215() ? clicked : clicked.method_10093(context.getSide());
        class_1308 entity = type.method_5883(world);
        if (entity == null) return class_1269.FAIL;
        entity.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, 0F, 0F);
        world.method_8649(entity);
        if (context.method_8036() == null || !context.method_8036().method_7337()) context.getStack().method_7934(1);
        return class_1269.CONSUME;
    }
}
