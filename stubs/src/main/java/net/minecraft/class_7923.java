// Stand-in for Minecraft's Registries (intermediary class_7923): the map-backed registries the
// mod registers into. Vanilla entries register from class_2246 / class_1802 / class_1299 /
// class_3417, loaded on a registry's first lookup.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378.Simple<>("block", "air", "net.minecraft.class_2246");
    public static final class_2378<class_1792> field_41178 = new class_2378.Simple<>("item", "air", "net.minecraft.class_1802");
    public static final class_2378<class_1299<?>> field_41177 = new class_2378.Simple<>("entity_type", null, "net.minecraft.class_1299");
    public static final class_2378<class_3414> field_41172 = new class_2378.Simple<>("sound_event", null, "net.minecraft.class_3417");
}
