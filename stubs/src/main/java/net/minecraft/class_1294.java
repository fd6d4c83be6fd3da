// Stand-in for Minecraft's StatusEffects (intermediary class_1294): the effect kinds. Regeneration,
// poison and wither act in class_1293; speed, slowness, resistance, strength, weakness, absorption,
// fire resistance and slow falling are read by class_1309.
package net.minecraft;

/**
 * These effect kinds are plain objects made when the class loads, not entries registered in a
 * registry as in the game, and only some of the game's effects exist here.
 */
public final class class_1294 {
    public static final class_1291 field_5904 = new class_1291("speed", true, 0x33EBFF);
    public static final class_1291 field_5909 = new class_1291("slowness", false, 0x8BAFE0);
    public static final class_1291 field_5917 = new class_1291("haste", true, 0xD9C043);
    public static final class_1291 field_5910 = new class_1291("strength", true, 0xFFC700);
    public static final class_1291 field_5913 = new class_1291("jump_boost", true, 0xFDFF84);
    public static final class_1291 field_5924 = new class_1291("regeneration", true, 0xCD5CAB);
    public static final class_1291 field_5907 = new class_1291("resistance", true, 0x9146F0);
    public static final class_1291 field_5918 = new class_1291("fire_resistance", true, 0xFF9900);
    public static final class_1291 field_5923 = new class_1291("water_breathing", true, 0x98DAC0);
    public static final class_1291 field_5919 = new class_1291("blindness", false, 0x1F1F23);
    public static final class_1291 field_5925 = new class_1291("night_vision", true, 0xC2FF66);
    public static final class_1291 field_5911 = new class_1291("weakness", false, 0x484D48);
    public static final class_1291 field_5899 = new class_1291("poison", false, 0x87A363);
    public static final class_1291 field_5920 = new class_1291("wither", false, 0x736156);
    public static final class_1291 field_5898 = new class_1291("absorption", true, 0x2552A5);
    public static final class_1291 field_5912 = new class_1291("glowing", true, 0x94A061);
    public static final class_1291 field_5906 = new class_1291("slow_falling", true, 0xF3CFB9);
    public static final class_1291 field_38092 = new class_1291("darkness", false, 0x292721);

    private class_1294() {}
}
