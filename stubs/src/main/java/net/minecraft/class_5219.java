// Stand-in for Minecraft's SaveProperties (intermediary class_5219): the level name of a save.
package net.minecraft;

public interface class_5219 {
    // getLevelName
    String method_150();
}
