// Stand-in for Minecraft's SoundEvents (intermediary class_3417), not the real game class.
package net.minecraft;

/** The vanilla sounds the mod names; their ids are not in the mapping files, so each id's path is its field name. */
public final class class_3417 {
    public static final class_3414 field_14567 = register("field_14567");
    public static final class_3414 field_14833 = register("field_14833");
    public static final class_3414 field_14927 = register("field_14927");
    public static final class_3414 field_15152 = register("field_15152");

    private class_3417() { }

    private static class_3414 register(String name) {
        class_2960 id = new class_2960("minecraft", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
