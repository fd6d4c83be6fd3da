// Stand-in for Minecraft's Items (intermediary class_1802): the vanilla items the mod uses, each
// registered under its vanilla id in class_7923's item registry (field -> id follows the yarn
// names), with vanilla stack sizes, durability, food and tool/armor stats; every other vanilla
// block of class_2246 gets its block item; also the vanilla members of the item tags the mod checks,
// and spawn eggs for zombies, skeletons, spiders and creepers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1792.class_1793;

public final class class_1802 {
    public static final class_1792 field_8162 = reg("air", new class_1747(class_2246.field_10124, new class_1793())); // AIR

    public static final class_1792 field_20391 = block(class_2246.field_10340, 64); // stone
    public static final class_1792 field_20412 = block(class_2246.field_10445, 64); // cobblestone
    public static final class_1792 field_29025 = block(class_2246.COBBLED_DEEPSLATE, 64);
    public static final class_1792 field_8831 = block(class_2246.field_10566, 64);  // dirt
    public static final class_1792 field_8583 = block(class_2246.field_10431, 64);  // oak_log
    public static final class_1792 field_8465 = block(class_2246.field_9980, 64);   // crafting_table
    public static final class_1792 field_8626 = block(class_2246.field_10375, 64);  // tnt
    public static final class_1792 field_8810 = block(class_2246.field_10336, 64);  // torch
    public static final class_1792 field_8491 = block(class_2246.field_10182, 64);  // dandelion
    public static final class_1792 field_8880 = block(class_2246.field_10449, 64);  // poppy
    public static final class_1792 field_17499 = block(class_2246.field_10086, 64); // blue_orchid
    public static final class_1792 field_17500 = block(class_2246.field_10226, 64); // allium
    public static final class_1792 field_17534 = block(class_2246.field_10183, 1);  // cake
    public static final class_1792 field_8128 = block(class_2246.field_10281, 16);  // blue_banner
    public static final class_1792 field_8586 = block(class_2246.field_10406, 16);  // red_banner

    public static final class_1792 field_8179 = aliased("carrot", class_2246.field_10609, food(3, 0.6f));
    public static final class_1792 field_8511 = aliased("potato", class_2246.field_10247, food(1, 0.3f));
    public static final class_1792 field_16998 = aliased("sweet_berries", class_2246.field_16999, food(2, 0.1f));
    static final class_1792 WHEAT_SEEDS = aliased("wheat_seeds", class_2246.field_10293, new class_1793());
    static final class_1792 BEETROOT_SEEDS = aliased("beetroot_seeds", class_2246.field_10341, new class_1793());

    /**
     * A plain item here, so it places nothing; vanilla's glow berries plant cave vines.
     */
    public static final class_1792 field_28659 = item("glow_berries", food(2, 0.1f));
    public static final class_1792 field_8229 = item("bread", food(5, 0.6f));
    public static final class_1792 field_8176 = item("cooked_beef", new class_1793().method_19265(new class_4174.class_4175().method_19238(8).method_19237(0.8f).method_19236().method_19242()));
    public static final class_1792 field_8071 = item("golden_carrot", food(6, 1.2f));
    /**
     * Always edible but with no effects on eating; vanilla's golden apple gives regeneration and
     * absorption.
     */
    public static final class_1792 field_8463 = item("golden_apple", new class_1793().method_19265(new class_4174.class_4175().method_19238(4).method_19237(1.2f).method_19240().method_19242()));
    /**
     * Only the glint is kept: eating it gives none of the regeneration, absorption, resistance and
     * fire resistance of vanilla's enchanted apple.
     */
    public static final class_1792 field_8367 = reg("enchanted_golden_apple", new Glint(new class_1793().method_19265(new class_4174.class_4175().method_19238(4).method_19237(1.2f).method_19240().method_19242())));
    public static final class_1792 field_8137 = reg("nether_star", new Glint(new class_1793()));
    public static final class_1792 field_8287 = reg("experience_bottle", new Glint(new class_1793()));
    public static final class_1792 field_27022 = item("copper_ingot", new class_1793());
    public static final class_1792 field_27063 = item("amethyst_shard", new class_1793());
    public static final class_1792 field_33400 = item("raw_iron", new class_1793());
    public static final class_1792 field_38746 = item("echo_shard", new class_1793());
    public static final class_1792 field_38747 = item("recovery_compass", new class_1793());
    public static final class_1792 field_41946 = item("netherite_upgrade_smithing_template", new class_1793());
    public static final class_1792 field_8153 = item("feather", new class_1793());
    public static final class_1792 field_8276 = item("string", new class_1793());
    public static final class_1792 field_8288 = item("totem_of_undying", new class_1793().method_7889(1));
    public static final class_1792 field_8407 = item("paper", new class_1793());
    public static final class_1792 field_8477 = item("diamond", new class_1793());
    public static final class_1792 field_8529 = item("book", new class_1793());
    public static final class_1792 field_8560 = item("golden_horse_armor", new class_1793().method_7889(1));
    public static final class_1792 field_8807 = item("diamond_horse_armor", new class_1793().method_7889(1));
    public static final class_1792 field_8606 = item("bone", new class_1793());
    public static final class_1792 field_8620 = item("iron_ingot", new class_1793());
    public static final class_1792 field_8634 = item("ender_pearl", new class_1793().method_7889(16));
    public static final class_1792 field_8639 = item("firework_rocket", new class_1793());
    public static final class_1792 field_8665 = item("charcoal", new class_1793());
    public static final class_1792 field_8687 = item("emerald", new class_1793());
    public static final class_1792 field_8695 = item("gold_ingot", new class_1793());
    public static final class_1792 field_8713 = item("coal", new class_1793());
    public static final class_1792 field_8745 = item("leather", new class_1793());
    public static final class_1792 field_8861 = item("wheat", new class_1793());
    public static final class_1792 field_8894 = item("blaze_rod", new class_1793());
    public static final class_1792 field_8107 = item("arrow", new class_1793());
    public static final class_1792 field_8175 = item("saddle", new class_1793().method_7889(1));

