// Stand-in for Minecraft's BiomeKeys (intermediary class_1972): the biome keys the mod names plus
// the ones the stand-in world lays out; each defined with a temperature and whether it rains.
package net.minecraft;

/**
 * Unlike Minecraft's BiomeKeys, whose fields are only registry keys, each field here also stores a
 * temperature and a rain flag through class_1959.define, so loading this class fills the biome
 * table.
 */
public final class class_1972 {
    private class_1972() {}

    // laid out by the world (class_1937.biomeKeyAt)
    public static final class_5321<class_1959> field_9451 = class_1959.define("plains", 0.8f, true);
    public static final class_5321<class_1959> field_9409 = class_1959.define("forest", 0.7f, true);
    public static final class_5321<class_1959> field_9452 = class_1959.define("snowy_plains", 0.0f, true);
    public static final class_5321<class_1959> field_9475 = class_1959.define("dark_forest", 0.7f, true);
    public static final class_5321<class_1959> field_9415 = class_1959.define("badlands", 2.0f, false);
    public static final class_5321<class_1959> field_9471 = class_1959.define("swamp", 0.8f, true);
    public static final class_5321<class_1959> field_34474 = class_1959.define("frozen_peaks", -0.7f, true);
    public static final class_5321<class_1959> field_9420 = class_1959.define("taiga", 0.25f, true);
    public static final class_5321<class_1959> field_9424 = class_1959.define("desert", 2.0f, false);
    public static final class_5321<class_1959> field_35119 = class_1959.define("old_growth_pine_taiga", 0.3f, true);
    public static final class_5321<class_1959> field_9461 = class_1959.define("nether_wastes", 2.0f, false);
    public static final class_5321<class_1959> field_9411 = class_1959.define("the_end", 0.5f, false);

    // named by the mod, not laid out
    public static final class_5321<class_1959> field_9443 = class_1959.define("eroded_badlands", 2.0f, false);
    public static final class_5321<class_1959> field_35110 = class_1959.define("wooded_badlands", 2.0f, false);
    public static final class_5321<class_1959> field_29218 = class_1959.define("lush_caves", 0.5f, true);
    public static final class_5321<class_1959> field_28107 = class_1959.define("dripstone_caves", 0.8f, true);
    public static final class_5321<class_1959> field_35116 = class_1959.define("windswept_hills", 0.2f, true);
    public static final class_5321<class_1959> field_35111 = class_1959.define("windswept_gravelly_hills", 0.2f, true);
    public static final class_5321<class_1959> field_34475 = class_1959.define("jagged_peaks", -0.7f, true);
    public static final class_5321<class_1959> field_35115 = class_1959.define("windswept_savanna", 2.0f, false);
    public static final class_5321<class_1959> field_38748 = class_1959.define("mangrove_swamp", 0.8f, true);
    public static final class_5321<class_1959> field_35113 = class_1959.define("old_growth_birch_forest", 0.6f, true);
    public static final class_5321<class_1959> field_9446 = class_1959.define("deep_ocean", 0.5f, true);
    public static final class_5321<class_1959> field_9470 = class_1959.define("deep_cold_ocean", 0.5f, true);
    /**
     * Vanilla also gives the deep frozen ocean a frozen temperature modifier; this stub keeps only
     * the 0.5 base temperature.
     */
    public static final class_5321<class_1959> field_9418 = class_1959.define("deep_frozen_ocean", 0.5f, true);
    public static final class_5321<class_1959> field_9439 = class_1959.define("deep_lukewarm_ocean", 0.5f, true);
}
