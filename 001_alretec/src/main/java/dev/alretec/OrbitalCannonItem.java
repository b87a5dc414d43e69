/*
 * Turns a stored "Resonance" charge into a ground strike at a distant, open-sky target. The stack
 * holds the charge, read via CoilBladeItem.energy; sneak-using it spends one cell for +25, capped
 * at 100. Normal use begins holding only when the charge is full and no cooldown is running. While
 * the item is held, every fourth tick re-runs target() to show aim, particles and sounds. Release
 * after at least 32 ticks summons OrbitalStrikeEntity at a freshly computed target, clears the
 * charge and starts a 600-tick cooldown.
 */
package dev.alretec;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import org.joml.Vector3f;

public final class OrbitalCannonItem extends class_1792 {
    public OrbitalCannonItem() {
        super(new class_1792.class_1793().method_7889(1).method_24359().method_7894(class_1814.field_8904));
    }

    /**
     * The charge lives in the same stack data the blade reads, so both items share one value per
     * stack.
     */
    public static int energy(class_1799 stack) {
        return CoilBladeItem.energy(stack);
    }

    // Top face of a block 6–96 m away, loaded and with 66 blocks of open sky above it; otherwise null.
    public static class_243 target(class_1657 player) {
        class_1937 world = player.method_37908();
        class_243 start = player.method_33571();
        class_243 end = start.method_1019(player.method_5828(1f).method_1021(96));
        // Casts a ray from the eye 96 blocks along the look direction, ignoring nothing but the
        // player itself.
        class_3965 hit = world.method_17742(new class_3959(start, end,
            class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        // Only a block hit on its upward face is accepted, so misses, walls and ceilings all yield
        // null.
        if (hit.method_17783() != class_239.class_240.field_1332 || hit.method_17780() != class_2350.field_11036) return null;
        // Lifting the point 0.06 above the surface keeps the roof ray from starting inside the hit
        // block.
        class_243 point = hit.method_17784().method_1031(0, 0.06, 0);
        // This compares squared distance: 36 is 6 squared, so any point nearer than 6 m is
        // rejected.
        if (point.method_1025(start) < 36) return null;
        // The chunk must be loaded, and the 66-block column must fit below the world's top. With a
        // top of 320, a hit at y=260 fails because 326 ≥ 320.
        if (!world.method_22340(class_2338.method_49638(point))
            || point.field_1351 + 66 >= world.method_31600()) return null;
        class_3965 roof = world.method_17742(new class_3959(point, point.method_1031(0, 66, 0),
            class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        // The upward ray must hit nothing at all; any block in the 66-block column rejects the
        // target.
        return roof.method_17783() == class_239.class_240.field_1333 ? point : null;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (player.method_5715()) {
            if (!world.field_9236 && energy(stack) < 100) {
                // Scans every inventory slot and uses only the first cell found. Creative players
                // keep the cell, and the charge still rises. For example, 80 becomes min(100, 105)
                // = 100, so four cells fill an empty charge.
                for (int i = 0; i < player.method_31548().method_5439(); i++) {
                    class_1799 resonance = player.method_31548().method_5438(i);
                    if (resonance.method_31574(Alretec.CELL)) {
                        if (!player.method_7337()) resonance.method_7934(1);
                        stack.method_7948().method_10569("Resonance", Math.min(100, energy(stack) + 25));
                        player.method_7353(class_2561.method_43470("Himmelsbrecher • " + energy(stack) + " / 100"), true);
                        return class_1271.method_22427(stack);
                    }
                }
                // This message appears only when the charge is below 100 and no cell was found. A
                // full cannon on sneak-use does nothing.
                player.method_7353(class_2561.method_43471("message.alretec.no_cell"), true);
            }
            return class_1271.method_29237(stack, world.field_9236);
        }
        // Runs on both client and server, so both sides begin the hold together. A full charge on
        // cooldown falls through and fails without any message.
        if (!player.method_7357().method_7904(this) && energy(stack) >= 100) {
            player.method_6019(hand);
            return class_1271.method_22428(stack);
        }
        // Only a missing charge is reported; a cooldown fails silently.
        if (!world.field_9236 && energy(stack) < 100) {
            player.method_7353(class_2561.method_43470("Himmelsbrecher braucht 100 Resonanz. Vier Zellen oder eine Ladestation."), true);
        }
        return class_1271.method_22431(stack);
    }

    /**
     * The maximum use time is large, so charge = 72000 − remaining counts the ticks held from
     * zero.
     */
    @Override public int method_7881(class_1799 stack) { return 72000; }
    @Override public class_1839 method_7853(class_1799 stack) { return class_1839.field_8952; }

    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remaining) {
        if (!(world instanceof class_3218 server) || !(user instanceof class_1657 player)) return;
        int charge = method_7881(stack) - remaining;
        // Work happens only on ticks 4, 8, 12 and so on, which limits messages and particles to
        // five per second.
        if (charge % 4 != 0) return;
        if (charge == 4) server.method_8396(null, player.method_24515(), Alretec.CANNON_CHARGE,
            class_3419.field_15248, 0.7f, 1f);
        class_243 point = target(player);
        // The percentage scales 32 ticks to 100: 16 ticks gives 16·100/32 = 50 %. From 32 ticks
        // on, it stays capped at 100.
        player.method_7353(class_2561.method_43470(point == null
            ? "Auf freien Boden unter offenem Himmel zielen (6–96 m)."
            : "HIMMELSBRECHER • Ziel erfasst • " + Math.min(100, charge * 100 / 32) + " %"), true);
        class_243 muzzle = player.method_33571().method_1019(player.method_5828(1f).method_1021(1.2));
        server.method_14199(class_2398.field_29644, muzzle.field_1352, muzzle.field_1351 - 0.2, muzzle.field_1350, 5, 0.12, 0.12, 0.12, 0.015);
        // Draws 20 dust points at π/10 steps, a full ring of radius 2.5 around the target. The
        // ring advances 0.03 rad per tick held, so it appears to turn.
        if (point != null) for (int i = 0; i < 20; i++) {
            double angle = i * Math.PI / 10 + charge * 0.03;
            server.method_14199(new class_2390(new Vector3f(0.25f, 0.95f, 1f), 1.3f),
                point.field_1352 + Math.cos(angle) * 2.5, point.field_1351 + 0.05, point.field_1350 + Math.sin(angle) * 2.5, 1, 0, 0, 0, 0);
        }
        // This cue fires exactly at 32 ticks, the minimum hold that method_7840 accepts.
        if (charge == 32) server.method_8396(null, player.method_24515(), Alretec.SIGNAL,
            class_3419.field_15248, 0.9f, 1.8f);
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remaining) {
        if (!(world instanceof class_3218 server) || !(user instanceof class_1657 player)) return;
        // Releasing too early, without a full charge, or on cooldown does nothing, and the charge
        // is kept.
        if (method_7881(stack) - remaining < 32 || energy(stack) < 100
            || player.method_7357().method_7904(this)) return;
        // The target is recomputed at release, so it can differ from the last preview shown while
        // charging.
        class_243 point = target(player);
        if (point == null) {
            player.method_7353(class_2561.method_43470("Kein freies Bodenziel: draußen mindestens 6 m weit zielen."), true);
            return;
        }
        // Inflating a zero-size box by 112 covers ±112 blocks on each axis around the target. Any
        // living strike inside that box blocks a new one, and the charge is kept.
        if (!server.method_8390(OrbitalStrikeEntity.class, new class_238(point, point).method_1014(112),
            e -> e.method_5805()).isEmpty()) {
            player.method_7353(class_2561.method_43470("Ein Himmelsriss ist bereits aktiv. Warte auf sein Ende."), true);
            return;
        }
        // When summon yields null, the method stops before the sound, the charge reset and the
        // cooldown.
        if (OrbitalStrikeEntity.summon(player, point) == null) return;
        server.method_8396(null, player.method_24515(), Alretec.CANNON_FIRE,
            class_3419.field_15248, 3f, 1f);
        class_243 muzzle = player.method_33571().method_1019(player.method_5828(1f).method_1021(1.4));
        server.method_14199(class_2398.field_29644, muzzle.field_1352, muzzle.field_1351 - 0.15, muzzle.field_1350, 160, 0.12, 0.12, 0.12, 0.3);
        // Creative players keep their charge, but the 600-tick (30 s) cooldown applies to
        // everyone.
        if (!player.method_7337()) stack.method_7948().method_10569("Resonance", 0);
        player.method_7357().method_7906(this, 600);
        player.method_7353(class_2561.method_43470("HIMMELSRISS • Astralwyrm gerufen. Einschlag in 5,5 Sekunden."), false);
    }

    /**
     * The bar shows at every charge level, including zero.
     */
    @Override public boolean method_31567(class_1799 stack) { return true; }
    /**
     * Maps 0–100 onto the 13-pixel bar: 50 gives round(6.5) = 7, and 100 gives 13.
     */
    @Override public int method_31569(class_1799 stack) { return Math.round(13 * energy(stack) / 100f); }
    @Override public int method_31571(class_1799 stack) { return 0x91DCFF; }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470("AUR-7 • Himmelsbrecher").method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43470("Resonanz: " + energy(stack) + " / 100").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470("Freien Boden anvisieren • 1,6 s Rechtsklick halten").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Loslassen: Astralwyrm + orbitaler Energiestrahl").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("96 m Reichweite • 24 m Einschlag • 30 s Abklingzeit").method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43470("Schockwelle: reißt Krater (12 Blöcke tief) bis 30 m um das Ziel").method_27692(class_124.field_1065));
        tooltip.add(class_2561.method_43470("Schleichen + Rechtsklick: Zelle (+25 Resonanz)").method_27692(class_124.field_1063));
    }
}
