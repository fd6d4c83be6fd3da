// Stand-in for Minecraft's MiningToolItem (intermediary class_1766): a tool with attack damage
// (its own plus the material's) that wears by 2 per hit.
package net.minecraft;

public class class_1766 extends class_1831 {
    public class_1766(float attackDamage, float attackSpeed, class_1832 material, class_1792.class_1793 settings) {
        super(material, attackDamage, 2, settings);
    }
}
