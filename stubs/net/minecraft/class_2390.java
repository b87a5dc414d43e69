// Stand-in for Minecraft's DustParticleEffect (intermediary class_2390), not the real game class.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 extends class_5744 implements class_2394 {
    public class_2390(Vector3f color, float scale) { super(color, scale); }

    @Override
    public class_2396<?> type() { return class_2398.DUST; }
}
