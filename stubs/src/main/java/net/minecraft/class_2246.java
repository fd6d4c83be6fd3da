// Stand-in for Minecraft's Blocks (intermediary class_2246): the vanilla blocks the mod (and the
// other stand-ins) use, each registered under its vanilla id "minecraft:<name>" in class_7923's block
// registry, with the properties the code reads and writes, a collision flag (solid, clear = solid but
// not a full opaque cube, open = no collision; fences and walls tall), a hardness, light and map colour; also the vanilla
// members of the block tags the mod checks. Field -> id follows the yarn names.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.ToIntFunction;

import net.minecraft.class_4970.class_2251;

public final class class_2246 {
    private static final int STONE = 0x707070, DIRT = 0x976D4D, GRASS = 0x7FB238, WOOD = 0x8F7748, SPRUCE = 0x815631,
            BROWN = 0x664C33, SAND = 0xF7E9A3, WATER = 0x4040FF, FIRE = 0xFF0000, ICE = 0xA0A0FF, PLANT = 0x007C00,
            WHITE = 0xFFFFFF, ORANGE = 0xD87F33, MAGENTA = 0xB24CD8, LIGHT_BLUE = 0x6699D8, YELLOW = 0xE5E533,
            LIME = 0x7FCC19, PINK = 0xF27FA5, GRAY = 0x4C4C4C, LIGHT_GRAY = 0x999999, CYAN = 0x4C7F99,
            PURPLE = 0x7F3FB2, BLUE = 0x334CB2, GREEN = 0x667F33, RED = 0x993333, BLACK = 0x191919,
            NETHER = 0x700200, QUARTZ = 0xFFFCF5, GOLD = 0xFAEE4D, DIAMOND = 0x5CDBD5, IRON = 0xA7A7A7,
            EMERALD = 0x00D93A, DEEPSLATE = 0x646464, TEAL = 0x16888C, TERRACOTTA_WHITE = 0xD1B1A1,
            TERRACOTTA_GRAY = 0x392923, TERRACOTTA_LIGHT_GRAY = 0x876B62;
    private static final class_2753 HFACING = class_2741.HORIZONTAL_FACING, FACING = class_2741.FACING;
    private static final class_2746 WATERLOGGED = class_2741.WATERLOGGED, LIT = class_2741.LIT;

