// Stand-in for Minecraft's AxeItem (intermediary class_1743).
package net.minecraft;

/**
 * Unlike Minecraft's axe, using it on logs strips nothing.
 */
public class class_1743 extends class_1766 {
    public class_1743(class_1832 material, float attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(attackDamage, attackSpeed, material, class_3481.field_33713, settings);
    }
}
