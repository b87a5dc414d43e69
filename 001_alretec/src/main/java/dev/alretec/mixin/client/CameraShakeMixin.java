/*
 * Runs at the tail of the target's update, picks the strongest shake among orbital strikes near
 * the focused entity, and passes offset angles to method_19325.
 */
package dev.alretec.mixin.client;

import dev.alretec.OrbitalStrikeEntity;
import dev.alretec.animation.OrbitalChoreography;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(net.minecraft.class_4184.class)
public abstract class CameraShakeMixin {
    @Shadow
    public abstract float method_19330();

    @Shadow
    public abstract float method_19329();

    @Shadow
    protected abstract void method_19325(float yaw, float pitch);

    @Inject(method = "update", at = @At("TAIL"))
    private void alretec$impact(net.minecraft.class_1922 area, net.minecraft.class_1297 focused, boolean thirdPerson, boolean inverse, float delta, CallbackInfo ci) {
        // With no focused entity there is nothing to search around, so the angles stay as set.
        if (focused == null) {
            return;
        }
        // The strongest shake among nearby orbital strikes drives the camera offset.
        float strength = 0.0F;
        float time = 0.0F;
        // The search box is the focused entity's bounds grown by 88.0, and every strike inside it
        // is a candidate.
        for (OrbitalStrikeEntity e : focused.method_37908().method_8390(OrbitalStrikeEntity.class, focused.method_5829().method_1014(88.0), candidate -> true)) {
            float s = OrbitalChoreography.shake(e.time(delta), focused.method_5739(e));
            if (s > strength) {
                strength = s;
                // The time is stored with the winning strike so the sine phase below follows that
                // strike.
                time = e.time(delta);
            }
        }
        // If no strike was found, or none gave a positive shake, method_19325 is not called.
        if (strength > 0.0F) {
            // The two axes use different frequencies, 2.6 and 3.9, so they do not swing in step. A
            // strength of 0.5 gives offsets of up to 1.4 and 0.95.
            method_19325(method_19330() + strength * 2.8F * (float) Math.sin(time * 2.6), method_19329() + strength * 1.9F * (float) Math.sin(time * 3.9));
        }
    }
}
