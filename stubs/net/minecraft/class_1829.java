// Stand-in for Minecraft's SwordItem (intermediary class_1829), not the real game class.
package net.minecraft;

public class class_1829 extends class_1831 {
    private final float attackDamage, attackSpeed;

    public class_1829(class_1834 material, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(material, settings);
        this.attackDamage = attackDamage + material.attackDamage();
        this.attackSpeed = attackSpeed;
    }

    /** Damage added to the player's base 1 (the real game's attribute modifier). */
    public float attackDamage() { return attackDamage; }

    public float attackSpeed() { return attackSpeed; }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { // postHit: the sword wears by one
        // Empty callback, so no break status is sent, unlike the game.
        stack.method_7956(1, attacker, e -> {});
        return true;
    }
}
