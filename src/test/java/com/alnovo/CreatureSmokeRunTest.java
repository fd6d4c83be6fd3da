/*
 * Boots a server with the creature smoke-test property set and the adventure runtime cleared, then
 * checks by tick count that exactly one storm golem and one mist witch exist after the first tick
 * and that none are left after 141 more.
 */
package com.alnovo;

import com.alnovo.entity.MistWitchEntity;
import com.alnovo.entity.StormGolemEntity;

import host.Launcher;

import java.nio.file.Path;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** S30: -Dalnovo.creatureSmokeTest=true spawns its two creatures, reports them and removes them. */
class CreatureSmokeRunTest {
    @Test
    void smokeRunSpawnsAGolemAndAWitchAndRemovesThemAfter140Ticks(@TempDir Path runDir) throws Exception {
        // System properties are JVM-wide, so this stays set for any test that runs later in the
        // same JVM.
        System.setProperty("alnovo.creatureSmokeTest", "true");
        Launcher launcher = TestGame.serverWithoutAdventure(runDir, "Tester");
        launcher.tick(1);
        assertEquals(1, count(launcher, StormGolemEntity.class));
        assertEquals(1, count(launcher, MistWitchEntity.class));
        // One tick plus 141 makes 142 in all, just past the 140 ticks named in the test.
        launcher.tick(141);
        assertEquals(0, count(launcher, StormGolemEntity.class) + count(launcher, MistWitchEntity.class));
    }

    static long count(Launcher launcher, Class<? extends class_1297> type) {
        // Counts live members of the type, skipping any entity that method_31481 flags, so
        // creatures still listed but flagged count as gone.
        return launcher.player.method_51469().entityList().stream().filter(e -> type.isInstance(e) && !e.method_31481()).count();
    }
}
