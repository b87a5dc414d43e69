// Stand-in for Minecraft's StatusEffectInstance (intermediary class_1293), not the real game class.
package net.minecraft;

public class class_1293 {
    private final class_1291 type;
    private int duration;
    private final int amplifier;
    private final boolean ambient, showParticles;

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.type = type; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.showParticles = showParticles;
    }

    public class_1291 getEffectType() { return type; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    /** One tick passes; false once the effect has run out. */
    public boolean tickDown() { return --duration > 0; }

    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Id", type.id().toString());
        nbt.method_10569("Duration", duration);
        // The amplifier is written as an int here, while the game writes Amplifier as a byte and
        // also writes a ShowIcon flag, which this stub lacks.
        nbt.method_10569("Amplifier", amplifier);
        nbt.method_10556("Ambient", ambient);
        nbt.method_10556("ShowParticles", showParticles);
        return nbt;
    }
    public static class_1293 fromNbt(class_2487 nbt) {
        class_1291 type = class_1294.byId(nbt.method_10558("Id"));
        return type == null ? null : new class_1293(type, nbt.method_10550("Duration"), nbt.method_10550("Amplifier"), nbt.method_10577("Ambient"), nbt.method_10577("ShowParticles"));
    }
    @Override public String toString() { return type + " x" + (amplifier + 1) + ", " + duration + " ticks"; }
}
