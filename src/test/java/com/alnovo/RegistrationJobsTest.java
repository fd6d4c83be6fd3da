/*
 * Writes a one-blueprint schematic into the run folder and then boots the server. It checks that
 * the blueprint library counts that one file, that every item in the alnovo namespace is in one of
 * six creative tabs, and the item and creature counts. It also checks that each alnovo creature
 * gets a positive value for the queried attribute, and the spawn and feature additions for several
 * biomes.
 */
package com.alnovo;

import com.alnovo.build.BlueprintLibrary;

import host.Launcher;

import java.nio.file.Path;
import java.util.*;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** S31 registration at start and S23 spawn and ore additions. */
class RegistrationJobsTest {
    @Test
    void everythingIsRegisteredInItsTabAndTheBiomesTheCodeNames(@TempDir Path runDir) throws Exception {
        // A minimal 2x1x1 schematic: the palette maps stone to 0, and BlockData holds two bytes,
        // one per block of the volume, both pointing at that entry.
        class_2487 schem = new class_2487();
        schem.method_10569("Width", 2);
        schem.method_10569("Height", 1);
        schem.method_10569("Length", 1);
        class_2487 palette = new class_2487();
        palette.method_10569("minecraft:stone", 0);
        schem.method_10566("Palette", palette);
        schem.method_10570("BlockData", new byte[]{0, 0});
        // The file goes under config/alnovo/blueprints before the launcher is created, so the
        // library size checked below is exactly this one file.
        class_2507.method_10630(schem, runDir.resolve("config/alnovo/blueprints/pillar.schem").toFile());
        Launcher launcher = TestGame.server(runDir, "Tester");
        assertEquals(1, BlueprintLibrary.size(), "the blueprint library loads at start");

        Set<class_1792> inTabs = new HashSet<>();
        for (var tab : List.of(class_7706.field_40195, class_7706.field_40743, class_7706.field_41060,
                class_7706.field_40202, class_7706.field_41061, class_7706.field_41062)) {
            for (class_1799 stack : ItemGroupEvents.entries(tab)) inTabs.add(stack.method_7909());
        }
        int items = 0;
        for (class_1792 item : class_7923.field_41178) {
            // Ids from other namespaces are skipped, so the count of 105 covers only this mod's
            // items, and each of them must appear among the six tabs' entries.
            if (!class_7923.field_41178.method_10221(item).method_12836().equals("alnovo")) continue;
            items++;
            assertTrue(inTabs.contains(item), class_7923.field_41178.method_10221(item) + " is in no creative tab");
        }
        assertEquals(105, items);
        int creatures = 0;
        for (class_1299<?> type : class_7923.field_41177) {
            if (!class_7923.field_41177.method_10221(type).method_12836().equals("alnovo")) continue;
            creatures++;
            // Every alnovo entity type is cast to class_1309 here, so each registered type is
            // expected to make an instance of that class.
            class_1309 mob = (class_1309) type.method_5883(launcher.player.method_51469());
            assertTrue(mob.method_5996(class_5134.field_23716).method_6194() > 0, type + " has its attributes");
        }
        assertEquals(16, creatures);

        // Spawn additions are compared by entity type only: for example, the third biome must list
        // the abyssal eel and nothing else.
        assertTrue(spawns(class_1972.field_9415).containsAll(List.of(AlnovoMod.EMBERHORN, AlnovoMod.MOSSKIN)));
        assertTrue(!spawns(class_1972.field_9451).contains(AlnovoMod.EMBERHORN) && spawns(class_1972.field_9451).contains(AlnovoMod.RIFT_STALKER));
        assertEquals(List.of(AlnovoMod.ABYSSAL_EEL), spawns(class_1972.field_9446));
        assertEquals(5, BiomeModifications.featuresIn(class_1972.field_9475).size(), "dark forest has moonshard ore too");
        assertEquals(4, BiomeModifications.featuresIn(class_1972.field_9451).size());
    }

    static List<class_1299<?>> spawns(class_5321<class_1959> biome) {
        return BiomeModifications.spawnsIn(biome).stream().<class_1299<?>>map(BiomeModifications.SpawnAddition::type).toList();
    }
}
