// Stand-in for Minecraft's StairsBlock (intermediary class_2510): stairs shaped on a base state,
// with facing, half, shape and waterlogged; placed facing the way the player looks.
package net.minecraft;

public class class_2510 extends class_2248 {
    public enum Half { BOTTOM, TOP }
    public enum Shape { STRAIGHT, INNER_LEFT, INNER_RIGHT, OUTER_LEFT, OUTER_RIGHT }

    public static final class_2754<Half> HALF = class_2754.of("half", Half.class);
    public static final class_2754<Shape> SHAPE = class_2754.of("shape", Shape.class);

    public class_2510(class_2680 baseBlockState, class_2251 settings) { super(settings); }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.HORIZONTAL_FACING, HALF, SHAPE, class_2741.WATERLOGGED);
    }

    @Override public class_2680 placementStateStandIn(class_1838 context) {
        return method_9564().method_11657(class_2741.HORIZONTAL_FACING, context.method_8042());
    }
}
