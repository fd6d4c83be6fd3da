/*
 * Checks the proximity voice relay and the npcvoice command on one in-process server. Each
 * listener joins at a set position with a fake client that logs every relayed packet into the
 * shared static heard list. The speaker's packets enter through the server's receive path. The
 * relay assertion depends on the exact order in which packets are sent. Because heard is static
 * and never cleared, its entries would accumulate across tests in this class.
 */
package com.alnovo.voice;

import com.alnovo.TestGame;
import com.alnovo.network.ArenaNetworking;

import host.Launcher;

import java.nio.file.Path;
import java.util.*;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** S28 proximity voice relay and S29 /architects npcvoice. */
class VoiceJobsTest {
    static final List<String> heard = new ArrayList<>();

    static class_3222 listener(Launcher launcher, String name, double x, double z) {
        // The joined player is then read from launcher.player and moved to the given position.
        launcher.run("join " + name);
        class_3222 player = launcher.player;
        player.method_5814(x, 64, z);
        ServerPlayNetworking.attachClient(player, new ServerPlayNetworking.ClientEnd() {
            public Set<class_2960> channels() { return Set.of(ArenaNetworking.PROXIMITY_VOICE_RELAY); }
            public void receive(class_2960 channel, byte[] data) {
                class_2540 buf = new class_2540(data);
                buf.method_10790();
                // The three doubles are read only to reach the sequence number and the payload,
                // whose length goes into the log line.
                buf.readDouble(); buf.readDouble(); buf.readDouble();
                heard.add(name + " " + buf.method_10816() + " " + buf.method_10803(3200).length);
            }
        });
        return player;
    }

    static void speak(Launcher launcher, class_3222 speaker, int sequence, int bytes) {
        // The packet carries a sequence number, a false flag and a payload of zero bytes of the
        // given length; only the order and the sizes matter to the checks.
        class_2540 buf = new class_2540().method_10804(sequence).writeBoolean(false).method_10813(new byte[bytes]);
        TestGame.fromClient(launcher, speaker, ArenaNetworking.PROXIMITY_VOICE, buf);
    }

    @Test
    void voiceIsRelayedWithin48BlocksOnlyAndNpcVoiceReportsTheMissingService(@TempDir Path runDir) throws Exception {
        Launcher launcher = TestGame.serverWithoutAdventure(runDir, "Speaker");
        class_3222 speaker = launcher.player;
        // Measured from (0.5, 0.5), Near is exactly 48 blocks away and Far is 50 (a 40-30 right
        // triangle), on either side of the 48-block limit.
        listener(launcher, "Near", 48.5, 0.5);
        listener(launcher, "Far", 40.5, 30.5);
        speak(launcher, speaker, 1, 640);
        // Repeats sequence 1, which the expected list shows is dropped as a replay.
        speak(launcher, speaker, 1, 640);
        // A 319-byte payload is dropped while 640 and 3200 pass; the expected list fixes which
        // sizes count as malformed.
        speak(launcher, speaker, 2, 319);
        speak(launcher, speaker, 3, 3200);
        assertEquals(List.of("Near 1 640", "Near 3 3200"), heard, "replayed and malformed packets are dropped");

        // The joins changed the console's player, so this switches back to the speaker.
        launcher.run("as Speaker");
        launcher.run("/architects npcvoice");
        // The expected text follows this JVM's own environment, so the test holds whether or not
        // the endpoint variable is set where it runs.
        String expected = System.getenv("ALNOVO_NPC_VOICE_ENDPOINT") == null
                ? "NPC voice service is not configured." : "NPC voice service is configured.";
        assertEquals(expected, TestGame.lastMessage(speaker));
    }
}
