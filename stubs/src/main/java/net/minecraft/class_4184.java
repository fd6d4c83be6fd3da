// Stand-in for Minecraft's Camera (intermediary class_4184): placed each frame at the focused
// entity's interpolated eye, looking along its yaw/pitch; third person backs it off 4 blocks
// (no block clipping here). It remembers the focused entity and whether the view is third person.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_243 pos = new class_243(0.0, 0.0, 0.0);
    private float yaw;
    private float pitch;
    private class_1297 focusedEntity;
    private boolean thirdPerson;

    public void update(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.focusedEntity = focusedEntity;
        this.thirdPerson = thirdPerson;
        float entityYaw = focusedEntity.method_36454();
        float entityPitch = focusedEntity.method_36455();
        yaw = inverseView ? entityYaw + 180.0F : entityYaw;
        pitch = inverseView ? -entityPitch : entityPitch;
        method_19322(new class_243(
                class_3532.method_16436(tickDelta, focusedEntity.field_6014, focusedEntity.method_23317()),
                class_3532.method_16436(tickDelta, focusedEntity.field_6036, focusedEntity.method_23318()) + focusedEntity.method_5751(),
                class_3532.method_16436(tickDelta, focusedEntity.field_5969, focusedEntity.method_23321())));
        if (thirdPerson) method_19324(-4.0, 0.0, 0.0);
    }

    // setPos
    protected void method_19322(class_243 pos) {
        this.pos = pos;
    }

    /** moveBy: x along the view direction, y along the view's up, z toward the view's right. */
    protected void method_19324(double x, double y, double z) {
        double yr = Math.toRadians(yaw), pr = Math.toRadians(pitch);
        double sy = Math.sin(yr), cy = Math.cos(yr), sp = Math.sin(pr), cp = Math.cos(pr);
        // forward (-sy*cp, -sp, cy*cp), up (-sy*sp, cp, cy*sp), right (-cy, 0, -sy)
        method_19322(new class_243(
                pos.field_1352 + x * -sy * cp + y * -sy * sp + z * -cy,
                pos.field_1351 + x * -sp + y * cp,
                pos.field_1350 + x * cy * cp + y * cy * sp + z * -sy));
    }

    // getPos
    public class_243 method_19326() {
        return pos;
    }

    // getYaw
    public float method_19330() {
        return yaw;
    }

    // getPitch
    public float method_19329() {
        return pitch;
    }

    // getFocusedEntity / isThirdPerson
    public class_1297 method_19331() {
        return focusedEntity;
    }

    public boolean method_19333() {
        return thirdPerson;
    }

    // getRotation: turns the view's local axes into world axes (used to face labels at the camera)
    public Quaternionf method_23767() {
        return new Quaternionf().rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0.0F);
    }
}
