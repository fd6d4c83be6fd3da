// Stand-in for Minecraft's TntEntity (intermediary class_1541): primed TNT that keeps who lit it,
// falls, counts its fuse down and then explodes through the world's explosion (power 4, TNT source type).
package net.minecraft;

public class class_1541 extends class_1297 {
    private int fuse = 80;
    private class_1309 owner;

    public class_1541(class_1299<? extends class_1541> type, class_1937 world) {
        super(type, world);
    }

    public class_1541(class_1937 world, double x, double y, double z, class_1309 igniter) {
        this(class_1299.field_6063, world);
        method_5814(x, y, z);
        method_18800(0, 0.2, 0);
        owner = igniter;
    }

    public void method_6967(int fuse) { this.fuse = fuse; } // setFuse
    public class_1309 method_6970() { return owner; }       // getOwner

    @Override public void method_5773() { // tick
        super.method_5773();
        class_243 v = method_18798();
        if (!method_5740()) method_18800(v.field_1352, v.field_1351 - 0.04, v.field_1350);
        method_5784(class_1313.field_6308, method_18798());
        v = method_18798().method_1021(0.98);
        method_18799(method_24828() ? new class_243(v.field_1352 * 0.7, v.field_1351 * -0.5, v.field_1350 * 0.7) : v);
        if (--fuse <= 0) {
            method_31472();
            if (method_37908() != null && !method_37908().field_9236) {
                method_37908().method_8437(this, method_23317(), method_23323(0.0625), method_23321(), 4.0f, class_1937.class_7867.field_40891);
            }
        }
    }

    @Override public void method_5652(class_2487 nbt) { nbt.method_10569("Fuse", fuse); }
    @Override public void method_5749(class_2487 nbt) { fuse = nbt.method_10550("Fuse"); }
}
