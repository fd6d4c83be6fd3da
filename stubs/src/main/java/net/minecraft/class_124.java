// Stand-in for Minecraft's Formatting (intermediary class_124): the chat colours (with their RGB
// value) and text modifiers the mod uses, kept as data on a text's style.
package net.minecraft;

public enum class_124 {
    field_1062(0x00AAAA), // DARK_AQUA
    field_1064(0xAA00AA), // DARK_PURPLE
    field_1065(0xFFAA00), // GOLD
    field_1080(0xAAAAAA), // GRAY
    field_1063(0x555555), // DARK_GRAY
    field_1077(0x00AA00), // DARK_GREEN
    field_1079(0xAA0000), // DARK_RED
    field_1078(0x5555FF), // BLUE
    field_1060(0x55FF55), // GREEN
    field_1075(0x55FFFF), // AQUA
    field_1061(0xFF5555), // RED
    field_1076(0xFF55FF), // LIGHT_PURPLE
    field_1054(0xFFFF55), // YELLOW
    field_1067(null),     // BOLD
    field_1056(null);     // ITALIC

    private final Integer color;

    class_124(Integer color) { this.color = color; }

    // getColorValue: the RGB of a colour, null for a modifier.
    public Integer method_532() { return color; }
}
