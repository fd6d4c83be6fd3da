/*
 * Exercises villager dialogue and village life on one server booted once. join makes a new player
 * without the automatic adventure start and moves him, and meet spawns a villager of a chosen
 * profession two blocks south. choose sends a dialogue choice the way the client's screen does.
 * Each test then checks what choices 0 to 5 did through tags, rune-mark counts and the last chat
 * message.
 */
package com.alnovo.adventure;

import com.alnovo.AlnovoMod;
import com.alnovo.TestGame;
import com.alnovo.network.ArenaNetworking;

import host.Launcher;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3852;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.alnovo.TestGame.count;
import static com.alnovo.TestGame.lastMessage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S14 and S15: villager dialogue, its six choices, quests, market and repair; property, farm, family and claims. */
class VillagerLifeTest {
    @TempDir static Path runDir;
    static Launcher launcher;

    @BeforeAll
    static void boot() throws Exception {
        launcher = TestGame.server(runDir, "Tester");
    }

    /** Joins a fresh player (without the adventure's automatic start) at x 64 z. */
    static class_3222 join(String name, int x, int z) {
        launcher.run("join " + name);
        // Cleared right after joining, as TestGame.serverWithoutAdventure does, so the start's
        // camp does not move the player.
        AlnovoAdventureManager.clearRuntime();
        launcher.run("tp " + x + " 64 " + z);
        return launcher.player;
    }

    /** A villager of that profession two blocks south of x 64 z. */
    static class_1646 meet(class_3852 profession, int x, int z) {
        class_1646 villager = class_1299.field_6077.method_5883(launcher.player.method_51469());
        // The profession is set on the villager's data, so meet can make any role.
        villager.method_7195(villager.method_7231().method_16921(profession));
        villager.method_5808(x + 0.5, 64, z + 2.5, 0, 0);
        launcher.player.method_51469().method_8649(villager);
        return villager;
    }

    /** A dialogue choice as the client's screen sends it. */
    static void choose(class_1646 villager, int choice) {
        class_2540 buf = new class_2540();
        // The packet holds the villager's id (method_10804), then the choice as one byte. It goes
        // straight to the server's receiver, and the checks follow with no tick.
        buf.method_10804(villager.method_5628());
        buf.writeByte(choice);
        ServerPlayNetworking.receive(launcher.player, ArenaNetworking.VILLAGER_CHOICE, buf.toByteArray());
    }

    @Test
    void sneakUseOpensTheDialogueAndEachChoiceActs() {
        class_3222 p = join("Ada", 0, 0);
        class_1646 cleric = meet(class_3852.field_17055, 0, 0);
        List<class_2540> dialogues = TestGame.recordingClient(p, ArenaNetworking.VILLAGER_DIALOGUE);
        launcher.run("sneak on");
        // Sneaking while interacting opens the dialogue. Its first packet carries the villager's
        // id and then its role key, read with a 48-character limit.
        launcher.run("interact villager");
        assertEquals(cleric.method_5628(), dialogues.get(0).method_10816());
        assertEquals("role.alnovo.cleric", dialogues.get(0).method_10800(48));
        choose(cleric, 0);
        assertTrue(p.method_5752().contains("alnovo.quest.verdant.active"), "quest given");
        choose(cleric, 1);
        // Choice 1 is expected to open vanilla trading with this player as the customer.
        assertEquals(p, cleric.customer, "vanilla trading");
        launcher.run("give rune_mark 10");
        launcher.run("give minecraft:iron_ingot 5");
        // Choice 2 buys two healing flasks for 5 of the 10 marks.
        choose(cleric, 2);
        assertEquals(5, count(p, AlnovoMod.RUNE_MARK));
        assertEquals(2, count(p, AlnovoMod.HEALING_FLASK));
        // Choice 3 sells the five iron ingots for four marks, so 5 + 4 = 9.
        choose(cleric, 3);
        assertEquals(9, count(p, AlnovoMod.RUNE_MARK), "five iron sold for four marks");
        choose(cleric, 4);
        // Choice 4 needs reputation; without it, the count stays at 9 and no house totem is given.
        assertEquals(9, count(p, AlnovoMod.RUNE_MARK), "no land without reputation, nothing spent");
        assertEquals(0, count(p, AlnovoMod.HOUSE_TOTEM));
        choose(cleric, 5);
        assertEquals("Cleric • Affection 2/100 • Children: 0", lastMessage(p));
    }

