// Stand-in for Minecraft's BlockTags (intermediary class_3481): the block tags the mod checks and
// the mining tools' mineable ones; their members are filled by the block content
// (class_6862.members / add).
package net.minecraft;

public final class class_3481 {
    private static final class_5321<class_2378<class_2248>> BLOCK = class_5321.method_29180(new class_2960("block"));

    public static final class_6862<class_2248> field_15475 = tag("logs");
    public static final class_6862<class_2248> field_15503 = tag("leaves");
    public static final class_6862<class_2248> field_25806 = tag("base_stone_overworld");
    public static final class_6862<class_2248> field_29822 = tag("dirt");
    public static final class_6862<class_2248> field_33713 = tag("mineable/axe");
    public static final class_6862<class_2248> field_33715 = tag("mineable/pickaxe");

    private static class_6862<class_2248> tag(String name) { return class_6862.method_40092(BLOCK, new class_2960(name)); }
}
