package dev.alretec.animation;

/** Advances the visual clock toward the confirmed tick at a bounded rate. */
public final class OrbitalClock {
    /**
     * Speed stays within .85–1.15 per call and never passes confirmed+12.
     */
    public static float advance(float visual,int confirmed){float gap=(confirmed-visual)*.015F,speed=Math.max(.85F,Math.min(1.15F,1+gap));return visual+Math.min(speed,Math.max(0,confirmed+12-visual));}
    private OrbitalClock(){}
}