    public static final class_2248 field_10124 = reg("air", new class_2248(class_2251.method_9637().air()));
    public static final class_2248 field_9975 = reg("spruce_planks", new class_2248(s(2, SPRUCE)));
    public static final class_2248 field_9978 = reg("smooth_quartz", new class_2248(s(2, QUARTZ)));
    public static final class_2248 field_9979 = reg("sandstone", new class_2248(s(0.8f, SAND)));
    public static final class_2248 field_9980 = reg("crafting_table", new class_2304(s(2.5f, WOOD)));
    public static final class_2248 field_9983 = reg("ladder", new class_2248(o(0.4f, 0), HFACING, WATERLOGGED));
    public static final class_2248 field_9986 = reg("red_nether_bricks", new class_2248(s(2, NETHER)));
    public static final class_2248 field_9987 = reg("bedrock", new class_2248(s(-1, STONE).strength(-1, 3600000)));
    public static final class_2248 field_9989 = reg("mossy_cobblestone", new class_2248(s(2, STONE)));
    public static final class_2248 field_9996 = reg("light_gray_stained_glass", new class_2248(c(0.3f, LIGHT_GRAY)));
    public static final class_2248 field_9997 = reg("black_stained_glass", new class_2248(c(0.3f, BLACK)));
    public static final class_2248 field_10002 = reg("redstone_block", new class_2248(s(5, FIRE)));
    public static final class_2248 field_10006 = reg("prismarine_bricks", new class_2248(s(1.5f, DIAMOND)));
    public static final class_2248 field_10010 = reg("dark_oak_log", log(BROWN));
    public static final class_2248 field_10011 = reg("blue_concrete", new class_2248(s(1.8f, BLUE)));
    /**
     * Fences and walls here carry only the waterlogged property, unlike vanilla, whose fences and
     * walls also have a property for each side they connect on.
     */
    public static final class_2248 field_10020 = reg("spruce_fence", new class_2248(c(2, SPRUCE).tall(), WATERLOGGED));
    public static final class_2248 field_10028 = reg("lime_wool", new class_2248(s(0.8f, LIME)));
    public static final class_2248 field_10033 = reg("glass", new class_2248(c(0.3f, 0)));
    /**
     * The chest has no chest-type property (single, left or right half), unlike vanilla's chest,
     * so two chests side by side never form a double chest in this stub.
     */
    public static final class_2248 field_10034 = reg("chest", new Container(c(2.5f, WOOD), class_2595::new, HFACING, WATERLOGGED));
    /**
     * Fire here has only its age, unlike vanilla fire, which also has a property for each side and
     * the top it burns on.
     */
    public static final class_2248 field_10036 = reg("fire", new class_2248(o(0, FIRE).replaceable().luminance(l(15)), class_2741.AGE_15));
    public static final class_2248 field_10037 = reg("spruce_log", log(SPRUCE));
    public static final class_2248 field_10043 = reg("blue_carpet", new class_2248(o(0.1f, BLUE)));
    public static final class_2248 field_10049 = reg("yellow_stained_glass", new class_2248(c(0.3f, YELLOW)));
    public static final class_2248 field_10056 = reg("stone_bricks", new class_2248(s(1.5f, STONE)));
    public static final class_2248 field_10058 = reg("red_concrete", new class_2248(s(1.8f, RED)));
    public static final class_2248 field_10060 = reg("blue_stained_glass", new class_2248(c(0.3f, BLUE)));
    public static final class_2248 field_10065 = reg("mossy_stone_bricks", new class_2248(s(1.5f, STONE)));
    public static final class_2248 field_10069 = reg("red_bed", new class_2244(c(0.2f, RED)));
    public static final class_2248 field_10075 = reg("dark_oak_planks", new class_2248(s(2, BROWN)));
    public static final class_2248 field_10085 = reg("iron_block", new class_2248(s(5, IRON).requiresTool()));
    public static final class_2248 field_10086 = reg("blue_orchid", new class_2248(o(0, PLANT)));
    public static final class_2248 field_10093 = reg("polished_andesite", new class_2248(s(1.5f, STONE)));
    public static final class_2248 field_10095 = reg("orange_wool", new class_2248(s(0.8f, ORANGE)));
    public static final class_2248 field_10102 = reg("sand", new class_2248(s(0.5f, SAND)));
    public static final class_2248 field_10104 = reg("bricks", new class_2248(s(2, RED)));
    public static final class_2248 field_10107 = reg("white_concrete", new class_2248(s(1.8f, WHITE)));
    public static final class_2248 field_10115 = reg("andesite", new class_2248(s(1.5f, STONE)));
    public static final class_2248 field_10119 = reg("oak_slab", new class_2482(c(2, WOOD)));
    public static final class_2248 field_10120 = reg("white_bed", new class_2244(c(0.2f, WHITE)));
    public static final class_2248 field_10132 = reg("dark_oak_fence", new class_2248(c(2, BROWN).tall(), WATERLOGGED));
    public static final class_2248 field_10135 = reg("prismarine", new class_2248(s(1.5f, CYAN)));
    public static final class_2248 field_10146 = reg("black_wool", new class_2248(s(0.8f, BLACK)));
    public static final class_2248 field_10148 = reg("birch_planks", new class_2248(s(2, SAND)));
    public static final class_2248 field_10153 = reg("quartz_block", new class_2248(s(0.8f, QUARTZ)));
    public static final class_2248 field_10157 = reg("lime_stained_glass", new class_2248(c(0.3f, LIME)));
    public static final class_2248 field_10161 = reg("oak_planks", new class_2248(s(2, WOOD)));
    public static final class_2248 field_10164 = reg("lava", new Fluid(o(100, FIRE).replaceable().luminance(l(15))));
    public static final class_2248 field_10166 = reg("bone_block", log(SAND));
    public static final class_2248 field_10170 = reg("green_wool", new class_2248(s(0.8f, GREEN)));
    public static final class_2248 field_10171 = reg("glowstone", new class_2248(s(0.3f, SAND).luminance(l(15))));
    public static final class_2248 field_10172 = reg("light_gray_concrete", new class_2248(s(1.8f, LIGHT_GRAY)));
    public static final class_2248 field_10174 = reg("sea_lantern", new class_2248(c(0.3f, QUARTZ).luminance(l(15))));
    public static final class_2248 field_10181 = reg("furnace", new class_2248(s(3.5f, STONE).luminance(litLight(13)), HFACING, LIT));
    public static final class_2248 field_10182 = reg("dandelion", new class_2248(o(0, PLANT)));
    public static final class_2248 field_10183 = reg("cake", new class_2248(c(0.5f, WHITE), class_2741.BITES));
    public static final class_2248 field_10194 = reg("dirt_path", new class_2248(c(0.65f, DIRT)));
    public static final class_2248 field_10200 = reg("dispenser", new class_2248(s(3.5f, STONE), FACING, class_2741.TRIGGERED));
    public static final class_2248 field_10201 = reg("diamond_block", new class_2248(s(5, DIAMOND).requiresTool()));
    public static final class_2248 field_10205 = reg("gold_block", new class_2248(s(3, GOLD).requiresTool()));
    public static final class_2248 field_10212 = reg("iron_ore", new class_2248(s(3, STONE).requiresTool()));
    public static final class_2248 field_10219 = reg("grass_block", new class_2248(s(0.6f, GRASS), class_2741.SNOWY));
    public static final class_2248 field_10223 = reg("jukebox", new class_2248(s(2, DIRT), class_2741.HAS_RECORD));
    public static final class_2248 field_10225 = reg("packed_ice", new class_2248(s(0.5f, ICE)));
    public static final class_2248 field_10226 = reg("allium", new class_2248(o(0, PLANT)));
    public static final class_2248 field_10227 = reg("orange_stained_glass", new class_2248(c(0.3f, ORANGE)));
    public static final class_2248 field_10234 = reg("emerald_block", new class_2248(s(5, EMERALD).requiresTool()));
    public static final class_2248 field_10244 = reg("stripped_dark_oak_log", log(BROWN));
    public static final class_2248 field_10247 = reg("potatoes", new class_2248(o(0, PLANT), class_2741.AGE_7));
    public static final class_2248 field_10248 = reg("cyan_stained_glass", new class_2248(c(0.3f, CYAN)));
    public static final class_2248 field_10252 = reg("stone_brick_wall", new class_2248(c(1.5f, STONE).tall(), WATERLOGGED));
    public static final class_2248 field_10253 = reg("coarse_dirt", new class_2248(s(0.5f, DIRT)));
    public static final class_2248 field_10255 = reg("gravel", new class_2248(s(0.6f, STONE)));
    public static final class_2248 field_10261 = reg("pumpkin", new class_2248(s(1, ORANGE)));
    public static final class_2248 field_10266 = reg("nether_bricks", new class_2248(s(2, NETHER)));
    public static final class_2248 field_10271 = reg("light_blue_stained_glass", new class_2248(c(0.3f, LIGHT_BLUE)));
    public static final class_2248 field_10272 = reg("red_stained_glass", new class_2248(c(0.3f, RED)));
    public static final class_2248 field_10281 = reg("blue_banner", new class_2215(o(1, WOOD)));
    public static final class_2248 field_10282 = reg("observer", new class_2248(s(3, STONE), FACING, class_2741.field_12484));
    /**
     * Glass panes and iron bars have no side-connection properties here, unlike vanilla, which
     * gives them one for each of the four sides.
     */
    public static final class_2248 field_10285 = reg("glass_pane", new class_2248(c(0.3f, 0), WATERLOGGED));
    public static final class_2248 field_10290 = reg("light_blue_carpet", new class_2248(o(0.1f, LIGHT_BLUE)));
    public static final class_2248 field_10292 = reg("chiseled_sandstone", new class_2248(s(0.8f, SAND)));
    public static final class_2248 field_10293 = reg("wheat", new class_2248(o(0, PLANT), class_2741.AGE_7));
    public static final class_2248 field_10294 = reg("light_blue_wool", new class_2248(s(0.8f, LIGHT_BLUE)));
    public static final class_2248 field_10295 = reg("ice", new class_2248(c(0.5f, ICE)));
    public static final class_2248 field_10297 = reg("dark_prismarine", new class_2248(s(1.5f, DIAMOND)));
    public static final class_2248 field_10308 = reg("cyan_concrete", new class_2248(s(1.8f, CYAN)));
    public static final class_2248 field_10311 = reg("red_nether_brick_wall", new class_2248(c(2, NETHER).tall(), WATERLOGGED));
    public static final class_2248 field_10314 = reg("red_wool", new class_2248(s(0.8f, RED)));
    public static final class_2248 field_10316 = reg("nether_portal", new class_2248(o(-1, PURPLE).luminance(l(11)), class_2741.HORIZONTAL_AXIS));
    public static final class_2248 field_10317 = reg("pink_stained_glass", new class_2248(c(0.3f, PINK)));
    public static final class_2248 field_10327 = reg("beacon", new class_2248(c(3, DIAMOND).luminance(l(15))));
    /**
     * The brewing stand has no properties here, unlike vanilla, which tracks three bottle slots
     * with one boolean each.
     */
    public static final class_2248 field_10333 = reg("brewing_stand", new class_2248(o(0.5f, IRON).luminance(l(1))));
    public static final class_2248 field_10336 = reg("torch", new class_2248(o(0, 0).luminance(l(14))));
    public static final class_2248 field_10340 = reg("stone", new class_2248(s(1.5f, STONE).requiresTool()));
    public static final class_2248 field_10341 = reg("beetroots", new class_2248(o(0, PLANT), class_2741.AGE_3));
    public static final class_2248 field_10344 = reg("red_sandstone", new class_2248(s(0.8f, ORANGE)));
    public static final class_2248 field_10355 = reg("cyan_stained_glass_pane", new class_2248(c(0.3f, CYAN), WATERLOGGED));
    public static final class_2248 field_10357 = reg("green_stained_glass", new class_2248(c(0.3f, GREEN)));
    /**
     * The hay block gets the log hardness of 2 from log(), unlike vanilla's 0.5.
     */
    public static final class_2248 field_10359 = reg("hay_block", log(YELLOW));
    public static final class_2248 field_10360 = reg("smooth_stone", new class_2248(s(2, STONE)));
    public static final class_2248 field_10361 = reg("cut_sandstone", new class_2248(s(0.8f, SAND)));
    public static final class_2248 field_10362 = reg("farmland", new class_2344(c(0.6f, DIRT)));
    public static final class_2248 field_10375 = reg("tnt", new class_2248(s(0, FIRE)));
    /**
     * The trapped chest gets the same block entity factory as the plain chest, unlike vanilla,
     * which gives it its own trapped-chest block entity.
     */
    public static final class_2248 field_10380 = reg("trapped_chest", new Container(c(2.5f, WOOD), class_2595::new, HFACING, WATERLOGGED));
    public static final class_2248 field_10382 = reg("water", new Fluid(o(100, WATER).replaceable()));
    public static final class_2248 field_10399 = reg("purple_stained_glass", new class_2248(c(0.3f, PURPLE)));
    public static final class_2248 field_10406 = reg("red_banner", new class_2215(o(1, WOOD)));
    public static final class_2248 field_10415 = reg("terracotta", new class_2248(s(1.25f, ORANGE)));
    public static final class_2248 field_10418 = reg("coal_ore", new class_2248(s(3, STONE).requiresTool()));
    public static final class_2248 field_10421 = reg("lime_concrete", new class_2248(s(1.8f, LIME)));
    public static final class_2248 field_10431 = reg("oak_log", log(WOOD));
    public static final class_2248 field_10436 = reg("stripped_spruce_log", log(SPRUCE));
    /**
     * The quartz pillar gets the log hardness of 2 from log(), unlike vanilla's 0.8, which matches
     * the quartz block.
     */
    public static final class_2248 field_10437 = reg("quartz_pillar", log(QUARTZ));
    public static final class_2248 field_10442 = reg("diamond_ore", new class_2248(s(3, STONE).requiresTool()));
    public static final class_2248 field_10445 = reg("cobblestone", new class_2248(s(2, STONE).requiresTool()));
    public static final class_2248 field_10446 = reg("white_wool", new class_2248(s(0.8f, WHITE)));
    public static final class_2248 field_10449 = reg("poppy", new class_2248(o(0, PLANT)));
    public static final class_2248 field_10451 = reg("quartz_stairs", new class_2510(field_10153.method_9564(), c(0.8f, QUARTZ)));
    public static final class_2248 field_10455 = reg("end_rod", def(new class_2248(o(0, 0).luminance(l(14)), FACING), FACING, class_2350.field_11036));
    public static final class_2248 field_10467 = reg("smooth_sandstone", new class_2248(s(2, SAND)));
    public static final class_2248 field_10471 = reg("end_stone", new class_2248(s(3, SAND)));
    public static final class_2248 field_10474 = reg("granite", new class_2248(s(1.5f, DIRT)));
    public static final class_2248 field_10477 = reg("snow", new class_2488(o(0.1f, WHITE)));
    public static final class_2248 field_10479 = reg("grass", new class_2248(o(0, PLANT).replaceable()));
    public static final class_2248 field_10481 = reg("skeleton_skull", new class_2248(o(1, 0), class_2741.ROTATION));
    public static final class_2248 field_10483 = reg("smooth_red_sandstone", new class_2248(s(2, ORANGE)));
    public static final class_2248 field_10485 = reg("enchanting_table", new class_2248(c(5, RED).luminance(l(7))));
    public static final class_2248 field_10490 = reg("yellow_wool", new class_2248(s(0.8f, YELLOW)));
    public static final class_2248 field_10500 = reg("dark_oak_slab", new class_2482(c(2, BROWN)));
    public static final class_2248 field_10503 = reg("oak_leaves", leaves());
    public static final class_2248 field_10504 = reg("bookshelf", new class_2248(s(1.5f, WOOD)));
    public static final class_2248 field_10508 = reg("diorite", new class_2248(s(1.5f, QUARTZ)));
    public static final class_2248 field_10511 = reg("birch_log", log(SAND));
    public static final class_2248 field_10512 = reg("yellow_carpet", new class_2248(o(0.1f, YELLOW)));
    public static final class_2248 field_10514 = reg("blue_wool", new class_2248(s(0.8f, BLUE)));
    public static final class_2248 field_10515 = reg("netherrack", new class_2248(s(0.4f, NETHER)));
    public static final class_2248 field_10518 = reg("cut_red_sandstone", new class_2248(s(0.8f, ORANGE)));
    public static final class_2248 field_10519 = reg("stripped_oak_log", log(WOOD));
    public static final class_2248 field_10524 = reg("redstone_lamp", new class_2248(s(0.3f, ORANGE).luminance(litLight(15)), LIT));
    public static final class_2248 field_10527 = reg("blue_bed", new class_2244(c(0.2f, BLUE)));
    public static final class_2248 field_10535 = reg("anvil", new class_2248(c(5, IRON), HFACING));
    public static final class_2248 field_10536 = reg("red_carpet", new class_2248(o(0.1f, RED)));
    public static final class_2248 field_10540 = reg("obsidian", new class_2248(s(50, BLACK).requiresTool()));
    public static final class_2248 field_10542 = reg("yellow_concrete", new class_2248(s(1.8f, YELLOW)));
    public static final class_2248 field_10545 = reg("melon", new class_2248(s(1, LIME)));
    public static final class_2248 field_10552 = reg("chiseled_stone_bricks", new class_2248(s(1.5f, STONE)));
    public static final class_2248 field_10555 = reg("gray_stained_glass", new class_2248(c(0.3f, GRAY)));
    public static final class_2248 field_10563 = reg("oak_stairs", new class_2510(field_10161.method_9564(), c(2, WOOD)));
    public static final class_2248 field_10566 = reg("dirt", new class_2248(s(0.5f, DIRT)));
    public static final class_2248 field_10571 = reg("gold_ore", new class_2248(s(3, STONE).requiresTool()));
    public static final class_2248 field_10576 = reg("iron_bars", new class_2248(c(5, 0), WATERLOGGED));
    public static final class_2248 field_10585 = reg("magenta_concrete", new class_2248(s(1.8f, MAGENTA)));
    public static final class_2248 field_10601 = reg("flower_pot", new class_2248(o(0, 0)));
    public static final class_2248 field_10609 = reg("carrots", new class_2248(o(0, PLANT), class_2741.AGE_7));
    public static final class_2248 field_10611 = reg("white_terracotta", new class_2248(s(1.25f, TERRACOTTA_WHITE)));
    public static final class_2248 field_10619 = reg("cyan_wool", new class_2248(s(0.8f, CYAN)));
    public static final class_2248 field_10620 = reg("oak_fence", new class_2248(c(2, WOOD).tall(), WATERLOGGED));
    public static final class_2248 field_10621 = reg("light_blue_bed", new class_2244(c(0.2f, LIGHT_BLUE)));
    public static final class_2248 field_10622 = reg("stripped_acacia_log", log(ORANGE));
    /**
     * The barrel's default facing is set to up here, unlike vanilla, whose barrel defaults to
     * north.
     */
    public static final class_2248 field_16328 = reg("barrel", def(new Container(s(2.5f, WOOD), class_3719::new, FACING, class_2741.OPEN), FACING, class_2350.field_11036));
    public static final class_2248 field_16329 = reg("smithing_table", new class_2248(s(2.5f, WOOD)));
    public static final class_2248 field_16330 = reg("lectern", new class_2248(c(2.5f, WOOD), HFACING, class_2741.field_12484, class_2741.HAS_BOOK));
    public static final class_2248 field_16331 = reg("fletching_table", new class_2248(s(2.5f, SAND)));
    /**
     * The bell has no attachment property (floor, ceiling or wall) here, unlike vanilla's bell.
     */
    public static final class_2248 field_16332 = reg("bell", new class_2248(o(5, GOLD), HFACING, class_2741.field_12484));
    public static final class_2248 field_16333 = reg("blast_furnace", new class_2248(s(3.5f, STONE).luminance(litLight(13)), HFACING, LIT));
    public static final class_2248 field_16336 = reg("cartography_table", new class_2248(s(2.5f, WOOD)));
    /**
     * The grindstone has no face property (floor, wall or ceiling) here, unlike vanilla, which
     * mounts it like a button.
     */
    public static final class_2248 field_16337 = reg("grindstone", new class_2248(c(2, IRON), HFACING));
    public static final class_2248 field_16541 = reg("lantern", new class_2248(o(3.5f, IRON).luminance(l(15)), class_2741.HANGING, WATERLOGGED));
    public static final class_2248 field_16999 = reg("sweet_berry_bush", new class_2248(o(0, PLANT), class_2741.AGE_3));
    public static final class_2248 field_17350 = reg("campfire", def(new class_2248(o(2, SPRUCE).luminance(litLight(15)), HFACING, LIT, class_2741.SIGNAL_FIRE, WATERLOGGED), LIT, true));
    public static final class_2248 field_17563 = reg("composter", new class_2248(c(0.6f, WOOD), class_2741.LEVEL_8));
    /**
     * Basalt gets the log hardness of 2 from log(), unlike vanilla's 1.25.
     */
    public static final class_2248 field_22091 = reg("basalt", log(BLACK));
    public static final class_2248 field_22108 = reg("netherite_block", new class_2248(s(50, BLACK).requiresTool()));
    public static final class_2248 field_22110 = reg("soul_lantern", new class_2248(o(3.5f, IRON).luminance(l(10)), class_2741.HANGING, WATERLOGGED));
    public static final class_2248 field_22122 = reg("shroomlight", new class_2248(s(1, RED).luminance(l(15))));
    public static final class_2248 field_22422 = reg("target", new class_2248(s(0.5f, QUARTZ), class_2741.POWER));
    public static final class_2248 field_22423 = reg("crying_obsidian", new class_2248(s(50, BLACK).requiresTool().luminance(l(10))));
    public static final class_2248 field_23261 = reg("lodestone", new class_2248(s(3.5f, IRON)));
    public static final class_2248 field_23866 = reg("chiseled_nether_bricks", new class_2248(s(2, NETHER)));
    public static final class_2248 field_23868 = reg("quartz_bricks", new class_2248(s(0.8f, QUARTZ)));
    public static final class_2248 field_23869 = reg("blackstone", new class_2248(s(1.5f, BLACK)));
    public static final class_2248 field_23871 = reg("blackstone_wall", new class_2248(c(1.5f, BLACK).tall(), WATERLOGGED));
    public static final class_2248 field_23873 = reg("polished_blackstone", new class_2248(s(2, BLACK)));
    public static final class_2248 field_23874 = reg("polished_blackstone_bricks", new class_2248(s(1.5f, BLACK)));
    public static final class_2248 field_23875 = reg("cracked_polished_blackstone_bricks", new class_2248(s(1.5f, BLACK)));
    public static final class_2248 field_23879 = reg("polished_blackstone_brick_wall", new class_2248(c(1.5f, BLACK).tall(), WATERLOGGED));
    public static final class_2248 field_23985 = reg("chain", new class_2248(o(5, 0), class_2741.AXIS, WATERLOGGED));
    public static final class_2248 field_27114 = reg("calcite", new class_2248(s(0.75f, TERRACOTTA_WHITE)));
    public static final class_2248 field_27115 = reg("tinted_glass", new class_2248(c(0.3f, GRAY)));
    public static final class_2248 field_27119 = reg("copper_block", new class_2248(s(3, ORANGE)));
    public static final class_2248 field_27121 = reg("oxidized_cut_copper", new class_2248(s(3, TEAL)));
    public static final class_2248 field_27123 = reg("exposed_cut_copper", new class_2248(s(3, TERRACOTTA_LIGHT_GRAY)));
    public static final class_2248 field_27124 = reg("cut_copper", new class_2248(s(3, ORANGE)));
    public static final class_2248 field_27136 = reg("waxed_oxidized_copper", new class_2248(s(3, TEAL)));
    public static final class_2248 field_27159 = reg("amethyst_block", new class_2248(s(1.5f, PURPLE)));
    public static final class_2248 field_27160 = reg("budding_amethyst", new class_2248(s(1.5f, PURPLE)));
    public static final class_2248 field_27161 = reg("amethyst_cluster", def(new class_2248(o(1.5f, PURPLE).luminance(l(5)), FACING, WATERLOGGED), FACING, class_2350.field_11036));
    public static final class_2248 field_27165 = reg("tuff", new class_2248(s(1.5f, TERRACOTTA_GRAY)));
    public static final class_2248 field_27171 = reg("lightning_rod", def(new class_2248(o(3, ORANGE), FACING, class_2741.field_12484, WATERLOGGED), FACING, class_2350.field_11036));
    public static final class_2248 field_28673 = reg("azalea_leaves", leaves());
    public static final class_2248 field_28674 = reg("flowering_azalea_leaves", leaves());
    public static final class_2248 field_28681 = reg("moss_block", new class_2248(s(0.1f, GREEN)));
    /**
     * Deepslate gets the log hardness of 2 from log(), unlike vanilla's 3.
     */
    public static final class_2248 field_28888 = reg("deepslate", log(DEEPSLATE));
    public static final class_2248 field_28892 = reg("polished_deepslate", new class_2248(s(3.5f, DEEPSLATE)));
    public static final class_2248 field_28893 = reg("polished_deepslate_stairs", new class_2510(field_28892.method_9564(), c(3.5f, DEEPSLATE)));
    public static final class_2248 field_28896 = reg("deepslate_tiles", new class_2248(s(3.5f, DEEPSLATE)));
    public static final class_2248 field_28898 = reg("deepslate_tile_slab", new class_2482(c(3.5f, DEEPSLATE)));
    public static final class_2248 field_28900 = reg("deepslate_bricks", new class_2248(s(3.5f, DEEPSLATE)));
    public static final class_2248 field_28904 = reg("chiseled_deepslate", new class_2248(s(3.5f, DEEPSLATE)));
    public static final class_2248 field_29027 = reg("deepslate_iron_ore", new class_2248(s(4.5f, DEEPSLATE).requiresTool()));
    public static final class_2248 field_29029 = reg("deepslate_diamond_ore", new class_2248(s(4.5f, DEEPSLATE).requiresTool()));
    public static final class_2248 field_29219 = reg("deepslate_coal_ore", new class_2248(s(4.5f, DEEPSLATE).requiresTool()));
    public static final class_2248 field_37548 = reg("mangrove_log", log(RED));
    public static final class_2248 field_37570 = reg("sculk_catalyst", new class_2248(s(3, BLACK).luminance(l(6)), class_2741.BLOOM));
    public static final class_2248 field_37571 = reg("sculk_shrieker", new class_2248(c(3, BLACK), class_2741.SHRIEKING, WATERLOGGED, class_2741.CAN_SUMMON));
    public static final class_2248 field_37577 = reg("mangrove_planks", new class_2248(s(2, RED)));
    public static final class_2248 field_38420 = reg("reinforced_deepslate", new class_2248(s(55, DEEPSLATE)));
    public static final class_2248 field_42731 = reg("cherry_sapling", new class_2248(o(0, PINK), class_2741.STAGE));
    public static final class_2248 field_42732 = reg("cherry_log", log(TERRACOTTA_GRAY));
    public static final class_2248 field_42751 = reg("cherry_planks", new class_2248(s(2, TERRACOTTA_WHITE)));
    static final class_2248 COBBLED_DEEPSLATE = reg("cobbled_deepslate", new class_2248(s(3.5f, DEEPSLATE)));

