// Stand-in for Minecraft's GameRenderer (intermediary class_757), not the real game class.
package net.minecraft;

public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();

    public class_757(class_310 client) { this.client = client; }

    public class_4184 method_19418() { return camera; } // getCamera

    /** Host: move the camera to the client's player for this frame. */
    public void updateCamera(float tickDelta) {
        camera.update(client.field_1687, client.field_1724, false, false, tickDelta);
    }
}
