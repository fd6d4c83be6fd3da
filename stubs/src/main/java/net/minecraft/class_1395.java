// Stand-in for Minecraft's FlyGoal (intermediary class_1395): wanders to random open points in
// the air around the mob.
package net.minecraft;

public class class_1395 extends class_1394 {
    public class_1395(class_1314 mob, double speed) { super(mob, speed); }

    @Override
    protected class_243 method_6302() { // getWanderTarget
        class_5819 r = field_6566.method_6051();
        for (int i = 0; i < 10; i++) {
            class_2338 pos = class_2338.method_49637(field_6566.method_23317() + r.method_43048(21) - 10,
                    field_6566.method_23318() + r.method_43048(9) - 3, field_6566.method_23321() + r.method_43048(21) - 10);
            class_1937 world = field_6566.method_37908();
            if (!world.method_8320(pos).isSolidStandIn() && !world.method_8320(pos.method_10084()).isSolidStandIn()) return class_243.method_24955(pos);
        }
        return null;
    }
}
