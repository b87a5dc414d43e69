// Stand-in for Minecraft's NbtList (intermediary class_2499), not the real game class.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    public class_2520 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 element : this) copy.add(element.method_10707());
        return copy;
    }

    /**
     * A negative index throws here, while the game returns an empty compound.
     */
    public class_2487 method_10602(int index) { return index < size() && get(index) instanceof class_2487 c ? c : new class_2487(); }

    public String method_10608(int index) { return index < size() && get(index) instanceof class_2519 s ? s.value() : ""; }
}
