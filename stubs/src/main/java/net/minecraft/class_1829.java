// Stand-in for Minecraft's SwordItem (intermediary class_1829): attack damage (its own plus the
// material's); wears by 1 per hit.
package net.minecraft;

public class class_1829 extends class_1831 {
    public class_1829(class_1832 material, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(material, attackDamage, 1, settings);
    }
}
