// Stand-in for Minecraft's WitchEntity (intermediary class_1640): a ranged hostile whose "potion"
// deals magic damage and poisons the player it targets.
package net.minecraft;

public class class_1640 extends class_1588 implements class_1603 {
    public class_1640(class_1299<? extends class_1640> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { // initGoals
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(2, new class_1381(this, 1.0, 60, 10.0f));
        field_6201.method_6277(2, new class_1394(this, 1.0));
        field_6201.method_6277(3, new class_1361(this, class_1657.class, 8.0f));
        field_6201.method_6277(3, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override public void method_7105(class_1309 target, float pullProgress) { // shootAt
        if (target.method_5643(method_48923().method_48831(), 3.0f)) target.method_37222(new class_1293(class_1294.field_5899, 90), this);
    }
}
