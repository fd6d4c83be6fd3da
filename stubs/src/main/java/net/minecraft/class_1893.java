// Stand-in for Minecraft's Enchantments (intermediary class_1893): the enchantments the mod applies.
package net.minecraft;

public final class class_1893 {
    public static final class_1887 field_9103 = new class_1887("minecraft:power");     // POWER
    public static final class_1887 field_9118 = new class_1887("minecraft:sharpness"); // SHARPNESS

    private class_1893() { }
}
