/*
 * Runs a boss mob as a small state machine of timed attacks whose state id and tick counter sit in
 * synced tracker values. On the server, method_5773 picks the next attack when the cooldown
 * reaches zero and a visible target is within 32 blocks. beginAttack then fixes the aim,
 * tickAttack advances the attack each tick, and finishAttack returns to IDLE with a fresh
 * cooldown. Clients keep their own counter in clientAttackTick and resynchronise it in
 * method_5674. Dropping to half health forces a one-time OVERLOAD and the enraged state, suspend
 * and awaken toggle dormancy, and the death ticks drop rewards and notify a linked terminal.
 */
package dev.alretec;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.joml.Vector3f;

public final class Aur7Entity extends class_1588 {
    /**
     * All nine ids share the single ATTACK slot, so the boss is in exactly one of them at a time.
     * DORMANT and DYING are states rather than attacks, and no branch of tickAttack handles them.
     */
    public static final int IDLE=0, SLAM=1, BEAM=2, OVERLOAD=3, AWAKEN=4, SWEEP=5, LUNGE=6, DORMANT=7, DYING=8;
    /**
     * Death-tick thresholds used by method_6108: rewards drop once the counter reaches 62, and the
     * entity is removed at 80.
     */
    public static final int FINALE_REWARD_TICK = 62;
    public static final int FINALE_END_TICK = 80;
    /**
     * ATTACK holds the current state id and ATTACK_TICK the server's tick within it. Both are
     * readable on either side, and method_5693 gives their defaults.
     */
    private static final class_2940<Integer> ATTACK = class_2945.method_12791(Aur7Entity.class, class_2943.field_13327);
    private static final class_2940<Integer> ATTACK_TICK = class_2945.method_12791(Aur7Entity.class, class_2943.field_13327);
    private static final class_2940<Boolean> ENRAGED = class_2945.method_12791(Aur7Entity.class, class_2943.field_13323);
    private static final class_2940<Boolean> EXPOSED = class_2945.method_12791(Aur7Entity.class, class_2943.field_13323);
    /**
     * Aim angles in degrees. beginAttack sets them once, and tickAttack re-applies them every tick
     * so the body stays locked to the aim for the whole attack.
     */
    private static final class_2940<Float> AIM_YAW = class_2945.method_12791(Aur7Entity.class, class_2943.field_13320);
    private static final class_2940<Float> AIM_PITCH = class_2945.method_12791(Aur7Entity.class, class_2943.field_13320);
    /**
     * Progress is rewritten every server tick from health. Players are added when awaken finds
     * them within range or when tracking starts while the boss is not dormant.
     */
    private final class_3213 bossBar = new class_3213(class_2561.method_43471("boss.guardian"), class_1259.class_1260.field_5780, class_1259.class_1261.field_5791);
    /**
     * Ticks until the next attack may start. It is 50 at spawn and after loading, and finishAttack
     * sets it to 55, or 32 when enraged.
     */
    int cooldown = 50;
    /**
     * Countdown for the EXPOSED flag; expose sets it to 120, and method_5773 clears the flag when
     * it reaches zero.
     */
    private int exposure;
    /**
     * Records that the half-health overload has already happened, so it fires only once. It is
     * saved as "Overloaded" and restores ENRAGED on load.
     */
    private boolean phaseShift;
    /**
     * Unit vector the BEAM attack fires along. It is recomputed only when beginAttack has a
     * target; otherwise the previous value stays.
     */
    private class_243 beamDirection = new class_243(0, 0, 1);
    /**
     * Read by the selection in method_5773, so LUNGE is never chosen twice in a row and
     * close-range attacks rotate.
     */
    int lastAttack;
    /**
     * Client-side counter that grows by one each client tick and snaps to ATTACK_TICK only on
     * larger drift. It is a float so animationTime can add the partial tick.
     */
    private float clientAttackTick;
    /**
     * Position of the terminal told about the defeat, stored in NBT as a packed long.
     */
    private class_2338 terminalLink;
    /**
     * Guards the reward drop in method_6108 so it happens once, including after a reload
     * mid-death.
     */
    private boolean finaleComplete;
    // Entities already struck during the current lunge, so each is hit only once
    private final Set<UUID> lungeHits = new HashSet<>();

