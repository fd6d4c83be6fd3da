/*
 * Boots a GUI-scale-1 client into a world with the architects summoned. It then checks the HUD and
 * screens by reading single pixels of freshly rendered frames, the client-side adventure state,
 * and the text a villager's dialogue sends back. The adventure test kills the quest's rift
 * stalkers to move the quest to its boss stage. The dialogue test spawns a villager and clicks
 * each choice in turn. All tests share the launcher, client and server world from boot, so quest
 * progress and entities left by one test are seen by the others.
 */
package com.alnovo.client.hud;

import com.alnovo.AlnovoMod;
import com.alnovo.TestGame;
import com.alnovo.client.AlnovoAdventureState;
import com.alnovo.client.fx.BlueprintPreviewManager;
import com.alnovo.client.screen.AlnovoVillagerDialogueScreen;

import host.Launcher;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** C15, C24-C26: adventure HUD, Tab roster, blueprint preview, villager dialogue (GUI scale 1, 854x480). */
class HudAndDialogueTest {
    @TempDir static Path runDir;
    static Launcher launcher;
    static class_310 client;
    static class_3218 world;

    @BeforeAll
    static void boot() throws Exception {
        TestGame.guiScale1(runDir);
        launcher = TestGame.clientInWorld(runDir, "Tester");
        client = class_310.method_1551();
        // Seventy ticks after the summon leave time for the adventure to start before any test
        // reads it.
        TestGame.run(launcher, "/architects summon", "tick 70");
        // The server-side world, used to find entities and change them directly.
        world = launcher.player.method_51469();
    }

    /**
     * Each call renders a whole new frame, so the pixel reflects the latest tick and screen.
     */
    static int pixel(int x, int y) { return client.renderFrame().image().getRGB(x, y); }

    @Test
    void adventureHudShowsTheQuestAndThenTheBossBar() {
        AlnovoAdventureState.State quest = AlnovoAdventureState.get();
        // Stage 0 needs three kills before the quest moves on.
        assertTrue(quest.active() && quest.stage() == 0 && quest.goal() == 3, quest.toString());
        assertEquals("Yarık Avcılarını yen", quest.objective());
        for (int i = 0; i < 3; i++) {
            // Setting every stalker's health to 1 lets the single attack that follows kill one of
            // them.
            world.method_18198(AlnovoMod.RIFT_STALKER, e -> true).forEach(stalker -> stalker.method_6033(1));
            launcher.run("attack rift_stalker");
            launcher.run("tick 25"); // the fallen one is gone
        }
        AlnovoAdventureState.State boss = AlnovoAdventureState.get();
        // After the third kill the quest is at stage 1, and its boss's health is still full.
        assertTrue(boss.stage() == 1 && boss.bossMax() > 0 && boss.bossHealth() == boss.bossMax(), boss.toString());
        assertEquals(0xFF39D5CC, pixel(300, 27)); // the full boss bar under RUNİK MUHAFIZ
        world.method_18198(AlnovoMod.RUNE_WARDEN, e -> true).forEach(warden -> warden.method_31472());
    }

    @Test
    void tabShowsTheArchitectRosterWhileHeld() {
        launcher.run("tick 30"); // team_roster is sent every 30 ticks
        // The pixel's colour with Tab up is the baseline, which must return once Tab is released.
        int released = pixel(488, 220);
        launcher.run("hold tab on");
        assertEquals(0xFF35D7FF, pixel(488, 220)); // the roster's edge: 3 rows centred at the right
        launcher.run("hold tab off");
        assertEquals(released, pixel(488, 220));
    }

    @Test
    void buildBlueprintPreviewIsKeptForItsTicks() {
        // The preview must still show after 96 ticks in all (1 + 95) and be gone after 106 (96 +
        // 10).
        launcher.run("/architects build gemini");
        launcher.run("tick 1");
        assertTrue(previewLines() > 0);
        launcher.run("tick 95");
        assertTrue(previewLines() > 0);
        launcher.run("tick 10");
        assertEquals(0, previewLines());
    }

    static int previewLines() {
        // Renders only the preview manager into a fresh counting source with a new camera and pose
        // stack, so the vertex count is the preview's alone and zero means nothing is shown.
        class_4597.Counting consumers = new class_4597.Counting();
        BlueprintPreviewManager.render(new WorldRenderContext.Simple(new class_4184(), new class_4587(), consumers, 1));
        return consumers.vertexCount();
    }

    @Test
    void villagerDialogueOpensFromTheServerAndEachChoiceReachesIt() {
        class_1646 villager = class_1299.field_6077.method_5883(world);
        villager.method_5808(launcher.player.method_23317() + 2, launcher.player.method_23318(), launcher.player.method_23321(), 0, 0);
        world.method_8649(villager);
        launcher.run("sneak on");
        // each choice gets its own answer; trade opens the vanilla trade screen (nothing here)
        Object[][] buttons = {{296, 308, "New quest"}, {296, 342, "Rune Markı"}, {558, 342, "Hold the quest"},
                {296, 376, "buy land"}, {558, 376, "Affection"}, {558, 308, ""}};
        // Each round reopens the dialogue by interacting, clicks one button, then expects the
        // screen closed and the reply to contain the button's text.
        for (Object[] button : buttons) {
            launcher.run("interact villager");
            launcher.run("tick 1");
            assertInstanceOf(AlnovoVillagerDialogueScreen.class, client.field_1755);
            // answer is the text TestGame.said reports for the player while the click and the
            // following tick run.
            String answer = TestGame.said(launcher, launcher.player, "click " + button[0] + " " + button[1], "tick 1");
            assertNull(client.field_1755);
            // The last button expects "", which every answer contains, so for it only the closed
            // screen is checked.
            assertTrue(answer.contains((String) button[2]), answer);
        }
        // Sneaking is turned off so later tests interact normally.
        launcher.run("sneak off");
    }
}
