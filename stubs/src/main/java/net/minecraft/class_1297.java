// Stand-in for Minecraft's Entity (intermediary class_1297): position, velocity, rotation, a box
// from the type's dimensions, block collision, command tags, custom name, fire/freeze/air counters,
// riding, NBT of the common data, and the tick the world runs (contract 7).
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static int nextId = 1;

    private final class_1299<?> type;
    private class_1937 world;
    private final int id;
    private UUID uuid = UUID.randomUUID();
    public final class_5819 field_5974;      // random
    protected final class_2945 field_6011;  // dataTracker
    public int field_6012;                   // age
    public boolean field_6037;               // velocityModified
    public boolean field_5960;               // noClip
    public double field_6014, field_6036, field_5969; // prevX, prevY, prevZ
    public float field_6017;                 // fallDistance
    public float field_5982, field_6004;     // prevYaw, prevPitch
    public boolean field_5976, field_5992;   // horizontalCollision, verticalCollision

    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    private class_238 box;
    private boolean onGround, removed, touchingWater, submergedInWater;
    private boolean noGravity, invulnerable, sneaking, sprinting, swimming, customNameVisible, glowing;
    private final Set<String> commandTags = new LinkedHashSet<>();
    private class_2561 customName;
    private int fireTicks, frozenTicks, air = 300;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        synchronized (class_1297.class) {
            this.id = nextId++;
        }
        // The entity shares its world's random source here, and has none when built without a
        // world, whereas the game gives each entity its own random.
        this.field_5974 = world != null ? world.method_8409() : null;
        this.field_6011 = new class_2945(this);
        method_5814(0, 0, 0);
        method_5693();
    }

    protected void method_5693() {} // initDataTracker

    // ---- identity, world ----
    public class_1299<?> method_5864() { return type; } // getType
    public int method_5628() { return id; }             // getId
    public UUID method_5667() { return uuid; }          // getUuid
    public void method_5826(UUID uuid) { this.uuid = uuid; } // setUuid
    public String method_5845() { return uuid.toString(); } // getUuidAsString
    public class_1937 method_37908() { return world; }  // getWorld

    // Moves the entity to another world object (used by the world when it adds the entity).
    public void method_51502(class_1937 world) { this.world = world; } // setWorld

    public MinecraftServer method_5682() { // getServer
        return world instanceof class_3218 server ? server.method_8503() : null;
    }

    /**
     * Every entity here returns one shared factory of damage sources, while the game asks the
     * entity's world for them.
     */
    public class_8109 method_48923() { return class_8109.INSTANCE; } // getDamageSources
    public boolean method_5687(int level) { return false; }          // hasPermissionLevel
    public boolean method_7325() { return false; }                   // isSpectator

    // ---- names, tags ----
    public class_2561 method_5477() { // getName
        if (customName != null) return customName;
        return type == null ? class_2561.method_43470("Entity") : type.method_5897();
    }

    public class_2561 method_5476() { return method_5477(); }        // getDisplayName
    public String method_5820() { return method_5477().getString(); } // getEntityName
    public class_2561 method_5797() { return customName; }           // getCustomName
    public boolean method_16914() { return customName != null; }     // hasCustomName
    public void method_5665(class_2561 name) { customName = name; }  // setCustomName
    public void method_5880(boolean visible) { customNameVisible = visible; } // setCustomNameVisible
    public boolean method_5807() { return customNameVisible; }       // isCustomNameVisible
    public Set<String> method_5752() { return commandTags; }         // getCommandTags

    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); } // addCommandTag
    public boolean method_5738(String tag) { return commandTags.remove(tag); } // removeCommandTag

    // ---- position, box ----
    public double method_23317() { return x; } // getX
    public double method_23318() { return y; } // getY
    public double method_23321() { return z; } // getZ
    public int method_31477() { return (int) Math.floor(x); } // getBlockX
    public int method_31478() { return (int) Math.floor(y); } // getBlockY
    public int method_31479() { return (int) Math.floor(z); } // getBlockZ
    public class_243 method_19538() { return new class_243(x, y, z); } // getPos
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); } // getBlockPos
    public float method_5751() { return method_17682() * 0.85F; } // getStandingEyeHeight
    public double method_23320() { return y + method_5751(); }   // getEyeY
    public class_243 method_33571() { return new class_243(x, method_23320(), z); } // getEyePos
    public double method_23323(double heightScale) { return y + method_17682() * heightScale; } // getBodyY
    public class_4048 method_18377(class_4050 pose) { return type == null ? class_4048.method_18385(0.6F, 1.8F) : type.method_18386(); } // getDimensions
    public float method_17681() { return method_18377(class_4050.field_18076).field_18067; } // getWidth
    public float method_17682() { return method_18377(class_4050.field_18076).field_18068; } // getHeight
    public class_238 method_5829() { return box; } // getBoundingBox

    public void method_5814(double x, double y, double z) { // setPosition
        this.x = x;
        this.y = y;
        this.z = z;
        this.box = method_18377(class_4050.field_18076).method_30231(x, y, z);
    }

    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); } // setPosition

    public void method_5808(double x, double y, double z, float yaw, float pitch) { // refreshPositionAndAngles
        method_5814(x, y, z);
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        method_36456(yaw);
        method_36457(pitch);
        field_5982 = yaw;
        field_6004 = pitch;
    }

    public void method_5725(class_2338 pos, float yaw, float pitch) { // refreshPositionAndAngles
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, pitch);
    }

    public void method_24203(double x, double y, double z) { // refreshPositionAfterTeleport
        method_5808(x, y, z, yaw, pitch);
        field_6017 = 0;
    }

    public void method_5859(double x, double y, double z) { method_24203(x, y, z); } // requestTeleport

    public double method_5649(double x, double y, double z) { // squaredDistanceTo
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5707(class_243 pos) { return method_5649(pos.field_1352, pos.field_1351, pos.field_1350); } // squaredDistanceTo
    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); } // squaredDistanceTo
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }   // distanceTo

    // ---- rotation ----
    public float method_36454() { return yaw; }   // getYaw
    public float method_36455() { return pitch; } // getPitch
    public void method_36456(float yaw) { if (Float.isFinite(yaw)) this.yaw = yaw % 360.0F; } // setYaw
    public void method_36457(float pitch) { if (Float.isFinite(pitch)) this.pitch = Math.max(-90, Math.min(90, pitch)); } // setPitch
    public float method_5791() { return yaw; }    // getHeadYaw
    public void method_5847(float headYaw) {}     // setHeadYaw

    /**
     * tickDelta is ignored: the vector comes from the current pitch and yaw, whereas the game
     * interpolates between the previous and current rotation.
     */
    public class_243 method_5828(float tickDelta) { return class_243.method_1030(pitch, yaw); } // getRotationVec
    public class_243 method_5720() { return method_5828(1.0F); } // getRotationVector

    public class_2350 method_5735() { // getHorizontalFacing
        return switch (((int) Math.floor(yaw / 90.0 + 0.5)) & 3) {
            case 0 -> class_2350.field_11035;
            case 1 -> class_2350.field_11039;
            case 2 -> class_2350.field_11043;
            default -> class_2350.field_11034;
        };
    }

    public void method_5702(class_2183.class_2184 anchor, class_243 target) { // lookAt
        class_243 from = anchor.method_9302(this);
        double dx = target.field_1352 - from.field_1352, dy = target.field_1351 - from.field_1351, dz = target.field_1350 - from.field_1350;
        method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        method_36456((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        method_5847(yaw);
        field_5982 = yaw;
        field_6004 = pitch;
    }

    // Walks the look ray in small steps and reports the first non-air block, or a miss at its end.
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) { // raycast
        // Unlike the game's raycast against block shapes, any non-air block counts as a full hit
        // at the first 0.05-step sample inside it, so the hit point can lie up to one step past
        // the true face, and the side comes from facingHit's nearest-axis test.
        class_243 start = method_33571(), dir = method_5828(tickDelta);
        for (double d = 0; d <= maxDistance; d += 0.05) {
            class_243 p = start.method_1019(dir.method_1021(d));
            class_2338 pos = class_2338.method_49638(p);
            class_2680 state = world.method_8320(pos);
            boolean fluid = isWaterStandIn(state) || state.method_26204() == class_2246.field_10164;
            if (state.method_26215() || (fluid && !includeFluids)) continue;
            return new class_3965(p, facingHit(p, pos), pos, false);
        }
        class_243 end = start.method_1019(dir.method_1021(maxDistance));
        return class_3965.method_17778(end, method_5735(), class_2338.method_49638(end));
    }

    private static class_2350 facingHit(class_243 p, class_2338 pos) {
        double fx = p.field_1352 - pos.method_10263() - 0.5, fy = p.field_1351 - pos.method_10264() - 0.5, fz = p.field_1350 - pos.method_10260() - 0.5;
        double ax = Math.abs(fx), ay = Math.abs(fy), az = Math.abs(fz);
        if (ay >= ax && ay >= az) return fy > 0 ? class_2350.field_11036 : class_2350.field_11033;
        if (ax >= az) return fx > 0 ? class_2350.field_11034 : class_2350.field_11039;
        return fz > 0 ? class_2350.field_11035 : class_2350.field_11043;
    }

    // ---- velocity, movement ----
    public class_243 method_18798() { return velocity; } // getVelocity
    public void method_18799(class_243 v) { velocity = v; } // setVelocity
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); } // setVelocity

    public void method_5762(double x, double y, double z) { // addVelocity
        velocity = velocity.method_1031(x, y, z);
        field_6037 = true;
    }

    // Adds the movement input (sideways, up, forward), turned by the yaw and scaled by speed.
    public void method_5724(float speed, class_243 input) { // updateVelocity
        double len = input.method_1027();
        if (len < 1.0E-7) return;
        class_243 v = (len > 1 ? input.method_1029() : input).method_1021(speed);
        double s = Math.sin(Math.toRadians(yaw)), c = Math.cos(Math.toRadians(yaw));
        velocity = velocity.method_1031(v.field_1352 * c - v.field_1350 * s, v.field_1351, v.field_1350 * c + v.field_1352 * s);
    }

    // Moves by the given amount, stopping at solid blocks (each treated as a full cube, fences and
    // walls 1.5 high), then touches every block the box overlaps.
    public void method_5784(class_1313 movementType, class_243 movement) { // move
        // The game resolves collisions against block shapes, steps up small ledges and clips X or
        // Z first by size; here Y is always clipped first, then X, then Z, each against whole
        // cells.
        double dx = movement.field_1352, dy = movement.field_1351, dz = movement.field_1350;
        if (!field_5960 && world != null) {
            class_238 b = box;
            dy = clip(b, 1, dy);
            b = shifted(b, 0, dy, 0);
            dx = clip(b, 0, dx);
            b = shifted(b, dx, 0, 0);
            dz = clip(b, 2, dz);
        }
        field_5976 = dx != movement.field_1352 || dz != movement.field_1350;
        field_5992 = dy != movement.field_1351;
        boolean landed = field_5992 && movement.field_1351 < 0;
        method_5814(x + dx, y + dy, z + dz);
        if (field_5976 || field_5992) {
            velocity = new class_243(dx != movement.field_1352 ? 0 : velocity.field_1352,
                    field_5992 ? 0 : velocity.field_1351, dz != movement.field_1350 ? 0 : velocity.field_1350);
        }
        if (landed) {
            if (field_6017 > 0) onLandingStandIn(field_6017);
            field_6017 = 0;
        } else if (dy < 0 && !noGravity) {
            field_6017 -= (float) dy;
        }
        // Unlike the game, where ground contact needs a downward move stopped by a block, a move
        // with exactly zero vertical part also probes 0.01 below the box, so a gravity-free entity
        // moving sideways over a block counts as on ground.
        onGround = landed || (movement.field_1351 == 0 && hasGroundBelowStandIn());
        if (world != null && !field_5960) checkBlockCollisionStandIn();
    }

    // Called when a fall of the given distance ends on the ground.
    protected void onLandingStandIn(float distance) {}

    private boolean hasGroundBelowStandIn() {
        return clip(box, 1, -0.01) > -0.01;
    }

    private static class_238 shifted(class_238 b, double dx, double dy, double dz) {
        return new class_238(b.field_1323 + dx, b.field_1322 + dy, b.field_1321 + dz, b.field_1320 + dx, b.field_1325 + dy, b.field_1324 + dz);
    }

    private static double lo(class_238 b, int axis) { return axis == 0 ? b.field_1323 : axis == 1 ? b.field_1322 : b.field_1321; }
    private static double hi(class_238 b, int axis) { return axis == 0 ? b.field_1320 : axis == 1 ? b.field_1325 : b.field_1324; }

    // Shortens a move of d along one axis so the box stops at the first solid block cell it meets
    // (a fence or wall reaches 1.5 blocks up, so the row under the box is checked too).
    private double clip(class_238 b, int axis, double d) {
        if (d == 0) return 0;
        double[] min = {b.field_1323, b.field_1322, b.field_1321}, max = {b.field_1320, b.field_1325, b.field_1324};
        if (d > 0) max[axis] += d; else min[axis] += d;
        int x0 = (int) Math.floor(min[0] + 1.0E-7), x1 = (int) Math.ceil(max[0] - 1.0E-7) - 1;
        int y0 = (int) Math.floor(min[1] + 1.0E-7), y1 = (int) Math.ceil(max[1] - 1.0E-7) - 1;
        int z0 = (int) Math.floor(min[2] + 1.0E-7), z1 = (int) Math.ceil(max[2] - 1.0E-7) - 1;
        double low = lo(b, axis), high = hi(b, axis), wanted = d;
        for (int bx = x0; bx <= x1; bx++) {
            // The scanned rows are clamped to -64..319, a fixed build height, where the game reads
            // the world's bottom and top; blocks outside that range never stop a move.
            for (int by = Math.max(y0 - 1, -64); by <= Math.min(y1, 319); by++) {
                for (int bz = z0; bz <= z1; bz++) {
                    int cell = axis == 0 ? bx : axis == 1 ? by : bz;
                    if (wanted > 0 && cell < high - 1.0E-7) continue;
                    class_2680 state = world.method_8320(new class_2338(bx, by, bz));
                    if (!state.isSolidStandIn()) continue;
                    double top = by + (state.method_26204().settingsStandIn().tall ? 1.5 : 1), end = axis == 1 ? top : cell + 1;
                    if (top <= min[1] + 1.0E-7 || wanted < 0 && end > low + 1.0E-7) continue;
                    d = wanted > 0 ? Math.min(d, cell - high) : Math.max(d, end - low);
                }
            }
        }
        return d != wanted && Math.abs(d) < 1.0E-7 ? 0 : d;
    }

    // Whether the box overlaps a solid block cell.
    public boolean collidesWithBlocksStandIn() {
        class_238 b = box;
        for (int bx = (int) Math.floor(b.field_1323 + 1.0E-7); bx < Math.ceil(b.field_1320 - 1.0E-7); bx++)
            for (int by = (int) Math.floor(b.field_1322 + 1.0E-7); by < Math.ceil(b.field_1325 - 1.0E-7); by++)
                for (int bz = (int) Math.floor(b.field_1321 + 1.0E-7); bz < Math.ceil(b.field_1324 - 1.0E-7); bz++)
                    if (world.method_8320(new class_2338(bx, by, bz)).isSolidStandIn()) return true;
        return false;
    }

    // Lets every block the box overlaps react to this entity (onEntityCollision), and notes water.
    protected void checkBlockCollisionStandIn() {
        class_238 b = box;
        boolean water = false;
        for (int bx = (int) Math.floor(b.field_1323 + 0.001); bx <= (int) Math.floor(b.field_1320 - 0.001); bx++) {
            for (int by = (int) Math.floor(b.field_1322 + 0.001); by <= (int) Math.floor(b.field_1325 - 0.001); by++) {
                for (int bz = (int) Math.floor(b.field_1321 + 0.001); bz <= (int) Math.floor(b.field_1324 - 0.001); bz++) {
                    class_2338 pos = new class_2338(bx, by, bz);
                    class_2680 state = world.method_8320(pos);
                    if (state.method_26215()) continue;
                    water |= isWaterStandIn(state);
                    state.method_26204().method_9548(state, world, pos, this);
                    if (removed) return;
                }
            }
        }
        touchingWater = water;
        // Touching means some overlapped cell is a water block, and submerged means the block at
        // eye height is water too; the game instead compares the box and the eye with the fluid's
        // surface height.
        submergedInWater = water && isWaterStandIn(world.method_8320(class_2338.method_49637(x, method_23320(), z)));
    }

    static boolean isWaterStandIn(class_2680 state) {
        return state.method_26204() == class_2246.field_10382;
    }

    public boolean method_24828() { return onGround; }             // isOnGround
    public void method_24830(boolean onGround) { this.onGround = onGround; } // setOnGround
    public boolean method_5740() { return noGravity; }             // hasNoGravity
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; } // setNoGravity
    public boolean method_5799() { return touchingWater; }         // isTouchingWater
    public boolean method_5869() { return submergedInWater; }      // isSubmergedInWater

    public boolean method_5757() { // isInsideWall
        return !field_5960 && world != null && world.method_8320(class_2338.method_49637(x, method_23320(), z)).isSolidStandIn();
    }

    // ---- flags ----
    public void method_5834(boolean glowing) { this.glowing = glowing; } // setGlowing
    public boolean method_5655() { return invulnerable; }          // isInvulnerable
    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; } // setInvulnerable
    public boolean method_5715() { return sneaking; }              // isSneaking
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; } // setSneaking
    public boolean method_18276() { return sneaking; }             // isInSneakingPose
    public boolean method_5624() { return sprinting; }             // isSprinting
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; } // setSprinting
    public boolean method_5681() { return swimming; }              // isSwimming
    public void method_5796(boolean swimming) { this.swimming = swimming; } // setSwimming
    public int method_5748() { return 300; }                       // getMaxAir
    public int method_5669() { return air; }                       // getAir
    public void method_5855(int air) { this.air = air; }           // setAir
    public int method_32312() { return frozenTicks; }              // getFrozenTicks
    public void method_32317(int ticks) { frozenTicks = ticks; }   // setFrozenTicks

    // ---- fire ----
    public boolean method_5753() { return type != null && type.method_19946(); } // isFireImmune
    public int method_20802() { return fireTicks; }                // getFireTicks
    public void method_20803(int ticks) { fireTicks = ticks; }     // setFireTicks
    public void method_5639(int seconds) { if (!method_5753()) fireTicks = Math.max(fireTicks, seconds * 20); } // setOnFireFor
    public void method_5646() { fireTicks = 0; }                   // extinguish
    public boolean method_5809() { return fireTicks > 0 && !method_5753(); } // isOnFire

    // ---- damage, life ----
    public boolean method_5679(class_1282 source) { // isInvulnerableTo
        if (removed) return true;
        if (source.isFireStandIn() && method_5753()) return true;
        // Bypassing invulnerability is tested against one damage type here, where the game checks
        // a damage type tag and also lets a creative-mode player through.
        return method_5655() && !source.method_49708(class_8111.field_42347);
    }

    public boolean method_5643(class_1282 source, float amount) { return false; } // damage

    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) { return false; } // handleFallDamage

    public boolean method_5805() { return !removed; }   // isAlive
    public boolean method_31481() { return removed; }   // isRemoved
    public void method_31472() { removeStandIn(); }     // discard
    public void method_5768() { removeStandIn(); }      // kill

    // Marks the entity removed; the world drops it on its next tick.
    protected void removeStandIn() {
        removed = true;
        method_5848();
        for (class_1297 p : new ArrayList<>(passengers)) p.method_5848();
    }

    // Clears the removed mark (a respawned or re-added entity).
    public void unsetRemovedStandIn() { removed = false; }

    public class_1542 method_5775(class_1799 stack) { // dropStack
        if (stack.method_7960() || world == null || world.field_9236) return null;
        class_1542 item = new class_1542(world, x, y + 0.25, z, stack);
        world.method_8649(item);
        return item;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {} // playSound (sounds are not played)

    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; } // interact

    public void method_5673(class_1304 slot, class_1799 stack) {} // equipStack

    // ---- riding ----
    public class_1297 method_5854() { return vehicle; }            // getVehicle
    public boolean method_5765() { return vehicle != null; }       // hasVehicle
    public List<class_1297> method_5685() { return passengers; }   // getPassengerList
    public boolean method_5782() { return !passengers.isEmpty(); } // hasPassengers
    public class_1297 method_31483() { return passengers.isEmpty() ? null : passengers.get(0); } // getFirstPassenger
    public class_1309 method_5642() { return null; }               // getControllingPassenger
    public double method_5621() { return method_17682() * 0.75; }  // getMountedHeightOffset
    protected boolean method_5818(class_1297 passenger) { return passengers.isEmpty(); } // canAddPassenger
    public boolean method_5804(class_1297 entity) { return method_5873(entity, false); } // startRiding

    public boolean method_5873(class_1297 entity, boolean force) { // startRiding
        if (entity == this || entity == null || entity.removed) return false;
        for (class_1297 v = entity.vehicle; v != null; v = v.vehicle) if (v == this) return false;
        if (!force && !entity.method_5818(this)) return false;
        method_5848();
        vehicle = entity;
        entity.passengers.add(this);
        updatePassengerPositionStandIn();
        return true;
    }

    public void method_5848() { // stopRiding
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }

    private void updatePassengerPositionStandIn() {
        method_5814(vehicle.x, vehicle.y + vehicle.method_5621(), vehicle.z);
        velocity = class_243.field_1353;
        field_6017 = 0;
    }

    // ---- tick ----
    public void method_5773() { method_5670(); } // tick

    public void method_5711(byte status) {} // handleStatus: the client's side of a status the server sent

    public void method_5670() { // baseTick
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_5982 = yaw;
        field_6004 = pitch;
        if (vehicle != null) {
            if (vehicle.removed) method_5848();
            else updatePassengerPositionStandIn();
        }
        if (fireTicks > 0) {
            if (touchingWater) fireTicks = 0;
            else if (method_5753()) fireTicks = Math.max(0, fireTicks - 4);
            else {
                if (fireTicks % 20 == 0) method_5643(method_48923().onFire(), 1.0F);
                fireTicks--;
            }
        }
        if (frozenTicks > 0) frozenTicks = Math.max(0, frozenTicks - 2);
        if (y < -128) method_5643(method_48923().outOfWorld(), 4.0F);
        field_6012++;
    }

    // ---- NBT ----
    public class_2487 method_5647(class_2487 nbt) { // writeNbt
        // Position goes into three separate double keys rather than the game's Pos list, rotation
        // likewise into two float keys, and velocity, air and on-ground state are not written at
        // all.
        nbt.method_10549("PosX", x);
        nbt.method_10549("PosY", y);
        nbt.method_10549("PosZ", z);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        nbt.method_25927("UUID", uuid);
        nbt.method_10569("Fire", fireTicks);
        nbt.method_10556("NoGravity", noGravity);
        nbt.method_10556("Invulnerable", invulnerable);
        // Tags are joined into one newline-separated string, unlike the game's list of strings; on
        // reading, a tag that itself contains a newline comes back split into several tags, and
        // empty pieces are dropped.
        nbt.method_10582("Tags", String.join("\n", commandTags));
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) { // readNbt
        method_5808(nbt.method_10574("PosX"), nbt.method_10574("PosY"), nbt.method_10574("PosZ"), nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        fireTicks = nbt.method_10550("Fire");
        noGravity = nbt.method_10577("NoGravity");
        invulnerable = nbt.method_10577("Invulnerable");
        commandTags.clear();
        for (String tag : nbt.method_10558("Tags").split("\n")) if (!tag.isEmpty()) commandTags.add(tag);
        method_5749(nbt);
    }

    public void method_5652(class_2487 nbt) {} // writeCustomDataToNbt
    public void method_5749(class_2487 nbt) {} // readCustomDataFromNbt

    @Override public String toString() {
        return getClass().getSimpleName() + "['" + (customName != null ? customName.getString() : type == null ? "?" : type.method_5882())
                + "'/" + id + ", x=" + String.format("%.2f", x) + ", y=" + String.format("%.2f", y) + ", z=" + String.format("%.2f", z) + "]";
    }
}
