// Stand-in for Minecraft's BlockStateParticleEffect (intermediary class_2388), not the real game class.
package net.minecraft;

public class class_2388 implements class_2394 {
    private final class_2396<class_2388> type;
    public final class_2680 state;

    public class_2388(class_2396<class_2388> type, class_2680 state) { this.type = type; this.state = state; }

    @Override
    public class_2396<?> type() { return type; }
}
