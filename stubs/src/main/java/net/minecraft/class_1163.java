// Stand-in for Minecraft's BiomeColors (intermediary class_1163): one plain grass colour, since
// the stand-in biomes carry no colour data.
package net.minecraft;

public class class_1163 {
    private static final int GRASS = 0x91BD59;

    // getGrassColor(world, pos)
    public static int method_4962(class_1937 world, class_2338 pos) {
        return GRASS;
    }
}
