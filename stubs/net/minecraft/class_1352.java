// Stand-in for Minecraft's Goal (intermediary class_1352), not the real game class.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
    private final EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

    public abstract boolean method_6264(); // canStart
    public boolean method_6266() { return method_6264(); } // shouldContinue
    public boolean canStop() { return true; }
    public void start() { }
    public void method_6270() { } // stop
    public void method_6268() { } // tick
    public void method_6265(EnumSet<class_4134> controls) { this.controls.clear(); this.controls.addAll(controls); } // setControls
    public EnumSet<class_4134> getControls() { return controls; }
    /**
     * Full class name; the game's Goal gives the simple name.
     */
    @Override public String toString() { return getClass().getName(); }

    /** Stand-in for entity/ai/goal/Goal$Control (real order: MOVE, LOOK, JUMP, TARGET). */
    public enum class_4134 {
        field_18405, // MOVE
        field_18406, // LOOK
        JUMP,
        TARGET
    }
}
