/*
 * Plays boss music on the client while a qualifying Aur7 entity is within a box grown by 48 around
 * the player. Each tick it picks the nearest such entity and uses the phase-two track when that
 * entity is enraged. One current Track is kept: losing the boss or changing phase marks it fading,
 * and a replacement starts only once it stops playing. While a track plays, regular background
 * music is silenced every tick.
 */
package dev.alretec.client;

import dev.alretec.Aur7Entity;
import dev.alretec.Alretec;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_1117;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

public final class Aur7Music {
    private static Track current;
    public static void register() { ClientTickEvents.END_CLIENT_TICK.register(Aur7Music::tick); }
    private static void tick(class_310 client) {
        // With no world, no player or a dead player, the track is stopped at once instead of
        // faded.
        if (client.field_1687 == null || client.field_1724 == null || !client.field_1724.method_5805()) {
            if (current != null) client.method_1483().method_4870(current);
            current = null;
            return;
        }
        Aur7Entity nearest = null;
        // Entities in the DYING attack still count, so the music carries on after the boss stops
        // being alive.
        for (Aur7Entity candidate : client.field_1687.method_8390(Aur7Entity.class,
                client.field_1724.method_5829().method_1014(48), entity -> !entity.dormant()
                        && !entity.method_31481() && (entity.method_5805() || entity.attack() == Aur7Entity.DYING))) {
            if (nearest == null || candidate.method_5858(client.field_1724) < nearest.method_5858(client.field_1724)) nearest = candidate;
        }
        boolean intense = nearest != null && nearest.enraged();
        if (current != null) {
            // This is recomputed every tick, so returning to the track's own phase before the fade
            // ends makes it ramp back up.
            current.fading = nearest == null || current.intense != intense;
            if (client.method_1483().method_4877(current)) {
                // Keep the regular background music silent while the boss track plays.
                client.method_1538().method_4859();
                return;
            }
            current = null;
        }
        if (nearest != null) {
            current = new Track(intense ? Alretec.BOSS_MUSIC_PHASE2 : Alretec.BOSS_MUSIC, intense);
            client.method_1538().method_4859();
            client.method_1483().method_4873(current);
        }
    }
    private Aur7Music() {}
    private static final class Track extends class_1102 implements class_1117 {
        final boolean intense; boolean fading, done;
        Track(class_3414 event, boolean intense) {
            super(event, class_3419.field_15253, class_5819.method_43047());
            this.intense = intense; field_5446 = true; field_5451 = 0; field_18936 = true;
            field_5440 = class_1113.class_1114.field_5478; field_5442 = .01F; field_5441 = 1F;
        }
        @Override public void method_16896() {
            // Rises .009 per tick to .75, about 83 ticks from the .01 start. Falls .012 per tick,
            // taking about 63 ticks from full volume to done.
            field_5442 = fading ? Math.max(0, field_5442 - .012F) : Math.min(.75F, field_5442 + .009F);
            if (fading && field_5442 <= 0) done = true;
        }
        @Override public boolean method_4793() { return done; }
    }
}
