/*
 * Starts a GUI-scale-1 client at its first screen, without a world. Before start-up it seeds
 * options.txt with an old minimap binding and registers two key bindings of another mod. The tests
 * then click through the home, avatar, settings, voice and direct-connect screens. Most begin with
 * home(), which replaces whatever is open with a new home screen. Each test checks the screen
 * class that opens and the text saved in options.txt, config/alnovo-client.properties or
 * config/alnovo_client.json. The key-conflict test reads the bindings as start-up left them.
 */
package com.alnovo.client.screen;

import com.alnovo.TestGame;
import com.alnovo.client.AlnovoClientConfig;
import com.alnovo.client.AlnovoClientProfile;
import com.alnovo.client.ArchitectVoiceSettingsScreen;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_420;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_500;
import net.minecraft.class_526;
import net.minecraft.class_5498;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** C1, C2, C4-C7, C9: the screens before the world, clicked as a player would (GUI scale 1, 854x480). */
class MenuScreensTest {
    @TempDir static Path runDir;
    static Launcher launcher;
    static class_310 client;
    /**
     * The screen open two ticks after start-up, captured before any test replaces it.
     */
    static class_437 firstScreen;
    /**
     * Static, so the key-conflict test can read their bound keys after start-up.
     */
    static final class_304 IRIS_RELOAD = new class_304("iris.keybind.reload", 82, "iris"), IRIS_TOGGLE = new class_304("iris.keybind.toggleShaders", 73, "iris");

    @BeforeAll
    static void boot() throws Exception {
        // a player's options from an older version: the minimap key still on M
        Files.writeString(runDir.resolve("options.txt"), "guiScale:1\nkey_key.alnovo.minimap:77\n");
        // Registered before the client is built, so start-up already sees both bindings.
        KeyBindingHelper.registerKeyBinding(IRIS_RELOAD); // another mod's bindings: reload on R, toggle moved to I by the user
        KeyBindingHelper.registerKeyBinding(IRIS_TOGGLE);
        // client, not clientInWorld: the tests start from the menus with no world.
        launcher = TestGame.client(runDir, "Tester");
        client = class_310.method_1551();
        launcher.run("tick 2");
        firstScreen = client.field_1755;
    }

    /**
     * A new home screen with a null parent replaces whatever is open.
     */
    static void home() { client.method_1507(new AlnovoHomeScreen(null)); }

    static void click(int x, int y) { launcher.run("click " + x + " " + y); }

    static String file(String name) throws Exception { return Files.readString(runDir.resolve(name)); }

    @Test
    void homeReplacesTheTitleAndEveryButtonOpensWhatItNames() {
        assertInstanceOf(AlnovoHomeScreen.class, firstScreen);
        // Each row is a click position and the screen class it must open, and the last opens
        // credits, which the checks after the loop rely on.
        Object[][] buttons = {{361, 178, class_526.class}, {493, 178, class_500.class}, {427, 203, AlnovoArenaSetupScreen.class},
                {427, 228, AlnovoAvatarScreen.class}, {361, 253, class_420.class}, {493, 253, AlnovoSettingsScreen.class}, {361, 278, AlnovoCreditsScreen.class}};
        for (Object[] button : buttons) {
            home();
            click((int) button[0], (int) button[1]);
            assertInstanceOf((Class<?>) button[2], client.field_1755);
        }
        assertEquals("Credits", client.field_1755.method_25440().getString());
        click(427, 452); // credits: Back
        assertInstanceOf(AlnovoHomeScreen.class, client.field_1755);
        click(493, 278); // OYUNDAN ÇIK
        assertFalse(client.isRunning());
    }

    @Test
    void directConnectRemembersTheAddressAndJoins() throws Exception {
        home();
        click(361, 253);
        // One backspace for each of the 15 characters of the prefilled address.
        for (int i = 0; i < 15; i++) launcher.run("key backspace"); // 127.0.0.1:25565
        launcher.run("type mc.alnovo.test:25570");
        click(427, 238); // Join Server
        // The typed address is stored as serverIp.
        assertTrue(file("config/alnovo_client.json").contains("\"serverIp\": \"mc.alnovo.test:25570\""));
        assertTrue(launcher.player != null, "joined the world");
    }

