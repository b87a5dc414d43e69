/*
 * Registers four blocks, the block entity type for the anchor terminal and three block items, all
 * as static fields filled when the class is first loaded. The shared ACTIVE boolean sets the light
 * level of the node, terminal and seal, and EchoLensItem reads the same property from block
 * states. Fields initialize in textual order, so ACTIVE precedes the blocks and TERMINAL precedes
 * TERMINAL_TYPE, which binds AnchorTerminalEntity to it.
 */
package dev.alretec;

import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2746;
import net.minecraft.class_7923;

public final class EchoBlocks {
    /**
     * Declared first, so it is set before any block below is constructed.
     */
    public static final class_2746 ACTIVE = class_2746.method_11825("active");

    /**
     * Each luminance lambda reads ACTIVE per state: a node gives 12 when active and 3 otherwise,
     * the terminal 13 and 4, the seal 4 and 0.
     */
    public static final SignalNodeBlock NODE = class_2378.method_10230(class_7923.field_41175, Alretec.id("signal_node"),
            new SignalNodeBlock(FabricBlockSettings.create().strength(3.5F).sounds(class_2498.field_27204).nonOpaque().luminance(s -> s.method_11654(ACTIVE) ? 12 : 3)));
    public static final AnchorTerminalBlock TERMINAL = class_2378.method_10230(class_7923.field_41175, Alretec.id("anchor_terminal"),
            new AnchorTerminalBlock(FabricBlockSettings.create().strength(4F).sounds(class_2498.field_27204).nonOpaque().luminance(s -> s.method_11654(ACTIVE) ? 13 : 4)));
    public static final ArchiveSealBlock ARCHIVE_SEAL = class_2378.method_10230(class_7923.field_41175, Alretec.id("archive_seal"),
            new ArchiveSealBlock(FabricBlockSettings.create().strength(3.5F).sounds(class_2498.field_29033).luminance(s -> s.method_11654(ACTIVE) ? 4 : 0)));
    public static final ArchiveMonitorBlock MONITOR = class_2378.method_10230(class_7923.field_41175, Alretec.id("archive_monitor"),
            new ArchiveMonitorBlock(FabricBlockSettings.create().strength(2.5F).sounds(class_2498.field_27204).luminance(3)));
    /**
     * Built from the entity constructor and the already-registered TERMINAL, so this field must
     * stay below it.
     */
    public static final class_2591<AnchorTerminalEntity> TERMINAL_TYPE = class_2378.method_10230(class_7923.field_41181, Alretec.id("anchor_terminal"),
            FabricBlockEntityTypeBuilder.create(AnchorTerminalEntity::new, TERMINAL).build());

    public static final class_1792 NODE_ITEM = class_2378.method_10230(class_7923.field_41178, Alretec.id("signal_node"), new class_1747(NODE, new class_1792.class_1793()));
    public static final class_1792 MONITOR_ITEM = class_2378.method_10230(class_7923.field_41178, Alretec.id("archive_monitor"), new class_1747(MONITOR, new class_1792.class_1793()));
    public static final class_1792 TERMINAL_ITEM = class_2378.method_10230(class_7923.field_41178, Alretec.id("anchor_terminal"), new class_1747(TERMINAL, new class_1792.class_1793()) {
        @Override
        protected class_2680 method_7707(class_1750 context) {
            // A null state means the item may not place here, and it is passed on unchanged rather
            // than given ACTIVE.
            class_2680 state = super.method_7707(context);
            // A terminal placed from the item starts out active.
            return state == null ? null : state.method_11657(ACTIVE, true);
        }
    });

    /**
     * Has no body; calling it forces the class to load, which runs every registration above in
     * field order.
     */
    public static void register() {}
}
