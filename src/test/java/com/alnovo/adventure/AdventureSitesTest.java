/*
 * Checks the sites built around a new player, on one server booted once. Boot stores every
 * discovery-marker packet in MARKERS, moves the player to 0 64 -60, and ticks 700 times while
 * healing him. It then counts the people standing at five sites into people. The tests use those
 * counts and the markers' x and z to find chests and the relic chest, and also cover seasons with
 * snow and zombie variants.
 */
package com.alnovo.adventure;

import com.alnovo.AlnovoMod;
import com.alnovo.TestGame;
import com.alnovo.entity.AshboneBruteEntity;
import com.alnovo.entity.MoonclawMutantEntity;
import com.alnovo.network.ArenaNetworking;

import host.Launcher;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2595;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S10-S12 and S16-S18: villages, landmarks and moon ruins around a new player, the relic chest, seasons and snow, monster variants. */
class AdventureSitesTest {
    @TempDir static Path runDir;
    static Launcher launcher;
    static class_3222 player;
    /** The discovery markers by name: x and z. */
    static final Map<String, int[]> MARKERS = new HashMap<>();
    /** Who stood at the sites when the building was done: villagers of the three villages, fortress guards, gatekeeper. */
    static List<Long> people;

    @BeforeAll
    static void boot() throws Exception {
        launcher = TestGame.server(runDir, "Tester");
        player = launcher.player;
        var markers = TestGame.recordingClient(player, ArenaNetworking.DISCOVERY_MARKER);
        launcher.tick(61);
        // Each marker packet is read in this order: a name (string limit 40), one byte that is
        // skipped, then two ints for x and z. Reading out of order would misplace every marker.
        for (class_2540 marker : markers) {
            String name = marker.method_10800(40);
            marker.readByte();
            MARKERS.put(name, new int[]{marker.readInt(), marker.readInt()});
        }
        launcher.run("tp 0 64 -60");
        // Healing after each of the 700 ticks keeps the player alive while the sites are built and
        // their people appear.
        TestGame.tickAlive(launcher, player, 700);
        // The order of this list fixes the indexes the tests use. Entries 0 to 2 are villagers at
        // the three villages, 3 is ash brute guards at the fortress, and 4 is moonclaw mutants at
        // the gate, counted within 12 blocks rather than 20.
        people = List.of(near("Yeşilkoru Köyü", class_1646.class, 20), near("Kehribar Obası", class_1646.class, 20),
                near("Fırtınacam Nöbeti", class_1646.class, 20), near("Kül Nöbeti Kalesi", AshboneBruteEntity.class, 20),
                near("Kırık Ay Kapısı", MoonclawMutantEntity.class, 12));
    }

    static long near(String marker, Class<? extends class_1297> type, double radius) {
        int[] at = MARKERS.get(marker);
        // Distance is taken in x and z only with Math.hypot, so height doesn't matter.
        return player.method_51469().entityList().stream().filter(e -> type.isInstance(e) && e.method_5805()
                && Math.hypot(e.method_23317() - at[0], e.method_23321() - at[1]) < radius).count();
    }

    static int inChest(int x, int y, int z, class_1792 item) {
        // The block entity is cast to a chest, so a missing or different block entity at that
        // position fails the test.
        return TestGame.count((class_2595) player.method_51469().method_8321(new class_2338(x, y, z)), item);
    }

    @Test
    void threeVillagesStandWithSixVillagersEach() {
        assertEquals(List.of(6L, 6L, 6L), people.subList(0, 3));
    }

    @Test
    void landmarksHaveGuardsAndLootAndPayOutOnceWhenFound() {
        launcher.run("as Tester");
        int[] fortress = MARKERS.get("Kül Nöbeti Kalesi");
        assertEquals(4, people.get(3));
        // The fortress chest is at y 65, nine blocks south of the marker, and holds 14 rune marks.
        assertEquals(14, inChest(fortress[0], 65, fortress[1] + 9, AlnovoMod.RUNE_MARK));
        int marks = TestGame.count(player, AlnovoMod.RUNE_MARK);
        // The visit spot is 20 blocks north of the marker. The player visits, leaves for 16 ticks
        // and comes back, yet the marks rise by only 5, so the reward is paid once.
        String visit = "tp " + fortress[0] + " 64 " + (fortress[1] - 20);
        launcher.run(visit);
        launcher.tick(64);
        launcher.run("tp 0 64 -60");
        launcher.tick(16);
        launcher.run(visit);
        launcher.tick(32);
        assertEquals(marks + 5, TestGame.count(player, AlnovoMod.RUNE_MARK));
        var found = player.method_5682().method_3851().method_12896(new class_2960("alnovo:adventure/find_ashwatch_fortress"));
        // The find advancement must have exactly one criterion granted, "found".
        assertEquals(Set.of("found"), player.method_14236().granted.get(found));
    }

