// Stand-in for Minecraft's Stats (intermediary class_3468): custom statistics are identifiers
// counted per player (class_1657.method_7281).
package net.minecraft;

public final class class_3468 {
    public static final class_2960 field_15368 = new class_2960("interact_with_crafting_table"); // INTERACT_WITH_CRAFTING_TABLE

    private class_3468() { }
}
