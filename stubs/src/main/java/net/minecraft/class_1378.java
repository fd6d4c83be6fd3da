// Stand-in for Minecraft's SwimAroundGoal (intermediary class_1378): wanders to random water
// blocks around the mob.
package net.minecraft;

public class class_1378 extends class_1379 {
    public class_1378(class_1314 mob, double speed, int chance) { super(mob, speed, chance); }

    @Override
    protected class_243 method_6302() { // getWanderTarget
        class_5819 r = field_6566.method_6051();
        for (int i = 0; i < 10; i++) {
            class_2338 pos = class_2338.method_49637(field_6566.method_23317() + r.method_43048(21) - 10,
                    field_6566.method_23318() + r.method_43048(15) - 7, field_6566.method_23321() + r.method_43048(21) - 10);
            if (class_1297.isWaterStandIn(field_6566.method_37908().method_8320(pos))) return class_243.method_24955(pos);
        }
        return null;
    }
}
