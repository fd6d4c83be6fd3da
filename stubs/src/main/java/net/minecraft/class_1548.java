// Stand-in for Minecraft's CreeperEntity (intermediary class_1548): walks up to players and, once
// within reach, lights a 30-tick fuse and explodes (power 3) unless the target gets away.
package net.minecraft;

public class class_1548 extends class_1588 {
    private int fuseTicks = -1;

    public class_1548(class_1299<? extends class_1548> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { // initGoals
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(4, new class_1366(this, 1.0, false));
        field_6201.method_6277(5, new class_1394(this, 0.8));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0f));
        field_6201.method_6277(6, new class_1376(this));
        field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
        field_6185.method_6277(2, new class_1399(this));
    }

    // Reaching the target lights the fuse instead of hitting.
    @Override public boolean method_6121(class_1297 target) { // tryAttack
        if (fuseTicks < 0) fuseTicks = 0;
        return true;
    }

    @Override protected void method_5958() { // mobTick
        super.method_5958();
        if (fuseTicks < 0) return;
        class_1309 target = method_5968();
        if (target == null || method_5858(target) > 49.0) { fuseTicks = -1; return; }
        if (++fuseTicks >= 30) {
            method_31472();
            method_37908().method_8437(this, method_23317(), method_23318(), method_23321(), 3.0f, class_1937.class_7867.field_40890);
        }
    }
}
