// Stand-in for Minecraft's ScreenHandlerFactory (intermediary class_3915): makes the screen handler
// of an opened screen.
package net.minecraft;

@FunctionalInterface
public interface class_3915 {
    class_1703 method_17357(int syncId, class_1661 playerInventory, class_1657 player); // createMenu
}
