// Stand-in for Minecraft's FlightMoveControl (intermediary class_1331): flies straight toward the
// requested point at speed x flying-speed attribute (movement speed while on the ground).
package net.minecraft;

public class class_1331 extends class_1330 {
    private final int maxPitchChange;
    private final boolean noGravity;

    public class_1331(class_1308 entity, int maxPitchChange, boolean noGravity) {
        super(entity);
        this.maxPitchChange = maxPitchChange;
        this.noGravity = noGravity;
    }

    @Override
    public void method_6240() { // tick
        class_1308 mob = field_6371;
        if (!movingStandIn) {
            if (!noGravity) mob.method_5875(false);
            mob.field_6250 = mob.field_6212 = mob.field_6227 = 0;
            return;
        }
        movingStandIn = false;
        mob.method_5875(true);
        double dx = field_6370 - mob.method_23317(), dy = field_6369 - mob.method_23318(), dz = field_6367 - mob.method_23321();
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len < 5.0E-4) {
            mob.field_6250 = mob.field_6227 = 0;
            return;
        }
        faceStandIn(dx, dz, 90.0F);
        class_1320 attr = mob.method_24828() ? class_5134.field_23719 : class_5134.field_23720;
        mob.method_6125((float) (field_6372 * mob.method_26825(attr)));
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // This stub splits forward and upward inputs by direction fractions; Minecraft's
        // FlightMoveControl sets both to the full speed, upward signed by dy.
        mob.field_6250 = (float) (horizontal / len);
        mob.field_6227 = (float) (dy / len);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
        float p = mob.method_36455();
        mob.method_36457(p + Math.max(-maxPitchChange, Math.min(maxPitchChange, pitch - p)));
    }
}
