/*
 * Boots a server with both smoke-run system properties set, with System.err captured into a
 * buffer. It starts the Pavlov guide and ticks 400 times, then requires two completion markers in
 * the captured log. The finally block restores the original stream and clears both properties, so
 * later tests in the same JVM run without the smoke runs even when an assertion fails.
 */
package com.alnovo.arena;

import com.alnovo.TestGame;

import host.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_238;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** S30: the extended and the cleanup smoke runs, switched on by system properties, log their markers. */
class ArenaSmokeRunsTest {
    @Test
    void extendedAndCleanupRunsReachTheirLastMarkers(@TempDir Path runDir) throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            System.setProperty("alnovo.extendedSmokeTest", "true");
            System.setProperty("alnovo.cleanupSmokeTest", "true");
            Launcher launcher = TestGame.server(runDir, "Steve");
            launcher.run("/arena pavlov");
            launcher.tick(1);
            // One tick after /arena pavlov, no villager tagged with YtpavlovGuideManager.TAG
            // remains within 32 blocks of the origin, although no input was given.
            assertTrue(launcher.player.method_51469().method_8390(class_1646.class, new class_238(new class_2338(0, 64, 0)).method_1014(32),
                    v -> v.method_5752().contains(YtpavlovGuideManager.TAG)).isEmpty(), "the guide is cleaned up");
            launcher.tick(400);
        } finally {
            System.setErr(err);
            System.clearProperty("alnovo.extendedSmokeTest");
            System.clearProperty("alnovo.cleanupSmokeTest");
        }
        // Read after err is restored; the buffer holds everything written while both flags were
        // set.
        String out = log.toString(StandardCharsets.UTF_8);
        assertTrue(out.contains("Arena smoke-test artifacts cleaned without UI input"), out);
        assertTrue(out.contains("Extended smoke: rollback and cleanup completed"), out);
    }
}
