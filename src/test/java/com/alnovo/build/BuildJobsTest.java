/*
 * Runs three scenarios on one shared server: a build from an imported blueprint, a race that must
 * name a winner, and a race cancelled when an architect is removed. The boot writes the same villa
 * twice into the blueprint folder. One copy is a schematic with a palette and byte data, the other
 * a structure file with a block list, so the library reload must report two entries. Each test
 * teleports to its own z, so the box scans around the player see only that test's blocks.
 */
package com.alnovo.build;

import com.alnovo.TestGame;
import com.alnovo.entity.ArchitectEntity;
import com.alnovo.network.ArenaNetworking;

import host.Launcher;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2520;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S3: a build from an imported blueprint, a race with a winner, and a race cancelled by a lost architect. */
class BuildJobsTest {
    @TempDir static Path runDir;
    static Launcher launcher;
    static class_3222 player;

    @BeforeAll
    static void boot() throws Exception {
        launcher = TestGame.serverWithoutAdventure(runDir, "Tester");
        player = launcher.player;
        writeBlueprints(runDir.resolve("config/alnovo/blueprints"));
    }

    /** A 16 x 9 x 14 two-storey villa: blocks, materials and rooms enough for the grand tier. */
    static String villa(int x, int y, int z) {
        if (y == 0) return "smooth_stone";
        if (y == 8) return "oak_slab";
        // The outer ring of each inner layer gets quartz pillars at its four corners and wall
        // blocks elsewhere: glass on even layers, white concrete on odd ones. For example, (0, 3,
        // 0) gives quartz_pillar and (7, 2, 0) gives glass. Corners on layers 1 to 7 make the 28
        // pillars counted later.
        if (x == 0 || z == 0 || x == 15 || z == 13) return (x == 0 || x == 15) && (z == 0 || z == 13) ? "quartz_pillar" : y % 2 == 0 ? "glass" : "white_concrete";
        if (y == 4) return "white_concrete";
        // Only row z 1 of layer 1 holds furnishings, at x 1 to 5, through the index x - 1. x 0
        // never reaches here because it is a wall. Every other inner cell returns null, which
        // becomes air.
        return y == 1 && z == 1 && x <= 5 ? List.of("crafting_table", "furnace", "barrel", "bookshelf", "lantern").get(x - 1) : null;
    }

    /** The villa as a Sponge .schem (palette + VarInt data, x fastest, then z, then y) and a vanilla .nbt. */
    static void writeBlueprints(Path dir) throws Exception {
        class_2487 palette = new class_2487(), section = new class_2487(), schem = new class_2487(), root = new class_2487(), nbt = new class_2487();
        class_2499 names = new class_2499(), blocks = new class_2499();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // Looping y, then z, then x makes x vary fastest, the order the schematic data uses.
        for (int y = 0; y < 9; y++) for (int z = 0; z < 14; z++) for (int x = 0; x < 16; x++) {
            String id = "minecraft:" + Objects.requireNonNullElse(villa(x, y, z), "air");
            // Palette ids follow first-seen order, each new id being the current palette size. The
            // first block, (0, 0, 0), is smooth_stone and gets 0.
            if (!palette.method_10545(id)) palette.method_10569(id, palette.method_10541().size());
            // Each id is written as one byte. With 11 palette entries, all below 128, that byte is
            // also the id's VarInt encoding.
            data.write(palette.method_10550(id));
            // Air is kept in the schematic data but left out of the structure's block list.
            if (id.endsWith("air")) continue;
            class_2487 state = new class_2487(), block = new class_2487();
            state.method_10582("Name", id);
            // names doubles as the structure palette, and a block's state is its position in that
            // list.
            if (!names.contains(state)) names.add(state);
            block.method_10569("state", names.indexOf(state));
            block.method_10566("pos", ints(x, y, z));
            blocks.add(block);
        }
        section.method_10566("Palette", palette);
        section.method_10570("Data", data.toByteArray());
        schem.method_10566("Blocks", section);
        schem.method_10569("Width", 16);
        schem.method_10569("Height", 9);
        schem.method_10569("Length", 14);
        root.method_10566("Schematic", schem);
        class_2507.method_10630(root, dir.resolve("modern_villa.schem").toFile());
        nbt.method_10566("size", ints(16, 9, 14));
        nbt.method_10566("palette", names);
        nbt.method_10566("blocks", blocks);
        class_2507.method_10630(nbt, dir.resolve("stone_house.nbt").toFile());
    }

    static class_2499 ints(int... values) {
        class_2499 list = new class_2499();
        // Type byte 3 is the NBT int tag, so the list holds ints.
        for (int value : values) list.add(new class_2520.Value((byte) 3, value));
        return list;
    }

