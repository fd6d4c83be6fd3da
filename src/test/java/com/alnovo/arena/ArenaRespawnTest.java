/*
 * Plays one war on a fresh server. Steve kills Alex, and Alex respawns and must be a living
 * spectator. Moved onto a blue architect, Alex must not be chosen as its combat target. Then every
 * living red entity within 200 blocks other than Alex is killed, and the blue victory must appear
 * among the messages Steve received after that point.
 */
package com.alnovo.arena;

import com.alnovo.TestGame;
import com.alnovo.adventure.AlnovoAdventureManager;
import com.alnovo.entity.ArchitectEntity;

import host.Launcher;

import java.nio.file.Path;

import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S5: a player who falls in the war respawns as his team's spectator, no enemy architect's target, and the war ends when the rest of his side falls. */
class ArenaRespawnTest {
    @Test
    void aFallenPlayerRespawnsOutOfTheWarWhichEndsWhenHisSideFalls(@TempDir Path runDir) throws Exception {
        Launcher launcher = TestGame.server(runDir, "Steve");
        class_3222 steve = launcher.player;
        launcher.run("join Alex");
        class_3222 alex = launcher.player;
        AlnovoAdventureManager.clearRuntime();
        TestGame.run(launcher, "as Steve", "/arena quicksetup 40", "/arena start", "/arena debug decision", "as Alex", "savaş", "as Steve");
        TestGame.kill(steve, alex);
        // One tick lets the death register before Alex respawns.
        TestGame.run(launcher, "tick 1", "as Alex", "respawn", "as Steve");
        assertTrue(alex.method_5805() && alex.method_7325(), "back as a spectator of his team");
        class_3218 world = steve.method_51469();
        ArchitectEntity blue = TestGame.livingArchitects(steve).stream().filter(a -> ArenaBattleManager.sideFor(world, a) == ArenaBattleManager.Side.BLUE).findFirst().orElseThrow();
        // Alex is placed on the blue architect's exact position, the nearest a target could ever
        // be.
        alex.method_5814(blue.method_23317(), blue.method_23318(), blue.method_23321());
        assertNotEquals(alex, ArenaBattleManager.combatTarget(blue).orElse(null), "the spectator beside a blue architect is no target");
        // Only messages after this index are searched, so the win must come from the kills below.
        int from = steve.messages.size();
        // Alex is excluded, so the fallen spectator is not killed a second time.
        for (class_1309 unit : world.method_8390(class_1309.class, steve.method_5829().method_1014(200), e -> e != alex && e.method_5805()
                && ArenaBattleManager.sideFor(world, e) == ArenaBattleManager.Side.RED)) TestGame.kill(steve, unit);
        assertTrue(TestGame.messages(steve).subList(from, steve.messages.size()).contains("MAVİ TAKIM SAVAŞI KAZANDI!"));
    }
}
