// Stand-in for Minecraft's Item (intermediary class_1792): stack size, durability, food and
// fire-proofing from the settings; name from the registry id ("item.<ns>.<path>"); overridable
// use / useOnBlock / postHit / postMine / isSuitableFor / tooltip / glint. BLOCK_ITEMS maps each
// block to its item.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    private final int maxCount, maxDamage;
    private final boolean fireproof;
    private final class_4174 food;

    public class_1792(class_1793 settings) {
        maxCount = settings.maxCount;
        maxDamage = settings.maxDamage;
        fireproof = settings.fireproof;
        food = settings.food;
    }

    @Override public class_1792 method_8389() { return this; }      // asItem
    public int method_7882() { return maxCount; }                    // getMaxCount
    public int method_7841() { return maxDamage; }                   // getMaxDamage
    public boolean method_7846() { return maxDamage > 0; }           // isDamageable
    public boolean method_19263() { return food != null; }           // isFood
    public class_4174 method_19264() { return food; }                // getFoodComponent
    public boolean method_24358() { return fireproof; }              // isFireproof

    public String method_7876() {                                    // getTranslationKey
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832();
    }

    public class_2561 method_7848() { return class_2561.method_43471(method_7876()); }                  // getName
    public class_2561 method_7864(class_1799 stack) { return class_2561.method_43471(method_7876()); }  // getName(stack)
    public class_1799 method_7854() { return new class_1799(this); }                                   // getDefaultStack

    // use: right click in the air.
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    // useOnBlock
    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }

    // postHit: after the holder hit target; true when the item reacted.
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { return false; }

    // postMine: after the holder mined state at pos; true when the item reacted.
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) { return false; }

    // isSuitableFor: whether the item harvests a block that needs a tool.
    public boolean method_7856(class_2680 state) { return false; }

    // appendTooltip
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) { }

    // hasGlint
    public boolean method_7886(class_1799 stack) { return stack.method_7942(); }

    // Attack damage this item adds to its holder's base attack (swords and mining tools).
    protected float attackDamageStandIn() { return 0; }

    public static float attackBonus(class_1799 stack) { return stack.method_7960() ? 0 : stack.method_7909().attackDamageStandIn(); }

    @Override public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }

    // Stand-in for Item.Settings.
    public static class class_1793 {
        int maxCount = 64, maxDamage;
        boolean fireproof;
        class_4174 food;

        public class_1793 method_7889(int count) { maxCount = count; return this; }                 // maxCount
        public class_1793 method_7895(int damage) { maxDamage = damage; maxCount = 1; return this; } // maxDamage
        public class_1793 method_7898(int damage) { return maxDamage == 0 ? method_7895(damage) : this; } // maxDamageIfAbsent
        public class_1793 method_24359() { fireproof = true; return this; }                         // fireproof
        public class_1793 method_19265(class_4174 food) { this.food = food; return this; }          // food
    }
}