    @Test
    void avatarSavesAndCancelLeavesTheSavedProfileEvenAcrossASkillUpgrade() throws Exception {
        home();
        click(427, 228);
        // Clicks on the avatar's options; SAVE must then write body=2 to the profile file.
        click(322, 198);
        click(322, 198);
        click(322, 222);
        click(278, 306); // SAVE
        assertTrue(file("config/alnovo-client.properties").contains("body=2"));
        click(427, 228);
        click(322, 198); // Mystic -> Adventurer, then CANCEL
        click(366, 306);
        // The body name stays Mystic because the change was cancelled, not saved.
        assertEquals("Mystic", AlnovoClientProfile.bodyName());
        // A skill upgrade rewrites the whole profile file, and the check after shows it keeps the
        // saved body and hair, not the cancelled choice.
        AlnovoClientProfile.tryUpgradeSkill(2, 0); // the next save
        String saved = file("config/alnovo-client.properties");
        assertTrue(saved.contains("body=2") && saved.contains("hair=1") && saved.contains("skill.2=1"), saved);
    }

    @Test
    void settingsHubChangesAndSavesVolumesViewAndShoulderCamera() throws Exception {
        home();
        click(493, 253);
        // Eight clicks on sliders and toggles in this order, which must produce the saved values
        // checked below.
        for (int[] at : new int[][]{{325, 125}, {325, 201}, {514, 125}, {520, 163}, {520, 201}, {520, 239}, {480, 277}, {585, 277}}) click(at[0], at[1]);
        click(400, 404); // AYARLARI KAYDET & GERİ
        assertInstanceOf(AlnovoHomeScreen.class, client.field_1755);
        String options = file("options.txt");
        // Each line is matched with its newline, so 0.9 can't match a longer value such as 0.95.
        for (String line : new String[]{"fov:75", "bobView:false", "soundCategory_field_15250:0.9", "soundCategory_field_15245:0.9", "soundCategory_field_15251:0.9"})
            assertTrue(options.contains(line + "\n"), line);
        // The category field_15253 stays at 1.0, untouched by the clicks.
        assertEquals(1.0, client.field_1690.method_45578(class_3419.field_15253).method_41753());
        assertEquals(class_5498.field_26665, client.field_1690.method_31044());
        String json = file("config/alnovo_client.json");
        // The same clicks also leave the shoulder camera off, the left shoulder chosen and a
        // distance of 4.6.
        assertTrue(json.contains("\"shoulderCameraEnabled\": false") && json.contains("\"rightShoulder\": false") && json.contains("\"cameraDistance\": 4.6"), json);
    }

    @Test
    void proximityVoiceSettingsFromTheHubAndFromTheGameOptions() throws Exception {
        home();
        click(493, 253);
        click(200, 348); // YAKINLIK SESİ
        // Together, the four row clicks must leave proximity voice off, its volume at 0.75 and
        // microphone sensitivity at 2.0.
        click(427, 84);
        click(427, 118);
        click(583, 152);
        click(427, 186);
        click(427, 452); // Done
        assertInstanceOf(AlnovoSettingsScreen.class, client.field_1755);
        assertFalse(AlnovoClientConfig.proximityVoiceEnabled());
        assertEquals(0.75, AlnovoClientConfig.proximityVoiceVolume(), 1e-9);
        assertEquals(2.0, AlnovoClientConfig.microphoneSensitivity(), 1e-9);
        // NPC voice stays enabled, unaffected by the proximity settings.
        assertTrue(file("config/alnovo_client.json").contains("\"npcVoiceEnabled\": true"));
        // A game options screen with a null parent, whose button at 770, 18 opens the same voice
        // settings.
        client.method_1507(new class_429(null, client.field_1690));
        click(770, 18);
        assertInstanceOf(ArchitectVoiceSettingsScreen.class, client.field_1755);
    }

    @Test
    void keyConflictsAreMovedAtStartAndSaved() throws Exception {
        // Start-up moved the minimap key from 77 to 78 and saved the change.
        assertEquals(78, keyOf("key.alnovo.minimap")); // N
        // The other mod's reload binding was moved from 82 to 299.
        assertEquals(299, IRIS_RELOAD.boundKey().method_1444()); // F10
        assertEquals(73, IRIS_TOGGLE.boundKey().method_1444()); // the user's own choice stays
        assertTrue(file("options.txt").contains("key_key.alnovo.minimap:78\n"));
    }

    static int keyOf(String id) {
        // Returns -1 when no binding has that id.
        for (class_304 binding : client.field_1690.field_1839) if (binding.method_1431().equals(id)) return binding.boundKey().method_1444();
        return -1;
    }
}
