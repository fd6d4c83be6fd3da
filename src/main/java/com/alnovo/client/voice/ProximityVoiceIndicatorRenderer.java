/*
 * Draws a floating label above every other player whose ProximityVoiceClient speaking window is
 * active. Each label is placed in a matrix stack frame relative to the camera, rotated to face it
 * and scaled down to text size.
 */
package com.alnovo.client.voice;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_742;

import org.joml.Matrix4f;

public final class ProximityVoiceIndicatorRenderer {
    private static final class_2561 LABEL = class_2561.method_43470("\u25cf SES");

    private ProximityVoiceIndicatorRenderer() {
    }

    public static void render(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        // Skips the frame when the client world, the local player, the matrix stack or the
        // consumers are missing.
        if (client.field_1687 == null || client.field_1724 == null
                || context.matrixStack() == null || context.consumers() == null) {
            return;
        }

        class_4587 matrices = context.matrixStack();
        class_243 camera = context.camera().method_19326();
        for (class_742 player : client.field_1687.method_18456()) {
            // The local player is skipped, since their status is shown by the HUD instead.
            if (player == client.field_1724 || !ProximityVoiceClient.isSpeaking(player.method_5667())) continue;
            // Pushing and popping around each player keeps one label's transform from leaking into
            // the next.
            matrices.method_22903();
            matrices.method_22904(player.method_23317() - camera.field_1352,
                    player.method_23318() + player.method_17682() + 0.62D - camera.field_1351,
                    player.method_23321() - camera.field_1350);
            matrices.method_22907(context.camera().method_23767());
            // The negative X and Y scale flips the axes so the text reads upright and unmirrored
            // once rotated toward the camera.
            matrices.method_22905(-0.024f, -0.024f, 0.024f);
            Matrix4f matrix = matrices.method_23760().method_23761();
            // Offsets by half the text width so the label is centred over the player.
            float x = -client.field_1772.method_27525(LABEL) / 2.0f;
            client.field_1772.method_30882(LABEL, x, 0.0f, 0xFF5EF2D5, false, matrix,
                    context.consumers(), class_327.class_6415.field_33994,
                    0xA008141E, 15728880);
            matrices.method_22909();
        }
    }
}
