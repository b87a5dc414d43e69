// Stand-in for Minecraft's TexturedModelData (intermediary class_5607), not the real game class.
package net.minecraft;

public final class class_5607 {
    public final class_5609 data;
    public final int textureWidth, textureHeight;

    private class_5607(class_5609 data, int textureWidth, int textureHeight) {
        this.data = data; this.textureWidth = textureWidth; this.textureHeight = textureHeight;
    }

    public static class_5607 method_32110(class_5609 data, int textureWidth, int textureHeight) { // of
        return new class_5607(data, textureWidth, textureHeight);
    }

    /** Host: a fresh part tree from the data. */
    public class_630 createModel() { return data.method_32111().createPart(textureWidth, textureHeight); }
}
