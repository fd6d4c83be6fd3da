// Stand-in for Minecraft's BedBlock (intermediary class_2244): facing, part (head/foot), occupied.
package net.minecraft;

public class class_2244 extends class_2383 {
    public static final class_2754<class_2742> field_9967 = class_2741.BED_PART; // PART
    public static final class_2746 OCCUPIED = class_2741.OCCUPIED;

    public class_2244(class_2251 settings) { super(settings); }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, field_9967, OCCUPIED);
    }
}
