// Stand-in for Minecraft's SimpleNamedScreenHandlerFactory (intermediary class_747): a factory
// lambda plus a title.
package net.minecraft;

public class class_747 implements class_3908 {
    private final class_3915 factory;
    private final class_2561 name;

    public class_747(class_3915 factory, class_2561 name) {
        this.factory = factory;
        this.name = name;
    }

    @Override public class_2561 method_5476() { return name; }

    @Override public class_1703 method_17357(int syncId, class_1661 playerInventory, class_1657 player) {
        return factory.method_17357(syncId, playerInventory, player);
    }
}