    public static final class_1792 field_8102 = reg("bow", new class_1753(new class_1793().method_7895(384)));
    public static final class_1792 field_8255 = item("shield", new class_1793().method_7895(336));
    public static final class_1792 field_8701 = reg("wooden_axe", new class_1743(Tool.WOOD, 6, -3.2f, new class_1793()));
    public static final class_1792 field_8062 = reg("stone_axe", new class_1743(Tool.STONE, 7, -3.2f, new class_1793()));
    public static final class_1792 field_8475 = reg("iron_axe", new class_1743(Tool.IRON, 6, -3.1f, new class_1793()));
    public static final class_1792 field_8556 = reg("diamond_axe", new class_1743(Tool.DIAMOND, 5, -3.0f, new class_1793()));
    public static final class_1792 field_8387 = reg("stone_pickaxe", new class_1810(Tool.STONE, 1, -2.8f, new class_1793()));
    public static final class_1792 field_8403 = reg("iron_pickaxe", new class_1810(Tool.IRON, 1, -2.8f, new class_1793()));
    public static final class_1792 field_8528 = reg("stone_sword", new class_1829(Tool.STONE, 3, -2.4f, new class_1793()));
    public static final class_1792 field_8371 = reg("iron_sword", new class_1829(Tool.IRON, 3, -2.4f, new class_1793()));
    public static final class_1792 field_8802 = reg("diamond_sword", new class_1829(Tool.DIAMOND, 3, -2.4f, new class_1793()));

    public static final class_1792 field_8283 = armor("chainmail_helmet", Armor.CHAIN, class_1738.class_8051.field_41934);
    public static final class_1792 field_8873 = armor("chainmail_chestplate", Armor.CHAIN, class_1738.class_8051.field_41935);
    public static final class_1792 field_8313 = armor("chainmail_boots", Armor.CHAIN, class_1738.class_8051.field_41937);
    public static final class_1792 field_8743 = armor("iron_helmet", Armor.IRON, class_1738.class_8051.field_41934);
    public static final class_1792 field_8523 = armor("iron_chestplate", Armor.IRON, class_1738.class_8051.field_41935);
    public static final class_1792 field_8396 = armor("iron_leggings", Armor.IRON, class_1738.class_8051.field_41936);
    public static final class_1792 field_8660 = armor("iron_boots", Armor.IRON, class_1738.class_8051.field_41937);
    public static final class_1792 field_8805 = armor("diamond_helmet", Armor.DIAMOND, class_1738.class_8051.field_41934);
    public static final class_1792 field_8058 = armor("diamond_chestplate", Armor.DIAMOND, class_1738.class_8051.field_41935);
    public static final class_1792 field_8348 = armor("diamond_leggings", Armor.DIAMOND, class_1738.class_8051.field_41936);
    public static final class_1792 field_8285 = armor("diamond_boots", Armor.DIAMOND, class_1738.class_8051.field_41937);

