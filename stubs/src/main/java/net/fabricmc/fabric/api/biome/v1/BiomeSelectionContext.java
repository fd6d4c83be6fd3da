// Stand-in for Fabric API's BiomeSelectionContext: what a biome selector may look at.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_5321;

public interface BiomeSelectionContext {
    class_5321<class_1959> getBiomeKey();

    class_1959 getBiome();

    /** Whether the biome occurs in the given dimension (a world key such as class_1937.field_25179). */
    boolean canGenerateIn(class_5321<class_1937> dimension);
}
