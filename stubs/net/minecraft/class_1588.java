// Stand-in for Minecraft's HostileEntity (intermediary class_1588), not the real game class.
package net.minecraft;

public abstract class class_1588 extends class_1314 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) { super(type, world); }

    /** Living and mob attributes plus attack damage, at their default values (follow range 16 as for mobs). */
    public static class_5132.class_5133 method_26918() { // createHostileAttributes
        return new class_5132.class_5133().add(class_5134.field_23716).add(class_5134.field_23718).add(class_5134.field_23719)
                .add(class_5134.field_23724).method_26868(class_5134.field_23717, 16.0).add(class_5134.field_23721);
    }

    @Override protected class_3419 soundCategory() { return class_3419.HOSTILE; }
}
