// Stand-in for Minecraft's ChestBlockEntity (intermediary class_2595), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2595 extends class_2621 {
    private final List<class_1799> inventory = new ArrayList<>(Collections.nCopies(27, class_1799.field_8037));

    public class_2595(class_2338 pos, class_2680 state) { super(class_2591.CHEST, pos, state); }

    @Override
    protected List<class_1799> stacks() { return inventory; }
}
