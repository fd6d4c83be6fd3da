/*
 * Sends key presses from a client and checks their effect in the world. R casts the held crystal
 * sword's signature on a mosskin spawned from an egg, and a second R within the 52-tick cooldown
 * changes nothing. Left Alt dashes the player forward, and a repeat within the dodge cooldown is
 * refused without spending stamina.
 */
package com.alnovo.client;

import com.alnovo.AlnovoMod;
import com.alnovo.TestGame;

import host.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.class_1309;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** C13 (R: the held item's signature) and C14 (Left Alt: a dodge for stamina), from the keys to the server. */
class AbilityKeysTest {
    @Test
    void rCastsTheHeldWeaponsSignatureOncePerCooldownAndLeftAltDodgesForStamina(@TempDir Path runDir) throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Launcher launcher = TestGame.client(runDir, "Tester", new PrintStream(printed, true));
        TestGame.run(launcher, "tick 2", "play", "give mosskin_spawn_egg", "use 0 63 3 up", "give crystal_sword");
        // The only MOSSKIN in the world is the one the egg spawned.
        class_1309 mosskin = launcher.player.method_51469().method_18198(AlnovoMod.MOSSKIN, e -> true).get(0);

        launcher.run("key r");
        launcher.run("tick 2");
        assertEquals(12.0F, mosskin.method_6032(), "the sword's arc slash, rank 0");
        assertEquals(52, AlnovoAbilityClient.signatureCooldownMaximum());
        launcher.run("key r"); // inside the client's cooldown: nothing is sent
        launcher.run("tick 2");
        assertEquals(12.0F, mosskin.method_6032());
        assertFalse(printed.toString().contains("yeniden doluyor"));

        double z = launcher.player.method_23321();
        launcher.run("key left_alt");
        launcher.run("tick 3");
        assertTrue(launcher.player.method_23321() > z + 1.5, "dashed along the yaw (+z)");
        assertEquals(65.0F + 2 * 0.28F, AlnovoAbilityClient.stamina(), 1e-4);
        launcher.run("key left_alt"); // the dodge cooldown refuses it and keeps the stamina
        launcher.run("tick 1");
        // One more tick adds exactly one 0.28 step to the earlier 65 + 2 × 0.28 reading, which
        // shows the refused dodge spent nothing.
        assertEquals(65.0F + 3 * 0.28F, AlnovoAbilityClient.stamina(), 1e-4);
        launcher.quit();
    }
}
