package com.alnovo.voice;

import com.sun.net.httpserver.HttpServer;

import host.NpcVoiceService;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** The gateway reads its endpoint and token from the environment, so the launcher runs in a child JVM given both. */
class NpcVoiceServiceTest {
    @Test
    void aVillagerNextToTheSpeakerAnswersThroughTheServiceAndLongSpeechGetsAQuest(@TempDir Path runDir) throws Exception {
        HttpServer service = NpcVoiceService.start(0, "/npc-voice", "test-token");
        StringBuilder classPath = new StringBuilder(System.getProperty("java.class.path"));
        if (getClass().getClassLoader() instanceof URLClassLoader loader) // the JUnit console launcher's test class path
            for (var url : loader.getURLs()) classPath.append(File.pathSeparator).append(Path.of(url.toURI()));
        ProcessBuilder builder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dalnovo.runDir=" + runDir, "-cp", classPath.toString(), "host.Launcher", "--server", "Tester").redirectErrorStream(true);
        builder.environment().put("ALNOVO_NPC_VOICE_ENDPOINT", "http://127.0.0.1:" + service.getAddress().getPort() + "/npc-voice");
        builder.environment().put("ALNOVO_NPC_VOICE_TOKEN", "test-token");
        Process game = builder.start();
        List<String> lines = new CopyOnWriteArrayList<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(game.getInputStream(), StandardCharsets.UTF_8)).lines().forEach(lines::add));
        reader.start();
        try (PrintStream console = new PrintStream(game.getOutputStream(), true, StandardCharsets.UTF_8)) {
            console.println("/architects npcvoice");
            console.println("tick 65"); // after the adventure's start has moved the player to its camp
            console.println("/arena pavlov"); // a villager (the guide) at the player's feet
            console.println("speak Tester 25"); // two seconds of voice
            for (int i = 0; i < 50 && lines.stream().noneMatch(l -> l.startsWith("[Tester] New quest")); i++) {
                Thread.sleep(200); // the gateway sends a capture after half a second of quiet
                console.println("tick 1");
            }
            console.println("quit");
        } finally {
            if (!game.waitFor(30, TimeUnit.SECONDS)) game.destroyForcibly();
            service.stop(0);
        }
        reader.join(5_000);
        assertTrue(lines.contains("[Tester] NPC voice service is configured."), String.join("\n", lines));
        assertTrue(lines.contains("[Tester] Nova • Abone Muhafızı: Tester, sesin gayet net; 2.0 saniye konuştun. Bu kadar anlattığına göre sana bir iş vereyim."),
                String.join("\n", lines));
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("[Tester] New quest")), "the quest action reaches AlnovoReputationManager.talkOrQuest");
    }
}
