/*
 * Runs two-player arena matches, Steve and Alex on one shared server, through chat commands,
 * simulated player actions and ticks. The tests check the wall, the buttons, peace and war
 * declarations, the Wither storm and the rollback. Adventure runtime state is cleared once at
 * boot, before any test, and each test ends with /arena stop. Several tests quit the server and
 * enter the same run folder again, then rejoin Alex and switch back to Steve. This shows that war
 * state, a storm not yet loaded and an absent player's saved inventory all survive a restart.
 */
package com.alnovo.arena;

import com.alnovo.AlnovoMod;
import com.alnovo.ArchitectRole;
import com.alnovo.TestGame;
import com.alnovo.adventure.AlnovoAdventureManager;
import com.alnovo.entity.ArchitectEntity;
import com.alnovo.entity.WitherStormEntity;

import host.Launcher;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S5: the arena battle of two players, from quicksetup to the rollback, across a restart. */
class ArenaBattleTest {
    @TempDir static Path runDir;
    static Launcher launcher;

    @BeforeAll
    static void boot() throws Exception {
        launcher = TestGame.server(runDir, "Steve");
        // Joining makes Alex the acting player, so "as Steve" is needed before any later line runs
        // as Steve.
        launcher.run("join Alex");
        launcher.run("as Steve");
        AlnovoAdventureManager.clearRuntime();
    }

    /**
     * Looked up by name rather than launcher.player, because the acting player changes with "join"
     * and "as".
     */
    static class_3222 steve() { return launcher.players.get("Steve"); }
    static class_3218 world() { return steve().method_51469(); }

    /** Everything Steve is told while the lines run. */
    static String run(String... lines) { return TestGame.said(launcher, steve(), lines); }

    /**
     * On a miss, the failure message is the full text heard, not just the needle.
     */
    static void expect(String needle, String... lines) {
        String said = run(lines);
        assertTrue(said.contains(needle), said);
    }

    @AfterEach
    void stopWhatIsLeft() { run("/arena stop"); }

    @Test
    void peaceByButtonAndChatEndsInARollbackThatKeepsThePlayers() {
        run("/arena quicksetup 40", "/arena start");
        // x = 0 is the split line between the halves; either of two block kinds counts as the
        // wall.
        class_2680 wall = world().method_8320(new class_2338(0, 80, 0));
        assertTrue(wall.method_27852(class_2246.field_10060) || wall.method_27852(class_2246.field_10272), "wall on the split line");
        assertTrue(TestGame.count(steve(), AlnovoMod.WAR_BUTTON_ITEM) == 1 && TestGame.count(launcher.players.get("Alex"), AlnovoMod.WAR_BUTTON_ITEM) == 1, "both got the kit");
        // Breaking the block at y=81 and then forcing the decision removes the wall at y=80; the
        // broken y=81 block is checked again after the rollback.
        run("break 0 81 0", "/arena debug decision");
        assertTrue(world().method_8320(new class_2338(0, 80, 0)).method_26215(), "wall removed");
        class_2338 peace = new class_2338(0, 64, 3);
        assertTrue(world().method_8320(peace).method_27852(AlnovoMod.PEACE_BUTTON));
        // Pressing peace on Steve's side alone only waits; the declaration also needs Alex's
        // "barış" in chat.
        expect("diğer takımın da onayı", "use 0 64 3");
        expect("BARIŞ İLAN EDİLDİ", "as Alex", "barış", "as Steve");
        // 301 ticks after the declaration the rollback has run and been announced.
        expect("harita ilk hâline geri yüklendi", "tick 301");
        assertTrue(world().method_8320(peace).method_26215(), "console rolled back");
        // Rollback brings back the map's starting blocks, and this spot stays air afterwards
        // rather than regaining the broken glass.
        assertTrue(world().method_8320(new class_2338(0, 81, 0)).method_26215(), "broken wall glass not rolled back");
        assertEquals(2, world().method_18456().size(), "players stay in the world");
        assertEquals(0, TestGame.count(steve(), AlnovoMod.WAR_BUTTON_ITEM), "inventory from before the match");
    }

