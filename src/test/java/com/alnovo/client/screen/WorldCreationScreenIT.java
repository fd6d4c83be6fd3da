/*
 * Opens the mod's world creation page from the home screen and checks that an empty name is
 * refused. It then fills in the page and creates a world. The settings are read back from the
 * object passed to the creation handler and from the running server. The test wraps
 * class_525.CREATE_HANDLER so each creator handed to it is stored in created before the handler it
 * replaced runs, which lets the page's choices be checked after the world exists.
 */
package com.alnovo.client.screen;

import com.alnovo.TestGame;

import host.Launcher;

import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.class_1267;
import net.minecraft.class_310;
import net.minecraft.class_525;
import net.minecraft.class_8100;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

/** C3: MACERA > Create New World opens the Alnovo page (through the CreateWorldScreenAccessor mixin). */
class WorldCreationScreenIT {
    /**
     * A static field, because the handler lambda can assign to a field but not to a local
     * variable.
     */
    static class_8100 created;

    @Test
    void emptyNameIsRefusedAndLaunchCreatesTheWorldWithThePageSettings(@TempDir Path runDir) throws Exception {
        TestGame.guiScale1(runDir);
        Launcher launcher = TestGame.client(runDir, "Tester");
        // The handler being replaced is kept and still called, so the world is really created.
        Consumer<class_8100> host = class_525.CREATE_HANDLER;
        class_525.CREATE_HANDLER = creator -> host.accept(created = creator);
        class_310 client = class_310.method_1551();
        TestGame.run(launcher, "tick 2", "click 361 178", "click 348 438", "tick 1"); // MACERA, Create New World
        assertInstanceOf(AlnovoWorldCreationScreen.class, client.field_1755);
        // Fourteen backspaces erase the 14-character default name, leaving it empty.
        for (int i = 0; i < 14; i++) launcher.run("key backspace"); // "Alnovo Dünyası"
        launcher.run("click 329 307"); // DÜNYAYI DOKU
        // With an empty name the page stays open and no server starts.
        assertInstanceOf(AlnovoWorldCreationScreen.class, client.field_1755);
        assertNull(launcher.server);
        // name, seed, SKYREACH, MOD: HARDCORE (difficulty locked on hard), YAPILAR: KAPALI, then DÜNYAYI DOKU
        TestGame.run(launcher, "click 200 83", "type Ruhlar Vadisi", "click 640 83", "type 424242", "click 667 202",
                "click 139 245", "click 282 245", "click 425 245", "click 329 307", "tick 1");
        assertEquals("Ruhlar Vadisi", created.worldName);
        assertEquals("424242", created.seed);
        assertEquals(class_8100.class_4539.field_20625, created.gameMode);
        // The world type's registry key path must be amplified, the type the SKYREACH choice gives
        // here.
        assertEquals("amplified", created.worldType.comp_1238().method_40230().orElseThrow().method_29177().method_12832());
        assertFalse(created.generateStructures);
        // The saved level name is read from the running server, not from the page.
        assertEquals("Ruhlar Vadisi", ((net.minecraft.class_1132) launcher.server).method_27728().method_150());
        assertEquals(class_1267.field_5807, launcher.player.method_51469().method_8407());
        assertNull(client.field_1755);
        // The bridge records the last profile created, read here after launch.
        assertEquals(AlnovoWorldCreationBridge.Profile.SKYREACH, AlnovoWorldCreationBridge.lastCreatedProfile());
    }
}
