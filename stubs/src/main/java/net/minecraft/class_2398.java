// Stand-in for Minecraft's ParticleTypes (intermediary class_2398): the particle types the mod
// spawns (field -> id follows the yarn names).
package net.minecraft;

/**
 * Each type is only built with its name and is never entered in any registry, unlike the game's
 * particle types, which are registered under their ids when the class loads.
 */
public final class class_2398 {
    public static final class_2400 field_11201 = new class_2400("heart");
    public static final class_2400 field_11203 = new class_2400("poof");
    public static final class_2400 field_11204 = new class_2400("cloud");
    public static final class_2400 field_11205 = new class_2400("crit");
    public static final class_2400 field_11207 = new class_2400("end_rod");
    public static final class_2400 field_11211 = new class_2400("happy_villager");
    public static final class_2400 field_11214 = new class_2400("portal");
    public static final class_2400 field_11215 = new class_2400("enchant");
    public static final class_2400 field_11220 = new class_2400("totem_of_undying");
    public static final class_2400 field_11227 = new class_2400("sweep_attack");
    public static final class_2400 field_11236 = new class_2400("explosion");
    public static final class_2400 field_11240 = new class_2400("flame");
    public static final class_2400 field_11248 = new class_2400("firework");
    public static final class_2400 field_17909 = new class_2400("flash");
    public static final class_2400 field_22246 = new class_2400("soul_fire_flame");
    public static final class_2400 field_23190 = new class_2400("reverse_portal");
    public static final class_2400 field_28013 = new class_2400("snowflake");
    public static final class_2400 field_28479 = new class_2400("small_flame");
    public static final class_2400 field_28803 = new class_2400("glow");
    public static final class_2400 field_29642 = new class_2400("wax_on");
    public static final class_2400 field_29644 = new class_2400("electric_spark");
    public static final class_2400 field_38002 = new class_2400("sculk_soul");
    public static final class_2400 field_38004 = new class_2400("sculk_charge_pop");
    public static final class_2400 field_38908 = new class_2400("sonic_boom");

    private class_2398() { }
}
