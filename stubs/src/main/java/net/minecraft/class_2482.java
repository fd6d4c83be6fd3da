// Stand-in for Minecraft's SlabBlock (intermediary class_2482): type (bottom, top, double) and
// waterlogged; a double slab is a full cube.
package net.minecraft;

public class class_2482 extends class_2248 {
    public enum SlabType { BOTTOM, TOP, DOUBLE }

    public static final class_2754<SlabType> TYPE = class_2754.of("type", SlabType.class);

    public class_2482(class_2251 settings) { super(settings); }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(TYPE, class_2741.WATERLOGGED);
    }
}