    static {
        // Every other vanilla block with an item gets its block item.
        Set<class_2248> noItem = Set.of(class_2246.field_10382, class_2246.field_10164, class_2246.field_10036, class_2246.field_10316);
        List<class_2248> rest = new ArrayList<>();
        for (class_2248 b : class_7923.field_41175)
            if (b.idStandIn().method_12836().equals("minecraft") && !class_1792.BLOCK_ITEMS.containsKey(b) && !noItem.contains(b)) rest.add(b);
        // Each of these block items stacks to 64 whatever the block; in vanilla some block items,
        // beds for one, stack to 1.
        for (class_2248 b : rest) block(b, 64);

        for (class_2248 log : class_3481.field_15475.members) class_3489.field_15539.add(log.method_8389()); // logs
        class_3489.field_42611.add(field_8528, field_8371, field_8802);             // swords
        class_3489.field_42612.add(field_8701, field_8062, field_8475, field_8556); // axes
        class_3489.field_42614.add(field_8387, field_8403);                         // pickaxes

        // Spawn eggs of the four monsters the mod turns into variants, as the stand-in world
        // spawns no monsters by itself.
        for (class_1299<? extends class_1308> monster : List.of(class_1299.field_6051, class_1299.field_6137, class_1299.field_6079, class_1299.field_6046))
            reg(class_7923.field_41177.method_10221(monster).method_12832() + "_spawn_egg", new class_1826(monster, 0, 0, new class_1793()));
    }

    private class_1802() { }

    private static class_1792 reg(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(id), item);
    }

    private static class_1792 item(String id, class_1793 settings) { return reg(id, new class_1792(settings)); }

    private static class_1792 block(class_2248 block, int maxCount) {
        return class_2378.method_10230(class_7923.field_41178, block.idStandIn(), new class_1747(block, new class_1793().method_7889(maxCount)));
    }

    private static class_1792 aliased(String id, class_2248 block, class_1793 settings) { return reg(id, new class_1747(block, settings, true)); }

    private static class_1793 food(int hunger, float saturation) {
        return new class_1793().method_19265(new class_4174.class_4175().method_19238(hunger).method_19237(saturation).method_19242());
    }

    private static class_1792 armor(String id, Armor material, class_1738.class_8051 type) {
        return reg(id, new class_1738(material, type, new class_1793()));
    }

    private static final class Glint extends class_1792 {
        Glint(class_1793 settings) { super(settings); }

        @Override public boolean method_7886(class_1799 stack) { return true; }
    }

    // Vanilla tool materials: durability, mining speed, attack damage, mining level, enchantability.
    private enum Tool implements class_1832 {
        WOOD(59, 2, 0, 0, 15), STONE(131, 4, 1, 1, 5), IRON(250, 6, 2, 2, 14), DIAMOND(1561, 8, 3, 3, 10);

        private final int durability, level, enchantability;
        private final float speed, damage;

        Tool(int durability, float speed, float damage, int level, int enchantability) {
            this.durability = durability; this.speed = speed; this.damage = damage; this.level = level; this.enchantability = enchantability;
        }

        @Override public int method_8025() { return durability; }
        @Override public float method_8027() { return speed; }
        @Override public float method_8028() { return damage; }
        @Override public int method_8024() { return level; }
        @Override public int method_8026() { return enchantability; }
        /**
         * An ingredient of no items, so no material repairs these tools; vanilla repairs iron
         * tools with iron ingots and diamond ones with diamonds.
         */
        @Override public class_1856 method_8023() { return class_1856.method_8091(); }
    }

    // Vanilla armor materials: durability multiplier, protection (boots, leggings, chestplate,
    // helmet), enchantability, toughness.
    private enum Armor implements class_1741 {
        CHAIN("chainmail", 15, new int[]{1, 4, 5, 2}, 12, 0), IRON("iron", 15, new int[]{2, 5, 6, 2}, 9, 0),
        DIAMOND("diamond", 33, new int[]{3, 6, 8, 3}, 10, 2);

        private static final int[] BASE_DURABILITY = {13, 15, 16, 11};
        private final String name;
        private final int multiplier, enchantability;
        private final int[] protection;
        private final float toughness;

        Armor(String name, int multiplier, int[] protection, int enchantability, float toughness) {
            this.name = name; this.multiplier = multiplier; this.protection = protection;
            this.enchantability = enchantability; this.toughness = toughness;
        }

        private static int slot(class_1738.class_8051 type) { return 3 - type.ordinal(); } // boots 0 .. helmet 3

        @Override public int method_48402(class_1738.class_8051 type) { return BASE_DURABILITY[slot(type)] * multiplier; }
        @Override public int method_48403(class_1738.class_8051 type) { return protection[slot(type)]; }
        @Override public int method_7699() { return enchantability; }
        @Override public class_3414 method_7698() { return class_3414.method_47908(new class_2960("item.armor.equip_" + name)); }
        /**
         * No repair material either; vanilla's chainmail and iron armor take iron ingots, and
         * diamond armor takes diamonds.
         */
        @Override public class_1856 method_7695() { return class_1856.method_8091(); }
        @Override public String method_7694() { return name; }
        @Override public float method_7700() { return toughness; }
        @Override public float method_24355() { return 0; }
    }
}
