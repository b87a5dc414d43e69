// Stand-in for Minecraft's AbstractDustParticleEffect (intermediary class_5744), not the real game class.
package net.minecraft;

import org.joml.Vector3f;

public abstract class class_5744 implements class_2394 {
    public final Vector3f color;
    public final float scale;

    protected class_5744(Vector3f color, float scale) { this.color = new Vector3f(color); this.scale = Math.max(0.01F, Math.min(4.0F, scale)); }
}
