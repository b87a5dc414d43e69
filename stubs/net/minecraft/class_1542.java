// Stand-in for Minecraft's ItemEntity (intermediary class_1542), not the real game class.
package net.minecraft;

/** An item stack lying in the world: falls, is picked up by a player touching it, despawns after 6000 ticks. */
public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    public int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        method_5808(x, y, z, field_5974.method_43057() * 360F, 0F);
        method_18800(field_5974.method_43058() * 0.2 - 0.1, 0.2, field_5974.method_43058() * 0.2 - 0.1);
        this.stack = stack;
        pickupDelay = 10;
    }

    public class_1799 getStack() { return stack; }
    public void setStack(class_1799 stack) { this.stack = stack; }

    @Override public void method_5773() {
        super.method_5773();
        if (stack.method_7960()) { method_31472(); return; }
        if (pickupDelay > 0) pickupDelay--;
        // Unlike the real ItemEntity, equal stacks lying close together never merge in this stub.
        fall(0.04, 0.98);
        if (!method_37908().field_9236 && pickupDelay == 0) {
            for (Object o : method_37908().method_18456()) {
                if (o instanceof class_1657 p && p.method_5805() && !p.method_7325() && p.method_5829().method_1009(1, 0.5, 1).method_994(method_5829())) {
                    p.method_7270(stack);
                    if (stack.method_7960()) { method_31472(); return; }
                }
            }
        }
        if (field_6012 >= 6000) method_31472();
    }

    /**
     * Only PickupDelay and Item are saved. The real ItemEntity also writes Age and Health.
     */
    @Override protected void method_5652(class_2487 nbt) {
        nbt.method_10569("PickupDelay", pickupDelay);
        nbt.method_10566("Item", stack.method_7953(new class_2487()));
    }
    @Override protected void method_5749(class_2487 nbt) {
        pickupDelay = nbt.method_10550("PickupDelay");
        stack = class_1799.fromNbt(nbt.method_10562("Item"));
    }
    @Override public String toString() { return "ItemEntity[" + stack + "]"; }
}
