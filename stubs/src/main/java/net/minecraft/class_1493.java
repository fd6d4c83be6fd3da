// Stand-in for Minecraft's WolfEntity (intermediary class_1493): a tameable animal that swims,
// fights back, attacks what it is told to target, wanders and looks at players. Fed a bone while
// untamed, it is tamed by the player one time in three.
package net.minecraft;

public class class_1493 extends class_1321 {
    public class_1493(class_1299<? extends class_1493> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26897() { // createWolfAttributes
        return class_1308.method_26828().method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23716, 8.0)
                .method_26868(class_5134.field_23721, 2.0);
    }

    @Override protected void method_5959() { // initGoals
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(5, new class_1366(this, 1.0, true));
        field_6201.method_6277(8, new class_1394(this, 1.0));
        field_6201.method_6277(10, new class_1361(this, class_1657.class, 8.0f));
        field_6201.method_6277(10, new class_1376(this));
        field_6185.method_6277(3, new class_1399(this));
    }

    @Override public class_1269 method_5992(class_1657 player, class_1268 hand) { // interactMob
        class_1799 stack = player.method_5998(hand);
        if (!method_6181() && stack.method_31574(class_1802.field_8606)) {
            if (method_37908().field_9236) return class_1269.field_21466;
            if (!player.method_31549().field_7477) stack.method_7934(1);
            if (method_37908().method_8409().method_43048(3) == 0) {
                method_6170(player);
                method_5942().method_6340();
                method_5980(null);
                method_6033(method_6063());
            }
            return class_1269.field_5812;
        }
        return super.method_5992(player, hand);
    }

    // createChild: a new wolf with no owner.
    public class_1493 method_6717(class_3218 world, class_1296 mate) {
        return class_1299.field_6055.method_5883(world);
    }

    @Override public class_1296 method_5613(class_3218 world, class_1296 mate) { return method_6717(world, mate); }
}
