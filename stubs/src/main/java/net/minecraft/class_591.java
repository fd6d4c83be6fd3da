// Stand-in for Minecraft's PlayerEntityModel (intermediary class_591): the biped parts plus the
// outer skin layers (jacket, sleeves, pants), which follow the part they cover.
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
    public final class_630 field_3483 = new class_630(0.0F, 0.0F, 0.0F);   // jacket
    public final class_630 field_3484 = new class_630(5.0F, 2.0F, 0.0F);   // left sleeve
    public final class_630 field_3486 = new class_630(-5.0F, 2.0F, 0.0F);  // right sleeve
    public final class_630 field_3482 = new class_630(1.9F, 12.0F, 0.0F);  // left pants
    public final class_630 field_3479 = new class_630(-1.9F, 12.0F, 0.0F); // right pants
    public final boolean thinArms;

    public class_591(boolean thinArms) {
        this.thinArms = thinArms;
    }

    @Override
    public void setAngles(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        super.setAngles(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
        field_3483.method_17138(field_3391);
        field_3484.method_17138(field_27433);
        field_3486.method_17138(field_3401);
        field_3482.method_17138(field_3397);
        field_3479.method_17138(field_3392);
    }
}
