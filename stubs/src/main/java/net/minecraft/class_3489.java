// Stand-in for Minecraft's ItemTags (intermediary class_3489): the item tags the mod checks;
// their members are filled by the item content (class_6862.members / add).
package net.minecraft;

public final class class_3489 {
    private static final class_5321<class_2378<class_1792>> ITEM = class_5321.method_29180(new class_2960("item"));

    public static final class_6862<class_1792> field_15539 = tag("logs");
    public static final class_6862<class_1792> field_42611 = tag("swords");
    public static final class_6862<class_1792> field_42612 = tag("axes");
    public static final class_6862<class_1792> field_42614 = tag("pickaxes");
    public static final class_6862<class_1792> field_42615 = tag("shovels");

    private static class_6862<class_1792> tag(String name) { return class_6862.method_40092(ITEM, new class_2960(name)); }
}
