// Stand-in for Minecraft's ItemEntity (intermediary class_1542): an item stack lying in the world.
// It falls and lands on solid blocks, and a living player touching it picks it up once its pickup
// delay is over; it vanishes after 6000 ticks. Its name is its stack's.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    public int pickupDelay = 10;
    private int itemAge;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        this.stack = stack;
        method_18800(world.method_8409().method_43058() * 0.2 - 0.1, 0.2, world.method_8409().method_43058() * 0.2 - 0.1);
    }

    public class_1799 method_6983() { return stack; }                 // getStack

    @Override public class_2561 method_5477() { return stack.method_7960() ? super.method_5477() : stack.method_7964(); } // getName

    @Override public void method_5773() { // tick
        super.method_5773();
        if (stack.method_7960()) { method_31472(); return; }
        class_243 v = method_18798();
        method_18800(v.field_1352, v.field_1351 - 0.04, v.field_1350);
        method_5784(class_1313.field_6308, method_18798());
        // Ground drag uses a fixed slipperiness of 0.6, so ice changes nothing here, unlike the
        // game, which reads the slipperiness of the block below.
        double drag = method_24828() ? 0.6 * 0.98 : 0.98;
        v = method_18798();
        method_18800(v.field_1352 * drag, v.field_1351 * 0.98, v.field_1350 * drag);
        if (pickupDelay > 0) pickupDelay--;
        if (++itemAge >= 6000) { method_31472(); return; }
        // Unlike the game's item entity, this stub never merges nearby stacks and ignores any
        // owner when a player picks it up.
        if (pickupDelay == 0 && method_37908() != null && !method_37908().field_9236) {
            for (class_1657 player : method_37908().method_8390(class_1657.class, method_5829().method_1014(1.0),
                    p -> p.method_5805() && !p.method_7325())) {
                player.method_31548().method_7394(stack);
                if (stack.method_7960()) { method_31472(); return; }
            }
        }
    }

    @Override public void method_5652(class_2487 nbt) {
        nbt.method_10569("Age", itemAge);
        nbt.method_10569("PickupDelay", pickupDelay);
        if (!stack.method_7960()) nbt.method_10566("Item", stack.method_7953(new class_2487()));
    }

    @Override public void method_5749(class_2487 nbt) {
        itemAge = nbt.method_10550("Age");
        pickupDelay = nbt.method_10550("PickupDelay");
        stack = nbt.method_10545("Item") ? class_1799.method_7915(nbt.method_10562("Item")) : class_1799.field_8037;
    }
}
