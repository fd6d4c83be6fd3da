// Stand-in for Fabric API's BiomeModifications. Nothing generates here, so additions are recorded
// (SPAWNS, FEATURES) and can be asked per biome with spawnsIn / featuresIn.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1959;
import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Each add call appends one record in call order and changes no biome, whereas Fabric API applies
 * additions to the biomes themselves; spawnsIn and featuresIn test every stored selector against
 * class_1959.selectionContext for that biome at query time.
 */
public final class BiomeModifications {
    private BiomeModifications() {}

    public record SpawnAddition(Predicate<BiomeSelectionContext> selector, class_1311 group, class_1299<?> type,
                                int weight, int minGroupSize, int maxGroupSize) {}

    public record FeatureAddition(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step,
                                  class_5321<class_6796> feature) {}

    public static final List<SpawnAddition> SPAWNS = new CopyOnWriteArrayList<>();
    public static final List<FeatureAddition> FEATURES = new CopyOnWriteArrayList<>();

    public static void addSpawn(Predicate<BiomeSelectionContext> selector, class_1311 group, class_1299<?> type,
                                int weight, int minGroupSize, int maxGroupSize) {
        SPAWNS.add(new SpawnAddition(selector, group, type, weight, minGroupSize, maxGroupSize));
    }

    public static void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step,
                                  class_5321<class_6796> feature) {
        FEATURES.add(new FeatureAddition(selector, step, feature));
    }

    public static List<SpawnAddition> spawnsIn(class_5321<class_1959> biome) {
        BiomeSelectionContext context = class_1959.selectionContext(biome);
        List<SpawnAddition> result = new ArrayList<>();
        for (SpawnAddition spawn : SPAWNS) if (spawn.selector().test(context)) result.add(spawn);
        return result;
    }

    public static List<FeatureAddition> featuresIn(class_5321<class_1959> biome) {
        BiomeSelectionContext context = class_1959.selectionContext(biome);
        List<FeatureAddition> result = new ArrayList<>();
        for (FeatureAddition feature : FEATURES) if (feature.selector().test(context)) result.add(feature);
        return result;
    }
}
