// Stand-in for Minecraft's OverlayTexture (intermediary class_4608), not the real game class.
package net.minecraft;

/** Packed overlay coordinates: u = white flash (0..15), v = 10 for normal, 3 for the red hurt tint. */
public final class class_4608 {
    public static final int field_21444 = packUv(0, 10); // DEFAULT_UV

    private class_4608() {}

    public static int packUv(int u, int v) { return u | v << 16; }

    public static int getUv(float whiteOverlayProgress, boolean hurt) {
        return packUv((int) (whiteOverlayProgress * 15), hurt ? 3 : 10);
    }
}
