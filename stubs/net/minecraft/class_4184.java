// Stand-in for Minecraft's Camera (intermediary class_4184), not the real game class.
package net.minecraft;

/** Follows the focused entity's eyes; yaw and pitch in degrees. */
public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);
    private float yaw, pitch;
    private class_1297 focused;

    /** Host: place the camera at the entity's interpolated eye position with its rotation. */
    public void update(class_1922 area, class_1297 focused, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.focused = focused;
        // thirdPerson and inverseView are ignored; Minecraft moves the camera back or turns it
        // round for them.
        if (focused == null) return;
        method_19325(focused.method_36454(), focused.method_36455());
        class_243 lerped = focused.method_30950(tickDelta);
        setPos(lerped.method_1031(0, focused.method_23320() - focused.method_23318(), 0));
    }

    protected void method_19325(float yaw, float pitch) { this.yaw = yaw; this.pitch = pitch; } // setRotation

    protected void setPos(class_243 pos) { this.pos = pos; }

    public class_243 method_19326() { return pos; } // getPos

    public float method_19330() { return yaw; } // getYaw

    public float method_19329() { return pitch; } // getPitch

}
