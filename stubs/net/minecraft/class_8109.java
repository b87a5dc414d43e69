// Stand-in for Minecraft's DamageSources (intermediary class_8109), not the real game class.
// Constructor: new class_8109() (no arguments); the world creates one and returns it from method_48963().
package net.minecraft;

public class class_8109 {
    private final class_1282 magic = new class_1282("magic", null, true);
    private final class_1282 lightningBolt = new class_1282("lightningBolt", null, false);

    public class_8109() { }

    public class_1282 method_48802(class_1657 player) { return new class_1282("player", player, false); } // playerAttack
    public class_1282 method_48812(class_1309 mob) { return new class_1282("mob", mob, false); } // mobAttack
    public class_1282 method_48831() { return magic; } // magic
    public class_1282 lightningBolt() { return lightningBolt; }
}
