// Stand-in for Minecraft's ModelPart (intermediary class_630): a pivot point and three rotation
// angles (radians); no cuboids, since nothing is drawn.
package net.minecraft;

public final class class_630 {
    public float field_3657; // pivotX
    public float field_3656; // pivotY
    public float field_3655; // pivotZ
    public float field_3654; // pitch (about X)
    public float field_3675; // yaw (about Y)
    public float field_3674; // roll (about Z)

    public class_630(float pivotX, float pivotY, float pivotZ) {
        field_3657 = pivotX;
        field_3656 = pivotY;
        field_3655 = pivotZ;
    }

    // copyTransform: take pivot and angles from another part
    public void method_17138(class_630 other) {
        field_3657 = other.field_3657;
        field_3656 = other.field_3656;
        field_3655 = other.field_3655;
        field_3654 = other.field_3654;
        field_3675 = other.field_3675;
        field_3674 = other.field_3674;
    }

    void pose(float pitch, float yaw, float roll) {
        field_3654 = pitch;
        field_3675 = yaw;
        field_3674 = roll;
    }
}
