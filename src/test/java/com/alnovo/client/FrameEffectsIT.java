package com.alnovo.client;

import com.alnovo.TestGame;

import host.Launcher;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** C10, C30-C33 (mixins, so failsafe with the agent) as the client's own frames produce them. */
class FrameEffectsIT {
    @Test
    void loadingSkinSkyShoulderCameraHandAndPoseShowInTheFrames(@TempDir Path runDir) throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Launcher launcher = TestGame.client(runDir, "Tester", new PrintStream(printed, true));
        class_310 client = class_310.method_1551();

        // C33: while the start's resources load the frame is the mod's loading screen; then it goes.
        assertEquals(0x030812, client.renderFrame().image().getRGB(0, 0) & 0xFFFFFF);
        launcher.run("tick 2");
        assertNull(client.field_18175);
        launcher.run("play");

        // C10: in third person the camera eases to the right shoulder (yaw 0: right is -x), O flips it
        // and says so, and a wall behind pulls it in front of the wall.
        class_1297 me = client.field_1724;
        launcher.run("key f5");
        launcher.run("tick 1");
        assertEquals(me.method_23317() - 0.78 * 0.24, camera(client).field_1352, 1e-6);
        launcher.run("tick 20");
        assertTrue(camera(client).field_1352 < me.method_23317() - 0.75);
        launcher.run("key o");
        launcher.run("tick 1");
        assertTrue(printed.toString().contains("[client, action bar] Camera: left shoulder"));
        launcher.run("tick 20");
        assertTrue(camera(client).field_1352 > me.method_23317() + 0.75);
        launcher.run("give minecraft:stone 8");
        for (int x = -1; x <= 1; x++) for (int y = 63; y <= 64; y++) launcher.run("use " + x + " " + y + " -2 up");
        launcher.run("tick 1");
        assertTrue(camera(client).method_1022(me.method_33571()) < 1.5, "in front of the wall, not 4.4 away");

        // C32: R swings; halfway the model the frame drew twists its body away from the right arm.
        launcher.run("give crystal_sword");
        launcher.run("key r");
        launcher.run("tick 5");
        assertEquals(0.5F, client.field_1724.method_6055(1.0F));
        float strike = (float) Math.sin(Math.sqrt(0.5) * Math.PI);
        assertEquals(-strike * 0.16F, client.field_1769.playerModel.field_3391.field_3675, 1e-5);

        // C31: in first person, a sixth into the next swing the hand is already pulled toward the centre.
        launcher.run("key f5");
        launcher.run("key f5");
        launcher.run("tick 60");
        int rest = handX(worldFrame(client));
        launcher.run("key r");
        launcher.run("tick 3");
        assertEquals(1.0F / 6.0F, client.field_1724.method_6055(1.0F), 1e-6);
        assertTrue(handX(worldFrame(client)) < rest - 20);

        // C30: at midnight the sky at the top of the frame keeps the night tint instead of black.
        launcher.player.method_51469().method_29959(18000L);
        int sky = client.renderFrame().image().getRGB(0, 0);
        assertEquals(6, (sky >> 16) & 255, 1);
        assertEquals(15, (sky >> 8) & 255, 1);
        assertEquals(37, sky & 255, 1);
        launcher.quit();
    }

    static class_243 camera(class_310 client) {
        return client.field_1773.method_19418().method_19326();
    }

    /** A frame's world, without the HUD drawn over it. */
    static BufferedImage worldFrame(class_310 client) {
        client.renderFrame(); // places the camera
        class_332 world = new class_332(client.method_22683().method_4486(), client.method_22683().method_4502(), (int) client.method_22683().method_4495());
        client.field_1773.renderWorld(world, client, client.tickDelta);
        return world.image();
    }

    /** Mean x of the first-person hand's skin-coloured pixels. */
    static int handX(BufferedImage image) {
        long n = 0, sum = 0;
        for (int y = 0; y < image.getHeight(); y++) for (int x = 0; x < image.getWidth(); x++) {
            int c = image.getRGB(x, y), r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            if (r > 150 && g > 100 && g < 175 && b < 140 && r - b > 50) { n++; sum += x; }
        }
        assertTrue(n > 1000, "the hand is drawn");
        return (int) (sum / n);
    }
}
