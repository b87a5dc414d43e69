package dev.alretec;

public final class EchoScale {
    /**
     * Lunge factor: a distance of 10 becomes about 14.65.
     */
    public static final double S = 1.4651162790697674;
    public static final int LUNGE = Aur7Entity.LUNGE;

    private EchoScale() { }

    /** Scales the distance only for the lunge move. */
    public static double move(double distance, int attack) { return attack == LUNGE ? distance * S : distance; }
}
