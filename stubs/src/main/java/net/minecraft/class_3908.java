// Stand-in for Minecraft's NamedScreenHandlerFactory (intermediary class_3908): a screen handler
// factory with a title; what class_1657.method_17355 (openHandledScreen) receives.
package net.minecraft;

public interface class_3908 extends class_3915 {
    class_2561 method_5476(); // getDisplayName
}
