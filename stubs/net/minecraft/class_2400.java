// Stand-in for Minecraft's DefaultParticleType (intermediary class_2400), not the real game class.
package net.minecraft;

/** A particle type without parameters: the type is its own effect. */
public class class_2400 extends class_2396<class_2400> implements class_2394 {
    public class_2400(String name) { super(name); }

    @Override
    public class_2396<?> type() { return this; }
}
