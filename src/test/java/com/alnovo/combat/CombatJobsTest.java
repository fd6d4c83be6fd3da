/*
 * Drives server-side combat as a client would, with a launcher shared by every test in the class,
 * and reads the effects back from the target's health and the player's velocity. Attacks come from
 * console commands, while the signature and dodge packets are built by hand and sent as if from
 * the client. Each test puts the player back at spawn and discards its own mob at the end so the
 * next test starts without it.
 */
package com.alnovo.combat;

import com.alnovo.AlnovoMod;
import com.alnovo.TestGame;
import com.alnovo.network.ArenaNetworking;

import host.Launcher;

import java.nio.file.Path;
import java.util.*;

import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** S19: combo on attack, signature (player_signature) and dodge (player_dodge) packets. */
class CombatJobsTest {
    @TempDir static Path runDir;
    static Launcher launcher;
    static class_3222 player;

    @BeforeAll
    static void boot() throws Exception {
        launcher = TestGame.serverWithoutAdventure(runDir, "Tester");
        player = launcher.player;
    }

    @BeforeEach
    void standAtSpawn() { TestGame.standAtSpawn(player); }

    /** A mosskin with 100 health standing still in front of the player. */
    static class_1309 dummy(double z) {
        class_1309 mob = TestGame.stillMob(player, AlnovoMod.MOSSKIN, 0.5, z);
        // The maximum is raised to 100 before the health is set, so that 100 fits under it.
        mob.method_5996(class_5134.field_23716).method_6192(100);
        mob.method_6033(100);
        return mob;
    }

    static void send(class_2960 channel, class_2540 buf) { TestGame.fromClient(launcher, player, channel, buf); }

    @Test
    void threeQuickHitsEndInAFinisherThatAddsTwoOnTopOfTheAttack() {
        class_1309 target = dummy(2.5);
        launcher.run("give minecraft:iron_sword");
        List<Float> dealt = new ArrayList<>();
        // Four hits: the third is the finisher, and the fourth shows the combo starting over with
        // a plain hit.
        for (int hit = 0; hit < 4; hit++) {
            float before = target.method_6032();
            launcher.run("attack mosskin");
            dealt.add(before - target.method_6032());
            launcher.tick(12);
            // Each hit can push the target away, so it goes back to the same spot to stay in reach
            // of the next attack.
            target.method_5814(0.5, 64, 2.5);
        }
        assertEquals(List.of(6f, 6f, 8f, 6f), dealt);
        target.method_31472();
    }

    @Test
    void aFinisherRefusedByTheHurtCooldownLeavesItInForce() {
        class_1309 target = dummy(2.5);
        launcher.run("give minecraft:iron_sword");
        launcher.tick(19); // past any combo of an earlier test
        List<Float> dealt = new ArrayList<>();
        // Hits only 3 ticks apart: the first lands for 6, and the two after it are refused, so 6,
        // 0, 0 are dealt.
        for (int hit = 0; hit < 3; hit++) {
            float before = target.method_6032();
            launcher.run("attack mosskin");
            dealt.add(before - target.method_6032());
            launcher.tick(3);
        }
        assertEquals(List.of(6f, 0f, 0f), dealt);
        target.method_31472();
    }

    @Test
    void signatureFollowsTheHeldItemAndRankAndWaitsForItsCooldown() {
        class_1309 target = dummy(3.5);
        launcher.run("give minecraft:bow");
        // The single byte is the rank; a bow at rank 0 takes the target from 100 to 92.
        send(ArenaNetworking.PLAYER_SIGNATURE, new class_2540().writeByte(0));
        assertEquals(92f, target.method_6032(), "rune shot, rank 0");
        send(ArenaNetworking.PLAYER_SIGNATURE, new class_2540().writeByte(0));
        assertEquals(92f, target.method_6032(), "the bow is cooling down");
        launcher.tick(25);
        launcher.run("give minecraft:iron_axe");
        // With the axe, rank 9 deals 92 − 79 = 13, the amount for rank 3.
        send(ArenaNetworking.PLAYER_SIGNATURE, new class_2540().writeByte(9));
        assertEquals(79f, target.method_6032(), "ground slam at rank 3 (9 is clamped)");
        target.method_31472();
    }

    @Test
    void dodgeDashesAlongTheYawOnlyOnceInEighteenTicks() {
        // The dash is measured far from spawn, at z 20.5.
        player.method_5814(0.5, 64, 20.5);
        // Yaw 90 followed by two rank bytes; a yaw of 90 makes the dash run toward −x.
        send(ArenaNetworking.PLAYER_DODGE, new class_2540().writeFloat(90f).writeByte(0).writeByte(0));
        double firstX = player.method_18798().field_1352;
        assertTrue(firstX < -0.9, "dash toward -x: " + firstX);
        launcher.tick(5);
        send(ArenaNetworking.PLAYER_DODGE, new class_2540().writeFloat(90f).writeByte(3).writeByte(3));
        assertTrue(player.method_18798().field_1352 > -0.5, "second dodge inside the cooldown is ignored");
        // 5 + 20 = 25 ticks after the first dash, which is past the 18-tick cooldown.
        launcher.tick(20);
        send(ArenaNetworking.PLAYER_DODGE, new class_2540().writeFloat(90f).writeByte(3).writeByte(3));
        assertTrue(player.method_18798().field_1352 < firstX, "mobility rank 3 dashes farther");
        assertTrue(player.method_6059(class_1294.field_5907), "guardian rank gives resistance");
    }
}
