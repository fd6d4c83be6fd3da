package com.alnovo.client.voice;

import com.alnovo.TestGame;

import host.Launcher;
import host.SoundDevice;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** C27: the talk indicator, and a second player's client playing the speaker louder near and on his side. */
class SpatialVoiceTest {
    static final int LABEL = 0xFF5EF2D5;

    @Test
    void theListenerHearsTheSpeakerOnHisSideLouderNearAndSeesHimTalking(@TempDir Path runDir) throws Exception {
        Launcher launcher = TestGame.clientInWorld(runDir, "Steve");
        class_310 client = class_310.method_1551();
        launcher.run("hold key.alnovo.talk on");
        launcher.run("tick 12");
        assertTrue(TestGame.pixels(client.lastFrame().image(), LABEL) > 20, "the HUD shows the talk key capturing");
        launcher.run("hold key.alnovo.talk off");

        // Alex faces +z (yaw 0), so his right is -x: Steve at (0.5, 64, 0.5) is ahead and to his right.
        launcher.run("join Alex");
        launcher.run("tp 3.5 64 -4.5");
        double[] right = levels(launcher);
        assertTrue(TestGame.pixels(client.lastFrame().image(), LABEL) > 20, "the speaking label over Steve");
        assertTrue(right[1] > right[0] * 1.3, "louder in the right ear");
        launcher.run("tp -2.5 64 -4.5");
        double[] left = levels(launcher);
        assertTrue(left[0] > left[1] * 1.3, "louder in the left ear");
        launcher.run("tp 0.5 64 -29.5");
        double[] far = levels(launcher);
        assertTrue(far[0] + far[1] < (left[0] + left[1]) / 3, "quieter 30 blocks away");
        launcher.quit();
    }

    /** Steve's client speaks four packets; Alex's speaker line is then closed and its channel levels read back. */
    static double[] levels(Launcher launcher) throws InterruptedException {
        launcher.run("tick 1"); // a frame places Alex's camera where he now stands
        long before = SoundDevice.playedBytes();
        launcher.run("speak Steve 4");
        for (int i = 0; i < 200 && SoundDevice.playedBytes() < before + 4 * 5_120; i++) Thread.sleep(10);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            ProximityVoiceClient.reset();
            Pattern level = Pattern.compile("level left ([0-9.]+) right ([0-9.]+)");
            for (int i = 0; i < 200; i++) {
                Matcher m = level.matcher(printed.toString());
                if (m.find()) return new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))};
                Thread.sleep(10);
            }
        } finally {
            System.setOut(out);
        }
        throw new AssertionError("the speaker line played nothing");
    }
}
