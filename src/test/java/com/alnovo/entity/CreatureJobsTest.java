/*
 * Hatches each creature from its spawn egg through console commands, then checks its animation,
 * the drops left after a death, breeding, special attacks, bonding and taming, and what happens
 * when an item is handed over with a full inventory. A single launcher and player are shared
 * across the tests. Before each test, every entity other than the player is removed, and the
 * player is moved back and healed, so lookups that take the first matching entity find the one
 * just hatched.
 */
package com.alnovo.entity;

import com.alnovo.AlnovoMod;
import com.alnovo.TestGame;

import host.Launcher;

import java.nio.file.Path;
import java.util.*;

import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import software.bernie.geckolib.animatable.GeoEntity;

import static org.junit.jupiter.api.Assertions.*;

/** S22: the creatures from their spawn eggs, their own attacks, bonding and taming, death and drops. */
class CreatureJobsTest {
    /**
     * Fourteen creature ids. Each one has an item "<id>_spawn_egg" and a registry path equal to
     * the id, and each one's animation names start with "animation.<id>.".
     */
    static final List<String> EGGS = List.of("mosskin", "rift_stalker", "rune_warden", "skyveil_ray", "lumen_wisp",
            "emberhorn", "crystal_scarab", "ashbone_brute", "riftbone_archer", "storm_golem", "mist_witch",
            "abyssal_eel", "rune_hound", "moonclaw_mutant");
    @TempDir static Path runDir;
    static Launcher launcher;
    static class_3222 player;

    @BeforeAll
    static void boot() throws Exception {
        launcher = TestGame.serverWithoutAdventure(runDir, "Tester");
        player = launcher.player;
    }

    @BeforeEach
    void clearTheField() {
        // The list is copied first because discarding entities while walking the live list would
        // change it during the loop.
        for (class_1297 e : List.copyOf(player.method_51469().entityList())) if (e != player) e.method_31472();
        player.method_5814(0.5, 64, 0.5);
        player.method_6033(20);
    }

