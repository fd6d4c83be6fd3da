// Stand-in for Minecraft's ProjectileEntity (intermediary class_1676): an entity with an owner
// and a launch helper (setVelocity with speed and random divergence).
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 owner) { this.owner = owner; } // setOwner
    public class_1297 method_24921() { return owner; }               // getOwner

    // setVelocity: aims along (x, y, z) at the given speed, spread by divergence, and faces that way.
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        class_5819 random = method_37908() != null ? method_37908().method_8409() : class_5819.method_43049(0L);
        class_243 dir = new class_243(x, y, z).method_1029().method_1031(
                random.method_43059() * 0.0075 * divergence, random.method_43059() * 0.0075 * divergence,
                random.method_43059() * 0.0075 * divergence).method_1021(speed);
        method_18799(dir);
        faceVelocityStandIn();
    }

    protected void faceVelocityStandIn() {
        class_243 v = method_18798();
        if (v.method_1027() < 1.0E-8) return;
        method_36456((float) Math.toDegrees(Math.atan2(v.field_1352, v.field_1350)));
        method_36457((float) Math.toDegrees(Math.atan2(v.field_1351, v.method_37267())));
    }
}
