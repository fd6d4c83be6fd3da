// Stand-in for Minecraft's ScreenHandler (intermediary class_1703): the slots of an open screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>(); // slots
    public final int field_7763;                                  // syncId

    protected class_1703(int syncId) { this.field_7763 = syncId; }

    protected class_1735 method_7621(class_1735 slot) { field_7761.add(slot); return slot; } // addSlot

    public abstract boolean method_7597(class_1657 player); // canUse

    // The 27 main and 9 hotbar slots of a player inventory, top left at (x, y) (hotbar 58 lower).
    protected void addPlayerSlotsStandIn(class_1661 inventory, int x, int y) {
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col + row * 9 + 9, x + col * 18, y + row * 18));
        for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col, x + col * 18, y + 58));
    }

    // A plain inventory of n slots (crafting grids and results).
    static class_1263 slotsStandIn(int n) {
        class_1799[] stacks = new class_1799[n];
        java.util.Arrays.fill(stacks, class_1799.field_8037);
        return new class_1263() {
            @Override public int method_5439() { return n; }
            @Override public class_1799 method_5438(int slot) { return stacks[slot]; }
            @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }
        };
    }
}