    public void linkTerminal(class_2338 pos) { this.terminalLink = pos.method_10062(); }

    public Aur7Entity(class_1299<? extends class_1588> type, class_1937 world) { super(type, world); method_5971(); field_6194 = 50; }

    public static class_5132.class_5133 attributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 600.0)
                .method_26868(class_5134.field_23719, 0.28)
                .method_26868(class_5134.field_23717, 32.0)
                .method_26868(class_5134.field_23721, 9.0)
                .method_26868(class_5134.field_23724, 8.0)
                .method_26868(class_5134.field_23718, 0.95);
    }

    /**
     * Every tracker key must get a default here before the getters can read it. The boss starts
     * IDLE at tick 0, neither enraged nor exposed, with zero aim.
     */
    @Override protected void method_5693() { super.method_5693(); field_6011.method_12784(ATTACK, 0); field_6011.method_12784(ATTACK_TICK, 0); field_6011.method_12784(ENRAGED, false); field_6011.method_12784(AIM_YAW, 0f); field_6011.method_12784(AIM_PITCH, 0f); field_6011.method_12784(EXPOSED, false); }

    @Override
    protected void method_5959() {
        // Goal priorities decide which goal runs when several want the same controls.
        field_6201.method_6277(0, new class_1347(this));
        // Chase goal. While the boss is IDLE it looks at the target and paths toward it until the
        // squared distance is 8 or less, about 2.8 blocks. During any attack it stops navigation,
        // so moveAttack is the only motion.
        field_6201.method_6277(1, new class_1352() {
            { method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406)); }
            @Override public boolean method_6264() { return Aur7Entity.this.method_5805() && Aur7Entity.this.attack() != DORMANT && Aur7Entity.this.method_5968() != null && Aur7Entity.this.method_5968().method_5805(); }
            @Override public boolean method_6266() { return method_6264(); }
            @Override public void method_6268() { class_1309 target = Aur7Entity.this.method_5968(); if (Aur7Entity.this.attack() == IDLE) { Aur7Entity.this.method_5988().method_6226(target, 18, 18); if (Aur7Entity.this.method_5858(target) > 8) Aur7Entity.this.method_5942().method_6335(target, Aur7Entity.this.enraged() ? 1.15 : 1.0); else Aur7Entity.this.method_5942().method_6340(); } else Aur7Entity.this.method_5942().method_6340(); }
            @Override public void method_6270() { Aur7Entity.this.method_5942().method_6340(); }
        });
        // Wandering and the idle look-around goal below both run only in IDLE, so they never turn
        // the boss mid-attack.
        field_6201.method_6277(5, new class_1394(this, 0.6) { @Override public boolean method_6264() { return Aur7Entity.this.attack() == IDLE && super.method_6264(); } });
        field_6201.method_6277(6, new class_1376(this) { @Override public boolean method_6264() { return Aur7Entity.this.attack() == IDLE && super.method_6264(); } });
        // These target goals set method_5968, which the chase goal and the attack selection both
        // read.
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    public int attack() { return field_6011.method_12789(ATTACK); } public int attackTick() { return field_6011.method_12789(ATTACK_TICK); }
    public boolean enraged() { return field_6011.method_12789(ENRAGED); }
    public float aimYaw() { return field_6011.method_12789(AIM_YAW); }
    public float aimPitch() { return field_6011.method_12789(AIM_PITCH); }
    public boolean exposed() { return field_6011.method_12789(EXPOSED); }
    /**
     * Runs only on the server, since the counter is server state. Repeat calls restart the
     * 120-tick window rather than extend it.
     */
    public void expose() { if (!method_37908().field_9236) { exposure = 120; field_6011.method_12778(EXPOSED, true); } }
    public boolean dormant() { return attack() == DORMANT; }
    /**
     * Besides setting DORMANT, it turns off AI via method_5977 and clears the target, so the goals
     * and attack selection stay quiet until awaken.
     */
    public void suspend() { field_6011.method_12778(ATTACK, DORMANT); field_6011.method_12778(ATTACK_TICK, 0); method_5977(true); method_5980(null); method_5942().method_6340(); }
    /**
     * 6400 is 80 squared, so only players within 80 blocks are shown the boss bar; others get it
     * later through method_5837.
     */
    public void awaken() { method_5977(false); beginAttack(AWAKEN); if (method_37908() instanceof class_3218 server) for (class_3222 p : server.method_18456()) if (method_5858(p) < 6400) bossBar.method_14088(p); }
    /**
     * Clients use their smoothed counter so animation advances between tracker updates; the server
     * uses the synced tick.
     */
    public float animationTime(float delta) { return method_37908().field_9236 ? clientAttackTick + delta : attackTick() + delta; }

    /**
     * A new attack id resets the local counter. A tick update only snaps when it is more than 2
     * off: a local 10 receiving 11 stays at 10, but receiving 14 jumps to 14.
     */
    @Override public void method_5674(class_2940<?> data) { super.method_5674(data); if (data.equals(ATTACK)) clientAttackTick = field_6011.method_12789(ATTACK_TICK); else if (data.equals(ATTACK_TICK) && Math.abs(clientAttackTick - field_6011.method_12789(ATTACK_TICK)) > 2) clientAttackTick = field_6011.method_12789(ATTACK_TICK); }

    @Override
    public void method_5773() {
        super.method_5773();
        // Client branch: advances the local counter (zero while IDLE), spawns cosmetic particles
        // and skips all server logic.
        if (method_37908().field_9236) {
            if (attack() != IDLE) clientAttackTick++; else clientAttackTick = 0;
            ambientParticles();
            return;
        }
        if (!method_5805()) return;
        // Pre-decrement means the flag clears exactly on the tick the counter goes from 1 to 0.
        if (exposure > 0 && --exposure == 0) field_6011.method_12778(EXPOSED, false);
        if (exposed() && field_6012 % 10 == 0)
            ((class_3218) method_37908()).method_14199(class_2398.field_11215, method_23317(), method_23318() + 2.8, method_23321(), 4, 0.5, 0.4, 0.5, 0.0);
        if (field_6012 % 10 == 0 && method_18798().method_37268() > 0.001) groundDust(8);
        // Health over max health gives the bar fraction, for example 300 of 600 shows half full.
        bossBar.method_5408(method_6032() / method_6063());
        EchoFinal.bossColor(bossBar, enraged() ? class_1259.class_1260.field_5784 : class_1259.class_1260.field_5780, this);
        EchoFinal.bossName(bossBar, class_2561.method_43471(enraged() ? "boss.rupture" : "boss.guardian"), this);
        // Dormant bosses keep vertical velocity so they still fall, but lose horizontal motion and
        // skip attacks.
        if (dormant()) { method_5942().method_6340(); method_18800(0, method_18798().field_1351, 0); return; }
        // Triggers only from IDLE, so an attack running at half health finishes first. The return
        // skips the cooldown decrement on that tick.
        if (!phaseShift && method_6032() <= method_6063() * 0.5f && attack() == IDLE) { phaseShift = true; field_6011.method_12778(ENRAGED, true); beginAttack(OVERLOAD); return; }
        EchoFinal.serverTick(this);
        // While an attack runs the cooldown is frozen, so it counts only idle ticks.
        if (attack() != IDLE) { tickAttack(); return; }
        if (cooldown > 0) cooldown--;
        class_1309 target = method_5968();
        // 1024 is 32 squared; the target must also be in line of sight.
        if (cooldown == 0 && target != null && target.method_5805() && method_6057(target) && method_5858(target) < 1024) {
            // Beyond 6 blocks (squared 36) it lunges unless the last attack was a lunge. Within 7
            // blocks (squared 49) it rotates SLAM, BEAM, SWEEP, then back to SLAM; otherwise it
            // fires BEAM. For example, at 6.5 blocks right after a LUNGE the squared distance
            // 42.25 is under 49 and lastAttack is LUNGE, so it picks SLAM.
            int next = method_5858(target) > 36 && lastAttack != LUNGE ? LUNGE : method_5858(target) < 49 ? (lastAttack == SLAM ? BEAM : lastAttack == BEAM ? SWEEP : SLAM) : BEAM;
            beginAttack(next);
        }
    }

    void beginAttack(int type) {
        method_5942().method_6340();
        field_6011.method_12778(ATTACK, type); field_6011.method_12778(ATTACK_TICK, 0);
        // Clearing here lets the next LUNGE hit the same entities again.
        lungeHits.clear();
        if (method_5968() != null) {
            // Aims at 55% of the target's height, measured from a first guess 3.25 above the
            // boss's feet.
            class_243 targetPoint = method_5968().method_19538().method_1031(0, method_5968().method_17682() * 0.55, 0);
            beamDirection = targetPoint.method_1020(method_19538().method_1031(0, 3.25, 0)).method_1029();
            // atan2(z, x) minus 90 degrees matches the (-sin, cos) convention of forward();
            // direction (0,0,1) gives atan2(1,0) = 90 degrees, so the yaw is 0 and forward()
            // returns (0,0,1) again.
            float yaw = (float) (class_3532.method_15349(beamDirection.field_1350, beamDirection.field_1352) * 180 / Math.PI) - 90;
            field_6011.method_12778(AIM_YAW, yaw); field_6011.method_12778(AIM_PITCH, (float) (-Math.asin(beamDirection.field_1351) * 180 / Math.PI));
            method_36456(yaw); field_6283 = field_6241 = yaw;
            // The beam origin depends on the aim, so refine the aim a few times against it
            for (int i = 0; i < 3; i++) {
                // Each pass uses beamOffset, which reads the AIM values written in the previous
                // pass, so the origin and the aim converge together.
                beamDirection = targetPoint.method_1020(beamOrigin()).method_1029();
                field_6011.method_12778(AIM_YAW, (float) (class_3532.method_15349(beamDirection.field_1350, beamDirection.field_1352) * 180 / Math.PI) - 90);
                field_6011.method_12778(AIM_PITCH, (float) (-Math.asin(beamDirection.field_1351) * 180 / Math.PI));
            }
            // Rebuilds the vector from the stored float angles, so BEAM fires exactly along the
            // synced AIM_YAW and AIM_PITCH.
            double ya = Math.toRadians(aimYaw()), pa = Math.toRadians(aimPitch()); beamDirection = new class_243(-Math.sin(ya) * Math.cos(pa), -Math.sin(pa), Math.cos(ya) * Math.cos(pa));
        } else { field_6011.method_12778(AIM_YAW, method_36454()); field_6011.method_12778(AIM_PITCH, 0f); }
        method_5783(Alretec.SIGNAL, 1f, type == OVERLOAD ? 0.6f : 1.1f);
    }

    /**
     * Offset from the feet that rotates with the aim: 3.25 up, 0.81 to one side and 1.81 along the
     * aim, tilted by the pitch. With yaw 0 and pitch 0 it is (-0.81, 3.25, 1.81).
     */
    public class_243 beamOffset() {
        double a = Math.toRadians(aimYaw()), p = Math.toRadians(aimPitch()); double reach = 1.81 * Math.cos(p);
        return new class_243(-0.81 * Math.cos(a) - reach * Math.sin(a), 3.25 - 1.81 * Math.sin(p), -0.81 * Math.sin(a) + reach * Math.cos(a));
    }
    private class_243 beamOrigin() { return method_19538().method_1019(beamOffset()); }
    private class_2390 dust() { return new class_2390(enraged() ? new Vector3f(1f, 0.29f, 0.12f) : new Vector3f(0.22f, 0.95f, 0.91f), 0.48f); }

    private void ambientParticles() {
        // EchoConfig.PARTICLES acts as a per-tick probability, since a random float at or above it
        // skips the particles. Invisible or dormant bosses emit none.
        if (!method_5805() || method_5767() || dormant() || field_5974.method_43057() >= EchoConfig.PARTICLES) return;
        // The emitter point sits 0.48 blocks ahead of the body yaw.
        double a = Math.toRadians(field_6283), x = method_23317() - Math.sin(a) * 0.48, z = method_23321() + Math.cos(a) * 0.48;
        if (enraged() && field_6012 % 4 == 0) method_37908().method_8406(class_2398.field_29644, x + field_5974.method_43059() * 0.2, method_23318() + 2.5 + field_5974.method_43058() * 0.7, z + field_5974.method_43059() * 0.2, 0, 0.025, 0);
        if (field_6012 % 16 == 0) method_37908().method_8406(new class_2390(enraged() ? new Vector3f(1f, 0.62f, 0.19f) : new Vector3f(0.25f, 0.85f, 0.83f), 0.38f), x, method_23318() + 2.8, z, 0, 0.008, 0);
    }
    /**
     * Spawns count evenly spaced points on a horizontal circle; it casts to the server world, so
     * it is only called from server code.
     */
    private void ring(double radius, int count, double height, class_2394 particle) { class_3218 w = (class_3218) method_37908(); for (int i = 0; i < count; i++) { double a = i * Math.PI * 2 / count; w.method_14199(particle, method_23317() + Math.cos(a) * radius, method_23318() + height, method_23321() + Math.sin(a) * radius, 1, 0, 0, 0, 0); } }
    private class_243 forward() { double a = Math.toRadians(aimYaw()); return new class_243(-Math.sin(a), 0, Math.cos(a)); }
    /**
     * Uses the block under the feet for the particle texture and does nothing over air or on the
     * client.
     */
    private void groundDust(int count) { if (!(method_37908() instanceof class_3218 w)) return; class_2680 floor = w.method_8320(method_24515().method_10074()); if (floor.method_26215()) return; w.method_14199(new class_2388(class_2398.field_11217, floor), method_23317(), method_23318() + 0.12, method_23321(), count, 0.7, 0.05, 0.7, 0.09); }
    /**
     * Moves along the aim horizontally; EchoScale.move scales the distance per attack type, and
     * negative values back the boss up.
     */
    private void moveAttack(double distance) { method_5784(class_1313.field_6308, forward().method_1021(EchoScale.move(distance, attack()))); }
    /**
     * Points go round a circle while climbing, so the last of count points sits at
     * height*(count-1)/count above the origin.
     */
    private void energySpiral(class_243 origin, int count, float radius, float height, float turn) { class_3218 w = (class_3218) method_37908(); for (int i = 0; i < count; i++) { double a = turn + i * Math.PI * 2 / count; w.method_14199(dust(), origin.field_1352 + Math.cos(a) * radius, origin.field_1351 + height * i / count, origin.field_1350 + Math.sin(a) * radius, 1, 0, 0, 0, 0); } }

    private void tickAttack() {
        // The counter is incremented before the branches, so the first attack tick seen here is 1.
        int t = attackTick() + 1; field_6011.method_12778(ATTACK_TICK, t); class_3218 world = (class_3218) method_37908(); int type = attack();
        method_36456(aimYaw()); field_6283 = aimYaw(); field_6241 = aimYaw();
        // SLAM backs off for 10 ticks and telegraphs every 3rd tick before tick 26. On tick 26 it
        // hits each attackable entity within radius 5 (6 enraged) whose feet are within 2 blocks
        // vertically and in sight, dealing 9 or 12 damage and pushing it outward. It ends at tick
        // 50.
        if (type == SLAM) {
            if (t <= 10) moveAttack(-0.025);
            if (t < 26 && t % 3 == 0) { ring(enraged() ? 6 : 5, 28, 0.08, dust()); energySpiral(method_19538().method_1031(0, 2.5, 0), 8, 0.7f, 0.7f, t * 0.18f); }
            if (t == 26) { double radius = enraged() ? 6 : 5; ring(radius, 72, 0.15, class_2398.field_29644); world.method_14199(class_2398.field_11236, method_23317(), method_23318() + 0.2, method_23321(), 1, 0, 0, 0, 0); groundDust(44); world.method_14199(class_2398.field_29644, method_23317(), method_23318() + 0.5, method_23321(), 34, 1.2, 0.4, 1.2, 0.1); for (class_1309 e : world.method_8390(class_1309.class, method_5829().method_1014(radius), this::attackable)) if (e.method_19538().method_1025(method_19538()) <= radius * radius && Math.abs(e.method_23318() - method_23318()) < 2 && method_6057(e)) { EchoFinal.hit(e, method_48923().method_48812(this), enraged() ? 12 : 9); class_243 d = e.method_19538().method_1020(method_19538()).method_1029(); e.method_5762(d.field_1352 * 0.8, 0.3, d.field_1350 * 0.8); e.field_6037 = true; } method_5783(Alretec.PULSE, 1.6f, 0.7f); }
            // The after-ring grows 0.45 per tick up to the slam radius; at tick 30 it is 1.8
            // blocks.
            if (t > 26 && t < 40 && t % 2 == 0) { ring(Math.min(enraged() ? 6 : 5, (t - 26) * 0.45), 64, 0.13, dust()); ring(Math.max(0.5, (t - 28) * 0.4), 36, 0.6, class_2398.field_29644); }
            if (t >= 50) finishAttack(type);
        } else if (type == BEAM) {
            // Each tick it raycasts 24 blocks along the aim against blocks, so the beam length
            // stops at the first wall.
            class_243 origin = beamOrigin(), desired = origin.method_1019(beamDirection.method_1021(24));
            class_3965 hit = world.method_17742(new class_3959(origin, desired, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
            class_243 end = hit.method_17784(); double length = origin.method_1022(end);
            if (t < 36 && t % 3 == 0) energySpiral(origin, 8, 0.3f, 0.4f, t * 0.3f);
            if (t <= 36 && t % 3 == 0) for (double d = 0; d < length; d += 0.7) { class_243 p = origin.method_1019(beamDirection.method_1021(d)); world.method_14199(dust(), p.field_1352, p.field_1351, p.field_1350, 1, 0, 0, 0, 0); }
            // On tick 36 each candidate's centre is projected onto the beam, clamped to [0,
            // length], and the entity is hit when it lies closer to that point than 0.5 plus half
            // its width. A 0.6-wide entity must be within 0.8 blocks. Damage is 12, or 16 when
            // enraged.
            if (t == 36) { for (double d = 0; d < length; d += 0.22) { class_243 p = origin.method_1019(beamDirection.method_1021(d)); world.method_14199(class_2398.field_11207, p.field_1352, p.field_1351, p.field_1350, 1, 0.04, 0.04, 0.04, 0.005); } for (class_1309 e : world.method_8390(class_1309.class, new class_238(origin, end).method_1014(1), this::attackable)) { class_243 center = e.method_19538().method_1031(0, e.method_17682() * 0.5, 0); double projection = class_3532.method_15350(center.method_1020(origin).method_1026(beamDirection), 0, length); if (center.method_1025(origin.method_1019(beamDirection.method_1021(projection))) < Math.pow(0.5 + e.method_17681() * 0.5, 2) && method_6057(e)) EchoFinal.hit(e, method_48923().method_48812(this), enraged() ? 16 : 12); } method_5783(Alretec.PULSE, 1.4f, 1.3f); world.method_14199(class_2398.field_29644, end.field_1352, end.field_1351, end.field_1350, 45, 0.45, 0.45, 0.45, 0.1); }
            if (t >= 56) finishAttack(type);
        } else if (type == OVERLOAD) {
            // OVERLOAD's ring shrinks 0.055 per tick from 4 blocks to a floor of 0.8. In this
            // method it deals no damage, bursting effects on tick 32 and ending at 60.
            if (t % 3 == 0) { ring(Math.max(0.8, 4 - t * 0.055), 28, 1.2, dust()); energySpiral(method_19538(), 12, 1.5f, 4f, t * 0.22f); }
            if (t == 32) { ring(4, 96, 0.8, class_2398.field_29644); world.method_14199(class_2398.field_11240, method_23317(), method_23318() + 2.5, method_23321(), 65, 1.0, 1.0, 1.0, 0.04); method_5783(Alretec.PULSE, 1.8f, 0.55f); method_5783(Alretec.CANNON_FIRE, 0.8f, 0.65f); }
            if (t >= 60) finishAttack(type);
        } else if (type == AWAKEN) {
            // Awakening is cosmetic here, with beats at ticks 18 and 66, and lasts 100 ticks.
            if (t % 4 == 0) { ring(2.5, 20, 0.1, dust()); energySpiral(method_19538(), 8, 1.4f, 4f, t * 0.12f); }
            if (t == 18) { groundDust(24); method_5783(class_3417.field_14833, 1.0f, 0.55f); }
            if (t == 66) { ring(4, 36, 1.5, class_2398.field_11207); groundDust(20); method_5783(Alretec.PULSE, 1.4f, 0.6f); }
            if (t >= 100) finishAttack(type);
        } else if (type == SWEEP) {
            double yaw = Math.toRadians(aimYaw());
            // SWEEP dashes forward on ticks 20 to 27, after the telegraph has started.
            if (t >= 20 && t <= 27) { moveAttack(0.12); if (t % 2 == 0) groundDust(10); }
            // Nineteen points from -90 to +90 degrees around the aim at radius 6 mark the front
            // half-circle about to be swept.
            if (t < 30 && t % 3 == 0) for (int i = -9; i <= 9; i++) { double a = yaw + Math.PI * i / 18; world.method_14199(dust(), method_23317() - Math.sin(a) * 6, method_23318() + 0.1, method_23321() + Math.cos(a) * 6, 1, 0, 0, 0, 0); }
            // Hits entities within 6 blocks horizontally and vertically (squared 36), within 2.5
            // blocks of height and in front. A dot product above -0.1 admits a small margin behind
            // the side line. Damage is 10 or 13, plus an outward push.
            if (t == 30) { class_243 forward = new class_243(-Math.sin(yaw), 0, Math.cos(yaw)); for (class_1309 e : world.method_8390(class_1309.class, method_5829().method_1014(6), this::attackable)) { class_243 d = e.method_19538().method_1020(method_19538()); if (d.method_1027() < 36 && Math.abs(d.field_1351) < 2.5 && d.method_1029().method_1026(forward) > -0.1 && method_6057(e)) { EchoFinal.hit(e, method_48923().method_48812(this), enraged() ? 13 : 10); e.method_5762(d.method_1029().field_1352 * 0.7, 0.15, d.method_1029().field_1350 * 0.7); e.field_6037 = true; } } ring(4, 50, 1.5, class_2398.field_29644); method_5783(Alretec.PULSE, 1.2f, 0.85f); }
            // The swing trail sweeps half a turn across ticks 25 to 38 at radius 3.
            if (t >= 25 && t <= 38 && t % 2 == 0) { double a = yaw - Math.PI / 2 + (t - 25) * Math.PI / 13; world.method_14199(class_2398.field_29644, method_23317() - Math.sin(a) * 3, method_23318() + 1.5, method_23321() + Math.cos(a) * 3, 12, 0.15, 0.2, 0.15, 0.03); }
            if (t >= 55) finishAttack(type);
        } else if (type == LUNGE) {
            class_243 dir = forward();
            // Marks the path 2 to 8 blocks ahead during the 20-tick wind-up.
            if (t < 20 && t % 3 == 0) for (int i = 2; i <= 8; i++) { class_243 p = method_19538().method_1019(dir.method_1021(i)); world.method_14199(dust(), p.field_1352, p.field_1351 + 0.08, p.field_1350, 2, 0.12, 0, 0.12, 0); }
            if (t >= 20 && t <= 30) {
                // The sine profile starts at sin(pi/12) on tick 20, peaks at 1 on tick 25 (0.58,
                // or 0.70 enraged) and eases off by tick 30.
                moveAttack((enraged() ? 0.70 : 0.58) * Math.sin((t - 19) * Math.PI / 12));
                groundDust(12); world.method_14199(class_2398.field_29644, method_23317(), method_23318() + 1.5, method_23321(), 10, 0.7, 0.8, 0.7, 0.03);
                // Set.add returns false for an already struck UUID, so each entity touching the
                // slightly enlarged hitbox takes 11 or 14 damage once per lunge.
                for (class_1309 e : world.method_8390(class_1309.class, method_5829().method_1014(0.65), this::attackable)) if (lungeHits.add(e.method_5667())) { EchoFinal.hit(e, method_48923().method_48812(this), enraged() ? 14 : 11); e.method_5762(dir.field_1352 * 0.8, 0.2, dir.field_1350 * 0.8); e.field_6037 = true; }
                if (t == 20) method_5783(Alretec.PULSE, 1.3f, 0.9f);
            }
            if (t == 32) groundDust(35); if (t >= 50) finishAttack(type);
        }
    }

    /**
     * Excludes the boss itself, other bosses of this class, dead entities, and creative or
     * spectator players.
     */
    private boolean attackable(class_1309 entity) { return entity != this && !(entity instanceof Aur7Entity) && entity.method_5805() && (!(entity instanceof class_1657 player) || (!player.method_7337() && !player.method_7325())); }
    /**
     * Records the finished type for the rotation in method_5773 and returns to IDLE with tick 0,
     * giving a shorter cooldown when enraged.
     */
    void finishAttack(int type) { lastAttack = type; field_6011.method_12778(ATTACK, IDLE); field_6011.method_12778(ATTACK_TICK, 0); cooldown = enraged() ? 32 : 55; }
    /**
     * Tracking start shows the bar only while awake; stopping tracking always removes it.
     */
    @Override public void method_5837(class_3222 player) { super.method_5837(player); if (!dormant()) bossBar.method_14088(player); }
    @Override public void method_5742(class_3222 player) { super.method_5742(player); bossBar.method_14089(player); }

    /**
     * The DYING check stops re-entry. Setting DYING and tick 0 reuses the attack slot to drive the
     * death animation, and clearing the target and velocity stops further action.
     */
    @Override public void method_6078(class_1282 source) {
        if (attack() == DYING) return; field_6011.method_12778(ATTACK, DYING); field_6011.method_12778(ATTACK_TICK, 0); clientAttackTick = 0;
        method_5942().method_6340(); method_5980(null); method_18800(0, 0, 0); bossBar.method_5408(0); super.method_6078(source);
    }
    /**
     * Mirrors the death counter into ATTACK_TICK. Clients, who reset to 0 on the DYING change,
     * follow it through the drift rule in method_5674.
     */
    @Override protected void method_6108() { field_6213++; if (!(method_37908() instanceof class_3218 world)) return; field_6011.method_12778(ATTACK_TICK, field_6213); world.method_14197();
        if (field_6213 == 16 || field_6213 == 42) { groundDust(field_6213 == 16 ? 20 : 12); world.method_14199(class_2398.field_29644, method_23317(), method_23318() + 1.6, method_23321(), EchoConfig.count(18), 0.7, 0.6, 0.7, 0.035); method_5783(field_6213 == 16 ? class_3417.field_14833 : Alretec.PULSE, 0.9f, 0.55f); }
        // Runs once thanks to finaleComplete and also detaches all players from the bar. The
        // terminal's chunk is loaded through the world before its block entity is read, and the
        // terminal records this entity's UUID.
        if (field_6213 >= FINALE_REWARD_TICK && !finaleComplete) { finaleComplete = true; method_5706(Alretec.CORE); method_5775(new class_1799(Alretec.CELL, 4 + field_5974.method_43048(3))); ring(3, 24, 0.12, class_2398.field_11207); bossBar.method_14094(); if (terminalLink != null) { world.method_22350(terminalLink); if (world.method_8321(terminalLink) instanceof AnchorTerminalEntity terminal) terminal.recordDefeat(method_5667()); } }
        // At tick 80 it sends status byte 60 to clients and then removes the entity.
        if (field_6213 >= FINALE_END_TICK) { world.method_8421(this, (byte) 60); method_5650(class_1297.class_5529.field_26998); }
    }
    /**
     * Dormant bosses ignore all damage. While exposed, damage whose source has an attacker is
     * raised by a quarter, 20 becoming 25, before EchoFinal.incoming adjusts it.
     */
    @Override public boolean method_5643(class_1282 source, float amount) { if (dormant()) return false; return super.method_5643(source, EchoFinal.incoming(this, exposed() && source.method_5529() != null ? amount * 1.25f : amount)); }
    @Override protected class_3414 method_6011(class_1282 source) { return class_3417.field_14927; }
    @Override protected class_3414 method_6002() { return Alretec.PULSE; }
    @Override public void method_5652(class_2487 nbt) { super.method_5652(nbt); nbt.method_10556("Overloaded", phaseShift); nbt.method_10556("Dormant", dormant()); nbt.method_10556("FinaleComplete", finaleComplete); if (terminalLink != null) nbt.method_10544("TerminalLink", terminalLink.method_10063()); }
    /**
     * Restoring ENRAGED from phaseShift keeps colours and cooldowns right after a reload. A boss
     * saved with no health resumes DYING at its saved death tick; otherwise a dormant one is
     * suspended again. The cooldown always restarts at 50.
     */
    @Override public void method_5749(class_2487 nbt) { super.method_5749(nbt); phaseShift = nbt.method_10577("Overloaded"); field_6011.method_12778(ENRAGED, phaseShift); terminalLink = nbt.method_10545("TerminalLink") ? class_2338.method_10092(nbt.method_10537("TerminalLink")) : null; finaleComplete = nbt.method_10577("FinaleComplete"); if (method_6032() <= 0) { field_6011.method_12778(ATTACK, DYING); field_6011.method_12778(ATTACK_TICK, field_6213); } else if (nbt.method_10577("Dormant")) suspend(); cooldown = 50; }
}
