package com.alnovo.client;

import com.alnovo.TestGame;
import com.alnovo.client.screen.AlnovoWorldCreationBridge;
import com.alnovo.client.screen.AlnovoWorldCreationScreen;

import host.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.class_1267;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_425;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_525;
import net.minecraft.class_591;
import net.minecraft.class_638;
import net.minecraft.class_759;
import net.minecraft.class_8100;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/** Runs with the mixin agent (failsafe, after the jar is built): each mixin changes its stand-in target. */
class MixinsAppliedIT {
    @Test
    void theSixMixinsChangeTheirTargets(@TempDir Path runDir) throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Launcher launcher = TestGame.client(runDir, "Tester", new PrintStream(printed, true));
        class_310 client = class_310.method_1551();
        launcher.run("tick 2");

        // The vanilla create-world page is swapped for the mod's (accessor getter), whose settings
        // then create the world through the vanilla page (accessor invoker).
        class_525.method_31130(client, client.field_1755);
        launcher.run("tick 1");
        AlnovoWorldCreationScreen page = assertInstanceOf(AlnovoWorldCreationScreen.class, client.field_1755);
        AlnovoWorldCreationBridge.launch(client, page, new AlnovoWorldCreationBridge.Settings("IT", "", AlnovoWorldCreationBridge.Profile.RUNEBOUND,
                class_8100.class_4539.field_20624, class_1267.field_5802, true, false, false));
        launcher.run("tick 1");
        assertNotNull(client.field_1687, "the world was created");
        assertFalse(printed.toString().contains("error:"), printed.toString());

        // Camera: the right-shoulder offset (0.78 eased by 0.24) and the extra distance (0.35 x 0.24).
        class_1309 player = (class_1309) client.field_1724;
        class_4184 camera = new class_4184();
        camera.update(client.field_1687, player, true, false, 1.0F);
        assertEquals(player.method_23317() - 0.78 * 0.24, camera.method_19326().field_1352, 1e-6);
        assertEquals(player.method_23321() - 4.0 - 0.35 * 0.24, camera.method_19326().field_1350, 1e-6);

        // Sky at midnight keeps the night tint instead of black; clouds blend toward the clear tint.
        launcher.player.method_51469().method_29959(18000L);
        class_638 world = client.field_1687;
        class_243 sky = world.getSkyColor(camera.method_19326(), 0.0F);
        assertEquals(0.145, sky.field_1350, 1e-9);
        assertEquals(0.1 + (0.75 - 0.1) * 0.24, world.getCloudsColor(0.0F).field_1350, 1e-6);

        // Swing: a quarter swing adds the follow-through shift (|(-0.035, 0.018 sin 45°, -0.045)|).
        class_4587 matrices = new class_4587();
        new class_759().applySwingOffset(matrices, class_1306.field_6183, 0.25F);
        assertEquals(0.05841, matrices.method_23760().method_23761().getTranslation(new Vector3f()).length(), 1e-4);

        // Pose: mid-swing the body twists away from the right arm, and the jacket follows it.
        class_591<class_1309> model = new class_591<>(false);
        player.field_6251 = 0.5F;
        model.setAngles(player, 0, 0, 0, 0, 0);
        float strike = (float) Math.sin(Math.sqrt(0.5) * Math.PI);
        assertEquals(-strike * 0.16F, model.field_3391.field_3675, 1e-5);
        assertEquals(model.field_3391.field_3675, model.field_3483.field_3675);

        // Splash overlay: the mod's dark loading screen covers the plain red one.
        client.method_18502(new class_425(() -> 0.5));
        assertEquals(0x030812, client.renderFrame().image().getRGB(0, 0) & 0xFFFFFF);
        launcher.quit();
    }
}
