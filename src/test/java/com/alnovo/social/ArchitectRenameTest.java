/*
 * Renames architects by command and by chat, then reads the latest team_roster packet sent to a
 * recording client and the player's chat to check the nicknames.
 */
package com.alnovo.social;

import com.alnovo.TestGame;
import com.alnovo.network.ArenaNetworking;

import host.Launcher;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S2: rename by command and by chat; the team_roster packet and the chat carry the nickname. */
class ArchitectRenameTest {
    @Test
    void commandAndChatRenameShowInRosterAndChat(@TempDir Path runDir) throws Exception {
        Launcher launcher = TestGame.serverWithoutAdventure(runDir, "Tester");
        class_3222 player = launcher.player;
        TestGame.recordingClient(player, ArenaNetworking.TEAM_ROSTER);
        launcher.run("/architects summon");
        launcher.run("/architects name claude Bilge");
        launcher.run("gemini adı Zeyno");
        // "mavi" is ChatGPT, and a nickname is cut to 18 characters.
        launcher.run("/architects name mavi Çokuzunbirtakmaisimdaha");
        // 300 ticks leave time for a roster packet that carries all three names.
        launcher.tick(300);

        class_2540 roster = TestGame.lastSent(player, ArenaNetworking.TEAM_ROSTER);
        List<String> names = new ArrayList<>();
        // The roster starts with an entry count. Each entry holds a UUID, a string of at most 32,
        // a byte, the nickname of at most 18, a string of at most 48 and three bytes, and every
        // field is read so the next entry lines up.
        for (int i = roster.method_10816(); i > 0; i--) {
            roster.method_10790();
            roster.method_10800(32);
            roster.readByte();
            names.add(roster.method_10800(18));
            roster.method_10800(48);
            roster.readByte(); roster.readByte(); roster.readByte();
        }
        // The roster order is Gemini's name, then ChatGPT's, then Claude's.
        assertEquals(List.of("Zeyno", "Çokuzunbirtakmaisi", "Bilge"), names);
        List<String> chat = TestGame.messages(player);
        assertTrue(chat.contains("Bilge [Tester] » Tamam. Bundan sonra adım Bilge; Claude adını da unutmayacağım."), chat.toString());
        assertTrue(chat.contains("Zeyno [Tester] » Tamam. Bundan sonra adım Zeyno; Gemini adını da unutmayacağım."), chat.toString());
    }
}
