/*
 * Drives a test server with one player, Steve, through Alnovo duels. A duel is started by a client
 * START_DUEL packet or by chat commands, then ticked to a winner or stopped. Each test checks that
 * the champions, the arena blocks and the host's spectator state and position are cleaned up. The
 * helpers share one static launcher that is booted once for the class. Every test ends with
 * /alnovo stop, so a duel left running cannot carry into the next test. The last test calls
 * DuelTactics.choose directly, with no server, to pin the order in which its rules pick an action.
 */
package com.alnovo.arena;

import com.alnovo.TestGame;
import com.alnovo.ai.tactics.DuelTactics;
import com.alnovo.ai.tactics.DuelTactics.Action;
import com.alnovo.entity.ArchitectEntity;
import com.alnovo.network.ArenaNetworking;

import host.Launcher;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S8: the duel from the setup screen's START MATCH and `/alnovo duel|status|stop`, and the DuelTactics rules the champions fight by. */
class AlnovoDuelTest {
    /**
     * Static because the server is booted once in boot and reused by every test; JUnit removes the
     * folder after the class.
     */
    @TempDir static Path runDir;
    static Launcher launcher;

    @BeforeAll
    static void boot() throws Exception {
        launcher = TestGame.server(runDir, "Steve");
    }

    static class_3222 steve() { return launcher.player; }

    static String run(String... lines) { return TestGame.said(launcher, steve(), lines); }

    /**
     * Champions are the living ArchitectEntity instances within 64 blocks of Steve's box whose
     * method_5752 set holds a string containing "alnovo_duel". The architects counted by
     * TestGame.livingArchitects number five while this returns two, so the summoned team is not
     * counted here.
     */
    static List<ArchitectEntity> champions() {
        return steve().method_51469().method_8390(ArchitectEntity.class, steve().method_5829().method_1014(64),
                e -> e.method_5805() && e.method_5752().contains("alnovo_duel"));
    }

    /**
     * Runs even after a failed assertion, so the next test never starts with a duel already
     * active.
     */
    @AfterEach
    void stopWhatIsLeft() { run("/alnovo stop"); }

    @Test
    void vanguardsFightToAWinnerBesideTheTeamAndTheWorldIsRestored() {
        class_243 start = steve().method_19538();
        // Precondition: no duel is running before START MATCH is sent.
        assertTrue(run("/alnovo status").contains("Aktif Alnovo düellosu yok"));
        run("/architects summon");
        class_2540 setup = PacketByteBufs.create(); // START MATCH: seed, arena, AI, Vanguard against Vanguard
        setup.writeInt(84572702).writeByte(0).writeByte(0).writeByte(0).writeByte(0);
        // The packet is handled as if Steve's client sent it, so the duel starts by the setup
        // screen's path rather than by a command.
        TestGame.fromClient(launcher, steve(), ArenaNetworking.START_DUEL, setup);
        List<ArchitectEntity> both = champions();
        assertEquals(2, both.size());
        // The block under the first champion's feet: it must be solid now and air once the arena
        // is removed after the win.
        class_2338 floor = both.get(0).method_24515().method_10074();
        assertFalse(steve().method_51469().method_8320(floor).method_26215(), "arena floor under the champions");
        assertTrue(steve().method_7325(), "host watches as a spectator");
        assertTrue(run("/alnovo status").contains("COUNTDOWN"));

        String said = "";
        // Ticks in steps of 20, for at most 1900 ticks, and keeps every message heard. The break
        // after each step means the checks below run only while no win has been announced.
        for (int t = 0; t < 1900 && !said.contains("WINS!"); t += 20) {
            said += run("tick 20");
            if (said.contains("WINS!")) break;
            assertEquals(2, champions().size(), "both champions fight on");
            // Five living architects: the two champions plus the team of three summoned before the
            // match.
            assertEquals(5, TestGame.livingArchitects(steve()).size(), "the team of three stays beside the champions");
            assertTrue(steve().method_7325() && steve().method_23318() > floor.method_10264() + 5, "host watches from above the arena");
        }
        assertTrue(said.contains("FIGHT!") && said.contains("WINS!"), said);
        // The DUEL_RESULT buffer must be read in its write order: winner name (at most 16 chars),
        // an int time, two floats, then two ints. Reading out of that order would misread every
        // field after it.
        class_2540 result = TestGame.lastSent(steve(), ArenaNetworking.DUEL_RESULT);
        String winner = result.method_10800(16);
        assertTrue(said.contains(winner.toUpperCase() + " WINS!"), winner);
        assertTrue(champions().stream().anyMatch(e -> e.method_5752().contains("alnovo_duel_" + winner.toLowerCase())), "the winner stands");
        assertTrue(result.readInt() > 0, "time");
        assertTrue(result.readFloat() > 0 && result.readFloat() > 0 && result.readInt() > 0 && result.readInt() > 0, "both sides land hits and damage");
        assertTrue(TestGame.lastSent(steve(), ArenaNetworking.DUEL_REPLAY).method_10816() > 50, "replay frames");
        assertTrue(ServerPlayNetworking.sent(steve(), ArenaNetworking.DUEL_HUD).count > 50, "hud updates");

        // After 240 more ticks the post-win phase is over: champions, arena floor and spectator
        // mode are gone, and Steve stands exactly where he started.
        run("tick 240");
        assertTrue(champions().isEmpty());
        assertTrue(steve().method_51469().method_8320(floor).method_26215(), "arena removed");
        assertFalse(steve().method_7325());
        assertEquals(start, steve().method_19538());
    }

