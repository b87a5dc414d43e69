// Stand-in for Minecraft's LivingEntity (intermediary class_1309), not the real game class.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 {
    private static final class_2940<Float> HEALTH = class_2945.method_12791(class_1309.class, class_2943.field_13320);
    private Map<class_1320, Double> attributes;
    private Map<class_1291, class_1293> effects;
    private Map<class_1304, class_1799> equipment;
    private class_1309 attacker;
    private int lastAttackedTime;
    private float lastDamageTaken;
    private boolean dead;
    private class_1799 activeItem = class_1799.field_8037;
    private class_1268 activeHand = class_1268.MAIN_HAND;
    private int itemUseTimeLeft;
    public int timeUntilRegen;
    public int field_6213; // deathTime
    public int field_6235; // hurtTime
    public float field_6241; // headYaw
    public float field_6283; // bodyYaw

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        attributes = new HashMap<>();
        class_5132.class_5133 builder = FabricDefaultAttributeRegistry.ATTRIBUTES.get(type);
        if (builder != null) attributes.putAll(builder.values());
        effects = new LinkedHashMap<>();
        equipment = new EnumMap<>(class_1304.class);
        setHealth(method_6063());
    }

    @Override protected void method_5693() { field_6011.method_12784(HEALTH, 1.0F); } // initDataTracker

    // Attributes and health
    public double getAttributeValue(class_1320 attribute) { return attributes.getOrDefault(attribute, attribute.defaultValue()); }
    public void setAttributeBase(class_1320 attribute, double value) { attributes.put(attribute, attribute.clamp(value)); }
    public float method_6032() { return field_6011.method_12789(HEALTH); } // getHealth
    public void setHealth(float health) { field_6011.method_12778(HEALTH, class_3532.method_15363(health, 0F, method_6063())); }
    public float method_6063() { return (float) getAttributeValue(class_5134.field_23716); } // getMaxHealth
    public void heal(float amount) { if (method_6032() > 0) setHealth(method_6032() + amount); }
    public boolean isDead() { return method_6032() <= 0F; }
    @Override public boolean method_5805() { return !method_31481() && method_6032() > 0F; } // isAlive
    public class_1309 getAttacker() { return attacker; }
    public int getLastAttackedTime() { return lastAttackedTime; }
    public void setAttacker(class_1309 attacker) { this.attacker = attacker; lastAttackedTime = field_6012; }

    // Damage: a 20 tick cooldown after a hit, during which only a larger hit does its difference
    @Override public boolean method_5643(class_1282 source, float amount) { // damage
        // Unlike the game, this stub checks no shield blocking, no effect immunities such as fire
        // resistance and no sources that skip the hurt cooldown.
        if (method_37908().field_9236 || invulnerable || isDead()) return false;
        boolean fresh = true;
        if (timeUntilRegen > 10) {
            if (amount <= lastDamageTaken) return false;
            applyDamage(source, amount - lastDamageTaken);
            lastDamageTaken = amount;
            fresh = false;
        } else {
            lastDamageTaken = amount;
            timeUntilRegen = 20;
            applyDamage(source, amount);
            field_6235 = 10;
        }
        class_1297 by = source.method_5529();
        if (by instanceof class_1309 living) setAttacker(living);
        if (fresh && by != null) {
            double dx = by.method_23317() - method_23317(), dz = by.method_23321() - method_23321();
            takeKnockback(0.4, dx, dz);
        }
        if (isDead()) {
            method_5783(method_6002(), 1F, 1F);
            method_6078(source);
        } else if (fresh) method_5783(method_6011(source), 1F, 1F);
        return true;
    }
    /** Armor reduces the damage as in the game unless the source bypasses armor. */
    protected void applyDamage(class_1282 source, float amount) {
        // The game's armor formula also uses armor toughness, which is taken as zero here, and it
        // then applies the resistance effect, protection enchantments and absorption, none of
        // which this stub does.
        if (!source.bypassesArmor()) {
            float armor = (float) getAttributeValue(class_5134.field_23724);
            float reduction = class_3532.method_15363(armor - amount / 2F, armor * 0.2F, 20F);
            amount = amount * (1F - reduction / 25F);
        }
        setHealth(method_6032() - amount);
    }
    /** Pushes away from (dx, dz), the attacker's offset, scaled by the knockback resistance. */
    public void takeKnockback(double strength, double dx, double dz) {
        strength *= 1.0 - getAttributeValue(class_5134.field_23718);
        if (strength <= 0) return;
        class_243 away = new class_243(dx, 0, dz).method_1029().method_1021(strength);
        class_243 v = method_18798();
        method_18800(v.field_1352 / 2 - away.field_1352, onGround ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351, v.field_1350 / 2 - away.field_1350);
        field_6037 = true;
    }
    protected class_3414 method_6011(class_1282 source) { return null; } // getHurtSound
    protected class_3414 method_6002() { return null; } // getDeathSound
    /**
     * The game's onDeath also drops loot and experience and credits the killer; here it only marks
     * the entity dead once and sends status 3.
     */
    public void method_6078(class_1282 source) { // onDeath
        if (method_31481() || dead) return;
        dead = true;
        method_37908().method_8421(this, (byte) 3);
    }
    protected void method_6108() { // updatePostDeath
        field_6213++;
        if (field_6213 >= 20 && !method_31481()) {
            method_37908().method_8421(this, (byte) 60);
            method_5650(class_1297.class_5529.field_26998);
        }
    }

    // Status effects
    public boolean method_6092(class_1293 effect) { // addStatusEffect
        // The game keeps a weaker but longer effect as a hidden effect that resumes later, updates
        // the old instance in place and checks whether the entity can have the effect; this stub
        // drops the weaker effect and replaces the whole instance.
        class_1293 old = effects.get(effect.getEffectType());
        if (old == null || effect.getAmplifier() > old.getAmplifier() || (effect.getAmplifier() == old.getAmplifier() && effect.getDuration() > old.getDuration())) {
            effects.put(effect.getEffectType(), effect);
            return true;
        }
        return false;
    }
    public boolean hasStatusEffect(class_1291 type) { return effects.containsKey(type); }
    public class_1293 getStatusEffect(class_1291 type) { return effects.get(type); }
    private void tickStatusEffects() {
        // Effects only count down here; the game also applies each effect's per-tick action and
        // runs removal callbacks when an effect ends.
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) if (!it.next().tickDown()) it.remove();
    }

    // Hands and equipment
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); } // getEquippedStack
    @Override public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); } // equipStack
    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.MAIN_HAND ? class_1304.field_6173 : class_1304.OFFHAND); } // getStackInHand
    public void setStackInHand(class_1268 hand, class_1799 stack) { method_5673(hand == class_1268.MAIN_HAND ? class_1304.field_6173 : class_1304.OFFHAND, stack); }
    public class_1799 method_6047() { return method_5998(class_1268.MAIN_HAND); } // getMainHandStack
    public class_1799 method_6079() { return method_5998(class_1268.OFF_HAND); } // getOffHandStack
    public void method_20235(class_1304 slot) { method_37908().method_8421(this, slot.breakStatus()); } // sendEquipmentBreakStatus
    public void method_20236(class_1268 hand) { method_20235(hand == class_1268.MAIN_HAND ? class_1304.field_6173 : class_1304.OFFHAND); } // sendToolBreakStatus

    // Item use: setCurrentHand starts it, tickItemUse (each tick) calls usageTick, releaseUsingItem calls onStoppedUsing
    public void method_6019(class_1268 hand) { // setCurrentHand
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        activeItem = stack;
        activeHand = hand;
        itemUseTimeLeft = stack.method_7909().method_7881(stack);
    }
    public class_1799 method_6030() { return activeItem; } // getActiveItem
    public class_1268 method_6058() { return activeHand; } // getActiveHand
    public boolean method_6115() { return !activeItem.method_7960(); } // isUsingItem
    public int method_6048() { return method_6115() ? activeItem.method_7909().method_7881(activeItem) - itemUseTimeLeft : 0; } // getItemUseTime
    public void tickItemUse() {
        if (!method_6115()) return;
        class_1799 held = method_5998(activeHand);
        if (held.method_7960() || held.method_7909() != activeItem.method_7909()) { clearActiveItem(); return; }
        activeItem = held;
        held.method_7909().method_7852(method_37908(), this, held, itemUseTimeLeft);
        // When the use time runs out, the game finishes using the item and consumes it; this stub
        // only clears the active item.
        if (--itemUseTimeLeft <= 0) clearActiveItem();
    }
    public void releaseUsingItem() {
        if (!method_6115()) return;
        class_1799 stack = activeItem;
        stack.method_7909().method_7840(stack, method_37908(), this, itemUseTimeLeft);
        clearActiveItem();
    }
    public void clearActiveItem() { activeItem = class_1799.field_8037; itemUseTimeLeft = 0; }

    // Line of sight: a block raycast from eye to eye that meets nothing
    public boolean method_6057(class_1297 other) { // canSee
        if (other.method_37908() != method_37908()) return false;
        class_243 from = method_33571(), to = other.method_33571();
        if (to.method_1025(from) > 128 * 128) return false;
        return method_37908().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333;
    }

    // Ticking: hurt and regen timers, effects, item use, death, then movement
    @Override public void method_5773() {
        super.method_5773();
        if (field_6235 > 0) field_6235--;
        if (timeUntilRegen > 0) timeUntilRegen--;
        if (attacker != null && (!attacker.method_5805() || field_6012 - lastAttackedTime > 100)) attacker = null;
        if (isDead()) { method_6108(); return; }
        tickStatusEffects();
        tickItemUse();
        tickMovement();
        fall(0.08, 0.91);
    }
    /** Hook for the mob AI before moving. */
    protected void tickMovement() { }
    /** Movement speed after slowness. */
    public double movementSpeed() {
        double speed = getAttributeValue(class_5134.field_23719);
        class_1293 slow = effects.get(class_1294.field_5909);
        if (slow != null) speed *= Math.max(0, 1 - 0.15 * (slow.getAmplifier() + 1));
        return speed;
    }

    @Override protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        nbt.method_10548("Health", method_6032());
        nbt.method_10569("HurtTime", field_6235);
        nbt.method_10569("DeathTime", field_6213);
        class_2499 list = new class_2499();
        for (class_1293 e : effects.values()) list.add(e.writeNbt());
        if (!list.isEmpty()) nbt.method_10566("ActiveEffects", list);
    }
    @Override protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        if (nbt.method_10545("Health")) setHealth(nbt.method_10583("Health"));
        field_6235 = nbt.method_10550("HurtTime");
        field_6213 = nbt.method_10550("DeathTime");
        effects.clear();
        class_2499 list = nbt.method_10554("ActiveEffects", 10);
        for (int i = 0; i < list.size(); i++) { class_1293 e = class_1293.fromNbt(list.method_10602(i)); if (e != null) effects.put(e.getEffectType(), e); }
    }
}
