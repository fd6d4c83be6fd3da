package com.alnovo.adventure;

import host.Launcher;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** What the adventure tests share: the launcher in a run folder, a client end, blows and counts. */
final class Play {
    private Play() {}

    static Launcher boot(Path runDir) throws IOException {
        System.setProperty("alnovo.runDir", runDir.toString());
        return new Launcher("Tester", new PrintStream(OutputStream.nullOutputStream()));
    }

    /** Attaches a client end that has this channel and keeps the packets that reach it. */
    static List<class_2540> client(class_3222 player, class_2960 channel) {
        List<class_2540> packets = new ArrayList<>();
        ServerPlayNetworking.attachClient(player, new ServerPlayNetworking.ClientEnd() {
            public Set<class_2960> channels() { return Set.of(channel); }
            public void receive(class_2960 on, byte[] data) { packets.add(new class_2540(data)); }
        });
        return packets;
    }

    static void kill(class_3222 player, class_1309 mob) {
        mob.method_5643(player.method_48923().method_48802(player), 1000);
    }

    static int count(class_3222 player, class_1792 item) {
        return player.method_31548().method_18861(item);
    }

    static String lastMessage(class_3222 player) {
        return player.messages.get(player.messages.size() - 1).getString();
    }
}
