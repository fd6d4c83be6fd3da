/*
 * Walks the client UI from the home screen into the AI arena setup and follows the pending match.
 * START MATCH opens the world list and arms it, and backing out to the home screen disarms it. A
 * second start, after changing both classes, the arena and the level, is sent once on the join.
 * The spawned champions, their floor block and the DUEL_HUD packet are then checked against those
 * choices and against the seed shown on the setup screen.
 */
package com.alnovo.client;

import com.alnovo.TestGame;
import com.alnovo.client.screen.AlnovoArenaSetupScreen;
import com.alnovo.client.screen.AlnovoHomeScreen;
import com.alnovo.entity.ArchitectEntity;
import com.alnovo.arena.AlnovoDuelManager;
import com.alnovo.network.ArenaNetworking;

import host.Launcher;

import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2246;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_526;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** C20: home screen -> AI arena setup -> START MATCH -> the next join starts that duel. */
class DuelSetupTest {
    @Test
    void startMatchArmsTheChosenDuelAndTheNextJoinStartsIt(@TempDir Path runDir) throws Exception {
        Launcher launcher = TestGame.client(runDir, "Tester");
        class_310 client = class_310.method_1551();
        // Clicks are screen coordinates, so these steps depend on the button layout.
        launcher.run("click 200 123"); // AI ŞAMPİYON ARENASI
        launcher.run("click 200 230"); // START MATCH
        assertInstanceOf(class_526.class, client.field_1755);
        assertTrue(AlnovoPendingMatch.isArmed());
        launcher.run("click 290 198"); // Cancel on the world list, back to the setup
        launcher.run("key escape");
        assertInstanceOf(AlnovoHomeScreen.class, client.field_1755);
        assertFalse(AlnovoPendingMatch.isArmed(), "backing out of the setup disarms it");

        launcher.run("click 200 123");
        assertInstanceOf(AlnovoArenaSetupScreen.class, client.field_1755);
        // Each click changes one setting. The checks below show the result: Arcanist against
        // Vanguard, the Ember Ruins floor and Brutal.
        for (String at : List.of("100 143", "300 143", "100 174", "300 174")) launcher.run("click " + at); // both classes, arena, level
        String seed = Screens.getButtons(client.field_1755).stream().map(b -> b.method_25369().getString())
                .filter(s -> s.startsWith("SEED · ")).findFirst().orElseThrow().substring(7);
        launcher.run("click 200 230");
        launcher.run("play");
        launcher.run("tick 2");
        assertFalse(AlnovoPendingMatch.isArmed());
        assertEquals(1, ClientPlayNetworking.sent(ArenaNetworking.START_DUEL).count, "sent once, on the join");

        List<ArchitectEntity> champions = launcher.player.method_51469().method_8390(ArchitectEntity.class,
                launcher.player.method_5829().method_1014(64), e -> e.method_5752().contains("alnovo_duel"));
        // Sorting by nickname puts Azure before Ember, so index 0 is Azure.
        champions.sort(Comparator.comparing(ArchitectEntity::getNickname)); // Azure, Ember
        assertEquals(2, champions.size());
        assertTrue(AlnovoDuelManager.isRanged(champions.get(0)) && !AlnovoDuelManager.isRanged(champions.get(1)), "Arcanist vs Vanguard");
        assertEquals(54f, champions.get(0).method_6063(), "Brutal");
        assertEquals(class_2246.field_23866, launcher.player.method_51469().method_8320(champions.get(0).method_24515().method_10074()).method_26204(), "Ember Ruins floor");
        class_2540 hud = TestGame.lastSent(launcher.player, ArenaNetworking.DUEL_HUD);
        // The HUD packet is read in its written order. The byte, varint and four floats before the
        // names are skipped.
        hud.readUnsignedByte();
        hud.method_10816();
        for (int i = 0; i < 4; i++) hud.readFloat();
        assertEquals("AZURE · ARCANIST", hud.method_10800(32));
        assertEquals("EMBER · VANGUARD", hud.method_10800(32));
        // The int read here, printed as unsigned, must equal the seed string shown on the button.
        assertEquals(seed, Integer.toUnsignedString(hud.readInt()));
    }
}
