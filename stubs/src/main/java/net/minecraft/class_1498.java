// Stand-in for Minecraft's HorseEntity (intermediary class_1498): the plain horse.
package net.minecraft;

public class class_1498 extends class_1496 {
    public class_1498(class_1299<? extends class_1498> type, class_1937 world) {
        super(type, world);
    }

    @Override public class_1296 method_5613(class_3218 world, class_1296 mate) { // createChild
        return class_1299.field_6139.method_5883(world);
    }
}
