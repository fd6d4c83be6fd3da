// Stand-in for Minecraft's ToolItem (intermediary class_1831): an item made of a tool material,
// whose durability defaults to the material's, with attack damage (its own plus the material's)
// and a wear per hit.
package net.minecraft;

public class class_1831 extends class_1792 {
    private final float attackDamage;
    private final int wearPerHit;

    protected class_1831(class_1832 material, float attackDamage, int wearPerHit, class_1792.class_1793 settings) {
        super(settings.method_7898(material.method_8025()));
        this.attackDamage = attackDamage + material.method_8028();
        this.wearPerHit = wearPerHit;
    }

    @Override protected float attackDamageStandIn() { return attackDamage; }

    @Override public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { // postHit
        stack.method_7956(wearPerHit, attacker, e -> e.method_20236(class_1268.field_5808));
        return true;
    }
}
