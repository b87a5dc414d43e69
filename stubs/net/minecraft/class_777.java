// Stand-in for Minecraft's BakedQuad (intermediary class_777), not the real game class.
package net.minecraft;

/** Four corners: positions x,y,z each (block units 0..1), texture u,v each, and the face it points to. */
public final class class_777 {
    public final float[] positions;
    public final float[] uvs;
    public final class_2350 face;

    public class_777(float[] positions, float[] uvs, class_2350 face) {
        if (positions.length != 12 || uvs.length != 8) throw new IllegalArgumentException("a quad has 4 corners");
        this.positions = positions.clone();
        this.uvs = uvs.clone();
        this.face = face;
    }
}
