// Stand-in for Minecraft's LookControl (intermediary class_1333): turns the mob's head (and its
// body while the navigation is idle) toward the point it was asked to look at this tick.
package net.minecraft;

public class class_1333 {
    protected final class_1308 field_6360; // entity
    private double x, y, z;
    private float maxYaw, maxPitch;
    private int lookTicks;

    public class_1333(class_1308 entity) { this.field_6360 = entity; }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) { // lookAt
        method_6230(entity.method_23317(), entity.method_23320(), entity.method_23321(), maxYawChange, maxPitchChange);
    }

    public void method_6230(double x, double y, double z, float maxYawChange, float maxPitchChange) { // lookAt
        this.x = x;
        this.y = y;
        this.z = z;
        this.maxYaw = maxYawChange;
        this.maxPitch = maxPitchChange;
        this.lookTicks = 2;
    }

    public boolean method_38970() { return lookTicks > 0; } // isLookingAtSpecificPosition

    public void method_6231() { // tick
        class_1308 mob = field_6360;
        // With no request this stub leaves the head as it is; Minecraft's LookControl turns it
        // back toward the body yaw by up to 10 degrees a tick.
        if (lookTicks <= 0) return;
        lookTicks--;
        double dx = x - mob.method_23317(), dy = y - mob.method_23320(), dz = z - mob.method_23321();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal < 1.0E-5 && Math.abs(dy) < 1.0E-5) return;
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
        float head = step(mob.field_6241, yaw, maxYaw);
        mob.method_5847(head);
        mob.method_36457(step(mob.method_36455(), pitch, maxPitch));
        if (mob.method_5942().method_6357()) mob.method_36456(head);
    }

    private static float step(float from, float to, float max) {
        float diff = ((to - from) % 360 + 540) % 360 - 180;
        return from + Math.max(-max, Math.min(max, diff));
    }
}