    static {
        // Only blocks defined in this stub join the tags, so each one holds fewer members than in
        // vanilla; vanilla's log tag also holds acacia, jungle and birch logs, the wood blocks and
        // more.
        class_3481.field_15475.add(field_10431, field_10010, field_10511, field_10519, field_10436, field_10244,
                field_10622, field_37548, field_42732, field_10037); // logs
        // Vanilla's leaves tag also holds spruce, birch, jungle and other leaves that this stub
        // does not define.
        class_3481.field_15503.add(field_10503, field_28673, field_28674); // leaves
        class_3481.field_25806.add(field_10340, field_10474, field_10508, field_10115, field_28888, field_27165); // base_stone_overworld
        // Vanilla's dirt tag also holds podzol, mycelium, rooted dirt, mud and more that are not
        // in this stub.
        class_3481.field_29822.add(field_10566, field_10219, field_10253, field_28681); // dirt
    }

    private class_2246() { }

    private static class_2248 reg(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960(id), block);
    }

    private static class_2251 s(float hardness, int color) { return class_2251.method_9637().strength(hardness).mapColor(color); }
    private static class_2251 c(float hardness, int color) { return s(hardness, color).nonOpaque(); }
    private static class_2251 o(float hardness, int color) { return s(hardness, color).noCollision(); }
    private static ToIntFunction<class_2680> l(int light) { return state -> light; }
    private static ToIntFunction<class_2680> litLight(int light) { return state -> state.method_11654(LIT) ? light : 0; }
    private static class_2248 log(int color) { return new class_2248(s(2, color), class_2741.AXIS); }
    private static class_2248 leaves() {
        return new class_2248(c(0.2f, PLANT), class_2741.DISTANCE_1_7, class_2741.PERSISTENT, WATERLOGGED);
    }

    private static <T extends Comparable<T>> class_2248 def(class_2248 block, class_2769<T> property, T value) {
        block.method_9590(block.method_9564().method_11657(property, value));
        return block;
    }

    // Water and lava: no collision, replaceable, with a fluid state.
    private static final class Fluid extends class_2248 {
        /**
         * Water and lava here share one fluid state that only reports itself as not empty, unlike
         * vanilla, which gives each fluid its own state with a level and a still or flowing type.
         */
        private static final class_3610 FLUID = new class_3610() {
            @Override public boolean method_15769() { return false; }
        };

        Fluid(class_2251 settings) { super(settings, class_2741.LEVEL_15); }

        @Override class_3610 fluidStandIn() { return FLUID; }
    }

    // Chests and barrels: keep a block entity (contract 8).
    private static final class Container extends class_2248 {
        private final BiFunction<class_2338, class_2680, class_2586> factory;

        Container(class_2251 settings, BiFunction<class_2338, class_2680, class_2586> factory, class_2769<?>... properties) {
            super(settings, properties);
            this.factory = factory;
        }

        @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return factory.apply(pos, state); }
    }
}
