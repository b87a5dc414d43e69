// Stand-in for Minecraft's ToolMaterials (intermediary class_1834), not the real game class.
package net.minecraft;

public enum class_1834 {
    DIAMOND(1561, 3.0F), field_22033(2031, 4.0F); // NETHERITE

    private final int durability;
    private final float attackDamage;

    class_1834(int durability, float attackDamage) { this.durability = durability; this.attackDamage = attackDamage; }

    public int durability() { return durability; }

    public float attackDamage() { return attackDamage; }
}
