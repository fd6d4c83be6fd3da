// Stand-in for Minecraft's Biome (intermediary class_1959): a temperature and whether it rains.
// The biome data for every key of class_1972 lives here; which biome lies where is decided by the
// world (class_1937.biomeKeyAt).
package net.minecraft;

import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_1959 {
    private static final Map<class_5321<class_1959>, class_1959> BIOMES = new ConcurrentHashMap<>();
    private static final class_5321<class_2378<class_1959>> REGISTRY = class_5321.method_29180(new class_2960("worldgen/biome"));

    private final class_5321<class_1959> key;
    private final float temperature;
    private final boolean precipitation;

    private class_1959(class_5321<class_1959> key, float temperature, boolean precipitation) {
        this.key = key;
        this.temperature = temperature;
        this.precipitation = precipitation;
    }

    /** Defines a biome under minecraft:<name> and returns its key (used by class_1972). */
    static class_5321<class_1959> define(String name, float temperature, boolean precipitation) {
        class_5321<class_1959> key = class_5321.method_29179(REGISTRY, new class_2960("minecraft", name));
        BIOMES.put(key, new class_1959(key, temperature, precipitation));
        return key;
    }

    public static class_1959 byKey(class_5321<class_1959> key) {
        return BIOMES.get(key);
    }

    /** The registry entry (key + biome) the world hands out from getBiome. */
    public static class_6880<class_1959> entry(class_5321<class_1959> key) {
        return class_6880.of(key, BIOMES.get(key));
    }

    public static BiomeSelectionContext selectionContext(class_5321<class_1959> key) {
        class_1959 biome = BIOMES.get(key);
        return new BiomeSelectionContext() {
            public class_5321<class_1959> getBiomeKey() { return key; }
            public class_1959 getBiome() { return biome; }
            public boolean canGenerateIn(class_5321<class_1937> dimension) { return class_1937.biomesOf(dimension).contains(key); }
        };
    }

    public class_5321<class_1959> key() { return key; }

    public float method_8712() { return temperature; } // getTemperature

    public boolean method_48163() { return precipitation; } // hasPrecipitation

    /** Temperature at a position: it drops above y=80 as in the game (without the noise). */
    public float temperatureAt(class_2338 pos) {
        return pos.method_10264() > 80 ? temperature - (pos.method_10264() - 80) * 0.05f / 40.0f : temperature;
    }

    public boolean method_33599(class_2338 pos) { // isCold
        return temperatureAt(pos) < 0.15f;
    }

    @Override public String toString() { return "Biome[" + key.method_29177() + "]"; }
}
