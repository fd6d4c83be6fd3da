/*
 * Adds a small follow-through after the target's applySwingOffset runs, translating and rotating
 * the matrix stack by amounts mirrored for the arm.
 */
package com.alnovo.mixin;

import net.minecraft.class_1306;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_759;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {
    @Inject(method = "applySwingOffset", at = @At("TAIL"))
    private void alnovo$combatFollowThrough(class_4587 matrices, class_1306 arm,
                                             float swingProgress, CallbackInfo ci) {
        float side = arm == class_1306.field_6183 ? 1.0F : -1.0F;
        // arc peaks at swingProgress 0.25, since sqrt(0.25) is 0.5, while recoil peaks at 0.5;
        // both are 0 at 0 and at 1, so an arm at rest is untouched.
        float arc = class_3532.method_15374(class_3532.method_15355(swingProgress) * (float) Math.PI);
        float recoil = class_3532.method_15374(swingProgress * (float) Math.PI);
        matrices.method_46416(side * -0.035F * arc, 0.018F * recoil, -0.045F * arc);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(side * arc * 8.5F));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(recoil * -5.0F));
    }
}
