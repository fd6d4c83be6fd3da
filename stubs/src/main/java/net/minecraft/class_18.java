// Stand-in for Minecraft's PersistentState (intermediary class_18): data a world keeps between runs.
// Marked dirty states are written by the world's class_26 manager when the server stops.
package net.minecraft;

public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt); // writeNbt

    public void method_80() { dirty = true; }               // markDirty
    public void method_78(boolean value) { dirty = value; } // setDirty
    public boolean method_79() { return dirty; }            // isDirty
}