    @Test
    void questItemsAreHandedInAndSmithsRepairTheOffhandForMarks() {
        class_3222 p = join("Bea", 40, 0);
        class_1646 farmer = meet(class_3852.field_17056, 40, 0);
        launcher.run("sneak on");
        launcher.run("give minecraft:bone");
        launcher.run("interact villager");
        // After the first interaction, one of the tags task.verdant.0 to .2 names the task. The
        // matching items are given, and a second interaction hands them in for 10 marks.
        int task = List.of(0, 1, 2).stream().filter(i -> p.method_5752().contains("alnovo.quest.task.verdant." + i)).findFirst().orElseThrow();
        launcher.run("give minecraft:" + List.of("wheat 16", "carrot 12", "sweet_berries 16").get(task));
        launcher.run("interact villager");
        assertFalse(p.method_5752().contains("alnovo.quest.verdant.active"));
        assertEquals(10, count(p, AlnovoMod.RUNE_MARK));
        // The farmer is removed and a second villager, the smith, is placed at the same spot.
        farmer.method_31472();
        class_1646 smith = meet(class_3852.field_17065, 40, 0);
        launcher.run("sneak off");
        launcher.run("give crystal_sword");
        class_1799 sword = p.method_6047();
        // The sword is damaged to half its max durability and moved to the offhand. The repair
        // takes off a third of the max and costs 4 of the 14 marks, leaving 10.
        sword.method_7974(sword.method_7936() / 2);
        launcher.run("swap");
        launcher.run("give rune_mark 4");
        launcher.run("interact villager");
        assertEquals(sword.method_7936() / 2 - sword.method_7936() / 3, sword.method_7919());
        assertEquals(10, count(p, AlnovoMod.RUNE_MARK));
        assertTrue(smith.method_16914(), "named by its role");
    }

    @Test
    void landIsBoughtAndFarmedThenMarriageAChildAndTheClaimHolds() {
        class_3222 owner = join("Cem", -60, 60);
        class_1646 farmer = meet(class_3852.field_17056, -60, 60);
        // Twenty Verdant reputation lets choice 4 sell land.
        AlnovoReputationManager.addReputation(owner, AlnovoReputationManager.Faction.VERDANT, 20);
        launcher.run("give rune_mark 64");
        launcher.run("give rune_mark 64");
        choose(farmer, 4);
        // The first land message holds the site's x, y and z. Every character except digits,
        // commas and minus signs is stripped, and the rest is split at the commas.
        String[] at = lastMessage(owner).replaceAll("[^0-9,-]", "").split(",");
        for (int i = 0; i < 3; i++) choose(farmer, 4);
        // The four land choices cost 24 + 8 + 14 + 22 = 68 of the 128 marks, leaving 60, and give
        // one farm totem.
        assertEquals(128 - 24 - 8 - 14 - 22, count(owner, AlnovoMod.RUNE_MARK));
        assertEquals(1, count(owner, AlnovoMod.FARM_TOTEM));
        class_2338 site = new class_2338(Integer.parseInt(at[0]), Integer.parseInt(at[1]), Integer.parseInt(at[2]));
        assertTrue(owner.method_51469().method_8320(site.method_10069(4, 0, 8)).method_27852(class_2246.field_10362), "level 3 farmland");
        launcher.run("give minecraft:emerald 6");
        // Six emerald gifts through choice 5 come before the promise ring. The ring then tags the
        // farmer with alnovo.spouse. plus the owner's method_5845.
        for (int i = 0; i < 6; i++) choose(farmer, 5);
        launcher.run("give promise_ring");
        choose(farmer, 5);
        assertTrue(farmer.method_5752().contains("alnovo.spouse." + owner.method_5845()));
        // A cake given through choice 5 must lead to a baby villager tagged with the owner's
        // family.
        launcher.run("give minecraft:cake");
        choose(farmer, 5);
        assertTrue(owner.method_51469().entityList().stream().anyMatch(e -> e instanceof class_1646 child && child.method_6109()
                && child.method_5752().contains("alnovo.family." + owner.method_5845())));
        join("Dan", 0, 0);
        // Dan tries to break a block 3 east and 3 north of the site at its height, and the owner's
        // claim keeps it in place.
        String brk = "break " + (site.method_10263() + 3) + " " + site.method_10264() + " " + (site.method_10260() - 3);
        launcher.run(brk);
        assertFalse(owner.method_51469().method_8320(site.method_10069(3, 0, -3)).method_26215(), "another player's claim");
        // As Cem, the owner, the same break leaves the block empty.
        launcher.run("as Cem");
        launcher.run(brk);
        assertTrue(owner.method_51469().method_8320(site.method_10069(3, 0, -3)).method_26215());
    }
}
