// Stand-in for Minecraft's ModelData (intermediary class_5609), not the real game class.
package net.minecraft;

import java.util.List;

public final class class_5609 {
    private final class_5610 root = new class_5610(List.of(), class_5603.field_27701);

    public class_5610 method_32111() { return root; } // getRoot
}
