// Stand-in for Minecraft's EntityDimensions (intermediary class_4048): an entity's width and height.
package net.minecraft;

public class class_4048 {
    public final float field_18067; // width
    public final float field_18068; // height
    public final boolean field_18069; // fixed

    public class_4048(float width, float height, boolean fixed) {
        field_18067 = width;
        field_18068 = height;
        field_18069 = fixed;
    }

    public static class_4048 method_18385(float width, float height) { return new class_4048(width, height, false); } // changing
    public static class_4048 method_18384(float width, float height) { return new class_4048(width, height, true); }  // fixed

    public class_4048 method_18383(float ratio) { // scaled
        return field_18069 || ratio == 1 ? this : new class_4048(field_18067 * ratio, field_18068 * ratio, false);
    }

    // The box of these dimensions standing at (x, y, z).
    public class_238 method_30231(double x, double y, double z) { // getBoxAt
        float h = field_18067 / 2;
        return new class_238(x - h, y, z - h, x + h, y + field_18068, z + h);
    }
}
