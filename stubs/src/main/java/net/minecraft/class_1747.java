// Stand-in for Minecraft's BlockItem (intermediary class_1747): the item of a block; used on a
// block it places its block against the clicked face (or into a replaceable clicked block).
// An aliased block item (seeds, carrots, berries) keeps the item's own name.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;
    private final boolean aliased;

    public class_1747(class_2248 block, class_1792.class_1793 settings) { this(block, settings, false); }

    class_1747(class_2248 block, class_1792.class_1793 settings, boolean aliased) {
        super(settings);
        this.block = block;
        this.aliased = aliased;
        BLOCK_ITEMS.put(block, this);
    }

    public class_2248 method_7711() { return block; } // getBlock

    @Override public String method_7876() { return aliased ? super.method_7876() : block.method_9539(); }

    @Override public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!world.method_8320(pos).method_45474()) pos = pos.method_10093(context.method_8038());
        if (!world.method_8320(pos).method_45474()) return class_1269.field_5814;
        if (world.field_9236) return class_1269.field_5812;
        class_2680 state = block.placementStateStandIn(context);
        if (!state.method_26184(world, pos) || !world.method_8652(pos, state, 3)) return class_1269.field_5814;
        class_1657 player = context.method_8036();
        if (player == null || !player.method_31549().field_7477) context.method_8041().method_7934(1);
        return class_1269.field_21466;
    }
}
