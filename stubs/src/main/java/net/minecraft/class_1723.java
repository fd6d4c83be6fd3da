// Stand-in for Minecraft's PlayerScreenHandler (intermediary class_1723): the survival inventory
// screen: crafting result and 2x2 grid, 4 armor slots, 27 main + 9 hotbar slots and the offhand.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory, boolean onServer, class_1657 owner) {
        super(0);
        method_7621(new class_1735(slotsStandIn(1), 0, 154, 28));
        class_1263 grid = slotsStandIn(4);
        for (int row = 0; row < 2; row++)
            for (int col = 0; col < 2; col++) method_7621(new class_1735(grid, col + row * 2, 98 + col * 18, 18 + row * 18));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        addPlayerSlotsStandIn(inventory, 8, 84);
        method_7621(new class_1735(inventory, 40, 77, 62));
    }

    @Override public boolean method_7597(class_1657 player) { return true; }
}
