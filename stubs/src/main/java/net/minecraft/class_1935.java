// Stand-in for Minecraft's ItemConvertible (intermediary class_1935): anything that names an item
// (items and blocks).
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389(); // asItem
}
