// Stand-in for Minecraft's MobEntity (intermediary class_1308), not the real game class.
package net.minecraft;

/** A living entity with goal and target selectors, navigation, look control and a target. */
public abstract class class_1308 extends class_1309 {
    public final class_1355 field_6201; // goalSelector
    public final class_1355 field_6185; // targetSelector
    protected int field_6194; // experiencePoints
    private final class_1408 navigation;
    private final class_1333 lookControl;
    private class_1309 target;
    private boolean aiDisabled, persistent;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        field_6201 = new class_1355();
        field_6185 = new class_1355();
        navigation = new class_1408(this);
        lookControl = new class_1333(this);
        if (world != null && !world.field_9236) method_5959();
    }

    protected void method_5959() { } // initGoals
    public class_1408 method_5942() { return navigation; } // getNavigation
    public class_1333 method_5988() { return lookControl; } // getLookControl
    public class_1309 method_5968() { return target; } // getTarget
    public void method_5980(class_1309 target) { this.target = target; } // setTarget
    public void method_5977(boolean disabled) { aiDisabled = disabled; } // setAiDisabled
    public boolean isAiDisabled() { return aiDisabled; }
    public void method_5971() { persistent = true; } // setPersistent
    public int experiencePoints() { return field_6194; }

    /** The AI: target goals, goals, navigation, look control; nothing while the AI is off. */
    @Override protected void tickMovement() {
        if (aiDisabled || method_37908().field_9236) return;
        field_6185.tick();
        field_6201.tick();
        navigation.tick();
        lookControl.tick();
    }

    @Override protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
        if (aiDisabled) nbt.method_10556("NoAI", true);
    }
    @Override protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
        aiDisabled = nbt.method_10577("NoAI");
    }
}
