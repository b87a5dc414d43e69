/*
 * Decorative block with a horizontal facing. The default facing is field_11043. On placement it
 * takes the opposite of context.method_8042(), turning toward the placer, and that direction is
 * its only state.
 */
package dev.alretec;

import net.minecraft.class_1750;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_4970;

public final class ArchiveMonitorBlock extends class_2383 {
    public ArchiveMonitorBlock(class_4970.class_2251 settings) { super(settings); method_9590(method_9564().method_11657(field_11177, class_2350.field_11043)); }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11177); }
    @Override public class_2680 method_9605(class_1750 context) { return method_9564().method_11657(field_11177, context.method_8042().method_10153()); }
    @Override public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
}
