// Stand-in for Minecraft's ChickenEntity (intermediary class_1428): a small animal that swims,
// wanders and looks around (no eggs).
package net.minecraft;

public class class_1428 extends class_1429 {
    public class_1428(class_1299<? extends class_1428> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { // initGoals
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(5, new class_1394(this, 1.0));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 6.0f));
        field_6201.method_6277(7, new class_1376(this));
    }

    @Override public class_1296 method_5613(class_3218 world, class_1296 mate) { // createChild
        return class_1299.field_6132.method_5883(world);
    }
}
