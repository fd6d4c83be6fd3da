// Stand-in for Minecraft's LivingEntity (intermediary class_1309): health and attributes (defaults
// from FabricDefaultAttributeRegistry), damage with the ALLOW_DAMAGE/AFTER_DEATH events, death and
// removal, status effects, equipment, knockback, hand swing, and the tick: AI (in class_1308),
// travel with gravity and ground collision, and the GeckoLib controllers (contract 7).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;

/**
 * Mimics a living entity on top of the base entity: each tick runs status effects, hurt and regen
 * countdowns, death handling, the hand swing, movement (AI, jumping, travel with gravity) and the
 * GeckoLib controller step. Attribute defaults come from the Fabric default attribute registry,
 * and damage passes the Fabric allow-damage event, the invulnerability window, armor and
 * resistance before it lowers health and may trigger death.
 */
public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health, absorption, movementSpeed;
    protected boolean field_6272;     // dead
    public int field_6213;            // deathTime
    public int field_6235, field_6254; // hurtTime, maxHurtTime
    public int field_6008;            // timeUntilRegen
    protected float field_6253;       // lastDamageTaken
    public boolean field_6252;        // handSwinging
    public int field_6279;            // handSwingTicks
    public float field_6251;          // handSwingProgress
    public class_1268 field_6266 = class_1268.field_5808; // preferredHand
    public float field_6283, field_6241; // bodyYaw, headYaw
    public float field_6212, field_6227, field_6250; // sidewaysSpeed, upwardSpeed, forwardSpeed
    protected boolean field_6282;     // jumping
    private int jumpCooldown;
    private class_1309 attacker, attacking;
    private int lastAttackedTime;
    private class_1268 activeHand;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = FabricDefaultAttributeRegistry.getStandIn(type);
        if (defaults != null) defaults.values().forEach((a, v) -> attributes.put(a, new class_1324(a, v)));
        health = method_6063();
        field_6283 = field_6241 = method_36454();
    }

    public static class_5132.class_5133 method_26827() { // createLivingAttributes
        return new class_5132.class_5133().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719).method_26867(class_5134.field_23724).method_26867(class_5134.field_23725);
    }

    // ---- attributes, health ----
    public class_1324 method_5996(class_1320 attribute) { // getAttributeInstance
        // An attribute the entity lacks is created here with its default value, unlike Minecraft,
        // where the attribute container gives null for an untracked attribute.
        return attributes.computeIfAbsent(attribute, a -> new class_1324(a, a.method_6169()));
    }

    public double method_26825(class_1320 attribute) { return method_5996(attribute).method_6194(); } // getAttributeValue
    public float method_6032() { return health; } // getHealth
    public float method_6063() { return (float) method_26825(class_5134.field_23716); } // getMaxHealth
    public void method_6033(float health) { this.health = Math.max(0, Math.min(method_6063(), health)); } // setHealth
    public void method_6025(float amount) { if (health > 0) method_6033(health + amount); } // heal
    public float method_6067() { return absorption; } // getAbsorptionAmount
    public void method_6073(float amount) { absorption = Math.max(0, amount); } // setAbsorptionAmount
    public int method_6096() { // getArmor: the armor attribute plus the protection of the armor pieces worn
        int armor = (int) Math.floor(method_26825(class_5134.field_23724));
        for (class_1304 slot : new class_1304[]{class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169})
            if (method_6118(slot).method_7909() instanceof class_1738 piece) armor += piece.method_7687();
        return armor;
    }
    public boolean method_29504() { return health <= 0; } // isDead

    @Override public boolean method_5805() { return !method_31481() && health > 0; } // isAlive

    public class_5819 method_6051() { return field_5974; } // getRandom
    public boolean method_6109() { return false; }  // isBaby
    /**
     * These three always give false in this stub, whereas Minecraft reports actual sleeping,
     * elytra flight and climbing state.
     */
    public boolean method_6113() { return false; }  // isSleeping
    public boolean method_6128() { return false; }  // isFallFlying
    public boolean method_6101() { return false; }  // isClimbing
    public class_1306 method_6068() { return class_1306.field_6183; } // getMainArm
    public float method_6029() { return movementSpeed; }              // getMovementSpeed
    public void method_6125(float speed) { movementSpeed = speed; }   // setMovementSpeed
    public void method_6100(boolean jumping) { field_6282 = jumping; } // setJumping
    public void method_5847(float headYaw) { field_6241 = headYaw; }   // setHeadYaw
    @Override public float method_5791() { return field_6241; }        // getHeadYaw

    // ---- equipment, hands ----
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); } // getEquippedStack
    @Override public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); } // equipStack
    public class_1799 method_5998(class_1268 hand) { return method_6118(slotOf(hand)); } // getStackInHand
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(slotOf(hand), stack); } // setStackInHand
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); } // getMainHandStack
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); } // getOffHandStack

    private static class_1304 slotOf(class_1268 hand) {
        return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
    }

    public void method_20236(class_1268 hand) {} // sendToolBreakStatus (the break effect is not shown)

    public boolean method_6115() { return activeHand != null; } // isUsingItem
    public class_1268 method_6058() { return activeHand; }      // getActiveHand
    public void method_6019(class_1268 hand) { activeHand = hand; } // setCurrentHand
    public void method_6075() { activeHand = null; }            // stopUsingItem

    public void method_6104(class_1268 hand) { method_23667(hand, false); } // swingHand
    /**
     * Ignores tickDelta, unlike Minecraft, which interpolates between the last and current swing
     * progress.
     */
    public float method_6055(float tickDelta) { return field_6251; } // getHandSwingProgress (frames are drawn at whole ticks)

    public void method_23667(class_1268 hand, boolean fromServerPlayer) { // swingHand
        // Only updates the local swing state; in Minecraft the server also sends the swing
        // animation to watching players.
        if (!field_6252 || field_6279 >= 3 || field_6279 < 0) {
            field_6279 = -1;
            field_6252 = true;
            field_6266 = hand;
        }
    }

    // ---- status effects ----
    public Collection<class_1293> method_6026() { return effects.values(); } // getStatusEffects
    public Map<class_1291, class_1293> method_6088() { return effects; }     // getActiveStatusEffects
    public boolean method_6059(class_1291 effect) { return effects.containsKey(effect); } // hasStatusEffect
    public class_1293 method_6112(class_1291 effect) { return effects.get(effect); }     // getStatusEffect
    public boolean method_6092(class_1293 effect) { return method_37222(effect, null); } // addStatusEffect

    public boolean method_37222(class_1293 effect, class_1297 source) { // addStatusEffect
        class_1293 old = effects.get(effect.method_5579());
        if (old == null) effects.put(effect.method_5579(), new class_1293(effect));
        else if (!old.method_5590(effect)) return false;
        if (effect.method_5579() == class_1294.field_5898) absorption = Math.max(absorption, 4 * (effect.method_5578() + 1));
        refreshEffectPartsStandIn();
        return true;
    }

    public boolean method_6016(class_1291 effect) { // removeStatusEffect
        if (effects.remove(effect) == null) return false;
        if (effect == class_1294.field_5898) absorption = 0;
        refreshEffectPartsStandIn();
        return true;
    }

    public boolean method_6012() { // clearStatusEffects
        if (effects.isEmpty()) return false;
        for (class_1291 effect : new ArrayList<>(effects.keySet())) method_6016(effect);
        return true;
    }

    private int level(class_1291 effect) {
        class_1293 e = effects.get(effect);
        return e == null ? 0 : e.method_5578() + 1;
    }

    // Speed/slowness scale the movement and flying speed; strength/weakness shift attack damage.
    private void refreshEffectPartsStandIn() {
        double speed = (1 + 0.2 * level(class_1294.field_5904)) * Math.max(0, 1 - 0.15 * level(class_1294.field_5909));
        method_5996(class_5134.field_23719).setEffectPartStandIn(0, speed);
        method_5996(class_5134.field_23720).setEffectPartStandIn(0, speed);
        method_5996(class_5134.field_23721).setEffectPartStandIn(3.0 * level(class_1294.field_5910) - 4.0 * level(class_1294.field_5911), 1);
    }

    private void tickStatusEffectsStandIn() {
        if (effects.isEmpty()) return;
        boolean changed = false;
        for (class_1293 effect : new ArrayList<>(effects.values())) {
            if (effects.get(effect.method_5579()) != effect || effect.tickStandIn(this)) continue;
            effects.remove(effect.method_5579());
            if (effect.method_5579() == class_1294.field_5898) absorption = 0;
            changed = true;
        }
        if (changed) refreshEffectPartsStandIn();
    }

    // ---- combat ----
    public class_1309 method_6065() { return attacker; }            // getAttacker
    public int method_6117() { return lastAttackedTime; }           // getLastAttackedTime
    public class_1309 method_6052() { return attacking; }           // getAttacking

    public void method_6015(class_1309 attacker) { // setAttacker
        this.attacker = attacker;
        this.lastAttackedTime = field_6012;
    }

    public boolean method_6121(class_1297 target) { // tryAttack
        if (target instanceof class_1309 living) attacking = living;
        return false;
    }

    public boolean method_6057(class_1297 other) { // canSee
        if (other.method_37908() != method_37908() || method_37908() == null) return false;
        class_243 from = method_33571(), to = other.method_33571();
        double dist = Math.sqrt(from.method_1025(to));
        if (dist > 128) return false;
        class_243 step = to.method_1020(from).method_1021(0.25 / Math.max(dist, 1.0E-4));
        class_243 p = from;
        for (double d = 0; d < dist; d += 0.25, p = p.method_1019(step)) {
            if (method_37908().method_8320(class_2338.method_49638(p)).isSolidStandIn()) return false;
        }
        return true;
    }

    public void method_6005(double strength, double x, double z) { // takeKnockback
        strength *= 1.0 - method_26825(class_5134.field_23718);
        if (strength <= 0) return;
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-5) return;
        class_243 v = method_18798();
        double vy = method_24828() ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351;
        method_18800(v.field_1352 / 2 - x / len * strength, vy, v.field_1350 / 2 - z / len * strength);
        field_6037 = true;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) { // damage
        if (method_5679(source) || method_37908() == null || method_37908().field_9236 || health <= 0) return false;
        if (source.isFireStandIn() && method_6059(class_1294.field_5918)) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        boolean cooling = field_6008 > 10;
        if (cooling && amount <= field_6253) return false;
        float dealt = cooling ? amount - field_6253 : amount;
        field_6253 = amount;
        if (!cooling) {
            field_6008 = 20;
            field_6235 = field_6254 = 10;
        }
        dealt = applyDefenseStandIn(source, dealt);
        float absorbed = Math.min(absorption, dealt);
        absorption -= absorbed;
        method_6033(health - (dealt - absorbed));
        class_1297 who = source.method_5529();
        if (who instanceof class_1309 living && living != this) method_6015(living);
        if (!cooling && who != null && source.method_5526() == who) {
            method_6005(0.4, who.method_23317() - method_23317(), who.method_23321() - method_23321());
        }
        if (health <= 0) method_6078(source);
        return true;
    }

    // Armor (up to 80% at 20 points) and resistance (20% per level) lower the damage.
    private float applyDefenseStandIn(class_1282 source, float amount) {
        if (source.method_49708(class_8111.field_42347)) return amount;
        boolean bypassesArmor = source.method_49708(class_8111.field_42349) || source.method_49708(class_8111.field_42345)
                || source.method_49708(class_8111.field_42350) || source.method_49708(class_8111.field_42342) || source.isFireStandIn();
        if (!bypassesArmor) amount *= 1 - Math.min(20, method_6096()) / 25.0F;
        return amount * Math.max(0, 1 - 0.2F * level(class_1294.field_5907));
    }

    public void method_6078(class_1282 source) { // onDeath
        if (field_6272) return;
        field_6272 = true;
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        if (method_37908() instanceof class_3218) method_16077(source, source.method_5529() instanceof class_1657);
    }

    protected void method_16077(class_1282 source, boolean causedByPlayer) {} // dropLoot (no loot tables)
    protected boolean method_27071() { return true; }  // shouldDropXp
    public boolean method_6054() { return true; }      // isAffectedBySplashPotions

    // Dead entities lie for 20 ticks, then are removed.
    protected void method_6108() { // updatePostDeath
        if (++field_6213 >= 20 && !method_31481()) removeStandIn();
    }

    // Brings a dead entity back (a respawning player): clears the death state, keeps the health.
    public void revive() {
        field_6272 = false;
        field_6213 = 0;
        field_6235 = field_6008 = 0;
        method_5646();
        method_6012();
        unsetRemovedStandIn();
    }

    @Override
    public void method_5768() { // kill
        method_5643(method_48923().outOfWorld(), Float.MAX_VALUE);
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) { // handleFallDamage
        // Jump boost is not subtracted here, unlike Minecraft, where each jump boost level lowers
        // the fall damage by one.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * damageMultiplier);
        return damage > 0 && method_5643(source, damage);
    }

    @Override
    protected void onLandingStandIn(float distance) {
        if (!method_6059(class_1294.field_5906)) method_5747(distance, 1.0F, method_48923().fall());
    }

    // Moves to (x, y, z) dropped onto the ground below it, if the box fits there out of water.
    public boolean method_6082(double x, double y, double z, boolean particleEffects) { // teleport
        double ox = method_23317(), oy = method_23318(), oz = method_23321();
        class_1937 world = method_37908();
        int bx = (int) Math.floor(x), bz = (int) Math.floor(z), by = (int) Math.floor(y);
        while (by > -64 && !world.method_8320(new class_2338(bx, by - 1, bz)).isSolidStandIn()) by--;
        if (by <= -64) return false;
        method_5814(x, by, z);
        if (collidesWithBlocksStandIn() || isWaterStandIn(world.method_8320(new class_2338(bx, by, bz)))) {
            method_5814(ox, oy, oz);
            return false;
        }
        method_24203(x, by, z);
        method_18799(class_243.field_1353);
        return true;
    }

    // ---- tick ----
    @Override
    public void method_5773() { // tick
        super.method_5773();
        boolean server = method_37908() != null && !method_37908().field_9236;
        if (server) tickStatusEffectsStandIn();
        if (field_6235 > 0) field_6235--;
        if (field_6008 > 0) field_6008--;
        if (health <= 0) method_6108();
        if (field_6252) {
            // The swing always lasts 6 ticks, whereas in Minecraft haste shortens it and mining
            // fatigue lengthens it.
            if (++field_6279 >= 6) {
                field_6279 = 0;
                field_6252 = false;
            }
        } else {
            field_6279 = 0;
        }
        field_6251 = field_6279 / 6.0F;
        method_6007();
        field_6283 = method_36454();
        tickAnimationsStandIn();
    }

    public void method_6007() { // tickMovement
        if (jumpCooldown > 0) jumpCooldown--;
        if (health <= 0) {
            field_6282 = false;
            field_6212 = field_6227 = field_6250 = 0;
        } else if (method_37908() != null && !method_37908().field_9236) {
            method_6023();
        }
        if (field_6282) {
            if (method_5799()) method_18799(method_18798().method_1031(0, 0.04, 0));
            else if (method_24828() && jumpCooldown == 0) {
                method_6043();
                jumpCooldown = 10;
            }
        }
        if (!method_5765()) method_6091(new class_243(field_6212, field_6227, field_6250));
    }

    protected void method_6023() {} // tickNewAi

    protected void method_6043() { // jump
        class_243 v = method_18798();
        method_18800(v.field_1352, 0.42 + 0.1 * level(class_1294.field_5913), v.field_1350);
    }

    // Moves by the input (sideways, up, forward): on the ground and in flight the movement speed
    // accelerates with strong drag; in the air only a little control; in water slow and damped.
    public void method_6091(class_243 input) { // travel
        boolean flying = method_5740();
        if (method_5799() && !flying) {
            method_5724(0.02F + method_6029() * 0.1F, input);
            method_5784(class_1313.field_6308, method_18798());
            class_243 v = method_18798().method_1021(0.8);
            method_18800(v.field_1352, field_5976 ? 0.3 : v.field_1351 - 0.005, v.field_1350);
            return;
        }
        boolean ground = method_24828();
        method_5724(flying || ground ? method_6029() * 0.2F : 0.02F, input);
        method_5784(class_1313.field_6308, method_18798());
        class_243 v = method_18798();
        if (flying) {
            method_18799(v.method_1021(0.6));
        } else {
            double gravity = v.field_1351 <= 0 && method_6059(class_1294.field_5906) ? 0.01 : 0.08;
            double drag = method_24828() ? 0.6 : 0.91;
            method_18800(v.field_1352 * drag, (v.field_1351 - gravity) * 0.98, v.field_1350 * drag);
        }
    }

    // Runs each GeckoLib controller's predicate once per tick (contract 7).
    private void tickAnimationsStandIn() {
        if (!(this instanceof GeoEntity geo)) return;
        AnimatableInstanceCache cache = geo.getAnimatableInstanceCache();
        if (cache == null) return;
        double dx = method_23317() - field_6014, dz = method_23321() - field_5969;
        cache.getManagerForId(method_5628()).tickControllersStandIn(geo, dx * dx + dz * dz > 1.0E-5);
    }

    // ---- NBT ----
    @Override
    public void method_5652(class_2487 nbt) {
        // Only health, absorption and death time are written; Minecraft also saves the active
        // status effects, the attributes and the hurt state, so reading this data back restores
        // none of them.
        nbt.method_10548("Health", health);
        nbt.method_10548("AbsorptionAmount", absorption);
        nbt.method_10569("DeathTime", field_6213);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Health")) health = nbt.method_10583("Health");
        absorption = nbt.method_10583("AbsorptionAmount");
        field_6213 = nbt.method_10550("DeathTime");
    }
}
