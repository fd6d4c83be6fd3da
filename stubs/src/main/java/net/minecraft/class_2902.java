// Stand-in for Minecraft's Heightmap (intermediary class_2902): only the heightmap types; the world
// answers height queries from its block map.
package net.minecraft;

public class class_2902 {
    // Stand-in for Heightmap.Type.
    public enum class_2903 {
        field_13202, // WORLD_SURFACE: top non-air block
        field_13203  // MOTION_BLOCKING_NO_LEAVES: top solid (or fluid) block that is not leaves
    }
}
