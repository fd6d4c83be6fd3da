/*
 * Summarises a build plan into counts and measurements, then turns them into a crowd score and
 * short Turkish remarks. `of` walks the placements once, sorting each block into categories by
 * matching substrings of its registry id. It also collects distinct blocks and distinct positions,
 * and uses the positions to measure mirror symmetry. The instance methods read only the stored
 * counts: `crowdScore` weights them into a clamped score, and `observation` picks one of six
 * sentences by index, one of which embeds that score.
 */
package com.alnovo.build;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_7923;

/**
 * `blocks` counts distinct positions, while the category counters count every placement, so a
 * position listed twice adds one block but two to its category.
 */
public record BuildAnalysis(int blocks, int materials, int glass, int lights, int landscaping, int water,
                            int functional, int detailBlocks, int height, int width, int depth, int symmetryPercent) {
    public static BuildAnalysis of(BuildPlan plan) {
        Set<class_2248> palette = new HashSet<>();
        Set<class_2338> occupied = new HashSet<>();
        int glass = 0;
        int lights = 0;
        int landscaping = 0;
        int water = 0;
        int functional = 0;
        int detail = 0;

        for (BuildPlan.Placement placement : plan.placements()) {
            class_2248 block = placement.state().method_26204();
            palette.add(block);
            occupied.add(placement.pos());
            // Matching is by substring, so one id can land in several categories, e.g. an id
            // holding both "glass" and "pane" counts as glass and detail. Within one needle list a
            // placement adds at most one, so "blast_furnace" counts once as functional.
            String id = class_7923.field_41175.method_10221(block).method_12832();
            if (id.contains("glass")) glass++;
            if (contains(id, "lantern", "glowstone", "shroomlight", "sea_lantern", "redstone_lamp", "torch", "end_rod")) {
                lights++;
            }
            if (contains(id, "leaves", "flower", "azalea", "moss", "grass", "vine", "sapling")) landscaping++;
            // Unlike the other categories, water needs an exact id match.
            if (id.equals("water")) water++;
            if (contains(id, "crafting_table", "furnace", "bookshelf", "lectern", "barrel",
                    "anvil", "smithing_table", "blast_furnace", "bed")) {
                functional++;
            }
            if (contains(id, "stairs", "slab", "fence", "wall", "pane", "trapdoor",
                    "carpet", "banner", "pot", "chain", "iron_bars")) {
                detail++;
            }
        }

        // Mirror every block across the X and Z centre planes and count the mirrored positions that are occupied.
        int deltaX = 0;
        int deltaZ = 0;
        // The two bounds values are summed minus one, giving the sum that mirrored coordinates add
        // up to. With values 0 and 10 this is 9, so x=0 pairs with 9 and x=4 with 5.
        int doubledMinX = (int) Math.floor(plan.bounds().field_1323 + plan.bounds().field_1320 - 1.0);
        int doubledMinZ = (int) Math.floor(plan.bounds().field_1321 + plan.bounds().field_1324 - 1.0);
        for (class_2338 pos : occupied) {
            // On an odd-width axis the centre column mirrors onto itself and always counts as
            // supported.
            if (occupied.contains(new class_2338(doubledMinX - pos.method_10263(), pos.method_10264(), pos.method_10260()))) {
                deltaX++;
            }
            if (occupied.contains(new class_2338(pos.method_10263(), pos.method_10264(), doubledMinZ - pos.method_10260()))) {
                deltaZ++;
            }
        }
        // Taking the better axis lets a build that is symmetric on only one axis still score high,
        // and an empty plan yields 0 instead of dividing by zero.
        int symmetrySupport = occupied.isEmpty() ? 0 : Math.max(deltaX, deltaZ);
        // Integer division truncates, e.g. 451 mirrored of 600 positions gives 75.
        int symmetry = occupied.isEmpty() ? 0 : symmetrySupport * 100 / occupied.size();

        return new BuildAnalysis(occupied.size(), palette.size(), glass, lights, landscaping, water, functional,
                detail,
                Math.max(1, (int) Math.ceil(plan.bounds().field_1325 - plan.bounds().field_1322)),
                Math.max(1, (int) Math.ceil(plan.bounds().field_1320 - plan.bounds().field_1323)),
                Math.max(1, (int) Math.ceil(plan.bounds().field_1324 - plan.bounds().field_1321)),
                symmetry);
    }

    public int crowdScore() {
        // Peaks at exactly 10 materials for 12 points and loses one per material of distance, e.g.
        // 7 or 13 materials give 9.
        int paletteScore = Math.max(0, 12 - Math.abs(10 - materials));
        // Every term is capped, so the raw sum tops out at 111. The final clamp keeps the result
        // within 45..97.
        int score = 42 + paletteScore
                + Math.min(9, glass / 24)
                + Math.min(8, lights * 2)
                + Math.min(8, landscaping / 5)
                + Math.min(6, functional * 2)
                + Math.min(7, detailBlocks / 18)
                + Math.min(7, blocks / 350)
                + Math.min(8, symmetryPercent / 12)
                + (water >= 12 ? 4 : 0);
        // Large unlit builds and very narrow palettes are penalised before clamping.
        if (lights == 0 && blocks > 600) score -= 5;
        if (materials < 4) score -= 6;
        return Math.max(45, Math.min(97, score));
    }

    public String observation(int index, String architect) {
        // floorMod keeps negative indices in range, e.g. -1 selects the default case.
        return switch (Math.floorMod(index, 6)) {
            case 0 -> glass >= 30
                    ? architect + " cephede " + glass + " cam kullanmış; içerisi ferah ama mahremiyet zayıf."
                    : architect + " yalnız " + glass + " cam kullanmış; odalar biraz karanlık kalabilir.";
            case 1 -> landscaping >= 15
                    ? "Bahçede " + landscaping + " yeşil ayrıntı saydım; yapı zemine iyi oturuyor."
                    : "Çevre düzenlemesi zayıf: yalnız " + landscaping + " bitkisel blok var.";
            case 2 -> "Kütle " + width + "×" + depth + " ve " + height + " blok yüksekliğinde; simetri ölçümüm %"
                    + symmetryPercent + ".";
            case 3 -> water >= 12
                    ? "Havuz/su öğesi gerçekten var: " + water + " su bloğu. Kullanışlı bir lüks ayrıntı."
                    : "Lüks denmiş ama havuz veya belirgin su öğesi göremedim.";
            case 4 -> lights >= 4
                    ? lights + " aydınlatma ve " + functional + " işlevsel iç mekân bloğu buldum."
                    : "Aydınlatma sayısı " + lights + "; gece güvenliği için bu yetersiz.";
            // This case recomputes `crowdScore` on each call.
            default -> materials + " malzeme türü ve " + detailBlocks
                    + " ince detay bloğu kullandığı için halk puanım " + crowdScore() + "/100.";
        };
    }

    /**
     * Returns on the first needle found, and is false when no needles are given.
     */
    private static boolean contains(String input, String... needles) {
        for (String needle : needles) if (input.contains(needle)) return true;
        return false;
    }
}
