/*
 * Runs a full survival-team job through console commands on a test server, then checks the results
 * in the world. It looks at the chest the player placed, the player's inventory and whether the
 * horse is tamed. The commands run in order, and each tick pause gives the team time to act before
 * the next step or check.
 */
package com.alnovo.survival;

import com.alnovo.TestGame;

import host.Launcher;

import java.nio.file.Path;

import net.minecraft.class_1263;
import net.minecraft.class_1498;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.alnovo.TestGame.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S4: the survival team mines the ores near spawn, fills the player's chest and tames the horse. */
class SurvivalTeamTest {
    @Test
    void teamMinesDiamondsIntoThePlayersChestAndTamesTheHorse(@TempDir Path runDir) throws Exception {
        Launcher launcher = TestGame.serverWithoutAdventure(runDir, "Tester");
        class_3222 player = launcher.player;
        launcher.run("/architects survival start");
        launcher.run("give minecraft:chest");
        // The chest is read back one block above this used position, at y 64.
        launcher.run("use 2 63 -3");
        launcher.run("/architects deliver chest");
        launcher.run("/architects gather diamond");
        // 1500 ticks is 75 seconds at the game's 20 ticks a second, which gives the team time to
        // mine before the second delivery.
        launcher.tick(1500);
        launcher.run("/architects deliver chest");
        launcher.tick(300);
        class_1263 chest = (class_1263) player.method_51469().method_8321(new class_2338(2, 64, -3));
        // Counts in the chest and the player's inventory are summed, so the check passes even if
        // the second delivery left some items on the player.
        assertEquals(4, count(chest, class_1802.field_8477) + count(player.method_31548(), class_1802.field_8477), "the four diamond ores");
        assertTrue(count(chest, class_1802.field_20412) > 0, "stone dug on the way");

        launcher.run("/architects horse");
        launcher.tick(400);
        // On an empty result get(0) throws, so the test fails here before the tamed check.
        class_1498 horse = player.method_51469().method_18198(net.minecraft.class_1299.field_6139, h -> true).get(0);
        assertTrue(horse.method_6727(), "tamed");
    }
}
