// Stand-in for Minecraft's GameRenderer (intermediary class_757): owns the camera the client's view
// uses and the first-person held-item renderer. renderWorld draws the world part
// of a frame as the game does each frame: the sky and clouds in the client world's colours
// (getSkyColor / getCloudsColor), a plain ground up to the horizon, the world renderer's frame seen
// from the camera, then (in first person) the hand through the held-item renderer's swing transform.
package net.minecraft;

import org.joml.Vector3f;

public class class_757 {
    private final class_4184 camera = new class_4184();
    private final class_759 heldItemRenderer = new class_759();

    // getCamera
    public class_4184 method_19418() { return camera; }

    /** The world part of a frame, seen from the (already updated) camera. */
    public void renderWorld(class_332 context, class_310 client, float tickDelta) {
        class_638 world = client.field_1687;
        class_1657 player = client.field_1724;
        int width = context.method_51421(), height = context.method_51443();
        class_243 sky = world.getSkyColor(camera.method_19326(), tickDelta);
        class_243 clouds = world.getCloudsColor(tickDelta);
        double tilt = Math.tan(Math.toRadians(Math.max(-89.0F, Math.min(89.0F, camera.method_19329()))));
        int horizon = (int) Math.max(-1, Math.min(height + 1, height / 2.0 - tilt * class_761.FrameConsumers.focal(height)));
        context.method_25296(0, 0, width, horizon, argb(sky, 0.0), argb(sky, 0.35)); // toward the haze at the horizon
        for (int band = 0; band < 3; band++) { // cloud bands above the horizon
            int y = horizon - 62 + band * 17;
            context.method_25294(0, y, width, y + 6 - band, 0xC0000000 | argb(clouds, 0.0) & 0xFFFFFF);
        }
        class_243 eye = camera.method_19326();
        int groundY = world.method_8624(class_2902.class_2903.field_13202, (int) Math.floor(eye.field_1352), (int) Math.floor(eye.field_1350)) - 1;
        boolean grass = world.method_8320(new class_2338((int) Math.floor(eye.field_1352), groundY, (int) Math.floor(eye.field_1350))).method_27852(class_2246.field_10219);
        context.method_25294(0, horizon, width, height, grass ? 0xFF4E7A32 : 0xFF5E554C);
        class_761.FrameConsumers view = class_761.FrameConsumers.of(context, camera);
        client.field_1769.render(world, camera, tickDelta, new class_4587(), view);
        view.flush();
        if (player != null && !camera.method_19333()) renderHand(context, player, tickDelta);
    }

    /** The first-person hand: a fist at its rest place, moved by the held-item renderer's swing transform. */
    private void renderHand(class_332 context, class_1657 player, float tickDelta) {
        class_4587 matrices = new class_4587();
        class_1306 arm = player.method_6068();
        matrices.method_46416(arm == class_1306.field_6183 ? 0.45F : -0.45F, -0.2F, -0.72F);
        heldItemRenderer.applySwingOffset(matrices, arm, player.method_6055(tickDelta));
        class_761.FrameConsumers view = new class_761.FrameConsumers(context, new Vector3f(1, 0, 0), new Vector3f(0, 1, 0), new Vector3f(0, 0, -1));
        class_761.box(matrices, view.getBuffer(class_1921.method_23578(new class_2960("minecraft", "textures/entity/player/wide/steve.png"))),
                -0.08F, -0.08F, -0.16F, 0.08F, 0.08F, 0.16F, 0xFFC89A78);
        view.flush();
    }

    /** A colour (0..1 channels) as opaque ARGB, mixed toward white by the given share. */
    private static int argb(class_243 color, double white) {
        int r = (int) Math.round(255 * Math.min(1, color.field_1352 + (1 - color.field_1352) * white));
        int g = (int) Math.round(255 * Math.min(1, color.field_1351 + (1 - color.field_1351) * white));
        int b = (int) Math.round(255 * Math.min(1, color.field_1350 + (1 - color.field_1350) * white));
        return 0xFF000000 | r << 16 | g << 8 | b;
    }
}
