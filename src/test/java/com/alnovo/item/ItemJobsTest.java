/*
 * Uses mod items through console commands, as a player would, and checks their effects on target
 * mobs, blocks, health, experience and chat. Wardens stand still as targets. A launcher shared by
 * all tests holds one player, who is put back at spawn and taken out of sneaking before each test,
 * because the sword test leaves him sneaking.
 */
package com.alnovo.item;

import com.alnovo.AlnovoMod;
import com.alnovo.TestGame;

import host.Launcher;

import java.nio.file.Path;

import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** S21: items with their own behaviour, used from the console as a player would. */
class ItemJobsTest {
    @TempDir static Path runDir;
    static Launcher launcher;
    static class_3222 player;

    @BeforeAll
    static void boot() throws Exception {
        launcher = TestGame.serverWithoutAdventure(runDir, "Tester");
        player = launcher.player;
    }

    @BeforeEach
    void standAtSpawn() {
        TestGame.standAtSpawn(player);
        // Clears the sneaking set by the crystal sword check; without this, later uses would act
        // as sneaking uses.
        player.method_5660(false);
    }

    static class_1309 warden(double x, double z) { return TestGame.stillMob(player, AlnovoMod.RUNE_WARDEN, x, z); }

    @Test
    void bladesMarkFreezeAndChainAndTheCrystalSwordDashesOnlyWhenSneaking() {
        class_1309 target = warden(0.5, 2.5);
        launcher.run("give crystal_sword");
        launcher.run("attack rune_warden");
        assertTrue(target.method_6059(class_1294.field_5909) && target.method_6059(class_1294.field_5912));
        launcher.run("use");
        assertEquals(0.0, player.method_18798().field_1350, "no dash without sneaking");
        launcher.run("sneak on");
        launcher.run("use");
        // When sneaking, the use sets the z velocity to exactly 1.55 and puts the sword on
        // cooldown.
        assertEquals(1.55, player.method_18798().field_1350, 1e-6);
        assertTrue(player.method_7357().method_7904(AlnovoMod.CRYSTAL_SWORD));
        target.method_31472();
        // Called directly so the sneak is cleared before the blade checks.
        standAtSpawn();
        class_1309 first = warden(0.5, 4.5);
        class_1309 second = warden(4.5, 4.5);
        launcher.run("give glacier_blade");
        launcher.run("use");
        assertTrue(first.method_32312() >= 180 && first.method_6059(class_1294.field_5909), "frozen and slowed");
        launcher.tick(15);
        launcher.run("give stormglass_blade");
        launcher.run("use");
        // The first warden ends at 145 − 2.6 − 7 = 135.4, and the second takes 6.2 from the chain.
        assertEquals(145 - 5 * 0.52f - 7, first.method_6032(), 0.01);
        assertEquals(145 - 6.2f, second.method_6032(), 0.01, "the chain jumps to the next target");
        first.method_31472();
        second.method_31472();
    }

    @Test
    void flasksBadgeAndTotemHandOutWhatTheySay() {
        player.method_6033(10);
        launcher.run("give healing_flask 2");
        launcher.run("use");
        // One of the two flasks takes health from 10 to 18 and leaves a stack of 1.
        assertEquals(18f, player.method_6032());
        assertEquals(1, player.method_6047().method_7947());
        int xp = player.field_7495;
        launcher.run("give mana_flask");
        launcher.run("use");
        launcher.run("give subscriber_badge");
        launcher.run("use");
        launcher.run("use");
        // The mana flask adds 18 and the badge adds 55 once; the second use inside the cooldown
        // adds nothing, for a total of xp + 73.
        assertEquals(xp + 18 + 55, player.field_7495, "the badge waits for its cooldown");
        launcher.run("give ytorven_totem");
        launcher.run("use");
        String message = TestGame.lastMessage(player);
        // The totem's message has to carry the prefix and must not name air or a zero count.
        assertTrue(message.startsWith("KORVIN ikmali: ") && !message.contains("Air") && !message.endsWith(" x0"), message);
    }

    @Test
    void tntItemsShapeTheWorldAroundTheBlockTheyAreUsedOn() {
        class_1309 target = warden(0.5, 8.5);
        launcher.run("give frost_tnt");
        // The TNT is used on the block at (0, 63, 6). The checks that follow read blocks at y 64
        // around it and the warden standing at z 8.5.
        launcher.run("use 0 63 6");
        assertEquals(class_2246.field_10225, player.method_51469().method_8320(new class_2338(3, 64, 6)).method_26204());
        assertEquals(class_2246.field_10225, player.method_51469().method_8320(new class_2338(3, 64, 8)).method_26204(), "the prison's corner is closed");
        assertTrue(player.method_51469().method_8320(new class_2338(2, 64, 8)).method_26215(), "and its inside left free");
        assertTrue(target.method_32312() >= 240);
        assertTrue(player.method_6047().method_7960(), "each use spends one");
        target.method_31472();
    }

    @Test
    void theWardenSealSparesAChestBesideTheClickedBlockAndBuildsOnOneSetInTheGround() {
        class_3218 world = player.method_51469();
        // Flag 3 on each placement; a chest stands next to the block that will be clicked.
        world.method_8652(new class_2338(0, 64, -6), class_2246.field_38420.method_9564(), 3);
        world.method_8652(new class_2338(-1, 64, -6), class_2246.field_10034.method_9564(), 3);
        launcher.run("give warden_seal");
        launcher.run("use 0 64 -6");
        assertEquals(class_2246.field_10034, world.method_8320(new class_2338(-1, 64, -6)).method_26204());
        // A block standing above ground is refused: no portal goes above it, and the chest beside
        // it is left alone.
        assertFalse(world.method_8320(new class_2338(0, 65, -6)).method_27852(AlnovoMod.WARDEN_PORTAL));
        // The same block is set into the ground at y 63, and there the seal builds a portal on top
        // of it.
        world.method_8652(new class_2338(0, 63, -10), class_2246.field_38420.method_9564(), 3);
        launcher.run("use 0 63 -10");
        assertTrue(world.method_8320(new class_2338(0, 64, -10)).method_27852(AlnovoMod.WARDEN_PORTAL));
    }

    @Test
    void armorSetBonusComesOnlyWithTheWholeSet() {
        for (String piece : new String[]{"helmet", "chestplate", "leggings"}) {
            launcher.run("give crystal_" + piece);
            launcher.run("use");
        }
        // With three pieces on, 40 ticks pass and no bonus appears. After the boots, 20 ticks are
        // enough.
        launcher.tick(40);
        assertFalse(player.method_6059(class_1294.field_5904));
        launcher.run("give crystal_boots");
        launcher.run("use");
        launcher.tick(20);
        assertTrue(player.method_6059(class_1294.field_5904) && player.method_6059(class_1294.field_5917) && player.method_6059(class_1294.field_5907));
    }
}