    @Test
    void moonRuinsHoldTheirGuardianAndTheWardenSeal() {
        int[] gate = MARKERS.get("Kırık Ay Kapısı");
        assertEquals(1, people.get(4));
        assertEquals(1, inChest(gate[0], 65, gate[1] + 3, AlnovoMod.WARDEN_SEAL));
        assertTrue(MARKERS.containsKey("Ayomurga Fosili"));
    }

    @Test
    void relicChestGivesExperienceOncePerCooldown() {
        launcher.run("as Tester");
        int[] catacomb = MARKERS.get("Yarık Katakombu");
        // The relic chest is at y 53, 14 blocks north of the catacomb marker.
        String use = "use " + catacomb[0] + " 53 " + (catacomb[1] - 14);
        int before = player.field_7495;
        launcher.run(use);
        launcher.run(use);
        // Two uses in a row give 12 experience in total, so the second use falls inside the
        // cooldown; after 24 ticks, a third use adds 12 more.
        assertEquals(before + 12, player.field_7495);
        launcher.tick(24);
        launcher.run(use);
        assertEquals(before + 24, player.field_7495);
    }

    @Test
    void seasonsTurnWithTheDaysAndRainSnowsOnColdLand() {
        launcher.run("join Eve");
        class_3222 eve = launcher.player;
        class_3218 world = eve.method_51469();
        launcher.tick(20);
        // At 24000 ticks a day, 8 * 24000 is the start of day 8, and within 20 ticks the season
        // must turn to summer.
        world.method_29959(8 * 24000L);
        launcher.tick(20);
        assertEquals("The season has changed: Summer", TestGame.lastMessage(eve));
        launcher.run("tp 320 64 0");
        launcher.run("/architects ecology");
        assertEquals("Season: Summer • Climate: Cold", TestGame.lastMessage(eve));
        // Weather is set by method_27910 with 0, 6000, true, false, and 400 ticks pass. The snow
        // is then counted over a 61 by 61 area at y 64 around x 320.
        world.method_27910(0, 6000, true, false);
        launcher.tick(400);
        int snow = 0;
        for (class_2338 pos : class_2338.method_10097(new class_2338(290, 64, -30), new class_2338(350, 64, 30)))
            if (world.method_8320(pos).method_27852(class_2246.field_10477)) snow++;
        assertTrue(snow > 10, "snow: " + snow);
    }

    @Test
    void aZombieWhoseRollFitsBecomesAVariantAndDropsRuneMarks() {
        class_3218 world = player.method_51469();
        class_1642 variant = class_1299.field_6051.method_5883(world), plain = class_1299.field_6051.method_5883(world);
        // The UUID fixes the roll, so the test is repeatable: low bits 5 give a variant and 50 a
        // plain zombie.
        variant.method_5826(new UUID(0, 5));
        plain.method_5826(new UUID(0, 50));
        variant.method_5808(-200.5, 64, -200.5, 0, 0);
        plain.method_5808(-204.5, 64, -200.5, 0, 0);
        world.method_8649(variant);
        world.method_8649(plain);
        assertEquals("Yosunkabuk Yağmacı", variant.method_5476().getString());
        assertEquals(30.0f, variant.method_6063());
        assertEquals("Zombie", plain.method_5476().getString());
        TestGame.kill(player, variant);
        TestGame.kill(player, plain);
        // Only rune-mark item stacks west of x -190 are summed. The expected 1 + floorMod(hash of
        // the variant's UUID, 3) is between 1 and 3, and the plain zombie must add none.
        assertEquals(1 + Math.floorMod(new UUID(0, 5).hashCode(), 3), world.entityList().stream()
                .filter(e -> e instanceof class_1542 item && item.method_6983().method_31574(AlnovoMod.RUNE_MARK) && e.method_23317() < -190)
                .mapToInt(e -> ((class_1542) e).method_6983().method_7947()).sum());
    }
}
