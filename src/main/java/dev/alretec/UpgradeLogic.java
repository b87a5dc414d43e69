/*
 * Holds the upgrade rules for the blade and cannon weapons. The item stack's tag records which
 * upgrade each weapon offers, whether it is selected and unlocked, and the paid first unlock. On
 * the blade, a combo counter in the tag triggers the arc-coil chain spark on every third server
 * hit. The cannon's strike entity carries a synced mode value, copied from the item when the
 * strike is summoned and read on impact to choose standard, piercer or siege behaviour. Private
 * members of the strike entity and of the items are reached by reflection under fixed names, so
 * those names must match.
 */
package dev.alretec;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_747;

public final class UpgradeLogic {
    /**
     * Values stored under EchoUpgrade; available returns one of these, or an empty string for any
     * other item.
     */
    public static final String ARC="arc_coil", PIERCER="core_piercer";
    /**
     * A stack without a tag is never selected. available maps the blade to ARC, the cannon to
     * PIERCER and anything else to an empty string, which callers treat as having no upgrade.
     */
    public static boolean selected(class_1799 stack, String upgrade){return stack.method_7985() && stack.method_7969().method_10558("EchoUpgrade").equals(upgrade);}       public static String available(class_1799 stack){return stack.method_31574(Alretec.BLADE)?ARC:stack.method_31574(Alretec.CANNON)?PIERCER:"";}
    /**
     * The unlock flag stays set after switching back to standard, so picking the upgrade again
     * later costs nothing.
     */
    public static boolean unlocked(class_1799 stack){return stack.method_7985() && stack.method_7969().method_10577("EchoUpgradeUnlocked");}
    /**
     * Switches the stack between standard (upgrade false) and its advanced upgrade, returning
     * false when the item has no upgrade or the unlock price cannot be paid. Choosing the upgrade
     * also sets the unlock flag. Either choice resets Combo to 0, so a half-built arc combo does
     * not carry over.
     */
    public static boolean choose(class_1657 player, class_1799 stack, boolean upgrade){
        if(available(stack).isEmpty()) return false;          if(upgrade && !unlocked(stack) && !player.method_7337()){
            // The first unlock costs one core and eight cells outside creative mode
            int cores=0, cells=0;
            // Totals are summed across every slot before anything is taken, so consume runs only
            // when the whole price is present; five cells in one slot and three in another meet
            // the eight needed.
            for(int i=0;i<player.method_31548().method_5439();i++){
                class_1799 held=player.method_31548().method_5438(i);
                if(held.method_31574(Alretec.CORE)) cores += held.method_7947();
                if(held.method_31574(Alretec.CELL)) cells += held.method_7947();
            }
            // On failure the inventory is left untouched and the cost message is shown.
            if(cores<1 || cells<8){player.method_7353(class_2561.method_43471("upgrade.alretec.cost"),true);return false;}
            consume(player,Alretec.CORE,1);consume(player,Alretec.CELL,8);
        }                if(upgrade) stack.method_7948().method_10556("EchoUpgradeUnlocked",true);              stack.method_7948().method_10582("EchoUpgrade",upgrade?available(stack):"");
        // Marks the inventory changed so the consumed items and edited tag are picked up, then
        // reports the equipped form by its translated name.
        stack.method_7948().method_10569("Combo",0);               player.method_31548().method_5431();                player.method_7353(class_2561.method_43469("upgrade.alretec.equipped",class_2561.method_43471(upgrade?"upgrade.alretec."+available(stack):"upgrade.alretec.standard")),true);
        return true;
    }
    /**
     * Takes items from slots in index order, draining each matching stack by up to what is still
     * owed and stopping once count reaches zero; it relies on choose having checked the totals
     * first.
     */
    private static void consume(class_1657 player,class_1792 item,int count){for(int i=0;i<player.method_31548().method_5439() && count>0;i++){class_1799 stack=player.method_31548().method_5438(i);if(!stack.method_31574(item))continue;int used=Math.min(count,stack.method_7947());stack.method_7934(used);count-=used;}}
    /**
     * Returns false only when the player is not sneaking with an upgradable item, letting the
     * caller carry on. Every other path returns true after showing the offline or cooling message
     * or opening the attachment menu for the held stack and hand.
     */
    public static boolean terminal(AnchorTerminalEntity entity, class_1657 player, class_1268 hand){
        class_1799 stack=player.method_5998(hand);
        if(!(player.method_5715() && !available(stack).isEmpty())) return false;
        if(!entity.method_11010().method_11654(EchoBlocks.ACTIVE)){player.method_7353(class_2561.method_43471("upgrade.alretec.offline"),true);return true;}
        if(player.method_7357().method_7904(stack.method_7909())){player.method_7353(class_2561.method_43471("upgrade.alretec.cooling"),true);return true;}
        player.method_17355(new class_747((id,inv,unused)->new AttachmentMenu(id,inv,entity,hand,stack),class_2561.method_43471("upgrade.alretec.title")));
        return true;
    }
    /**
     * A sneaking use aimed at an anchor terminal within five blocks opens the terminal only on the
     * server and returns the held stack on both sides. Any other use goes to the item's own
     * echoStandardUse method.
     */
    public static class_1271<class_1799> use(class_1792 item, class_1937 level, class_1657 player, class_1268 hand){
        if(player.method_5715() && player.method_5745(5.0,0.0F,false) instanceof class_3965 hit && level.method_8321(hit.method_17777()) instanceof AnchorTerminalEntity entity){
            if(!level.field_9236) terminal(entity,player,hand);          return class_1271.method_29237(player.method_5998(hand),level.field_9236);
        }
        // Fall back to the item's own use behaviour
        try{
            // getDeclaredMethod looks only at the item's exact runtime class, not inherited
            // methods; any reflection failure, or exception thrown by the call, becomes an
            // IllegalStateException.
            Method standard=item.getClass().getDeclaredMethod("echoStandardUse",class_1937.class,class_1657.class,class_1268.class);
            standard.setAccessible(true);
            return (class_1271<class_1799>)standard.invoke(item,level,player,hand);
        }catch(Exception ex){throw new IllegalStateException(ex);}
    }
    public static void tooltip(class_1799 stack, List<class_2561> lines){Variants.tooltip(stack,lines);}
    /**
     * Always returns true. For a non-player attacker or off the server nothing happens here, not
     * even durability loss. Otherwise Combo cycles 1, 2, 0, and the slash is released on the 0 hit
     * if there are at least 10 Resonance energy and no blade cooldown.
     */
    public static boolean arcHit(class_1799 stack,class_1309 target,class_1309 attacker){
        if(!(attacker instanceof class_1657 player)||!(player.method_37908() instanceof class_3218 world))return true;
        // With Combo stored as 2 the new value is (2+1)%3 = 0, the release hit; unreleased hits
        // play pitch 1.05 + combo × 0.2, so 1.25, 1.45, then 1.05.
        int combo=(stack.method_7948().method_10550("Combo")+1)%3;stack.method_7948().method_10569("Combo",combo);
        boolean release=combo==0&&CoilBladeItem.energy(stack)>=10&&!player.method_7357().method_7904(Alretec.BLADE);     ResonanceSlashEntity.melee(player,release);
        world.method_8396(null,player.method_24515(),release?Alretec.PULSE:Alretec.SIGNAL,class_3419.field_15248,.6F,release?1.7F:1.05F+combo*.2F);       if(release){
            // ArcFlashUntil stores the world time four ticks ahead.
            stack.method_7948().method_10544("ArcFlashUntil",world.method_8510()+4L);
            // Chain the spark to up to three nearby visible monsters, nearest first
            List<class_1588> hit=world.method_8390(class_1588.class,target.method_5829().method_1014(4.0),candidate->candidate!=target&&candidate.method_5805()&&candidate.method_5858(target)<=16.0&&player.method_6057(candidate));
            // Sorting by squared distance to the first target makes the chain visit the nearest
            // monsters first; the 16.0 squared-distance test keeps candidates within four blocks
            // of it.
            hit.sort(Comparator.comparingDouble(candidate->candidate.method_5858(target)));
            // Each arc starts at 60 percent of the previous body's height, beginning at the
            // original target.
            class_243 previous=target.method_19538().method_1031(0.0,target.method_17682()*.6,0.0);
            for(int i=0;i<Math.min(3,hit.size());i++){
                class_1588 struck=hit.get(i);
                // Only a monster that actually took damage gets a particle trail and becomes the
                // next start point, so a refused hit leaves the chain anchored where it was.
                if(struck.method_5643(world.method_48963().method_48802(player),Attachments.sparkDamage(4.0F,stack))){
                    class_243 center=struck.method_19538().method_1031(0.0,struck.method_17682()*.6,0.0);
                    // Four steps per block, clamped to 4..24; a 2.5 block gap gives (int)10.0 = 10
                    // steps, drawn at 11 points including both ends.
                    int steps=Math.min(24,Math.max(4,(int)(previous.method_1022(center)*4.0)));
                    for(int step=0;step<=steps;step++){
                        class_243 point=previous.method_35590(center,step/(double)steps);           world.method_14199(class_2398.field_29644,point.field_1352,point.field_1351,point.field_1350,1,.035,.035,.035,.005);
                    }
                    previous=center;            }
            }
            // Creative players keep their energy; others pay the 10 that the release check
            // required.
            if(!player.method_7337()) stack.method_7948().method_10569("Resonance",CoilBladeItem.energy(stack)-10);
            player.method_7357().method_7906(Alretec.BLADE,Attachments.bladeDelay(60,stack));
        }
        // One durability point is spent on every server hit by a player, released or not.
        stack.method_7956(1,attacker,entity->entity.method_20235(class_1304.field_6173));return true;
    }
    /**
     * createKey registers the integer tracker entry for the strike entity; key reads the
     * registered entry back from the public static ECHO_MODE field by reflection on each call.
     */
    public static class_2940<Integer> createKey(){return class_2945.method_12791(OrbitalStrikeEntity.class,class_2943.field_13327);}   private static class_2940<Integer> key(){try{return (class_2940<Integer>)OrbitalStrikeEntity.class.getField("ECHO_MODE").get(null);}catch(Exception ex){throw new IllegalStateException(ex);}}
    /**
     * Every strike starts in mode 0.
     */
    public static void start(OrbitalStrikeEntity entity){entity.method_5841().method_12784(key(),0);}
    /**
     * Mode 1 is the piercer; impact checks mode 2 (siege) first, through Variants.strikeMode.
     */
    public static boolean piercer(OrbitalStrikeEntity entity){return entity.method_5841().method_12789(key())==1;}
    public static void save(OrbitalStrikeEntity entity,class_2487 tag){tag.method_10569("EchoMode",Variants.strikeMode(entity));Attachments.save(entity,tag);}
    /**
     * The stored mode is clamped to 0..2, so a tag value of 5 loads as 2 and -1 as 0.
     */
    public static void load(OrbitalStrikeEntity entity,class_2487 tag){entity.method_5841().method_12778(key(),Math.max(0,Math.min(2,tag.method_10550("EchoMode"))));Attachments.load(entity,tag);}
    /**
     * A null result is returned as is. Otherwise attachments are snapshotted from the stack. A
     * non-zero mode is written to the tracker, and the private terrain field gets a progress whose
     * radius is capped at 6 for mode 1 and at 16 otherwise, never above the configured crater
     * radius.
     */
    public static OrbitalStrikeEntity summon(class_1657 player,class_243 target,class_1799 stack){
        OrbitalStrikeEntity result=OrbitalStrikeEntity.summon(player,target);
        if(result!=null)Attachments.snapshot(result,stack);
        if(result!=null&&Variants.mode(stack)>0){result.method_5841().method_12778(key(),Variants.mode(stack));   try{
            Field terrain=OrbitalStrikeEntity.class.getDeclaredField("terrain");terrain.setAccessible(true);terrain.set(result,new TerrainShockwave.Progress(Variants.mode(stack)==1?Math.min(6.0,EchoConfig.CRATER_RADIUS):Math.min(16.0,EchoConfig.CRATER_RADIUS)));
        }catch(Exception ex){throw new IllegalStateException(ex);}}
        return result;
    }
    /**
     * Mode 1 scales the base by 4/3 and mode 2 by 1.2 before attachments adjust it; a base of 60
     * becomes 80 or 72.
     */
    public static int cooldown(int base,class_1799 stack){return Attachments.bladeDelay(Variants.mode(stack)==1?(int)Math.round(base*4/3.0):Variants.mode(stack)==2?(int)Math.round(base*1.2):base,stack);}
    /**
     * Strikes with a custom scene swap in the cannon charge sound; boost skips its tick for them.
     */
    public static class_3414 roar(class_3414 sound,OrbitalStrikeEntity entity){return Variants.customScene(entity)?Alretec.CANNON_CHARGE:sound;}
    public static void boost(OrbitalStrikeEntity entity){if(!Variants.customScene(entity))Boost.tick(entity);}
    /**
     * Siege mode takes precedence; a non-piercer strike otherwise runs the entity's private
     * echoStandardImpact. The piercer hits each living monster within 6 blocks horizontally whose
     * line to the sky is clear, nearest first. The first takes 600 and each other 120, scaled by
     * the config multiplier and the shot damage.
     */
    public static void impact(OrbitalStrikeEntity entity,class_3218 world){
        if(Variants.strikeMode(entity)==2){siegeImpact(entity,world);return;}
        if(!piercer(entity)){try{Method standard=OrbitalStrikeEntity.class.getDeclaredMethod("echoStandardImpact",class_3218.class);standard.setAccessible(true);standard.invoke(entity,world);return;}catch(Exception ex){throw new IllegalStateException(ex);}}
        List<class_1588> targets=world.method_8390(class_1588.class,entity.method_5829().method_1009(6.0,12.0,6.0),candidate->candidate.method_5805()&&Math.hypot(candidate.method_23317()-entity.method_23317(),candidate.method_23321()-entity.method_23321())<=6.0);
        // Drop targets that have blocks between them and the sky above the strike
        targets.removeIf(candidate->{class_243 eye=candidate.method_19538().method_1031(0.0,candidate.method_17682()*.6,0.0);return world.method_17742(new class_3959(new class_243(eye.field_1352,entity.method_23318()+65.0,eye.field_1350),eye,class_3959.class_3960.field_17558,class_3959.class_242.field_1348,entity)).method_17783()!=class_239.class_240.field_1333;});
        targets.sort(Comparator.comparingDouble(candidate->candidate.method_5858(entity)));
        // The owner comes from the private ownerId field; when it is null or no such player is
        // found, damage uses the source with no player attached.
        class_1657 owner=null;try{Field ownerId=OrbitalStrikeEntity.class.getDeclaredField("ownerId");ownerId.setAccessible(true);UUID id=(UUID)ownerId.get(entity);if(id!=null)owner=world.method_18470(id);}catch(Exception ex){throw new IllegalStateException(ex);}
        for(int i=0;i<targets.size();i++)targets.get(i).method_5643(owner!=null?world.method_48963().method_48802(owner):world.method_48963().method_48831(),(float)((i==0?600:120)*EchoConfig.DAMAGE_MULTIPLIER*Attachments.shotDamage(entity)));
        world.method_8396(null,entity.method_24515(),Alretec.CANNON_FIRE,class_3419.field_15248,2.0F,1.65F);world.method_14199(class_2398.field_17909,entity.method_23317(),entity.method_23318()+.2,entity.method_23321(),1,0.0,0.0,0.0,0.0);world.method_14199(class_2398.field_29644,entity.method_23317(),entity.method_23318()+.3,entity.method_23321(),18,.8,.3,.8,.03);
    }
    /**
     * Hits each living, sky-visible monster within min(32, 1.3 × strike radius) horizontally. Base
     * damage falls linearly from 420 at the centre to 260 at the edge; at half the radius it is
     * 340, before the multipliers.
     */
    private static void siegeImpact(OrbitalStrikeEntity entity,class_3218 world){
        double siegeRadius=Math.min(32.0,EchoConfig.STRIKE_RADIUS*1.3);           class_1657 owner=null;
        try{Field ownerId=OrbitalStrikeEntity.class.getDeclaredField("ownerId");ownerId.setAccessible(true);UUID id=(UUID)ownerId.get(entity);if(id!=null)owner=world.method_18470(id);}catch(Exception ex){throw new IllegalStateException(ex);}
        for(class_1588 target:world.method_8390(class_1588.class,entity.method_5829().method_1009(siegeRadius,12.0,siegeRadius),candidate->candidate.method_5805())){
            // The search box is square, so this horizontal distance check trims its corners to a
            // circle.
            double d=Math.hypot(target.method_23317()-entity.method_23317(),target.method_23321()-entity.method_23321());if(d>siegeRadius)continue;
            class_243 eye=target.method_19538().method_1031(0.0,target.method_17682()*.6,0.0);
            if(world.method_17742(new class_3959(new class_243(eye.field_1352,entity.method_23318()+65.0,eye.field_1350),eye,class_3959.class_3960.field_17558,class_3959.class_242.field_1348,entity)).method_17783()!=class_239.class_240.field_1333)continue;
            // Damage falls off with horizontal distance; struck targets are knocked outward
            if(target.method_5643(owner!=null?world.method_48963().method_48802(owner):world.method_48963().method_48831(),(float)((420.0-160.0*d/siegeRadius)*EchoConfig.DAMAGE_MULTIPLIER*Attachments.shotDamage(entity)))){
                // The push is the horizontal unit direction from strike to target, scaled to 1.1
                // outward with 0.45 upward.
                class_243 push=target.method_19538().method_1020(entity.method_19538()).method_18805(1.0,0.0,1.0).method_1029();target.method_5762(push.field_1352*1.1,.45,push.field_1350*1.1);target.field_6037=true;
            }
        }
        world.method_8396(null,entity.method_24515(),Alretec.ORBITAL_IMPACT,class_3419.field_15248,3.0F,.7F);
    }
    private UpgradeLogic(){}
}
