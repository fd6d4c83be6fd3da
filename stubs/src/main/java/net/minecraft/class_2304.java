// Stand-in for Minecraft's CraftingTableBlock (intermediary class_2304): using it opens a 3x3
// crafting screen bound to its position and counts the interaction statistic.
package net.minecraft;

public class class_2304 extends class_2248 {
    private static final class_2561 TITLE = class_2561.method_43471("container.crafting");

    public class_2304(class_2251 settings) { super(settings); }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (world.field_9236) return class_1269.field_5812;
        player.method_17355(new class_747((syncId, inventory, owner) -> new class_1714(syncId, inventory, class_3914.method_17392(world, pos)), TITLE));
        player.method_7281(class_3468.field_15368);
        return class_1269.field_21466;
    }
}
