/*
 * Boots a client and checks that its first screen is the mod's home screen, drawn with more than
 * 20 distinct pixel colours. After play, no screen is open and the journal key opens the journal
 * screen.
 */
package com.alnovo.client;

import com.alnovo.TestGame;
import com.alnovo.client.screen.AlnovoHomeScreen;
import com.alnovo.client.screen.AlnovoJournalScreen;

import host.Launcher;

import java.nio.file.Path;
import java.util.stream.IntStream;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ClientStartTest {
    @Test
    void homeScreenReplacesTheTitleAndJOpensTheJournalInGame(@TempDir Path runDir) throws Exception {
        Launcher launcher = TestGame.client(runDir, "Tester");
        class_310 client = class_310.method_1551();
        launcher.run("tick 2");
        assertInstanceOf(AlnovoHomeScreen.class, client.field_1755);
        var frame = client.renderFrame().image();
        // Counting distinct colours over every pixel is a coarse check that more than a flat
        // background was drawn. Index i maps to (i mod width, i / width).
        assertTrue(IntStream.range(0, frame.getWidth() * frame.getHeight())
                .map(i -> frame.getRGB(i % frame.getWidth(), i / frame.getWidth())).distinct().count() > 20, "buttons and text are drawn");

        launcher.run("play");
        // No screen is open once play enters the world, so the key press reaches the game rather
        // than a screen.
        assertNull(client.field_1755);
        launcher.run("key key.alnovo.journal");
        launcher.run("tick 1");
        assertInstanceOf(AlnovoJournalScreen.class, client.field_1755);
    }
}