    @Test
    void stopEndsTheDuelAtOnceAndAWorldHoldsOneDuel() {
        run("/alnovo duel");
        class_2338 floor = champions().get(0).method_24515().method_10074();
        // A second duel command while one runs is refused and adds no champions.
        assertTrue(run("/alnovo duel").contains("zaten aktif"));
        assertEquals(2, champions().size());
        assertTrue(run("/alnovo stop").contains("kapatıldı"));
        assertTrue(champions().isEmpty());
        assertTrue(steve().method_51469().method_8320(floor).method_26215(), "arena removed");
        assertFalse(steve().method_7325());
    }

    @Test
    void aHostWhoLeavesMidDuelIsPutBackAsBefore() {
        // Joining makes Alex launcher.player, and steve() and run read launcher.player, so /alnovo
        // duel is issued with Alex as host. "as Steve" then switches back so later tests act as
        // Steve.
        launcher.run("join Alex");
        class_3222 alex = launcher.player;
        class_243 start = alex.method_19538();
        run("/alnovo duel");
        launcher.server.disconnectPlayer(alex);
        launcher.run("as Steve");
        assertFalse(alex.method_7325(), "not left a spectator");
        assertEquals(start, alex.method_19538());
    }

    /**
     * Builds a Snapshot straight from the arguments, so each case shows only the inputs that
     * decide it.
     */
    static Action choose(float distance, float health, boolean ranged, boolean sight, boolean ready, int pulse) {
        return DuelTactics.choose(new DuelTactics.Snapshot(distance, health, ranged, sight, ready, pulse));
    }

    @Test
    void tacticsPutLowHealthFirstThenSightThenClassRange() {
        assertEquals(Action.DODGE, choose(4f, 0.2f, false, false, true, 50), "low health and close dodges before anything");
        assertEquals(Action.RECOVER, choose(8f, 0.3f, true, true, true, -95), "pulse wraps to 5: recover");
        assertEquals(Action.ADVANCE, choose(5f, 1f, true, false, true, 50), "no sight: advance");
        assertEquals(Action.DODGE, choose(2f, 1f, true, true, true, 41));
        assertEquals(Action.RANGED, choose(12f, 1f, true, true, true, 50));
        // The pairs 10 against 10.5 and 2.5 against 2.6 pin the distances at which guarding
        // (ranged, not ready) and melee give way to advancing. The pulses 17 and 18 split dodge
        // from guard for a melee champion that is not ready.
        assertEquals(Action.GUARD, choose(10f, 1f, true, true, false, 50));
        assertEquals(Action.ADVANCE, choose(10.5f, 1f, true, true, false, 50));
        assertEquals(Action.ADVANCE, choose(2.6f, 1f, false, true, true, 50));
        assertEquals(Action.MELEE, choose(2.5f, 1f, false, true, true, 50));
        assertEquals(Action.DODGE, choose(2f, 1f, false, true, false, 17));
        assertEquals(Action.GUARD, choose(2f, 1f, false, true, false, 18));
    }
}
