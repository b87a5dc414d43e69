/*
 * Adds a shake at the end of class_4184's update by scanning OrbitalStrikeEntity instances in an
 * 88-block box and Aur7Entity instances in a 24-block box around the focused entity. Each source's
 * strength comes from its own shake function, given its time and distance, and only the strongest
 * source and its time are kept. Those two values then offset both angles passed to method_19325.
 */
package dev.alretec.mixin.client;

import dev.alretec.Aur7Entity;
import dev.alretec.Boost;
import dev.alretec.EchoConfig;
import dev.alretec.OrbitalStrikeEntity;
import dev.alretec.animation.Aur7Choreography;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4184.class)
public abstract class CameraShakeMixin {
  @Shadow public abstract float method_19330();

  @Shadow public abstract float method_19329();

  @Shadow protected abstract void method_19325(float yaw, float pitch);

  @Inject(method = "update", at = @At("TAIL"))
  private void alretec$impact(class_1922 area, class_1297 focused, boolean thirdPerson, boolean inverse, float delta, CallbackInfo ci) {
    // A null focus or a non-positive shake setting skips both scans.
    if (focused == null || EchoConfig.SCREEN_SHAKE <= 0F) return;

    float strength = 0F;
    float time = 0F;

    for (OrbitalStrikeEntity entity : focused.method_37908()
            .method_8390(OrbitalStrikeEntity.class, focused.method_5829().method_1014(88D), e -> true)) {
      float ownStrength = Boost.shake(entity.time(delta), focused.method_5739(entity));
      // Strict comparison keeps the earlier source on ties, and a strength must exceed zero to be
      // chosen.
      if (ownStrength > strength) {
        strength = ownStrength;
        time = entity.time(delta);
      }
    }

    for (Aur7Entity aur7 : focused.method_37908().method_8390(Aur7Entity.class, focused.method_5829().method_1014(24D), e -> true)) {
      float ownStrength = Aur7Choreography.shake(aur7.attack(), aur7.animationTime(delta), focused.method_5739(aur7)) * EchoConfig.SCREEN_SHAKE;
      if (ownStrength > strength) {
        strength = ownStrength;
        time = aur7.animationTime(delta);
      }
    }

    // Offset yaw and pitch by the strongest shake source, oscillating over its time
    if (strength > 0F) {
      // Different frequencies keep the axes out of step; strength 1 at time 0.5 adds 0.65·sin(1.3)
      // ≈ 0.63 to the first angle.
      method_19325(method_19330() + strength * 0.65F * (float) Math.sin(time * 2.6D), method_19329() + strength * 0.45F * (float) Math.sin(time * 3.9D));
    }
  }
}
