// Stand-in for Minecraft's FluidState (intermediary class_3610): EMPTY for every block without a
// fluid; fluid blocks (B's water and lava) answer with a non-empty subclass.
package net.minecraft;

public class class_3610 {
    public static final class_3610 EMPTY = new class_3610();

    public boolean method_15769() { return true; } // isEmpty
}
