/*
 * Summons the companions, hurts the player, then moves the world time to nightfall twice, and
 * reads their reactions from chat and from the last speech packet. A nightfall that comes within
 * the 220-tick cooldown after the hit must go unmentioned; the next nightfall must be spoken.
 */
package com.alnovo.survival;

import com.alnovo.TestGame;
import com.alnovo.network.ArenaNetworking;

import host.Launcher;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2540;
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
        Launcher launcher = TestGame.serverWithoutAdventure(runDir, "Tester");
        class_3222 player = launcher.player;
        launcher.run("/architects summon");
        launcher.tick(20);
        // 5 points of damage from a generic source, 20 ticks after the summon.
        player.method_5643(player.method_48923().method_48830(), 5.0f);
        launcher.tick(20);
        // Nightfall within the 220-tick cooldown after the hit goes unmentioned.
        player.method_51469().method_29959(13_000);
        launcher.tick(300);
        List<String> chat = TestGame.messages(player);
        assertTrue(chat.contains("Gemini [Tester] » Hey! O vuruşu gördüm. 8 kalbin kaldı; kahramanlığı biraz azaltalım mı?"), chat.toString());
        assertFalse(chat.stream().anyMatch(line -> line.contains("Gece başladı")), chat.toString());

        // Moves the time to 24,000 and ticks, so that the jump to 37,000 (13,000 past 24,000) is a
        // new change into night.
        player.method_51469().method_29959(24_000);
        launcher.tick(20);
        player.method_51469().method_29959(37_000);
        launcher.tick(100);
        assertEquals("ChatGPT [Tester] » Gece başladı: yatağı, ışığı ve dönüş rotasını kontrol ettim. Açıkta kalma.", TestGame.lastMessage(player));
        class_2540 speech = TestGame.lastSent(player, ArenaNetworking.SPEECH);
        // The speech packet holds a byte equal to 1, a text of at most 220 characters that starts
        // with the night line, and a false flag.
        assertEquals(1, speech.readByte());
        assertTrue(speech.method_10800(220).startsWith("Gece başladı"));
        assertFalse(speech.readBoolean());
    }
}
