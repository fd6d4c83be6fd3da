package com.alnovo.survival;

import com.alnovo.adventure.AlnovoAdventureManager;

import host.Launcher;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.class_1263;
import net.minecraft.class_1498;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S4: the survival team mines the ores near spawn, fills the player's chest and tames the horse. */
class SurvivalTeamTest {
    static int count(class_1263 inventory, class_1792 item) {
        int total = 0;
        for (int slot = 0; slot < inventory.method_5439(); slot++)
            if (inventory.method_5438(slot).method_31574(item)) total += inventory.method_5438(slot).method_7947();
        return total;
    }

    @Test
    void teamMinesDiamondsIntoThePlayersChestAndTamesTheHorse(@TempDir Path runDir) throws Exception {
        System.setProperty("alnovo.runDir", runDir.toString());
        Launcher launcher = new Launcher("Tester", new PrintStream(OutputStream.nullOutputStream()));
        AlnovoAdventureManager.clearRuntime();
        class_3222 player = launcher.player;
        launcher.run("/architects survival start");
        launcher.run("give minecraft:chest");
        launcher.run("use 2 63 -3");
        launcher.run("/architects deliver chest");
        launcher.run("/architects gather diamond");
        launcher.tick(1500);
        launcher.run("/architects deliver chest");
        launcher.tick(300);
        class_1263 chest = (class_1263) player.method_51469().method_8321(new class_2338(2, 64, -3));
        assertEquals(4, count(chest, class_1802.field_8477) + count(player.method_31548(), class_1802.field_8477), "the four diamond ores");
        assertTrue(count(chest, class_1802.field_20412) > 0, "stone dug on the way");

        launcher.run("/architects horse");
        launcher.tick(400);
        class_1498 horse = player.method_51469().method_18198(net.minecraft.class_1299.field_6139, h -> true).get(0);
        assertTrue(horse.method_6727(), "tamed");
    }
}
