/*
 * Runs a full game client with its console output captured and checks the companion's answers. A
 * chat line addressed to an architect must come back as a named reply in the player's chat. Once
 * survival mode has started, a spoken command must start Gemini gathering wood and reach the
 * companion as a spoken line on the console.
 */
package com.alnovo.social;

import com.alnovo.TestGame;

import host.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

class AiCompanionClientTest {
    @Test
    void chatPromptIsAnsweredByTheCompanionAndAVoiceCommandStartsWoodGathering(@TempDir Path runDir) throws Exception {
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // The console is captured as UTF-8, so the Turkish letters in the expected line compare
        // correctly.
        Launcher launcher = TestGame.client(runDir, "Tester", new PrintStream(console, true, StandardCharsets.UTF_8));
        launcher.run("play");
        launcher.run("/architects summon");
        // 20 ticks let the summoned architects appear before they are spoken to.
        launcher.run("tick 20");
        launcher.run("claude nasılsın");
        launcher.run("tick 10");
        assertTrue(launcher.player.messages.stream().anyMatch(m -> m.getString().startsWith("Claude [Tester] » İyiyim Tester")),
                "the companion's reply reaches chat from the architect");

        launcher.run("/architects survival start");
        // The "voice" command carries a spoken transcript, unlike the chat line above.
        launcher.run("voice gemini odun topla");
        launcher.run("tick 20");
        assertTrue(console.toString(StandardCharsets.UTF_8).contains("[companion] speaks (Puck, important): [EMİR #1] Gemini görevi aldı: odun toplayacak"),
                "the spoken transcript starts Gemini's wood gathering, and its line reaches the companion to speak");
    }
}