    static List<String> chat() { return TestGame.messages(player); }

    /**
     * Counts quartz pillars in an 81 x 13 x 81 box around the player's block position. A finished
     * villa gives 28.
     */
    static int quartzPillarsAround() {
        int count = 0;
        for (class_2338 pos : class_2338.method_10097(player.method_24515().method_10069(-40, 0, -40), player.method_24515().method_10069(40, 12, 40)))
            if (player.method_51469().method_8320(pos).method_27852(class_2246.field_10437)) count++;
        return count;
    }

    /**
     * Returns the x of the first matching block found in the same box, or Integer.MIN_VALUE when
     * there is none.
     */
    static int xOf(class_2248 block) {
        for (class_2338 pos : class_2338.method_10097(player.method_24515().method_10069(-40, 0, -40), player.method_24515().method_10069(40, 12, 40)))
            if (player.method_51469().method_8320(pos).method_27852(block)) return pos.method_10263();
        return Integer.MIN_VALUE;
    }

    @Test
    void importedVillaIsPlacedBatchByBatchAndRemembered() throws Exception {
        launcher.run("tp 0 64 40");
        launcher.run("/architects library reload");
        launcher.run("/architects library");
        assertTrue(chat().contains("2 güvenli hazır yapı (2 büyük, 0 detaylı): modern villa, stone house"), chat().toString());
        launcher.run("/architects summon");
        launcher.run("/architects build claude hazır modern villa");
        // The blueprint packet is read in the order it was written. The first value read is
        // discarded, then the byte, varint, title and preview count are checked.
        class_2540 blueprint = TestGame.lastSent(player, ArenaNetworking.BLUEPRINT);
        blueprint.method_10792();
        assertEquals(2, blueprint.readByte());
        assertEquals(100, blueprint.method_10816());
        assertTrue(blueprint.method_10800(80).startsWith("Claude katalog: modern villa"));
        int previewed = blueprint.method_10816();
        assertTrue(previewed > 0 && previewed <= 650, "sampled preview positions: " + previewed);

        // After 160 ticks the pillar count is taken as the partial count. The loop then ticks 100
        // at a time, at most 40 times, until the completion line shows in chat.
        launcher.tick(160);
        int partial = quartzPillarsAround();
        for (int i = 0; i < 40 && chat().stream().noneMatch(line -> line.startsWith("[Tester ekibi] Yapı tamamlandı")); i++) launcher.tick(100);
        assertTrue(partial < 28, "placed a few per tick, " + partial + " pillars after 60 building ticks");
        assertEquals(28, quartzPillarsAround());
        assertTrue(xOf(class_2246.field_9980) < xOf(class_2246.field_16541), "facing south the villa is not mirrored: the crafting table (x 1) stays west of the lantern (x 5)");
        assertTrue(Files.readString(runDir.resolve("alnovo_data/build_memory.json")).contains("\"name\": \"Claude katalog: modern villa"));
    }

    @Test
    void raceNamesTheWinner() {
        launcher.run("tp 0 64 -120");
        launcher.run("/architects summon");
        launcher.tick(60);
        launcher.run("/architects race kale");
        // Waits in steps of 100 ticks, at most 150 of them, for a line containing the winner
        // marker.
        for (int i = 0; i < 150 && chat().stream().noneMatch(line -> line.contains("KAZANAN: ")); i++) launcher.tick(100);
        assertTrue(chat().stream().anyMatch(line -> line.matches("\\[Tester ekibi\\] KAZANAN: .* klasik Kale — \\d+ yapı kalitesi")), chat().toString());
    }

    @Test
    void raceCancelledByALostArchitectReleasesTheOthers() {
        launcher.run("tp 0 64 -60");
        launcher.run("/architects summon");
        launcher.run("/architects race ev");
        launcher.tick(130);
        List<ArchitectEntity> trio = TestGame.livingArchitects(player);
        assertTrue(trio.stream().allMatch(ArchitectEntity::isBuilding));
        // A creative player's sneaking hit removes an architect.
        player.method_7336(class_1934.field_9220);
        launcher.run("sneak on");
        player.attackEntity(trio.get(0));
        launcher.run("sneak off");
        player.method_7336(class_1934.field_9215);
        // A single tick is enough for the cancellation message and the release of the survivors.
        launcher.tick(1);
        assertTrue(chat().contains("[Tester ekibi] Bir mimar kaybolduğu için yarış iptal edildi."), chat().toString());
        List<ArchitectEntity> survivors = trio.stream().filter(ArchitectEntity::method_5805).toList();
        assertEquals(2, survivors.size());
        assertFalse(survivors.stream().anyMatch(ArchitectEntity::isBuilding), "survivors released");
    }
}
