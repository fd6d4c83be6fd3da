// Stand-in for Minecraft's PersistentProjectileEntity (intermediary class_1665): a projectile that
// flies each tick with gravity, damages the first living entity it meets (speed x damage), and
// otherwise sticks in the first solid block until picked up (when allowed) or after 1200 ticks.
package net.minecraft;

import java.util.List;

public abstract class class_1665 extends class_1676 {
    public class_1666 field_7572 = class_1666.field_7592; // pickupType
    private double damage = 2.0;
    private boolean inGround;
    private int inGroundTicks;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    // Starts at the shooter's eyes, owned by it; players' arrows can be picked up again.
    protected class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world) {
        this(type, world);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        method_7432(owner);
        if (owner instanceof class_1657) field_7572 = class_1666.field_7593;
    }

    public void method_7438(double damage) { this.damage = damage; } // setDamage

    protected class_1799 method_7445() { return class_1799.field_8037; } // asItemStack
    protected void method_7450(class_1309 target) {}                  // onHit (extra effects)

    @Override public void method_5773() { // tick
        super.method_5773();
        class_1937 world = method_37908();
        if (world == null || world.field_9236) return;
        if (inGround) {
            if (++inGroundTicks >= 1200) { method_31472(); return; }
            // Only ALLOWED lets a player pick the arrow up in this stub, while in Minecraft
            // CREATIVE_ONLY also lets creative-mode players collect it.
            if (field_7572 == class_1666.field_7593) {
                for (class_1657 player : world.method_8390(class_1657.class, method_5829().method_1014(1.0), class_1657::method_5805)) {
                    class_1799 stack = method_7445();
                    if (stack.method_7960() || player.method_31548().method_7394(stack)) { method_31472(); return; }
                }
            }
            return;
        }
        class_243 from = method_19538(), v = method_18798();
        double length = v.method_1033();
        List<class_1309> candidates = world.method_8390(class_1309.class, method_5829().method_18804(v).method_1014(1.0),
                e -> e.method_5805() && !e.method_7325() && (e != method_24921() || field_6012 > 5));
        int steps = Math.max(1, (int) Math.ceil(length / 0.2));
        for (int i = 1; i <= steps; i++) {
            class_243 p = from.method_1019(v.method_1021((double) i / steps));
            for (class_1309 target : candidates) {
                class_238 b = target.method_5829().method_1014(0.3);
                if (p.field_1352 >= b.field_1323 && p.field_1352 <= b.field_1320 && p.field_1351 >= b.field_1322
                        && p.field_1351 <= b.field_1325 && p.field_1350 >= b.field_1321 && p.field_1350 <= b.field_1324) {
                    hitEntity(target, length);
                    return;
                }
            }
            if (world.method_8320(class_2338.method_49638(p)).isSolidStandIn()) {
                method_33574(p);
                method_18799(class_243.field_1353);
                inGround = true;
                return;
            }
        }
        method_33574(from.method_1019(v));
        double drag = method_5799() ? 0.6 : 0.99;
        method_18800(v.field_1352 * drag, v.field_1351 * drag - (method_5740() ? 0 : 0.05), v.field_1350 * drag);
        faceVelocityStandIn();
    }

    private void hitEntity(class_1309 target, double speed) {
        class_1297 owner = method_24921();
        class_1282 source = method_48923().create(class_8111.field_42363, this, owner == null ? this : owner);
        // Damage here is only speed times damage, rounded up, whereas Minecraft adds a random
        // bonus for critical arrows.
        float amount = (float) Math.ceil(Math.max(0.0, speed * damage));
        if (target.method_5643(source, amount)) {
            if (owner instanceof class_1309 living) living.method_6015(target);
            method_7450(target);
        }
        // The arrow is removed even when the target takes no damage, whereas in Minecraft a
        // refused hit makes it bounce back.
        method_31472();
    }

    @Override public void method_5652(class_2487 nbt) {
        nbt.method_10549("damage", damage);
        nbt.method_10556("inGround", inGround);
        nbt.method_10567("pickup", (byte) field_7572.ordinal());
    }

    @Override public void method_5749(class_2487 nbt) {
        damage = nbt.method_10574("damage");
        inGround = nbt.method_10577("inGround");
        field_7572 = class_1666.values()[Math.min(2, nbt.method_10571("pickup"))];
    }

    // Stand-in for PersistentProjectileEntity.PickupPermission.
    public enum class_1666 {
        field_7592, // DISALLOWED
        field_7593, // ALLOWED
        field_7594  // CREATIVE_ONLY
    }
}
