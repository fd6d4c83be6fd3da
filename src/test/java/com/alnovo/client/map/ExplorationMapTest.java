/*
 * Checks the client's exploration map: explored cells recorded around the player, the minimap
 * hidden and shown with N, the save file under the run directory, the world map screen's pan, zoom
 * and checkpoint buttons, and discovery markers from the server. Cells are 4 blocks wide, so each
 * test turns the player's block position into a cell with floorDiv by 4. Waypoints are then
 * compared at cell coordinates times 4. Click and drag positions are pixels at GUI scale 1. The
 * map tests pan, click 509, 241, add a checkpoint, and delete it again, and saved() rereads the
 * whole file to confirm each change reached disk.
 */
package com.alnovo.client.map;

import com.alnovo.TestGame;
import com.alnovo.client.map.AlnovoExplorationMap.MarkerType;
import com.alnovo.client.map.AlnovoExplorationMap.Waypoint;
import com.alnovo.client.screen.AlnovoWorldMapScreen;

import host.Launcher;

import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** C17-C19: minimap and explored cells, the world map with its checkpoints, discovery markers (GUI scale 1). */
class ExplorationMapTest {
    @TempDir static Path runDir;
    static Launcher launcher;
    static class_310 client;
    static Path pvm;

    @BeforeAll
    static void boot() throws Exception {
        TestGame.guiScale1(runDir);
        launcher = TestGame.clientInWorld(runDir, "Tester");
        client = class_310.method_1551();
        launcher.run("tick 70"); // the adventure starts on the 60th tick and marks its places
        // The save file for the overworld, read raw by the tests.
        pvm = runDir.resolve("config/alnovo/exploration_maps/world_minecraft_overworld.pvm");
    }

    static void run(String... lines) { TestGame.run(launcher, lines); }

    /**
     * Decodes the file as UTF-8 text only to search it for a checkpoint's name.
     */
    static String saved() throws Exception { return new String(Files.readAllBytes(pvm), StandardCharsets.UTF_8); }

    @Test
    void minimapRecordsExploredCellsSavesThemAndNHidesIt() throws Exception {
        // floorDiv keeps negative positions in the right cell: block -1 gives cell -1, where plain
        // division would give 0.
        int cellX = Math.floorDiv(client.field_1724.method_31477(), 4), cellZ = Math.floorDiv(client.field_1724.method_31479(), 4);
        // The cell 10 east and 10 north must be explored too, so recording covers at least that
        // far from the player.
        assertTrue(AlnovoExplorationMap.explored(cellX, cellZ) && AlnovoExplorationMap.explored(cellX + 10, cellZ - 10));
        int shown = client.renderFrame().image().getRGB(796, 55); // the player's dot in the minimap
        run("key n", "tick 1");
        // With the minimap hidden, that pixel must change.
        assertNotEquals(shown, client.renderFrame().image().getRGB(796, 55));
        // N shows the minimap again, then 600 ticks pass before the file is read.
        run("key n", "tick 600");
        try (DataInputStream in = new DataInputStream(Files.newInputStream(pvm))) {
            // The file begins with a fixed int header, followed by the count of explored cells.
            assertEquals(0x50564D32, in.readInt());
            // At least 21 by 21 cells, the square of cells within 10 of the player's, as checked
            // above.
            assertTrue(in.readInt() >= 21 * 21, "explored cells saved");
        }
    }

    @Test
    void worldMapPansZoomsAndAddsSelectsAndDeletesANamedCheckpoint() throws Exception {
        int cellX = Math.floorDiv(client.field_1724.method_31477(), 4), cellZ = Math.floorDiv(client.field_1724.method_31479(), 4);
        run("key m", "tick 1");
        assertInstanceOf(AlnovoWorldMapScreen.class, client.field_1755);
        run("scroll 509 241 1", "drag 600 241 560 241", "click 509 241"); // 4 px per cell: 40 px pan east = 10 cells
        run("click 84 78", "type Kamp", "key enter"); // + BAYRAK, named, saved with Enter
        // The flag sits 10 cells east in the player's cell row, so its block x is (cellX + 10) *
        // 4; for example, cellX 2 gives 48.
        Waypoint kamp = new Waypoint("Kamp", MarkerType.FLAG, (cellX + 10) * 4, cellZ * 4);
        assertTrue(AlnovoExplorationMap.waypoints().contains(kamp));
        assertTrue(saved().contains("Kamp"));
        run("click 509 241", "click 84 183"); // select it, SEÇİLİ SİL
        assertFalse(AlnovoExplorationMap.waypoints().contains(kamp));
        assertFalse(saved().contains("Kamp"));
        run("click 84 103", "key backspace", "key enter"); // + KÖY with its name erased
        // With the typed name erased, the village checkpoint takes the name Köy at the same spot.
        assertTrue(AlnovoExplorationMap.waypoints().contains(new Waypoint("Köy", MarkerType.VILLAGE, kamp.blockX(), kamp.blockZ())));
        run("click 84 458"); // HARİTAYI KAPAT
        assertNull(client.field_1755);
    }

    @Test
    void aSlowDragPansTheMapAtTheHighestZoom() {
        int cellX = Math.floorDiv(client.field_1724.method_31477(), 4), cellZ = Math.floorDiv(client.field_1724.method_31479(), 4);
        // Two zoom steps reach 6 px per cell.
        run("key m", "tick 1", "scroll 509 241 1", "scroll 509 241 1"); // 6 px per cell
        // Raw press, move and release calls instead of a drag command, so the pan arrives in 2 px
        // steps, each under one 6 px cell.
        client.mousePress(600, 241, 0);
        for (int x = 598; x >= 570; x -= 2) client.mouseMove(x, 241); // 30 px west, 2 px a move: 5 cells east
        client.mouseRelease(570, 241, 0);
        run("click 509 241", "click 84 78", "type Yavaş", "key enter");
        // The result is stored and asserted only after cleanup, so a failed pan still deletes the
        // checkpoint and closes the map.
        boolean panned = AlnovoExplorationMap.waypoints().contains(new Waypoint("Yavaş", MarkerType.FLAG, (cellX + 5) * 4, cellZ * 4));
        run("click 509 241", "click 84 183", "click 84 458"); // select it, SEÇİLİ SİL, HARİTAYI KAPAT
        assertTrue(panned);
    }

    @Test
    void discoveryMarkersFromTheServerBecomeWaypointsOnceEach() {
        List<Waypoint> all = AlnovoExplorationMap.waypoints();
        // The adventure's village marker, placed during boot, must already be a waypoint.
        Waypoint village = all.stream().filter(w -> w.name().equals("Yeşilkoru Köyü")).findFirst().orElseThrow();
        assertEquals(MarkerType.VILLAGE, village.type());
        int count = all.size();
        // A second village marker 3 blocks away, with a different name, is queued, and the
        // waypoint count must not grow.
        AlnovoExplorationMap.queueServerWaypoint("Yeşilkoru", MarkerType.VILLAGE, village.blockX() + 3, village.blockZ() - 3);
        assertEquals(count, AlnovoExplorationMap.waypoints().size());
    }
}
