// Stand-in for Minecraft's LightningEntity (intermediary class_1538), not the real game class.
package net.minecraft;

/** Lives a few ticks; unless cosmetic it hurts the living entities within 3 blocks once. */
public class class_1538 extends class_1297 {
    private boolean cosmetic;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) { super(type, world); }

    public void method_29498(boolean cosmetic) { this.cosmetic = cosmetic; } // setCosmetic

    @Override public void method_5773() {
        super.method_5773();
        // Sets nothing on fire, unlike the game's lightning.
        if (field_6012 == 1 && !cosmetic && !method_37908().field_9236) {
            for (class_1309 e : method_37908().method_8390(class_1309.class, method_5829().method_1009(3, 3, 3), e -> e.method_5805()))
                e.method_5643(method_48923().lightningBolt(), 5F);
        }
        if (field_6012 >= 3) method_31472();
    }
}