    @Test
    void warSurvivesARestartAndTheStormFights() {
        run("/arena quicksetup 40", "/arena start", "/arena debug decision");
        expect("SAVAŞ İLAN EDİLDİ", "as Alex", "savaş", "as Steve");
        // Quitting and entering again on the same runDir reloads the saved world; the server field
        // is cleared before enterWorld starts it again.
        launcher.quit(); // and start again on the same run folder
        launcher.server = null;
        launcher.enterWorld();
        launcher.run("join Alex");
        launcher.run("as Steve");
        // One tick first, so the reloaded arena is running before status is asked.
        expect("Arena: WAR", "tick 1", "/arena status");
        run("/arena debug storm", "tick 240");
        // Exactly one living storm within 200 blocks; its target's health is below its maximum, so
        // the storm's attack landed.
        List<WitherStormEntity> storms = world().method_8390(WitherStormEntity.class, steve().method_5829().method_1014(200), class_1297::method_5805);
        assertEquals(1, storms.size());
        class_1309 target = storms.get(0).method_5968();
        assertTrue(target != null && target.method_6032() < target.method_6063(), "the storm's ray hit " + target);
    }

    @Test
    void aStormNotYetBackAfterARestartIsNotDefeated() {
        run("/arena quicksetup 40", "/arena start", "/arena debug storm");
        launcher.quit(); // the storm is not in the world when it starts again, as before its chunk loads
        launcher.server = null;
        launcher.enterWorld();
        launcher.run("join Alex");
        launcher.run("as Steve");
        // Status must still read STORM with no defeat message, because a storm absent from the
        // loaded world does not count as a dead one.
        String said = run("tick 20", "/arena status");
        assertTrue(said.contains("Arena: STORM") && !said.contains("YENİLDİ"), said);
    }

    @Test
    void aPlayerAwayWhenTheArenaStopsIsRestoredOnJoiningAfterARestart() {
        run("/arena quicksetup 40", "/arena start");
        // Alex is offline when the arena stops, so his inventory and position are restored only
        // when he joins after the restart.
        launcher.server.disconnectPlayer(launcher.players.get("Alex"));
        run("/arena stop");
        launcher.quit();
        launcher.server = null;
        launcher.enterWorld();
        launcher.run("join Alex");
        launcher.run("as Steve");
        assertTrue(TestGame.messages(launcher.players.get("Alex")).contains("Önceki arena envanterin ve konumun geri yüklendi."));
    }

    @Test
    void claudeAsleepInTheWarsNightWakesWalksOntoAUnitAndStrikes() {
        run("/arena quicksetup 40", "/arena start", "/arena debug decision");
        expect("SAVAŞ İLAN EDİLDİ", "as Alex", "savaş", "as Steve");
        world().method_29959(14_000); // night, when the team's rest puts Claude to sleep
        // Takes a Claude on the blue side; orElseThrow fails the test if none exists.
        ArchitectEntity claude = TestGame.livingArchitects(steve()).stream().filter(a -> a.getRole() == ArchitectRole.CLAUDE && ArenaBattleManager.sideFor(world(), a) == ArenaBattleManager.Side.BLUE).findFirst().orElseThrow();
        claude.setSleepingCompanion(true);
        // A still villager 3 blocks along x from Claude, given the tag alnovo_army_red, is the
        // enemy the sleeping Claude must wake for and hit.
        class_1646 unit = TestGame.stillMob(steve(), class_1299.field_6077, claude.method_23317() + 3, claude.method_23321());
        unit.method_5780("alnovo_army_red");
        run("tick 60");
        assertTrue(claude.method_6052() == unit && unit.method_6032() < unit.method_6063(), "Claude struck the unit");
    }

    @Test
    void everyRadiusQuicksetupAcceptsMakesAnArenaThatStarts() {
        // Radius 26 is refused and 27 is accepted, so the smallest accepted radius must also build
        // an arena that starts.
        assertFalse(run("/arena quicksetup 26").contains("Arena hazırlandı"));
        expect("30 dakikalık gelişme dönemi başladı", "/arena quicksetup 27", "/arena start");
    }
}
