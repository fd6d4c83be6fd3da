package com.alnovo.survival;

import com.alnovo.adventure.AlnovoAdventureManager;
import com.alnovo.network.ArenaNetworking;

import host.Launcher;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S27: the companions react to a hit and to nightfall; their lines reach chat and go out as speech. */
class CompanionChatterTest {
    @Test
    void hitAndNightfallGetSpokenReactions(@TempDir Path runDir) throws Exception {
        System.setProperty("alnovo.runDir", runDir.toString());
        Launcher launcher = new Launcher("Tester", new PrintStream(OutputStream.nullOutputStream()));
        AlnovoAdventureManager.clearRuntime();
        class_3222 player = launcher.player;
        launcher.run("/architects summon");
        launcher.tick(20);
        player.method_5643(player.method_48923().method_48830(), 5.0f);
        launcher.tick(20);
        // Nightfall within the 220-tick cooldown after the hit goes unmentioned.
        player.method_51469().method_29959(13_000);
        launcher.tick(300);
        List<String> chat = player.messages.stream().map(class_2561::getString).toList();
        assertTrue(chat.contains("Gemini [Tester] » Hey! O vuruşu gördüm. 8 kalbin kaldı; kahramanlığı biraz azaltalım mı?"), chat.toString());
        assertFalse(chat.stream().anyMatch(line -> line.contains("Gece başladı")), chat.toString());

        player.method_51469().method_29959(24_000);
        launcher.tick(20);
        player.method_51469().method_29959(37_000);
        launcher.tick(100);
        chat = player.messages.stream().map(class_2561::getString).toList();
        assertEquals("ChatGPT [Tester] » Gece başladı: yatağı, ışığı ve dönüş rotasını kontrol ettim. Açıkta kalma.", chat.get(chat.size() - 1));
        class_2540 speech = new class_2540(ServerPlayNetworking.sent(player, ArenaNetworking.SPEECH).lastBytes);
        assertEquals(1, speech.readByte());
        assertTrue(speech.method_10800(220).startsWith("Gece başladı"));
        assertFalse(speech.readBoolean());
    }
}
