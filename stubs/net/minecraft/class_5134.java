// Stand-in for Minecraft's EntityAttributes (intermediary class_5134), not the real game class.
package net.minecraft;

public final class class_5134 {
    public static final class_1320 field_23716 = new class_1320("generic.max_health", 20.0, 1.0, 1024.0); // MAX_HEALTH
    public static final class_1320 field_23717 = new class_1320("generic.follow_range", 32.0, 0.0, 2048.0); // FOLLOW_RANGE
    public static final class_1320 field_23718 = new class_1320("generic.knockback_resistance", 0.0, 0.0, 1.0); // KNOCKBACK_RESISTANCE
    public static final class_1320 field_23719 = new class_1320("generic.movement_speed", 0.7, 0.0, 1024.0); // MOVEMENT_SPEED
    public static final class_1320 field_23721 = new class_1320("generic.attack_damage", 2.0, 0.0, 2048.0); // ATTACK_DAMAGE
    public static final class_1320 field_23724 = new class_1320("generic.armor", 0.0, 0.0, 30.0); // ARMOR

    private class_5134() {}
}
