/*
 * Places the workbench with a client in the world and opens it. It checks the server handler's
 * title and type, and that the client shows the matching screen after a tick. It checks that both
 * the handler and the screen close when the player teleports away, and that the handler stops
 * being usable once the block is set to air.
 */
package com.alnovo.block;

import com.alnovo.AlnovoMod;
import com.alnovo.TestGame;

import host.Launcher;

import java.nio.file.Path;

import net.minecraft.class_1703;
import net.minecraft.class_1714;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S20: the placed workbench opens a crafting handler and its screen, closed when the player walks away, usable while the block is there. */
class WorkbenchTest {
    @Test
    void placedWorkbenchOpensItsCraftingScreen(@TempDir Path runDir) throws Exception {
        Launcher launcher = TestGame.clientInWorld(runDir, "Steve");
        class_3222 player = launcher.player;
        class_2338 pos = new class_2338(2, 64, 2);
        launcher.run("give alnovo_workbench");
        // Using the top face of the block at y=63 puts the workbench at y=64.
        launcher.run("use 2 63 2");
        assertTrue(player.method_51469().method_8320(pos).method_27852(AlnovoMod.ALNOVO_WORKBENCH));
        launcher.run("use 2 64 2");
        assertEquals("Alnovo Rune Tezgâhı", player.openScreenFactory.method_5476().getString());
        class_1703 handler = player.openHandler;
        assertInstanceOf(class_1714.class, handler);
        assertTrue(handler.method_7597(player), "usable next to the workbench");
        // The client screen appears only after a tick.
        launcher.run("tick 1");
        class_310 client = class_310.method_1551();
        assertEquals("Alnovo Rune Tezgâhı", client.field_1755.method_25440().getString(), "its screen is open");
        // (20,64,20) is out of reach of the bench at (2,64,2); the next tick closes both the
        // handler and the screen.
        launcher.run("tp 20 64 20");
        launcher.run("tick 1");
        assertNull(player.openHandler, "closed out of reach");
        assertNull(client.field_1755, "and its screen with it");
        launcher.run("tp 0 64 0");
        // The player is back in reach first, so only the block's removal can make the kept handler
        // unusable.
        player.method_51469().method_8652(pos, class_2246.field_10124.method_9564(), 3);
        assertFalse(handler.method_7597(player), "not once it is gone");
    }
}
