/*
 * Types Turkish chat lines and checks that they trigger the same actions as the commands: waiting,
 * a house-building race, stopping, and wood gathering. It then checks that a question sent to an
 * architect goes out as a chat_prompt packet. The same trio of architects is used throughout, and
 * the packet is read field by field in the order it was written.
 */
package com.alnovo.social;

import com.alnovo.ArchitectRole;
import com.alnovo.TestGame;
import com.alnovo.entity.ArchitectEntity;
import com.alnovo.network.ArenaNetworking;

import host.Launcher;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2246;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S26: chat lines start the same actions as the commands; a question goes out as a chat_prompt. */
class ChatRoutingTest {
    @Test
    void chatLinesWaitRaceStopGatherAndPrompt(@TempDir Path runDir) throws Exception {
        Launcher launcher = TestGame.serverWithoutAdventure(runDir, "Tester");
        class_3222 player = launcher.player;
        launcher.run("/architects summon");
        launcher.run("bekleyin");
        List<ArchitectEntity> trio = TestGame.livingArchitects(player);
        // "bekleyin" puts every one of the living architects into waiting.
        assertTrue(trio.stream().allMatch(ArchitectEntity::isWaiting));
        launcher.run("ev yapma yarışı");
        // The race sends one blueprint packet per architect, three in all.
        assertEquals(3, ServerPlayNetworking.sent(player, ArenaNetworking.BLUEPRINT).count);
        launcher.tick(20);
        // "durun" comes 20 ticks into the race, and the chat reports one project stopped.
        launcher.run("durun");
        List<String> chat = TestGame.messages(player);
        assertTrue(chat.containsAll(List.of("Mimarlar burada bekliyor.",
                "[Tester ekibi] MİMARİ YARIŞ BAŞLADI — klasik ev planları 5 saniye inceleniyor.",
                "[Tester ekibi] 1 mimari proje operatör tarafından durduruldu.")), chat.toString());

        launcher.run("/architects survival start");
        launcher.run("gemini odun topla");
        launcher.tick(20);
        ArchitectEntity gemini = trio.stream().filter(a -> a.getRole() == ArchitectRole.GEMINI).findFirst().orElseThrow();
        // The block Gemini is targeting must be a log.
        assertTrue(player.method_51469().method_8320(gemini.getSurvivalTarget().orElseThrow()).method_27852(class_2246.field_10431), "a log");

        // Recording starts here, so the last prompt read comes from this question.
        TestGame.recordingClient(player, ArenaNetworking.CHAT_PROMPT);
        launcher.run("claude nasılsın?");
        class_2540 prompt = TestGame.lastSent(player, ArenaNetworking.CHAT_PROMPT);
        // The first UUID is skipped; the second must be the player's.
        prompt.method_10790();
        assertEquals(player.method_5667(), prompt.method_10790());
        assertEquals(ArchitectRole.CLAUDE.id(), prompt.readByte());
        assertEquals(List.of("Claude", "Tester", "claude nasılsın?"),
                List.of(prompt.method_10800(18), prompt.method_10800(32), prompt.method_10800(280)));
    }
}
