// Stand-in for Minecraft's CraftingScreenHandler (intermediary class_1714): result slot, 3x3 grid
// and the player's inventory, bound to a crafting table position; no recipes are evaluated.
package net.minecraft;

public class class_1714 extends class_1703 {
    private final class_3914 context;

    public class_1714(int syncId, class_1661 playerInventory) { this(syncId, playerInventory, class_3914.field_17304); }

    public class_1714(int syncId, class_1661 playerInventory, class_3914 context) {
        super(syncId);
        this.context = context;
        method_7621(new class_1735(slotsStandIn(1), 0, 124, 35));
        class_1263 grid = slotsStandIn(9);
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++) method_7621(new class_1735(grid, col + row * 3, 30 + col * 18, 17 + row * 18));
        addPlayerSlotsStandIn(playerInventory, 8, 84);
    }

    // canUse: the bound block is still a crafting table and the player is within 8 blocks.
    @Override public boolean method_7597(class_1657 player) {
        if (!(context instanceof class_3914.At at) || at.world() == null) return true;
        class_2338 p = at.pos();
        return at.world().method_8320(p).method_27852(class_2246.field_9980)
                && player.method_5649(p.method_10263() + 0.5, p.method_10264() + 0.5, p.method_10260() + 0.5) <= 64.0;
    }
}
