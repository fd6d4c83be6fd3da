// Stand-in for Minecraft's RevengeGoal (intermediary class_1399): targets whoever last hurt the mob
// (except the listed kinds).
package net.minecraft;

public class class_1399 extends class_1405 {
    private final Class<?>[] noRevengeTypes;
    private int lastAttackedTime;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        super(mob, true);
        this.noRevengeTypes = noRevengeTypes;
    }

    @Override
    public boolean method_6264() { // canStart
        class_1309 attacker = field_6660.method_6065();
        // There is no universal-anger game-rule check here, unlike Minecraft, which skips revenge
        // on a player while that rule is on.
        if (attacker == null || field_6660.method_6117() == lastAttackedTime || !validTargetStandIn(field_6660, attacker)) return false;
        for (Class<?> type : noRevengeTypes) if (type.isInstance(attacker)) return false;
        return true;
    }

    @Override
    public void method_6269() { // start
        field_6664 = field_6660.method_6065();
        field_6660.method_5980(field_6664);
        lastAttackedTime = field_6660.method_6117();
    }
}
