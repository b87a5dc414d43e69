// Stand-in for Minecraft's ParticleTypes (intermediary class_2398), not the real game class.
package net.minecraft;

/** The particle types the mod names. Their vanilla ids are not in the mapping files, so each type is named by its field. */
public final class class_2398 {
    public static final class_2400 field_11204 = new class_2400("field_11204");
    public static final class_2400 field_11207 = new class_2400("field_11207");
    public static final class_2400 field_11215 = new class_2400("field_11215");
    public static final class_2396<class_2388> field_11217 = new class_2396<>("field_11217"); // BLOCK, parameterised by a block state
    public static final class_2400 field_11221 = new class_2400("field_11221");
    public static final class_2400 field_11236 = new class_2400("field_11236");
    public static final class_2400 field_11237 = new class_2400("field_11237");
    public static final class_2400 field_11239 = new class_2400("field_11239");
    public static final class_2400 field_11240 = new class_2400("field_11240");
    public static final class_2400 field_17430 = new class_2400("field_17430");
    public static final class_2400 field_17909 = new class_2400("field_17909");
    public static final class_2400 field_29644 = new class_2400("field_29644");
    public static final class_2396<class_2390> DUST = new class_2396<>("dust");

    private class_2398() { }
}
