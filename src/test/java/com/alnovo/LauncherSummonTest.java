/*
 * Types the architects summon command at the launcher console, lets 20 ticks pass, and checks that
 * three living architects stand within 16 blocks of the player.
 */
package com.alnovo;

import com.alnovo.entity.ArchitectEntity;

import host.Launcher;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class LauncherSummonTest {
    @Test
    void summonTypedAtTheConsoleBringsThreeArchitectsNearThePlayer(@TempDir Path runDir) throws Exception {
        Launcher launcher = TestGame.server(runDir, "Tester");
        launcher.run("/architects summon");
        launcher.run("tick 20");
        List<ArchitectEntity> near = launcher.player.method_51469().method_8390(ArchitectEntity.class,
                launcher.player.method_5829().method_1014(16), ArchitectEntity::method_5805);
        // Roles are sorted before comparing, so the order they spawned in doesn't matter, only
        // that each of the three roles appears once.
        assertEquals(List.of(ArchitectRole.GEMINI, ArchitectRole.CHATGPT, ArchitectRole.CLAUDE),
                near.stream().map(ArchitectEntity::getRole).sorted().toList());
    }
}
