/*
 * Runs a four-season cycle in the overworld and changes snow near each player to match. The season
 * is never stored: season() works it out from the world's day count on every call, in blocks of
 * eight days. Every 20 ticks, tick() walks each player in that world. For each one,
 * announceSeason() sends a message when the season has changed, and weatherPass() samples three
 * nearby surface spots. At each spot it adds snow while it rains in cold places, or melts a snow
 * layer in spring. describe() reports the current season and a climate word on demand.
 */
package com.alnovo.adventure;

import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2488;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class AlnovoEcologyManager {
    /**
     * Each season lasts 8 days, so one full year is 32 days.
     */
    private static final int DAYS_PER_SEASON = 8;

    public enum Season {
        SPRING("season.alnovo.spring", class_124.field_1060),
        SUMMER("season.alnovo.summer", class_124.field_1065),
        AUTUMN("season.alnovo.autumn", class_124.field_1061),
        WINTER("season.alnovo.winter", class_124.field_1075);

        private final String translationKey;
        private final class_124 color;
        Season(String translationKey, class_124 color) {
            this.translationKey = translationKey;
            this.color = color;
        }
    }

    private AlnovoEcologyManager() { }

    public static void tick(class_3218 world) {
        if (world.method_27983() != class_1937.field_25179) {
            return;
        }
        long time = world.method_8510();
        // Work is done only on multiples of 20 ticks, so each player gets one announce check and
        // one weather pass per 20 ticks.
        if (time % 20L != 0L) {
            return;
        }
        Season season = season(world);
        for (class_3222 player : world.method_18456()) {
            announceSeason(player, season);
            weatherPass(world, player, season, time);
        }
    }

    public static Season season(class_3218 world) {
        // Dividing by 24000 gives whole days, and floorDiv keeps negative times rounding down.
        long day = Math.floorDiv(world.method_8532(), 24000L);
        // For example, a time of 200000 gives day 8, then 8 / 8 = 1, which is SUMMER. Day 35 gives
        // 4, and floorMod(4, 4) = 0 brings it back to SPRING.
        return Season.values()[Math.floorMod(day / DAYS_PER_SEASON, Season.values().length)];
    }

    public static void describe(class_3222 player) {
        Season season = season(player.method_51469());
        // The biome is read at the player's own block, so the climate word can differ from the
        // biome at any spot weatherPass samples.
        class_1959 biome = player.method_51469().method_23753(player.method_24515()).comp_349();
        // The climate word becomes part of a translation key, so "cold", "hot" and "temperate"
        // each need a "climate.alnovo." entry.
        String climate = biome.method_33599(player.method_24515()) ? "cold" : biome.method_8712() > 1.0F ? "hot" : "temperate";
        player.method_7353(class_2561.method_43469("message.alnovo.ecology.status", class_2561.method_43471(season.translationKey), class_2561.method_43471("climate.alnovo." + climate)).method_27692(class_124.field_1075), false);
    }

    /**
     * The tag records the last season announced to this player. Without the early return, the
     * message would be sent on every 20-tick pass.
     */
    private static void announceSeason(class_3222 player, Season season) {
        String wanted = "alnovo.season." + season.name().toLowerCase(Locale.ROOT);
        if (player.method_5752().contains(wanted)) {
            return;
        }
        // Older season tags are removed first, so at most one "alnovo.season." tag remains.
        player.method_5752().removeIf(tag -> tag.startsWith("alnovo.season."));
        player.method_5780(wanted);
        player.method_7353(class_2561.method_43469("message.alnovo.season.changed", class_2561.method_43471(season.translationKey)).method_27695(season.color, class_124.field_1067), false);
    }

    private static void weatherPass(class_3218 world, class_3222 player, Season season, long time) {
        boolean rain = world.method_8419();
        // Samples a few pseudo-random surface spots around the player each pass
        for (int sample = 0; sample < 3; sample++) {
            // The seed mixes the pass count, the player's entity number and the sample index, so
            // each sample and each player lands on a different spot. For example, time 4000 gives
            // 200, entity number 5 gives 155, and sample 1 gives 977, so seed = 1332.
            int seed = (int) (time / 20L + player.method_5628() * 31L + sample * 977L);
            // Offsets fall in the range -24..24. With seed 1332, 22644 mod 49 = 6, so dx = -18,
            // and in the same way dz = 16 - 24 = -8.
            int dx = Math.floorMod(seed * 17, 49) - 24;
            int dz = Math.floorMod(seed * 29, 49) - 24;
            class_2338 top = world.method_8598(class_2902.class_2903.field_13203, player.method_24515().method_10069(dx, 0, dz));
            class_1959 biome = world.method_23753(top).comp_349();
            boolean naturalCold = biome.method_33599(top);
            // Winter also lets snow build up at or above height 88 when a further biome check
            // passes, even where the biome is not naturally cold.
            boolean highlandWinter = season == Season.WINTER && top.method_10264() >= 88 && biome.method_48163();
            class_2680 state = world.method_8320(top);
            // Snow is only added while it rains. Otherwise, in spring, a snow block in a spot that
            // is not naturally cold loses one layer, but only when floorMod(seed, 4) == 0, which
            // is about one sample in four.
            if (rain && (naturalCold || highlandWinter)) {
                placeOrThickenSnow(world, top, state);
            } else if (season == Season.SPRING && !naturalCold && state.method_27852(class_2246.field_10477) && Math.floorMod(seed, 4) == 0) {
                int layers = state.method_11654(class_2488.field_11518);
                // A snow block above one layer is thinned by one layer; a single layer is removed
                // outright.
                if (layers > 1) {
                    world.method_8652(top, state.method_11657(class_2488.field_11518, layers - 1), 3);
                } else {
                    world.method_8650(top, false);
                }
            }
        }
        // Since tick only runs on multiples of 20, the time % 40 test passes on every other pass,
        // and only for players at height 88 or more in winter.
        if (season == Season.WINTER && player.method_24515().method_10264() >= 88 && time % 40L == 0L) {
            // Particles are spawned 7 blocks above the player and spread 9 blocks across and 3
            // blocks up.
            world.method_14166(player, class_2398.field_28013, false, player.method_23317(), player.method_23318() + 7.0D, player.method_23321(), 22, 9.0D, 3.0D, 9.0D, 0.015D);
        }
    }

    private static void placeOrThickenSnow(class_3218 world, class_2338 top, class_2680 state) {
        if (state.method_27852(class_2246.field_10477)) {
            int layers = state.method_11654(class_2488.field_11518);
            // An existing snow block grows one layer with a one-in-five chance and stops growing
            // at 4 layers. It is never replaced by a fresh block.
            if (layers < 4 && world.method_8409().method_43048(5) == 0) {
                world.method_8652(top, state.method_11657(class_2488.field_11518, layers + 1), 3);
            }
            return;
        }
        class_2338 floor = top.method_10074();
        // New snow needs an empty spot whose block below passes the state check made against the
        // world. Otherwise nothing happens.
        if (!state.method_26215() || !world.method_8320(floor).method_26212(world, floor)) {
            return;
        }
        class_2680 snow = class_2246.field_10477.method_9564();
        // The snow state's own placement check at the spot must also pass before it is set.
        if (snow.method_26184(world, top)) {
            world.method_8652(top, snow, 3);
        }
    }
}
