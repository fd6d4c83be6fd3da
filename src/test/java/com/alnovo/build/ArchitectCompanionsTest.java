/*
 * Drives the /architects command on a server without the adventure layer and follows one summoned
 * trio through it. The trio is checked behind the player, then left in place by wait while the
 * player teleports away, and brought back by follow. Then clean must remove an extra architect
 * that has the same role and owner, while the active three stay. The trio list is read once and
 * reused, so every later check is on the same three entities.
 */
package com.alnovo.build;

import com.alnovo.AlnovoMod;
import com.alnovo.ArchitectRole;
import com.alnovo.TestGame;
import com.alnovo.entity.ArchitectEntity;

import host.Launcher;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S1: /architects summon, wait, follow, clean, status. */
class ArchitectCompanionsTest {
    @Test
    void summonedTrioWaitsFollowsAndCleanRemovesADuplicate(@TempDir Path runDir) throws Exception {
        Launcher launcher = TestGame.serverWithoutAdventure(runDir, "Tester");
        class_3222 player = launcher.player;
        launcher.run("/architects summon");
        // Twenty ticks pass between the summon and the count of living architects.
        launcher.tick(20);
        List<ArchitectEntity> trio = TestGame.livingArchitects(player);
        assertEquals(3, trio.size());
        // The player faces south (+z): the architects stand behind, on the north side.
        assertTrue(trio.stream().allMatch(a -> a.method_23321() < player.method_23321() - 1.5), "behind the player");

        launcher.run("/architects wait");
        // The teleport happens after wait, so the 100 ticks that follow would give a follower time
        // to close the gap. The > 25 check shows they stayed behind.
        launcher.run("tp 24 64 24");
        launcher.tick(100);
        assertTrue(trio.stream().allMatch(a -> a.method_5739(player) > 25), "waiting where they were");
        launcher.run("/architects follow");
        launcher.tick(200);
        assertTrue(trio.stream().allMatch(a -> a.method_5739(player) < 6), "back at the player");

        // A fourth architect with the CLAUDE role and the same player, placed 8 blocks to the
        // side, is the one clean must remove. The expected chat reports a count of 1, and the
        // living count stays at 3.
        ArchitectEntity duplicate = AlnovoMod.ARCHITECT.method_5883(player.method_51469());
        duplicate.configure(ArchitectRole.CLAUDE, player);
        duplicate.method_5808(player.method_23317() + 8, 64, player.method_23321(), 0, 0);
        player.method_51469().method_8649(duplicate);
        launcher.run("/architects clean");
        launcher.run("/architects status");
        List<String> chat = TestGame.messages(player);
        assertEquals(List.of("1 yetim/eski yapay zekâ temizlendi; aktif üçlü korundu.", "Henüz kayıtlı yapı yok."),
                chat.subList(chat.size() - 2, chat.size()));
        assertTrue(duplicate.method_31481());
        assertEquals(3, TestGame.livingArchitects(player).size());
    }
}
