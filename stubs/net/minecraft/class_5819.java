// Stand-in for Minecraft's Random (intermediary class_5819), not the real game class.
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43047() { return new Plain(new java.util.Random()); }

    int method_43048(int bound);

    void method_43052(long seed);

    float method_43057();

    double method_43058();

    double method_43059();

    boolean method_43056();

    /** java.util.Random behind the interface. */
    record Plain(java.util.Random random) implements class_5819 {
        public int method_43048(int bound) { return random.nextInt(bound); }

        public void method_43052(long seed) { random.setSeed(seed); }

        public float method_43057() { return random.nextFloat(); }

        public double method_43058() { return random.nextDouble(); }

        public double method_43059() { return random.nextGaussian(); }

        public boolean method_43056() { return random.nextBoolean(); }
    }
}
