// Stand-in for Minecraft's EvokerEntity (intermediary class_1564): an illager that wanders, and
// every five seconds strikes a target within 12 blocks with magic (the fangs).
package net.minecraft;

public class class_1564 extends class_1588 {
    public class_1564(class_1299<? extends class_1564> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { // initGoals
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(8, new class_1394(this, 0.6));
        field_6201.method_6277(9, new class_1361(this, class_1657.class, 8.0f));
        field_6201.method_6277(10, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override protected void method_5958() { // mobTick
        super.method_5958();
        class_1309 target = method_5968();
        if (target != null && field_6012 % 100 == 0 && method_5858(target) < 144.0 && method_6057(target)) {
            target.method_5643(method_48923().method_48831(), 6.0f);
        }
    }
}
