// Stand-in for Minecraft's MoveControl (intermediary class_1330): turns the mob toward the point
// the navigation asked for and walks it forward at speed x movement-speed attribute, jumping when
// blocked. The request lasts one tick; without one the mob stands still.
package net.minecraft;

public class class_1330 {
    protected final class_1308 field_6371; // entity
    protected double field_6370, field_6369, field_6367; // targetX, targetY, targetZ
    protected double field_6372;          // speed
    protected boolean movingStandIn;

    public class_1330(class_1308 entity) { this.field_6371 = entity; }

    public void method_6239(double x, double y, double z, double speed) { // moveTo
        field_6370 = x;
        field_6369 = y;
        field_6367 = z;
        field_6372 = speed;
        movingStandIn = true;
    }

    public boolean method_6241() { return movingStandIn; } // isMoving
    public double method_6242() { return field_6372; }     // getSpeed

    public void method_6240() { // tick
        class_1308 mob = field_6371;
        if (!movingStandIn) {
            mob.field_6250 = mob.field_6212 = mob.field_6227 = 0;
            return;
        }
        movingStandIn = false;
        double dx = field_6370 - mob.method_23317(), dy = field_6369 - mob.method_23318(), dz = field_6367 - mob.method_23321();
        if (dx * dx + dz * dz < 2.5E-7) {
            mob.field_6250 = 0;
            return;
        }
        faceStandIn(dx, dz, 90.0F);
        mob.method_6125((float) (field_6372 * mob.method_26825(class_5134.field_23719)));
        mob.field_6250 = 1;
        mob.field_6212 = mob.field_6227 = 0;
        if (mob.method_24828() && (mob.field_5976 || (dy > 0.6 && dx * dx + dz * dz < 1.5))) mob.method_6100(true);
    }

    // Turns the mob's yaw toward the horizontal direction (dx, dz) by at most maxTurn degrees.
    protected void faceStandIn(double dx, double dz, float maxTurn) {
        float want = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float yaw = field_6371.method_36454();
        float diff = ((want - yaw) % 360 + 540) % 360 - 180;
        field_6371.method_36456(yaw + Math.max(-maxTurn, Math.min(maxTurn, diff)));
        field_6371.method_5847(field_6371.method_36454());
    }
}
