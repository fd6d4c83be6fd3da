// Stand-in for Minecraft's DamageTypes (intermediary class_8111): the damage kinds the mod and the
// stand-in entities use.
package net.minecraft;

public final class class_8111 {
    /**
     * Fields here hold class_8110 objects, unlike Minecraft, where these constants are registry
     * keys with snake_case ids such as in_fire.
     */
    public static final class_8110 field_42335 = new class_8110("inFire");
    public static final class_8110 field_42336 = new class_8110("lightningBolt");
    public static final class_8110 field_42337 = new class_8110("onFire");
    public static final class_8110 field_42338 = new class_8110("lava");
    public static final class_8110 field_42340 = new class_8110("inWall");
    public static final class_8110 field_42342 = new class_8110("drown");
    public static final class_8110 field_42345 = new class_8110("fall");
    public static final class_8110 field_42347 = new class_8110("outOfWorld");
    public static final class_8110 field_42348 = new class_8110("generic");
    public static final class_8110 field_42349 = new class_8110("magic");
    public static final class_8110 field_42350 = new class_8110("wither");
    public static final class_8110 field_42360 = new class_8110("mob");
    public static final class_8110 field_42362 = new class_8110("player");
    public static final class_8110 field_42363 = new class_8110("arrow");
    public static final class_8110 field_42373 = new class_8110("explosion");

    private class_8111() {}
}
