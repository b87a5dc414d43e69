// Stand-in for Minecraft's MinecraftClient (intermediary class_310), not the real game class.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** The one client: its world and player are set by the host; screens open at a fixed gui-scaled size. */
public class class_310 {
    private static class_310 instance;
    public class_638 field_1687; // world
    public class_746 field_1724; // player
    public class_437 field_1755; // currentScreen
    public class_636 field_1761 = new class_636(this); // interactionManager
    public class_757 field_1773 = new class_757(this); // gameRenderer
    public final class_327 textRenderer = new class_327();
    private final class_918 itemRenderer = new class_918();
    private final class_1144 soundManager = new class_1144();
    private final class_1142 musicTracker = new class_1142();
    /** The gui-scaled window size screens are laid out in. */
    public int scaledWidth = 427, scaledHeight = 240;
    public float tickDelta;
    public boolean paused;

    public static synchronized class_310 method_1551() { // getInstance
        if (instance == null) instance = new class_310();
        return instance;
    }

    public class_918 method_1480() { return itemRenderer; } // getItemRenderer

    public class_1144 method_1483() { return soundManager; } // getSoundManager

    public class_1142 method_1538() { return musicTracker; } // getMusicTracker

    /**
     * Unlike the game, which keeps the delta frozen at pause, a paused client gives 0.
     */
    public float method_1488() { return paused ? 0 : tickDelta; } // getTickDelta

    public boolean method_1493() { return paused; } // isPaused

    public void method_1507(class_437 screen) { // setScreen
        if (field_1755 != null) field_1755.removed();
        field_1755 = screen;
        if (screen != null) screen.init(this, scaledWidth, scaledHeight);
    }

    /** Host: one client tick: sounds tick, then the END_CLIENT_TICK listeners run. */
    public void tick() {
        if (!paused) soundManager.tick();
        ClientTickEvents.END_CLIENT_TICK.fire(this);
    }
}