    /**
     * Uses the egg on the block at y 63 under (x, z) and returns the first live entity of the
     * type. With several of that type present, this can be an older one.
     */
    static <T extends class_1297> T hatch(String id, Class<T> type, int x, int z) {
        launcher.run("give " + id + "_spawn_egg");
        launcher.run("use " + x + " 63 " + z);
        return player.method_51469().entityList().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> !e.method_31481()).findFirst().orElseThrow(() -> new AssertionError("no " + id));
    }

    static String animation(class_1297 e) {
        // Takes only the first animation controller, and returns the name of the first stage of
        // its current raw animation, or null if nothing is set.
        var controller = ((GeoEntity) e).getAnimatableInstanceCache().getManagerForId(e.method_5628())
                .getAnimationControllers().values().iterator().next();
        return controller.getCurrentRawAnimation() == null ? null
                : controller.getCurrentRawAnimation().getAnimationStages().get(0).animationName();
    }

    static void tickAlive(int ticks) { TestGame.tickAlive(launcher, player, ticks); }

    @Test
    void everySpawnEggBringsItsCreatureWithAnAnimationStateAndTheMutantDropsMoonshards() {
        // x runs from −26 up to 26 in steps of 4 at z 40, so the fourteen creatures do not
        // overlap.
        for (int i = 0; i < EGGS.size(); i++) hatch(EGGS.get(i), class_1308.class, -26 + 4 * i, 40);
        launcher.tick(2);
        for (String id : EGGS) {
            // Each creature is found by its registry path and not by its class, so the id is
            // checked against the animation prefix.
            class_1297 creature = player.method_51469().entityList().stream()
                    .filter(e -> class_7923.field_41177.method_10221(e.method_5864()).method_12832().equals(id)).findFirst().orElseThrow();
            assertTrue(animation(creature).startsWith("animation." + id + "."), id + ": " + animation(creature));
        }
        MoonclawMutantEntity mutant = player.method_51469().entityList().stream().filter(e -> e instanceof MoonclawMutantEntity)
                .map(e -> (MoonclawMutantEntity) e).findFirst().orElseThrow();
        TestGame.kill(player, mutant);
        tickAlive(25);
        assertTrue(mutant.method_31481());
        assertTrue(player.method_51469().entityList().stream().anyMatch(e -> e instanceof class_1542 drop
                && drop.method_6983().method_31574(AlnovoMod.MOONSHARD)), "moonshards dropped");
    }

    @Test
    void twoMosskinsFedAmethystHealTheFeederAndBreed() {
        launcher.run("give mosskin_spawn_egg 2");
        launcher.run("use 2 63 0");
        launcher.run("use 4 63 0");
        player.method_6033(10);
        launcher.run("give minecraft:amethyst_shard 2");
        for (MosskinEntity mosskin : player.method_51469().method_18198(AlnovoMod.MOSSKIN, e -> true)) player.interactEntity(mosskin, class_1268.field_5808);
        // Health goes from 10 to 18, an 8-point gain from feeding both mosskins.
        assertEquals(18f, player.method_6032());
        tickAlive(150);
        // A third mosskin after 150 ticks means the two fed ones bred.
        assertEquals(3, player.method_51469().method_18198(AlnovoMod.MOSSKIN, e -> true).size(), "a child was born");
    }

    @Test
    void riftStalkerBlinksBehindAndMistWitchLeavesClones() {
        RiftStalkerEntity stalker = hatch("rift_stalker", RiftStalkerEntity.class, 10, 0);
        // Up to 75 ticks, stopping once the measure drops below 9. Each tick the player is moved
        // back to 9 blocks on the −x side of the stalker, so only a blink brings it closer.
        for (int i = 0; i < 75 && stalker.method_5858(player) > 9; i++) {
            player.method_5814(stalker.method_23317() - 9, 64, stalker.method_23321());
            tickAlive(1);
        }
        assertTrue(stalker.method_5858(player) < 9, "blinked next to the player");
        assertTrue(stalker.method_23321() < player.method_23321(), "behind a player looking toward +z");
        stalker.method_31472();

        MistWitchEntity witch = hatch("mist_witch", MistWitchEntity.class, 4, 0);
        // The witch is hit for 1 point every 11 ticks, at most 20 times, until a clone appears.
        for (int i = 0; i < 20 && clones() == 0; i++) {
            witch.method_5643(player.method_48923().method_48802(player), 1);
            tickAlive(11);
        }
        // Exactly two clones are expected once they appear.
        assertEquals(2, clones());
        assertEquals("animation.mist_witch.vanish", animation(witch));
    }

    static long clones() {
        return player.method_51469().entityList().stream().filter(e -> e instanceof MistWitchEntity w && w.isClone() && !e.method_31481()).count();
    }

    @Test
    void skyveilRayBondsAndCarriesItsOwnerAndRuneHoundIsTamedAndTrained() {
        SkyveilRayEntity ray = hatch("skyveil_ray", SkyveilRayEntity.class, 2, 0);
        launcher.run("give minecraft:amethyst_shard");
        launcher.run("interact skyveil_ray");
        launcher.run("give rune_mark");
        launcher.run("sneak on");
        launcher.run("interact skyveil_ray");
        launcher.run("sneak off");
        // Amethyst first, then a rune mark while sneaking; a maximum health of 38 stands for bond
        // level 2.
        assertEquals(38.0f, ray.method_6063(), "bond level 2");
        launcher.run("interact skyveil_ray");
        assertTrue(player.method_5854() == ray, "the owner rides it");
        // Dismounts the player so the hound part starts on foot.
        player.method_5848();

        RuneHoundEntity hound = hatch("rune_hound", RuneHoundEntity.class, -2, 0);
        launcher.run("give minecraft:bone 64");
        // Bones are given one interaction at a time, up to 64, until the hound is tamed.
        for (int i = 0; i < 64 && !hound.method_6181(); i++) launcher.run("interact rune_hound");
        assertTrue(hound.method_6171(player));
        launcher.run("give moonshard");
        launcher.run("sneak on");
        launcher.run("interact rune_hound");
        launcher.run("sneak off");
        assertEquals(28.0f, hound.method_6063(), "bond level 2");
    }

    @Test
    void aCrystalScarabDropsItsCoreWhenTheInventoryIsFull() {
        hatch("crystal_scarab", CrystalScarabEntity.class, 2, 0);
        launcher.run("give minecraft:amethyst_shard 2");
        // Every one of the 36 main slots except the selected one, which holds the amethyst, is
        // filled with full stacks, so there is no room for the core.
        for (int slot = 0; slot < 36; slot++)
            if (slot != player.method_31548().field_7545) player.method_31548().method_5447(slot, new class_1799(AlnovoMod.RUNE_MARK, 64));
        launcher.run("interact crystal_scarab");
        // The field was cleared beforehand, so the single item entity can only be the core.
        assertEquals(1, player.method_51469().entityList().stream().filter(e -> e instanceof class_1542).count(), "the core lies at the player");
    }
}
