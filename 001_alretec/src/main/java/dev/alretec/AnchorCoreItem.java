/*
 * Item whose only custom behavior is its hover text. When the tooltip is built, it appends three
 * colored lines. They say to insert it into an anchor terminal, that this opens the vault and
 * activates the charging station, and that it also serves to build a station of one's own.
 */
package dev.alretec;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public final class AnchorCoreItem extends class_1792 {
    public AnchorCoreItem(class_1792.class_1793 settings) { super(settings); }
    @Override public void method_7851(class_1799 stack, class_1937 world, List<class_2561> lines, class_1836 tooltipContext) {
        lines.add(class_2561.method_43470("In ein Ankerterminal einsetzen:").method_27692(class_124.field_1075));
        lines.add(class_2561.method_43470("Öffnet den Tresor und aktiviert die Ladestation.").method_27692(class_124.field_1080));
        lines.add(class_2561.method_43470("Auch zum Bau einer eigenen Ladestation.").method_27692(class_124.field_1063));
    }
}
