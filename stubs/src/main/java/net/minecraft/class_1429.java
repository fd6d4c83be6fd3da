// Stand-in for Minecraft's AnimalEntity (intermediary class_1429): feeding a breeding item to an adult
// that is ready puts it in love for 600 ticks (the item is used up); two in love breed through the
// mate goal (class_1341): a child from method_5613, and both parents rest 6000 ticks.
package net.minecraft;

public abstract class class_1429 extends class_1296 {
    private int loveTicks;

    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
    }

    public boolean method_6481(class_1799 stack) { return false; } // isBreedingItem

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) { // interactMob
        class_1799 stack = player.method_5998(hand);
        if (!method_6481(stack) || method_6109() || method_5618() != 0 || loveTicks > 0) return super.method_5992(player, hand);
        if (!method_37908().field_9236) {
            if (!player.method_31549().field_7477) stack.method_7934(1);
            loveTicks = 600;
        }
        return class_1269.method_29236(method_37908().field_9236);
    }

    @Override
    protected void method_5958() { // mobTick: love wears off
        super.method_5958();
        if (loveTicks > 0) loveTicks--;
    }

    public boolean isInLoveStandIn() { return loveTicks > 0; }

    // Breeds with the mate: the child starts as a baby beside this parent.
    void breedStandIn(class_3218 world, class_1429 mate) {
        class_1296 child = method_5613(world, mate);
        loveTicks = 0;
        mate.loveTicks = 0;
        method_5614(6000);
        mate.method_5614(6000);
        if (child == null) return;
        child.method_5614(-24000);
        child.method_5808(method_23317(), method_23318(), method_23321(), 0.0F, 0.0F);
        world.method_8649(child);
    }
}
