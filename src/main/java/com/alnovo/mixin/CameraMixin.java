/*
 * Adds an eased over-the-shoulder offset to the third-person camera after each update, then pulls
 * the camera in when a block blocks the line from the entity's eye. The three @Unique fields keep
 * the current eased offsets between updates. Each call moves them a fraction toward targets from
 * AlnovoClientConfig, shifts the camera by them through method_19324, and may then reposition it
 * with method_19322.
 */
package com.alnovo.mixin;

import com.alnovo.client.AlnovoClientConfig;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow protected abstract void method_19324(double x, double y, double z);

    @Unique private double alnovo$sideOffset;
    @Unique private double alnovo$heightOffset;
    @Unique private double alnovo$distanceOffset;

    @Inject(method = "update", at = @At("TAIL"))
    private void alnovo$shoulderCamera(class_1922 area, class_1297 focusedEntity, boolean thirdPerson,
                                        boolean inverseView, float tickDelta, CallbackInfo ci) {
        // Zeroing here makes the offset ease out from the default position the next time it
        // becomes active, instead of jumping.
        if (!thirdPerson || inverseView || !AlnovoClientConfig.shoulderCameraEnabled()) {
            alnovo$sideOffset = 0.0;
            alnovo$heightOffset = 0.0;
            alnovo$distanceOffset = 0.0;
            return;
        }

        double response = AlnovoClientConfig.cameraSmoothness();
        double targetSide = AlnovoClientConfig.cameraHorizontalOffset()
                * (AlnovoClientConfig.rightShoulder() ? 1.0 : -1.0);
        // Each update closes the fraction response of the gap: with response 0.25 and target 0.6,
        // the offset goes 0, then 0.15, then 0.2625.
        alnovo$sideOffset += (targetSide - alnovo$sideOffset) * response;
        alnovo$heightOffset += (AlnovoClientConfig.cameraVerticalOffset() - alnovo$heightOffset)
                * response;
        // Subtracting 4.0 makes a configured distance of 4.0 yield no offset; a distance of 6.0
        // settles at 2.0, which is passed negated as the first argument.
        alnovo$distanceOffset += (AlnovoClientConfig.cameraDistance() - 4.0
                - alnovo$distanceOffset) * response;

        class_4184 camera = (class_4184) (Object) this;
        method_19324(-alnovo$distanceOffset, alnovo$heightOffset, alnovo$sideOffset);

        // Pull the camera back towards the eye if a block sits between them.
        class_243 desired = camera.method_19326();
        // The eye is interpolated between the previous and current positions by tickDelta, so it
        // matches the camera's frame rather than the last tick.
        class_243 eye = new class_243(
                class_3532.method_16436(tickDelta, focusedEntity.field_6014, focusedEntity.method_23317()),
                class_3532.method_16436(tickDelta, focusedEntity.field_6036, focusedEntity.method_23318())
                        + focusedEntity.method_5751(),
                class_3532.method_16436(tickDelta, focusedEntity.field_5969, focusedEntity.method_23321()));
        class_3965 hit = area.method_17742(new class_3959(eye, desired,
                class_3959.class_3960.field_23142,
                class_3959.class_242.field_1348, focusedEntity));
        if (hit.method_17783() == class_239.class_240.field_1332) {
            class_243 direction = desired.method_1020(eye);
            double length = direction.method_1033();
            // The guard avoids scaling by a near-zero length; safeLength stays 0.12 short of the
            // hit but never under 0.15, so a hit 2.0 away gives 1.88 and one 0.2 away gives 0.15.
            if (length > 0.001) {
                double safeLength = Math.max(0.15, hit.method_17784().method_1022(eye) - 0.12);
                method_19322(eye.method_1019(direction.method_1021(safeLength / length)));
            }
        }
    }

    @Shadow protected abstract void method_19322(class_243 position);
}
