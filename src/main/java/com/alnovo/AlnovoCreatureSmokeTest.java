/*
 * Runs a one-off spawn-and-cleanup check from a per-level tick call, gated by a system property.
 * On the first tick where the level has a player, it spawns one storm golem and one mist witch
 * beside the first player, then records their UUIDs and that level's key. After that it counts
 * ticks only for that level: it logs survivors at tick 100 and removes the creatures at tick 140.
 * clearRuntime resets the shared static state so the sequence can run again.
 */
package com.alnovo;

import com.alnovo.entity.MistWitchEntity;
import com.alnovo.entity.StormGolemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public final class AlnovoCreatureSmokeTest {
    /**
     * UUIDs of the spawned creatures; they are looked up in the level again at ticks 100 and 140
     * rather than holding entity references.
     */
    private static final List<UUID> SPAWNED = new ArrayList<>();
    private static boolean spawned;
    private static int age;
    private static class_5321<class_1937> spawnWorld;

    private AlnovoCreatureSmokeTest() {
    }

    /**
     * Runs only when the system property alnovo.creatureSmokeTest is "true", case ignored.
     */
    public static void tick(final class_3218 level) {
        if (!Boolean.getBoolean("alnovo.creatureSmokeTest")) {
            return;
        }
        // Once spawned, ticks for any other level return early, so age advances only on the spawn
        // level.
        if (spawned && level.method_27983() != spawnWorld) {
            return;
        }
        if (!spawned) {
            if (level.method_18456().isEmpty()) {
                return;
            }
            final class_3222 player = level.method_18456().get(0);
            final StormGolemEntity golem = AlnovoMod.STORM_GOLEM.method_5883(level);
            final MistWitchEntity witch = AlnovoMod.MIST_WITCH.method_5883(level);
            // If either creation yields null, spawned stays false and the whole attempt repeats on
            // the next tick.
            if (golem == null || witch == null) {
                return;
            }
            // The golem goes 4 blocks toward positive x and the witch 4 toward negative x, so they
            // stand 8 blocks apart at the player's height.
            golem.method_5808(player.method_23317() + 4.0D, player.method_23318(), player.method_23321(), 0.0F, 0.0F);
            witch.method_5808(player.method_23317() - 4.0D, player.method_23318(), player.method_23321(), 0.0F, 0.0F);
            level.method_8649(golem);
            level.method_8649(witch);
            SPAWNED.add(golem.method_5667());
            SPAWNED.add(witch.method_5667());
            spawned = true;
            spawnWorld = level.method_27983();
            AlnovoMod.LOGGER.info("Creature smoke: spawned storm_golem and mist_witch near {}",
                    player.method_7334().getName());
            return;
        }

        // Report survivors after 100 ticks, then remove the test creatures at 140
        age++;
        if (age == 100) {
            // A UUID whose lookup returns null counts as not alive, so the logged figure ranges
            // from 0 to 2.
            final long alive = SPAWNED.stream()
                    .map(level::method_14190)
                    .filter(entity -> entity != null && entity.method_5805())
                    .count();
            AlnovoMod.LOGGER.info("Creature smoke: {}/2 creatures alive after 100 ticks", alive);
        } else if (age == 140) {
            for (final UUID id : SPAWNED) {
                final class_1297 entity = level.method_14190(id);
                if (entity != null) {
                    entity.method_31472();
                }
            }
            AlnovoMod.LOGGER.info("Creature smoke: cleaned up test creatures");
        }
    }

    public static void clearRuntime() {
        SPAWNED.clear();
        spawned = false;
        age = 0;
        spawnWorld = null;
    }
}
