// Stand-in for Minecraft's MiningToolItem (intermediary class_1766): a tool with attack damage
// (its own plus the material's) that wears by 2 per hit.
package net.minecraft;

public class class_1766 extends class_1831 {
    private final float attackDamage;

    public class_1766(float attackDamage, float attackSpeed, class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
        this.attackDamage = attackDamage + material.method_8028();
    }

    @Override protected float attackDamageStandIn() { return attackDamage; }

    @Override public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7956(2, attacker, e -> e.method_20236(class_1268.field_5808));
        return true;
    }
}
