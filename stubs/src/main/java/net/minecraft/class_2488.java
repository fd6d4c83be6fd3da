// Stand-in for Minecraft's SnowBlock (intermediary class_2488): snow layers 1..8. One layer can be
// replaced; from five layers on it counts as solid ground; it needs solid ground (or a full snow
// stack) below.
package net.minecraft;

public class class_2488 extends class_2248 {
    public static final class_2758 field_11518 = class_2741.LAYERS; // LAYERS

    public class_2488(class_2251 settings) { super(settings); }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11518);
    }

    @Override boolean solidStandIn(class_2680 state) { return state.method_11654(field_11518) >= 5; }
    @Override boolean replaceableStandIn(class_2680 state) { return state.method_11654(field_11518) == 1; }

    @Override public boolean method_9558(class_2680 state, class_1922 world, class_2338 pos) {
        class_2680 below = world.method_8320(pos.method_10074());
        if (below.method_27852(class_2246.field_10225) || below.method_27852(class_2246.field_10295)) return false;
        if (below.method_27852(this)) return below.method_11654(field_11518) == 8;
        return below.method_26212(world, pos.method_10074());
    }
}
