/*
 * Boots a server so the block registry is filled. For each block in the alnovo namespace except
 * the warden portal, it loads data/alnovo/loot_tables/blocks/<path>.json from the classpath and
 * checks that the first entry of the first pool names the block itself. The expected count of 26
 * fails the test whenever a block is added or removed without updating it.
 */
package com.alnovo.block;

import com.alnovo.AlnovoMod;
import com.alnovo.TestGame;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/** S20: every block of the mod but the warden portal drops itself by a loot table the mod ships. */
class BlockLootTablesTest {
    @Test
    void everyBlockDropsByItsLootTable(@TempDir Path runDir) throws Exception {
        TestGame.server(runDir, "Steve");
        int blocks = 0;
        for (class_2248 block : class_7923.field_41175) {
            class_2960 id = class_7923.field_41175.method_10221(block);
            if (!id.method_12836().equals("alnovo") || block == AlnovoMod.WARDEN_PORTAL) continue;
            blocks++;
            // try-with-resources closes the stream; a null stream means no such file and fails on
            // the next line.
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("data/alnovo/loot_tables/blocks/" + id.method_12832() + ".json")) {
                assertNotNull(in, id + " has no loot table");
                // Only the first pool's first entry is read; any later pools or entries are not
                // checked.
                JsonObject entry = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .getAsJsonArray("pools").get(0).getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject();
                assertEquals(id.toString(), entry.get("name").getAsString(), id + " drops itself");
            }
        }
        assertEquals(26, blocks);
    }
}
