/*
 * Drives the adventure questline and the warden portal on one server booted once for the class.
 * Each test joins a new player and works at its own coordinates, far from the others. Progress is
 * read from the player's command tags (rift, ore, complete, warden_rift), from inventory counts
 * and from the last adventure-state packet. Kills go through TestGame.kill as the player's blow,
 * and the helpers place ores and portal blocks with give, use and break console lines.
 */
package com.alnovo.adventure;

import com.alnovo.AlnovoMod;
import com.alnovo.TestGame;
import com.alnovo.entity.RiftStalkerEntity;
import com.alnovo.entity.RuneWardenEntity;
import com.alnovo.entity.SkyveilRayEntity;
import com.alnovo.network.ArenaNetworking;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.alnovo.TestGame.count;
import static com.alnovo.TestGame.kill;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S9: the adventure questline from the automatic start to the sky matriarch; S13: the warden portal and rift fight. */
class AdventureQuestTest {
    @TempDir static Path runDir;
    static Launcher launcher;

    @BeforeAll
    static void boot() throws Exception {
        launcher = TestGame.server(runDir, "Tester");
    }

    /**
     * The limit is 80 * 80 = 6400, the square of an 80-block range, so this keeps living entities
     * of the type close to the player.
     */
    static <T extends class_1309> List<T> living(class_3222 player, Class<T> type) {
        return player.method_51469().entityList().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.method_5805() && e.method_5858(player) < 80 * 80).toList();
    }

    @Test
    void autoStartLeadsThroughStalkersWardenOresAndMatriarch() {
        launcher.run("join Tom");
        class_3222 tester = launcher.player;
        launcher.run("tp 900 64 900");
        List<class_2540> states = TestGame.recordingClient(tester, ArenaNetworking.ADVENTURE_STATE);
        // After 61 ticks the automatic start is expected to have run: the checks below want the
        // starter sword, a campfire two blocks north of the player at y 64, and three rift
        // stalkers in range.
        launcher.tick(61);
        assertEquals(1, count(tester, AlnovoMod.CRYSTAL_SWORD), "starter kit");
        assertTrue(tester.method_51469().method_8320(new class_2338(tester.method_31477(), 64, tester.method_31479() - 2))
                .method_27852(class_2246.field_17350), "the camp's campfire");
        List<RiftStalkerEntity> stalkers = living(tester, RiftStalkerEntity.class);
        assertEquals(3, stalkers.size());
        stalkers.forEach(stalker -> kill(tester, stalker));
        // Each of the three player kills is expected to leave one crystal core, so three kills
        // give 3.
        assertEquals(3, count(tester, AlnovoMod.CRYSTAL_CORE));
        kill(tester, living(tester, RuneWardenEntity.class).get(0));
        assertEquals(1, count(tester, AlnovoMod.RUNE_STAFF));
        SkyveilRayEntity matriarch = digTheFourOresForTheMatriarch(tester, 903, 903);
        kill(tester, matriarch);
        assertEquals(1, count(tester, AlnovoMod.STORMGLASS_BLADE));
        launcher.run("/alnovo-adventure status");
        // The status command is expected to send a fresh adventure-state packet; its boolean comes
        // first, then method_10816 gives the stage, 4 once the matriarch is dead.
        class_2540 last = states.get(states.size() - 1);
        assertTrue(last.readBoolean());
        assertEquals(4, last.method_10816(), "stage");
    }

    @Test
    void onlyPlayerKillsCountAndAForcedStartBeginsAgain() {
        launcher.run("join Second");
        class_3222 player = launcher.player;
        launcher.run("tp 500 64 500");
        launcher.run("/alnovo-adventure start");
        List<RiftStalkerEntity> stalkers = living(player, RiftStalkerEntity.class);
        // This stalker dies from a damage source not tied to the player (the "magic kill"). After
        // two deaths, only the tag rift.1 must show, which proves that only the player kill
        // counted.
        stalkers.get(0).method_5643(player.method_48923().method_48831(), 1000);
        // An emberite ore is placed and mined while the rift stage is unfinished, so no ore.0 tag
        // may follow.
        launcher.run("give emberite_ore");
        launcher.run("use 503 63 509");
        launcher.run("break 503 64 509");
        kill(player, stalkers.get(1));
        assertTrue(player.method_5752().contains("alnovo.adventure.rift.1"), "the magic kill did not count");
        assertFalse(player.method_5752().contains("alnovo.adventure.ore.0"), "no ore hunt yet");
        // A second forced start resets progress: rift.0 is back and rift.1 is gone.
        launcher.run("/alnovo-adventure start");
        assertTrue(player.method_5752().contains("alnovo.adventure.rift.0"));
        assertFalse(player.method_5752().contains("alnovo.adventure.rift.1"));
    }

    @Test
    void aStrangerWhoKillsAnotherPlayersMatriarchSkipsNoStage() {
        launcher.run("join Ada");
        class_3222 ada = launcher.player;
        launcher.run("tp -900 64 900");
        launcher.run("/alnovo-adventure start");
        living(ada, RiftStalkerEntity.class).forEach(stalker -> kill(ada, stalker));
        kill(ada, living(ada, RuneWardenEntity.class).get(0));
        SkyveilRayEntity matriarch = digTheFourOresForTheMatriarch(ada, -897, 903);
        // Ben joins and starts his own quest, then kills the matriarch summoned by Ada's ores; he
        // must not get the complete tag.
        launcher.run("join Ben");
        launcher.run("/alnovo-adventure start");
        kill(launcher.player, matriarch);
        assertFalse(launcher.player.method_5752().contains("alnovo.adventure.complete"));
    }

    /** Each of the four ores is placed at x 64 z and mined; the matriarch (72 health) it summons is returned. */
    static SkyveilRayEntity digTheFourOresForTheMatriarch(class_3222 player, int x, int z) {
        // The four ores go in this order. For each one, give puts it in hand, use aims at y 63,
        // and break mines the block at y 64, where the ore is expected to sit.
        for (String ore : List.of("emberite", "glacier", "ascension", "stormglass")) {
            launcher.run("give " + ore + "_ore");
            launcher.run("use " + x + " 63 " + z);
            launcher.run("break " + x + " 64 " + z);
        }
        // The matriarch is told apart from other skyveil rays by a max health of exactly 72.
        // orElseThrow fails the test if none was summoned near the player.
        return living(player, SkyveilRayEntity.class).stream()
                .filter(ray -> ray.method_6063() == 72.0f).findFirst().orElseThrow();
    }

    /** The seal used on reinforced deepslate at x 64 z builds a portal above it; the player walks in. */
    static void walkThroughNewPortal(class_3222 player, int x, int z) {
        // Reinforced deepslate is set at y 64 directly, and the portal is then expected one block
        // higher, at y 65.
        player.method_51469().method_8652(new class_2338(x, 64, z), class_2246.field_38420.method_9564(), 3);
        launcher.run("give warden_seal");
        launcher.run("use " + x + " 64 " + z);
        assertTrue(player.method_51469().method_8320(new class_2338(x, 65, z)).method_27852(AlnovoMod.WARDEN_PORTAL));
        enter(x + 0.5, 65, z + 0.5);
    }

    static void enter(double x, double y, double z) {
        launcher.run("tp " + x + " " + y + " " + z);
        // Two ticks after the teleport give the portal block's contact handler time to send the
        // player through.
        launcher.tick(2);
    }

    static long tagged(class_3222 player, String tag) {
        // The limit is 900, the square of a 30-block range, so only live tagged entities near the
        // player count.
        return player.method_51469().entityList().stream()
                .filter(e -> e.method_5805() && e.method_5752().contains(tag) && e.method_5858(player) < 900).count();
    }

    @Test
    void walkingIntoThePortalStartsTheRiftFightAndItsReward() {
        launcher.run("join Pia");
        class_3222 player = launcher.player;
        walkThroughNewPortal(player, 400, 401);
        // Both x and z must be more than 1800 blocks from the portal, which puts the player in the
        // rift arena, not near home.
        assertTrue(Math.abs(player.method_23317() - 400) > 1800 && Math.abs(player.method_23321() - 401) > 1800, "in the rift arena");
        // Runic night bricks 12 blocks south of the arrival spot, one block down, mark the arena
        // floor.
        assertTrue(player.method_51469().method_8320(player.method_24515().method_10069(0, -1, 12)).method_27852(AlnovoMod.RUNIC_NIGHT_BRICKS));
        launcher.run("tp " + player.method_23317() + " 65 " + (player.method_23321() + 4));
        // The player steps 4 blocks south and 45 ticks pass. Then the boss is looked up by its tag
        // within the same 30-block range.
        launcher.tick(45);
        class_1309 boss = (class_1309) player.method_51469().entityList().stream()
                .filter(e -> e.method_5752().contains("alnovo.warden_rift.boss") && e.method_5858(player) < 900).findFirst().orElseThrow();
        assertEquals(230.0f, boss.method_6063());
        long[] minions = new long[3];
        // Three hits of 80 on 230 health leave 150, then 70, then nothing. That is 150 < 153.3
        // (two thirds), then 70 < 76.7 (one third), then dead. Between hits, field_6008 is zeroed
        // and the player is healed to 20, and one tick lets each wave spawn.
        for (int i = 0; i < 3; i++) {
            boss.method_5643(player.method_48923().method_48831(), 80);
            boss.field_6008 = 0;
            player.method_6033(20);
            launcher.tick(1);
            minions[i] = tagged(player, "alnovo.warden_rift.minion");
        }
        assertEquals(2, minions[0], "first wave under two thirds");
        assertEquals(5, minions[1], "final wave under a third");
        // The third hit ends the fight, which gives the complete tag, 20 rune marks and 4
        // stormglass cores.
        assertTrue(player.method_5752().contains("alnovo.warden_rift.complete"));
        assertEquals(20, count(player, AlnovoMod.RUNE_MARK));
        assertEquals(4, count(player, AlnovoMod.STORMGLASS_CORE));
        // method_125 on method_17983 is expected to write saved data, after which the warden
        // portal file must exist in the world folder.
        player.method_51469().method_17983().method_125();
        assertTrue(Files.exists(runDir.resolve("world/data/alnovo_warden_portals.dat")));
    }

    @Test
    void goingBackThroughTheArenaPortalAfterARelogStartsNoFightAtHome() {
        launcher.run("join Bob");
        walkThroughNewPortal(launcher.player, -400, -401);
        // The arrival block in the arena is kept as the arena portal to walk back into after the
        // relog.
        class_2338 arenaPortal = launcher.player.method_24515();
        launcher.server.disconnectPlayer(launcher.player);
        launcher.tick(1);
        // Joining again under the same name makes a new player object, so bob is read from
        // launcher.player only after this.
        launcher.run("join Bob");
        enter(arenaPortal.method_10263() + 0.5, arenaPortal.method_10264(), arenaPortal.method_10260() + 0.5);
        class_3222 bob = launcher.player;
        // Ending within 3 blocks of -400, -401 in x and z means the trip led back to the portal
        // the seal built.
        assertTrue(Math.abs(bob.method_23317() + 400) < 3 && Math.abs(bob.method_23321() + 401) < 3, "home again");
        // Fifty ticks is more than the 45 the fight needed to start in the arena, yet no boss may
        // appear at home.
        launcher.tick(50);
        assertEquals(0, tagged(bob, "alnovo.warden_rift.boss"));
    }
}
