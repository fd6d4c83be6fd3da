// Stand-in for Minecraft's MobEntity (intermediary class_1308): goal and target selectors,
// navigation, move and look controls, target, persistence, melee attack (tryAttack) and the
// player interaction hook (interactMob). Its AI step ticks the selectors, the navigation, mobTick
// and the controls (contract 7).
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355(); // goalSelector
    protected final class_1355 field_6185 = new class_1355(); // targetSelector
    protected class_1330 field_6207;  // moveControl
    protected class_1333 field_6206;  // lookControl
    protected class_1408 field_6189;  // navigation
    protected int field_6194;         // experiencePoints
    private class_1309 target;
    private boolean persistent, aiDisabled;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        field_6207 = new class_1330(this);
        field_6206 = new class_1333(this);
        field_6189 = method_5965(world);
        if (world != null && !world.field_9236) method_5959();
    }

    public static class_5132.class_5133 method_26828() { // createMobAttributes
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0).method_26867(class_5134.field_23722);
    }

    protected void method_5959() {} // initGoals
    protected void method_5958() {} // mobTick
    protected class_1408 method_5965(class_1937 world) { return new class_1409(this, world); } // createNavigation
    protected boolean method_5972() { return false; } // isDisallowedInPeaceful

    public class_1408 method_5942() { return field_6189; } // getNavigation
    public class_1330 method_5962() { return field_6207; } // getMoveControl
    public class_1333 method_5988() { return field_6206; } // getLookControl
    public class_1309 method_5968() { return target; }    // getTarget
    public void method_5980(class_1309 target) { this.target = target; } // setTarget
    public void method_5971() { persistent = true; }      // setPersistent
    public boolean method_5947() { return persistent; }   // isPersistent
    public void method_5977(boolean disabled) { aiDisabled = disabled; } // setAiDisabled
    public boolean method_5987() { return aiDisabled; }   // isAiDisabled

    @Override
    protected void method_6023() { // tickNewAi
        if (aiDisabled) {
            field_6212 = field_6227 = field_6250 = 0;
            return;
        }
        field_6282 = false;
        if (target != null && (!target.method_5805() || target.method_37908() != method_37908())) target = null;
        field_6185.method_6275();
        field_6201.method_6275();
        field_6189.method_6360();
        method_5958();
        field_6207.method_6240();
        field_6206.method_6231();
    }

    // Hits the target with the attack damage attribute plus the main-hand item's bonus and pushes it
    // away along this mob's facing.
    @Override
    public boolean method_6121(class_1297 target) { // tryAttack
        super.method_6121(target);
        float damage = (float) method_26825(class_5134.field_23721) + class_1792.attackBonus(method_6047());
        boolean hit = target.method_5643(method_48923().method_48812(this), damage);
        double knockback = method_26825(class_5134.field_23722);
        if (hit && knockback > 0 && target instanceof class_1309 living) {
            double yaw = Math.toRadians(method_36454());
            living.method_6005(knockback * 0.5, Math.sin(yaw), -Math.cos(yaw));
        }
        return hit;
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) { // interact
        if (!method_5805()) return class_1269.field_5811;
        return method_5992(player, hand);
    }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; } // interactMob

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
        nbt.method_10556("NoAI", aiDisabled);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
        aiDisabled = nbt.method_10577("NoAI");
    }
}
