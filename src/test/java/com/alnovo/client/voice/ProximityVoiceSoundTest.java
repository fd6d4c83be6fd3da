package com.alnovo.client.voice;

import com.alnovo.TestGame;
import com.alnovo.network.ArenaNetworking;

import host.Launcher;
import host.SoundDevice;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

class ProximityVoiceSoundTest {
    @Test
    void heldTalkKeyCapturesTheMicrophoneAndASecondPlayersClientPlaysTheRelayedVoice(@TempDir Path runDir) throws Exception {
        Launcher launcher = TestGame.client(runDir, "Speaker");
        launcher.run("play");
        launcher.run("key key.alnovo.talk 20"); // one second of the device's clock: about 12 packets of 80 ms
        var sent = ClientPlayNetworking.sent(ArenaNetworking.PROXIMITY_VOICE);
        assertTrue(sent != null && sent.count >= 10, "microphone packets sent while V is held");

        launcher.run("join Listener"); // the one game client is now the listener's; the speaker's own client talks
        launcher.run("speak Speaker 3");
        launcher.run("tick 2");
        for (int i = 0; i < 100 && SoundDevice.playedBytes() < 3 * 5_120; i++) Thread.sleep(20); // the speaker line's own thread
        assertTrue(SoundDevice.playedBytes() >= 3 * 5_120, "three 80 ms packets played in stereo on the listener's speaker");
    }
}
