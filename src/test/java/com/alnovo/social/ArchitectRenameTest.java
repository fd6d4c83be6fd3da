package com.alnovo.social;

import com.alnovo.adventure.AlnovoAdventureManager;
import com.alnovo.network.ArenaNetworking;

import host.Launcher;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S2: rename by command and by chat; the team_roster packet and the chat carry the nickname. */
class ArchitectRenameTest {
    @Test
    void commandAndChatRenameShowInRosterAndChat(@TempDir Path runDir) throws Exception {
        System.setProperty("alnovo.runDir", runDir.toString());
        Launcher launcher = new Launcher("Tester", new PrintStream(OutputStream.nullOutputStream()));
        AlnovoAdventureManager.clearRuntime();
        class_3222 player = launcher.player;
        ServerPlayNetworking.attachClient(player, new ServerPlayNetworking.ClientEnd() {
            public Set<class_2960> channels() { return Set.of(ArenaNetworking.TEAM_ROSTER); }
            public void receive(class_2960 channel, byte[] data) { }
        });
        launcher.run("/architects summon");
        launcher.run("/architects name claude Bilge");
        launcher.run("gemini adı Zeyno");
        // "mavi" is ChatGPT, and a nickname is cut to 18 characters.
        launcher.run("/architects name mavi Çokuzunbirtakmaisimdaha");
        launcher.tick(300);

        class_2540 roster = new class_2540(ServerPlayNetworking.sent(player, ArenaNetworking.TEAM_ROSTER).lastBytes);
        List<String> names = new ArrayList<>();
        for (int i = roster.method_10816(); i > 0; i--) {
            roster.method_10790();
            roster.method_10800(32);
            roster.readByte();
            names.add(roster.method_10800(18));
            roster.method_10800(48);
            roster.readByte(); roster.readByte(); roster.readByte();
        }
        assertEquals(List.of("Zeyno", "Çokuzunbirtakmaisi", "Bilge"), names);
        List<String> chat = player.messages.stream().map(class_2561::getString).toList();
        assertTrue(chat.contains("Bilge [Tester] » Tamam. Bundan sonra adım Bilge; Claude adını da unutmayacağım."), chat.toString());
        assertTrue(chat.contains("Zeyno [Tester] » Tamam. Bundan sonra adım Zeyno; Gemini adını da unutmayacağım."), chat.toString());
    }
}
