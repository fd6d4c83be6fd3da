// Stand-in for Minecraft's BannerBlock (intermediary class_2215): a standing banner with a
// 16-step rotation.
package net.minecraft;

public class class_2215 extends class_2248 {
    public static final class_2758 field_9924 = class_2741.ROTATION; // ROTATION

    public class_2215(class_2251 settings) { super(settings); }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_9924);
    }
}
