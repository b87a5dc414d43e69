// Stand-in for Minecraft's LockableContainerBlockEntity (intermediary class_2624), not the real game class.
package net.minecraft;

public abstract class class_2624 extends class_2586 implements class_1263 {
    protected class_2624(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state); }

    @Override
    public void method_5431() { super.method_5431(); }

    @Override
    public boolean canPlayerUse(class_1657 player) {
        return field_11863 != null && field_11863.method_8321(field_11867) == this && !method_11015()
                && player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5) <= 64.0;
    }
}
