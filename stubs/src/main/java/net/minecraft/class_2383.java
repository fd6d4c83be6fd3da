// Stand-in for Minecraft's HorizontalFacingBlock (intermediary class_2383): the shared FACING
// property (north, south, west, east); subclasses add it in method_9515.
package net.minecraft;

public abstract class class_2383 extends class_2248 {
    public static final class_2753 field_11177 = class_2741.HORIZONTAL_FACING; // FACING

    protected class_2383(class_2251 settings) { super(settings); }
}
