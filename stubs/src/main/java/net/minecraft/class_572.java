// Stand-in for Minecraft's BipedEntityModel (intermediary class_572): head, body, arms and legs
// as model parts; setAngles poses them from the limb swing and head rotation; render draws nothing.
package net.minecraft;

public class class_572<T extends class_1309> {
    public final class_630 field_3398 = new class_630(0.0F, 0.0F, 0.0F);   // head
    public final class_630 field_3394 = new class_630(0.0F, 0.0F, 0.0F);   // hat
    public final class_630 field_3391 = new class_630(0.0F, 0.0F, 0.0F);   // body
    public final class_630 field_3401 = new class_630(-5.0F, 2.0F, 0.0F);  // right arm
    public final class_630 field_27433 = new class_630(5.0F, 2.0F, 0.0F);  // left arm
    public final class_630 field_3392 = new class_630(-1.9F, 12.0F, 0.0F); // right leg
    public final class_630 field_3397 = new class_630(1.9F, 12.0F, 0.0F);  // left leg

    public class_572() {
    }

    /**
     * Poses the parts: head follows headYaw/headPitch (degrees); arms and legs swing in opposite
     * phase with limbAngle, as far as limbDistance allows; sneaking leans the body forward.
     */
    public void setAngles(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        float rad = (float) Math.PI / 180.0F;
        field_3398.pose(headPitch * rad, headYaw * rad, 0.0F);
        field_3394.method_17138(field_3398);
        float swing = (float) Math.sin(limbAngle * 0.65F) * limbDistance;
        field_3401.pose(swing * 0.9F, 0.0F, 0.0F);
        field_27433.pose(-swing * 0.9F, 0.0F, 0.0F);
        field_3392.pose(-swing * 1.3F, 0.0F, 0.0F);
        field_3397.pose(swing * 1.3F, 0.0F, 0.0F);
        field_3391.pose(entity.method_18276() ? 0.45F : 0.0F, 0.0F, 0.0F);
    }

    // render(matrices, vertices, light, overlay, red, green, blue, alpha): vanilla models draw nothing
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
    }
}
