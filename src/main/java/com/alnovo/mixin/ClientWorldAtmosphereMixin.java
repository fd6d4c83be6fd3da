/*
 * Recolours sky and clouds by blending the returned colour toward a tint built from method_23783
 * brightness and method_8430 rain, and returning that blend in its place.
 */
package com.alnovo.mixin;

import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_638.class)
public abstract class ClientWorldAtmosphereMixin {
    @Inject(method = "getSkyColor", at = @At("RETURN"), cancellable = true)
    private void alnovo$gradeSky(class_243 cameraPos, float tickDelta,
                                  CallbackInfoReturnable<class_243> cir) {
        class_638 world = (class_638) (Object) this;
        class_243 source = cir.getReturnValue();
        float light = class_3532.method_15363(world.method_23783(tickDelta), 0.0F, 1.0F);
        float rain = world.method_8430(tickDelta);
        class_243 day = new class_243(0.43, 0.69, 0.96);
        class_243 night = new class_243(0.025, 0.06, 0.145);
        // light, clamped to 0..1, picks between night at 0 and day at 1; strength then mixes that
        // tint in at 0.16 when dry, rising to 0.25 at rain 1.
        class_243 target = night.method_35590(day, light);
        double strength = 0.16 + rain * 0.09;
        class_243 graded = source.method_35590(target, strength);
        // Keep a minimum night tint so the sky never goes fully black.
        double nightFloor = 1.0 - light;
        // The floor is the night colour scaled by 1 - light: at light 0 no channel drops below
        // night, and at light 1 the floor is 0, so graded passes through.
        cir.setReturnValue(new class_243(
                Math.max(graded.field_1352, night.field_1352 * nightFloor),
                Math.max(graded.field_1351, night.field_1351 * nightFloor),
                Math.max(graded.field_1350, night.field_1350 * nightFloor)));
    }

    @Inject(method = "getCloudsColor", at = @At("RETURN"), cancellable = true)
    private void alnovo$gradeClouds(float tickDelta, CallbackInfoReturnable<class_243> cir) {
        class_638 world = (class_638) (Object) this;
        class_243 source = cir.getReturnValue();
        float light = class_3532.method_15363(world.method_23783(tickDelta), 0.0F, 1.0F);
        float rain = world.method_8430(tickDelta);
        class_243 clearTint = new class_243(0.42 + light * 0.58, 0.55 + light * 0.43,
                0.75 + light * 0.25);
        class_243 stormTint = new class_243(0.28, 0.34, 0.43);
        // clearTint runs from (0.42, 0.55, 0.75) at light 0 to (1.0, 0.98, 1.0) at light 1; rain
        // pulls it up to 72% toward stormTint, and the final weight goes from 0.24 to 0.42.
        class_243 target = clearTint.method_35590(stormTint, rain * 0.72);
        cir.setReturnValue(source.method_35590(target, 0.24 + rain * 0.18));
    }
}
