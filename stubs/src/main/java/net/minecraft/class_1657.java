// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): game profile, inventory and
// hands, abilities, item cooldowns, hunger, experience and stats.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    protected GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Hunger hunger = new Hunger();
    public final Map<class_2960, Integer> stats = new HashMap<>();
    public int field_7520;   // experienceLevel
    public float field_7510; // experienceProgress
    public int field_7495;   // totalExperience

    public class_1657(class_1299<? extends class_1657> type, class_1937 world) {
        this(type, world, new GameProfile(UUID.randomUUID(), "Player"));
    }

    protected class_1657(class_1299<? extends class_1657> type, class_1937 world, GameProfile profile) {
        super(type, world);
        this.profile = profile;
        method_5826(profile.getId());
        method_5996(class_5134.field_23721).method_6192(1.0); // bare-handed attack damage
    }

    public GameProfile method_7334() { return profile; }                        // getGameProfile
    @Override public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); } // getName
    @Override public String method_5820() { return profile.getName(); }                  // getEntityName
    public class_1661 method_31548() { return inventory; }                     // getInventory
    public Abilities method_31549() { return abilities; }                      // getAbilities
    public ItemCooldowns method_7357() { return cooldowns; }                   // getItemCooldownManager
    public Hunger method_7344() { return hunger; }                             // getHungerManager

    public boolean method_7337() { return false; } // isCreative (server player answers from its game mode)

    // Creative and spectator players take no damage except from the void.
    @Override public boolean method_5679(class_1282 source) { // isInvulnerableTo
        return super.method_5679(source) || abilities.field_7480 && !source.method_49708(class_8111.field_42347);
    }

    // A dead player is never removed from its world; it lies until respawned.
    @Override protected void method_6108() { field_6213++; } // updatePostDeath

    public void method_7353(class_2561 message, boolean overlay) {} // sendMessage (server player records it)
    public java.util.OptionalInt method_17355(class_3908 factory) { return java.util.OptionalInt.empty(); } // openHandledScreen
    public void method_7346() {} // closeHandledScreen

    // --- hands and equipment live in the inventory ---
    private int slotIndex(class_1304 slot) {
        if (slot == class_1304.field_6173) return inventory.field_7545;
        if (slot == class_1304.field_6171) return class_1661.OFFHAND;
        if (slot == class_1304.field_6166) return class_1661.ARMOR;
        if (slot == class_1304.field_6172) return class_1661.ARMOR + 1;
        if (slot == class_1304.field_6174) return class_1661.ARMOR + 2;
        return class_1661.ARMOR + 3;
    }
    @Override public class_1799 method_6118(class_1304 slot) { return inventory.method_5438(slotIndex(slot)); } // getEquippedStack
    @Override public void method_5673(class_1304 slot, class_1799 stack) { inventory.method_5447(slotIndex(slot), stack); } // equipStack
    @Override public class_1799 method_5998(class_1268 hand) { // getStackInHand
        return hand == class_1268.field_5810 ? inventory.method_5438(class_1661.OFFHAND) : inventory.method_7391();
    }
    @Override public void method_6122(class_1268 hand, class_1799 stack) { // setStackInHand
        inventory.method_5447(hand == class_1268.field_5810 ? class_1661.OFFHAND : inventory.field_7545, stack);
    }
    @Override public class_1799 method_6047() { return inventory.method_7391(); }                  // getMainHandStack
    @Override public class_1799 method_6079() { return inventory.method_5438(class_1661.OFFHAND); } // getOffHandStack

    // --- items ---
    public boolean method_7270(class_1799 stack) { return inventory.method_7394(stack); } // giveItemStack

    // dropItem: throws a copy of the stack forward from the eyes; it can be picked up after 40 ticks.
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960() || method_37908() == null) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack.method_7972());
        item.pickupDelay = 40;
        class_243 look = method_5828(1.0f);
        item.method_18800(look.field_1352 * 0.3, look.field_1351 * 0.3 + 0.1, look.field_1350 * 0.3);
        method_37908().method_8649(item);
        return item;
    }

    public void method_7281(class_2960 stat) { stats.merge(stat, 1, Integer::sum); } // incrementStat

    // --- experience ---
    public int method_7349() { // getNextLevelExperience
        return field_7520 >= 30 ? 112 + (field_7520 - 30) * 9 : field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }
    // addExperience: points fill the bar; each full bar is a level (later levels need more points).
    public void method_7255(int amount) {
        field_7495 = Math.max(0, field_7495 + amount);
        float points = Math.max(0.0f, field_7510 * method_7349() + amount);
        while (points >= method_7349()) { points -= method_7349(); field_7520++; }
        field_7510 = points / method_7349();
    }
    public void method_7316(int levels) { // addExperienceLevels
        field_7520 = Math.max(0, field_7520 + levels);
    }

    @Override public void method_5773() { // tick
        super.method_5773();
        cooldowns.ticks++;
        hunger.tick(this);
    }

    // Stand-in for PlayerAbilities: only the creative flag is read by the mod.
    public static class Abilities {
        public boolean field_7477; // creativeMode
        public boolean field_7480; // invulnerable
    }

    // Stand-in for ItemCooldownManager: item -> tick its cooldown ends.
    public static class ItemCooldowns {
        int ticks;
        private final Map<class_1792, Integer> ends = new HashMap<>();
        public boolean method_7904(class_1792 item) { Integer end = ends.get(item); return end != null && end > ticks; } // isCoolingDown
        public void method_7906(class_1792 item, int duration) { ends.put(item, ticks + duration); } // set
    }

    // Stand-in for HungerManager: food level and saturation; a well-fed player slowly heals.
    public static class Hunger {
        private int food = 20;
        private float saturation = 5.0f;
        private int timer;
        public int method_7586() { return food; }              // getFoodLevel
        public float method_7589() { return saturation; }      // getSaturationLevel
        public void method_7580(int value) { food = value; }   // setFoodLevel
        public void method_7581(float value) { saturation = value; } // setSaturationLevel
        public void method_7585(int food, float saturationModifier) { // add
            this.food = Math.min(20, this.food + food);
            saturation = Math.min(this.food, saturation + food * saturationModifier * 2.0f);
        }
        void tick(class_1657 player) {
            if (food >= 18 && player.method_6032() > 0 && player.method_6032() < player.method_6063() && ++timer >= 80) {
                player.method_6025(1.0f);
                timer = 0;
            }
        }
    }
}
