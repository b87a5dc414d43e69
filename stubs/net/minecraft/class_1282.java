// Stand-in for Minecraft's DamageSource (intermediary class_1282), not the real game class.
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 attacker;
    private final boolean bypassesArmor;

    public class_1282(String name, class_1297 attacker, boolean bypassesArmor) { this.name = name; this.attacker = attacker; this.bypassesArmor = bypassesArmor; }

    public class_1297 method_5529() { return attacker; } // getAttacker
    public String getName() { return name; }
    public boolean bypassesArmor() { return bypassesArmor; }
    @Override public String toString() { return "DamageSource[" + name + (attacker == null ? "" : " by " + attacker) + "]"; }
}
