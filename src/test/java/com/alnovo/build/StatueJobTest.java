/*
 * Checks the statue job started by the totem on one shared server. A sneaking operator's use
 * builds 228 blocks over several ticks and leaves one class_1646 entity, the guide, near the spot.
 * In the second test a permission-0 use and a use onto an occupied area build nothing and leave
 * the totem's method_7919 at 0. The second test moves the player to x 40, away from the first
 * statue.
 */
package com.alnovo.build;

import com.alnovo.AlnovoMod;
import com.alnovo.TestGame;

import host.Launcher;

import java.nio.file.Path;

import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** S24: the statue built voxel by voxel from data/alnovo/ytpavlov_statue.json, then the guide. */
class StatueJobTest {
    @TempDir static Path runDir;
    static Launcher launcher;
    static class_3222 player;

    @BeforeAll
    static void boot() throws Exception {
        launcher = TestGame.serverWithoutAdventure(runDir, "Tester");
        player = launcher.player;
    }

    /**
     * Counts blocks for which method_26215 is false in a 25 x 37 x 25 box from y 64 to 100 around
     * (x, z). Callers subtract a count taken before the start, so existing terrain cancels out.
     */
    static int builtAround(int x, int z) {
        int blocks = 0;
        for (class_2338 pos : class_2338.method_10097(new class_2338(x - 12, 64, z - 12), new class_2338(x + 12, 100, z + 12))) {
            if (!player.method_51469().method_8320(pos).method_26215()) blocks++;
        }
        return blocks;
    }

    @Test
    void sneakUsingTheTotemAsAnOperatorBuildsTheStatueThenTheGuideAppears() {
        int before = builtAround(3, 0);
        launcher.run("give ytorven_totem");
        launcher.run("sneak on");
        launcher.run("use 3 63 0");
        launcher.tick(10);
        int partial = builtAround(3, 0) - before;
        // After 10 ticks some, but not all, of the 228 blocks are present. Twenty more ticks
        // finish the statue.
        assertTrue(partial > 0 && partial < 228, "built a few voxels per tick: " + partial);
        launcher.tick(20);
        assertEquals(228, builtAround(3, 0) - before);
        assertEquals(1, player.method_6047().method_7919(), "one use of the totem");
        assertEquals(1, player.method_51469().method_8390(class_1646.class, new class_238(new class_2338(3, 64, 0)).method_1014(12), v -> true).size(), "the guide");
    }

    @Test
    void aStartIsRefusedForANonOperatorAndWhereTheSpotIsTaken() {
        player.method_5814(40.5, 64, 0.5);
        int before = builtAround(40, 3);
        launcher.run("give ytorven_totem");
        launcher.run("sneak on");
        // Permission drops to 0 only for the first use and is back at 4 before the second, so each
        // refusal has a single cause.
        player.permissionLevel = 0;
        launcher.run("use 40 63 3");
        player.permissionLevel = 4;
        // This block at (40, 70, 4) lies inside the counted box and takes the spot. It is the one
        // extra block the before + 1 check expects.
        player.method_51469().method_8501(new class_2338(40, 70, 4), AlnovoMod.RUNE_PATH.method_9564());
        launcher.run("use 40 63 3");
        launcher.tick(30);
        assertEquals(before + 1, builtAround(40, 3), "nothing was built but the block in the way");
        assertEquals(0, player.method_6047().method_7919());
        assertTrue(player.messages.stream().anyMatch(m -> m.getString().startsWith("Heykel alanı boş değil")));
    }
}
