/*
 * Layers extra motion onto the player model after setAngles has set its angles. The stages run in
 * order: a climb or wade pose, then a stride or idle breath, then a strike or a rising/falling arm
 * pose, each adding to or overriding part angles. It skips everything when any of four entity
 * state checks is true. When a stage changes something, the moved parts are copied onto their
 * outer-layer partners.
 */
package com.alnovo.mixin;

import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_3532;
import net.minecraft.class_591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_591.class)
public abstract class PlayerEntityModelMixin {
    @Inject(method = "setAngles(Lnet/minecraft/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void alnovo$applyAdventureLocomotion(class_1309 entity, float limbAngle,
                                                  float limbDistance, float animationProgress,
                                                  float headYaw, float headPitch,
                                                  CallbackInfo ci) {
        class_591<?> model = (class_591<?>) (Object) this;
        boolean compatiblePose = !entity.method_5765() && !entity.method_5681()
                && !entity.method_6128() && !entity.method_6115();
        if (!compatiblePose) return;

        float movement = class_3532.method_15363(limbDistance, 0.0F, 1.0F);
        // adjusted stays false, and the copy at the end is skipped, with no climb, wade or swing
        // while standing still with method_18276 true, or while airborne with vertical speed
        // between -0.08 and 0.02.
        boolean adjusted = false;
        if (entity.method_6101()) {
            float climb = class_3532.method_15374(animationProgress * 0.7F);
            // The climb branch assigns absolute angles, discarding the values setAngles gave these
            // parts; a climb of 1 puts field_3401 at -1.79 and field_27433 at -2.51.
            model.field_3401.field_3654 = -2.15F + climb * 0.36F;
            model.field_27433.field_3654 = -2.15F - climb * 0.36F;
            model.field_3392.field_3654 = climb * 0.42F;
            model.field_3397.field_3654 = -climb * 0.42F;
            model.field_3391.field_3654 += 0.08F;
            adjusted = true;
        } else if (entity.method_5799() && entity.method_24828() && movement > 0.03F) {
            float wade = class_3532.method_15374(limbAngle * 0.48F);
            model.field_3391.field_3654 += 0.12F;
            model.field_3401.field_3654 -= 0.18F + wade * 0.12F;
            model.field_27433.field_3654 -= 0.18F - wade * 0.12F;
            model.field_3392.field_3654 *= 0.72F;
            model.field_3397.field_3654 *= 0.72F;
            adjusted = true;
        }

        if (entity.method_24828() && movement > 0.035F) {
            float stride = class_3532.method_15374(limbAngle * 0.6662F);
            float counter = class_3532.method_15362(limbAngle * 0.6662F);
            // Stride terms add to the current angles and are then clamped, so the result stays
            // bounded after the climb or wade stage: ±0.22 for body field_3675 and ±0.34 for each
            // arm's field_3674.
            model.field_3391.field_3675 = class_3532.method_15363(
                    model.field_3391.field_3675 + stride * 0.055F * movement, -0.22F, 0.22F);
            model.field_3391.field_3674 = class_3532.method_15363(
                    model.field_3391.field_3674 + counter * 0.018F * movement, -0.055F, 0.055F);
            model.field_3401.field_3674 = class_3532.method_15363(
                    model.field_3401.field_3674 + 0.045F * movement + counter * 0.018F, -0.34F, 0.34F);
            model.field_27433.field_3674 = class_3532.method_15363(
                    model.field_27433.field_3674 - 0.045F * movement - counter * 0.018F, -0.34F, 0.34F);
            // method_5624 is tested first, so when it and method_18276 both hold, only the 0.085
            // lean with its 0.2 cap applies.
            if (entity.method_5624()) {
                model.field_3391.field_3654 = class_3532.method_15363(model.field_3391.field_3654 + 0.085F, -0.12F, 0.2F);
            } else if (entity.method_18276()) {
                model.field_3391.field_3654 = class_3532.method_15363(model.field_3391.field_3654 + 0.045F, -0.12F, 0.52F);
                model.field_3398.field_3654 -= 0.035F;
            }
            adjusted = true;
        } else if (entity.method_24828() && !entity.method_18276()) {
            // Subtle idle breathing.
            float breath = class_3532.method_15374(animationProgress * 0.085F) * 0.012F;
            // breath stays within ±0.012, and the arms move 0.65 of it in opposite directions.
            model.field_3391.field_3654 += breath;
            model.field_3401.field_3674 += breath * 0.65F;
            model.field_27433.field_3674 -= breath * 0.65F;
            adjusted = true;
        }

        // A running swing takes precedence: because of the else-if, the arms react to vertical
        // motion only when field_6251 is at most 0.001.
        float swingProgress = class_3532.method_15363(entity.field_6251, 0.0F, 1.0F);
        if (swingProgress > 0.001F) {
            adjusted = true;
            float strike = class_3532.method_15374(class_3532.method_15355(swingProgress) * (float) Math.PI);
            float recover = class_3532.method_15374(swingProgress * (float) Math.PI);
            // method_6068 picks the leading side: that arm's field_3654 drops by up to 0.34 at the
            // strike peak, the other arm swings back up to 0.08, and body field_3675 turns against
            // side within ±0.32.
            boolean right = entity.method_6068() == class_1306.field_6183;
            float side = right ? 1.0F : -1.0F;
            model.field_3391.field_3675 = class_3532.method_15363(model.field_3391.field_3675 - side * strike * 0.16F, -0.32F, 0.32F);
            if (right) {
                model.field_3401.field_3654 -= strike * 0.34F;
                model.field_3401.field_3674 += recover * 0.12F;
                model.field_27433.field_3654 += recover * 0.08F;
            } else {
                model.field_27433.field_3654 -= strike * 0.34F;
                model.field_27433.field_3674 -= recover * 0.12F;
                model.field_3401.field_3654 += recover * 0.08F;
            }
        } else if (!entity.method_24828()) {
            double vertical = entity.method_18798().field_1351;
            if (vertical > 0.02) {
                // Math.min only lowers, so an arm already below -0.42 keeps its angle.
                model.field_3401.field_3654 = Math.min(model.field_3401.field_3654, -0.42F);
                model.field_27433.field_3654 = Math.min(model.field_27433.field_3654, -0.42F);
                model.field_3392.field_3654 += 0.14F;
                model.field_3397.field_3654 -= 0.08F;
                adjusted = true;
            } else if (vertical < -0.08) {
                model.field_3401.field_3654 -= 0.12F;
                model.field_27433.field_3654 -= 0.12F;
                model.field_3392.field_3654 += 0.08F;
                model.field_3397.field_3654 += 0.08F;
                adjusted = true;
            }
        }

        // Keep the outer skin layers aligned with the moved parts.
        if (adjusted) {
            model.field_3483.method_17138(model.field_3391);
            model.field_3484.method_17138(model.field_27433);
            model.field_3486.method_17138(model.field_3401);
            model.field_3482.method_17138(model.field_3397);
            model.field_3479.method_17138(model.field_3392);
            model.field_3394.method_17138(model.field_3398);
        }
    }
}
