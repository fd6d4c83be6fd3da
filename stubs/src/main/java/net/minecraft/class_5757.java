// Stand-in for Minecraft's AquaticMoveControl (intermediary class_5757): in water it swims straight
// toward the requested point in three dimensions (optionally floating up a little); on land it
// walks like a plain move control at the given fraction of its speed.
package net.minecraft;

public class class_5757 extends class_1330 {
    private final int pitchChange, yawChange;
    private final float speedInWater, speedInAir;
    private final boolean buoyant;

    public class_5757(class_1308 entity, int pitchChange, int yawChange, float speedInWater, float speedInAir, boolean buoyant) {
        super(entity);
        this.pitchChange = pitchChange;
        this.yawChange = yawChange;
        this.speedInWater = speedInWater;
        this.speedInAir = speedInAir;
        this.buoyant = buoyant;
    }

    @Override
    public void method_6240() { // tick
        class_1308 mob = field_6371;
        if (buoyant && mob.method_5799()) mob.method_18799(mob.method_18798().method_1031(0, 0.005, 0));
        if (!mob.method_5799()) {
            boolean moving = movingStandIn;
            super.method_6240();
            if (moving) mob.method_6125(mob.method_6029() * speedInAir);
            return;
        }
        if (!movingStandIn) {
            mob.field_6250 = mob.field_6212 = mob.field_6227 = 0;
            return;
        }
        movingStandIn = false;
        double dx = field_6370 - mob.method_23317(), dy = field_6369 - mob.method_23318(), dz = field_6367 - mob.method_23321();
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len < 5.0E-4) {
            mob.field_6250 = mob.field_6227 = 0;
            return;
        }
        faceStandIn(dx, dz, yawChange);
        mob.method_6125((float) (field_6372 * mob.method_26825(class_5134.field_23719) * speedInWater));
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        mob.field_6250 = (float) (horizontal / len);
        mob.field_6227 = (float) (dy / len);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
        float p = mob.method_36455();
        mob.method_36457(p + Math.max(-pitchChange, Math.min(pitchChange, pitch - p)));
    }
}
