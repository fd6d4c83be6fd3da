// Stand-in for Minecraft's FarmlandBlock (intermediary class_2344): moisture 0..7.
package net.minecraft;

/**
 * Only the moisture property is declared here, while the game's farmland also dries out, gets
 * trampled and is lower than a full block.
 */
public class class_2344 extends class_2248 {
    public static final class_2758 field_11009 = class_2741.MOISTURE; // MOISTURE

    public class_2344(class_2251 settings) { super(settings); }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11009);
    }
}
