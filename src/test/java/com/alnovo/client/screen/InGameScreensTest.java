/*
 * Drives the in-world screens of a GUI-scale-1 client through key presses and clicks. It checks
 * which screen is open, what is saved to the config files, and how rendered frames differ. key()
 * first closes any open screen so each press starts in the world, then lets one tick pass for the
 * screen to open. frame() captures every pixel of a new frame so two frames can be compared whole.
 * The pause-menu test leaves the world and then plays again, so the shared launcher is back in a
 * world for the other tests.
 */
package com.alnovo.client.screen;

import com.alnovo.TestGame;
import com.alnovo.client.AlnovoClientProfile;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** C8, C11, C12, C16: the screens a player opens in the world with keys (GUI scale 1, 854x480). */
class InGameScreensTest {
    @TempDir static Path runDir;
    static Launcher launcher;
    static class_310 client;

    @BeforeAll
    static void boot() throws Exception {
        TestGame.guiScale1(runDir);
        launcher = TestGame.clientInWorld(runDir, "Tester");
        client = class_310.method_1551();
    }

    static void key(String key) {
        // Clearing the screen with method_1507(null) keeps a screen left open by an earlier step
        // from taking the key.
        client.method_1507(null);
        launcher.run("key " + key);
        launcher.run("tick 1");
    }

    static void click(int x, int y) { launcher.run("click " + x + " " + y); }

    static int[] frame() {
        var image = client.renderFrame().image();
        // Pixels in row order, with the width as the stride.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    void escapeOpensThePauseMenuWhoseButtonsOpenWhatTheyNameAndLeaveTheWorld() {
        // Each row holds a button's y at x 270 and the screen it must open; null means the button
        // closes the menu back to the game.
        Object[][] buttons = {{136, null}, {167, AlnovoInventoryScreen.class}, {198, AlnovoSkillScreen.class},
                {229, AlnovoJournalScreen.class}, {260, AlnovoSettingsScreen.class}, {291, AlnovoArenaSetupScreen.class}};
        for (Object[] button : buttons) {
            key("escape");
            assertInstanceOf(AlnovoPauseScreen.class, client.field_1755);
            click(270, (int) button[0]);
            if (button[1] == null) assertNull(client.field_1755);
            else assertInstanceOf((Class<?>) button[1], client.field_1755);
        }
        key("escape");
        click(270, 389); // ANA MENÜYE DÖN
        assertInstanceOf(AlnovoHomeScreen.class, client.field_1755);
        assertNull(launcher.server, "the world was left (and saved)");
        // play returns to a world so the shared client can serve the remaining tests.
        launcher.run("play");
    }

    @Test
    void inventoryKeyOpensTheAlnovoInventoryAndClosesIt() {
        key("key.inventory");
        assertInstanceOf(AlnovoInventoryScreen.class, client.field_1755);
        // No tick follows, so the screen must close as the key itself is handled.
        launcher.run("key key.inventory");
        assertNull(client.field_1755);
    }

    @Test
    void runePathUpgradeSpendsTheOnlyPointAndIsSaved() throws Exception {
        key("key.alnovo.skills");
        assertInstanceOf(AlnovoSkillScreen.class, client.field_1755);
        click(427, 270); // ARKANİST: YÜKSELT
        click(427, 270); // no point left at level 0
        // The rank is 1, not 2, because the second click found no point to spend.
        assertEquals(1, AlnovoClientProfile.skillRank(1));
        assertTrue(Files.readString(runDir.resolve("config/alnovo-client.properties")).contains("skill.1=1"));
    }

    @Test
    void journalShowsBothBestiaryPagesAndNoThird() {
        key("key.alnovo.journal");
        assertInstanceOf(AlnovoJournalScreen.class, client.field_1755);
        client.mouseX = 497; // over SAYFA ▶, as for the frames after the clicks
        client.mouseY = 462;
        int[] first = frame();
        click(497, 462); // SAYFA ▶
        int[] second = frame();
        // The second page is the last, so another click must leave the frame unchanged.
        click(497, 462);
        assertFalse(Arrays.equals(first, second));
        assertArrayEquals(second, frame());
        click(427, 462); // GERİ
        assertNull(client.field_1755);
    }
}
