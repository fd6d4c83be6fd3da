// Stand-in for Minecraft's AbstractSkeletonEntity (intermediary class_1547): a ranged hostile that
// keeps its distance and shoots arrows at players.
package net.minecraft;

public abstract class class_1547 extends class_1588 implements class_1603 {
    protected class_1547(class_1299<? extends class_1547> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { // initGoals
        field_6201.method_6277(4, new class_1381(this, 1.0, 20, 15.0f));
        field_6201.method_6277(5, new class_1394(this, 1.0));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0f));
        field_6201.method_6277(6, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    // shootAt: an arrow aimed at the target's middle, lifted a little for the drop.
    @Override public void method_7105(class_1309 target, float pullProgress) {
        class_1667 arrow = new class_1667(method_37908(), this);
        double dx = target.method_23317() - method_23317(), dz = target.method_23321() - method_23321();
        double dy = target.method_23323(1.0 / 3.0) - arrow.method_23318();
        arrow.method_7485(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6f, 6.0f);
        method_37908().method_8649(arrow);
    }
}
