/*
 * A player-owned companion mob, driven entirely from its own server tick, that follows its owner
 * in a lane chosen by role. It can also gather and defend in survival mode, fly to work targets,
 * and fight in arena or duel combat, with GeckoLib animations picked from a synced activity
 * string. Each tick runs a fixed priority chain: water escape, wall escape, personal-space push,
 * owner recall, building target, survival combat, guarding and gathering, waiting, and finally
 * following. Role, owner, flags, activity and nickname live in the synced data tracker, while
 * supplies, loyalty and cooldowns are server-side fields. moveToward shares stall-detection state
 * with recall and combat, and can switch the entity into timed direct flight.
 */
package com.alnovo.entity;

import com.alnovo.ArchitectRole;
import com.alnovo.ai.tactics.DuelTactics;
import com.alnovo.arena.ArenaBattleManager;
import com.alnovo.arena.AlnovoDuelManager;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8111;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ArchitectEntity extends class_1314 implements GeoEntity {

    /**
     * Every clip loops except death, which plays once and holds its last frame so a dead entity
     * stays in its final pose.
     */
    private static final RawAnimation ALNOVO_IDLE = RawAnimation.begin().thenLoop("animation.alnovo.idle");
    private static final RawAnimation ALNOVO_RUN = RawAnimation.begin().thenLoop("animation.alnovo.run");
    private static final RawAnimation ALNOVO_ATTACK = RawAnimation.begin().thenLoop("animation.alnovo.attack");
    private static final RawAnimation ALNOVO_CAST = RawAnimation.begin().thenLoop("animation.alnovo.cast");
    private static final RawAnimation ALNOVO_DODGE = RawAnimation.begin().thenLoop("animation.alnovo.dodge");
    private static final RawAnimation ALNOVO_GUARD = RawAnimation.begin().thenLoop("animation.alnovo.guard");
    private static final RawAnimation ALNOVO_RECOVER = RawAnimation.begin().thenLoop("animation.alnovo.recover");
    private static final RawAnimation ALNOVO_HIT = RawAnimation.begin().thenLoop("animation.alnovo.hit");
    private static final RawAnimation ALNOVO_DEATH = RawAnimation.begin().thenPlayAndHold("animation.alnovo.death");

    /**
     * Each kind maps to its own int counter. addSupply caps every counter at 9999, and takeSupply
     * never drives one below zero.
     */
    public enum Supply { WOOD, STONE, FOOD, COAL, IRON, DIAMOND }

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * These keys are synced to clients, and the animation controller reads ACTIVITY on the client,
     * so activity changes must go through setActivity to show up. The role is stored as a byte id
     * and turned back into an enum through ArchitectRole.fromId.
     */
    private static final class_2940<Byte> ROLE = class_2945.method_12791(ArchitectEntity.class, class_2943.field_13319);
    private static final class_2940<Optional<UUID>> OWNER = class_2945.method_12791(ArchitectEntity.class, class_2943.field_13313);
    private static final class_2940<Boolean> BUILDING = class_2945.method_12791(ArchitectEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> WAITING = class_2945.method_12791(ArchitectEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> SURVIVAL = class_2945.method_12791(ArchitectEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> SLEEPING = class_2945.method_12791(ArchitectEntity.class, class_2943.field_13323);
    private static final class_2940<String> ACTIVITY = class_2945.method_12791(ArchitectEntity.class, class_2943.field_13326);
    private static final class_2940<String> NICKNAME = class_2945.method_12791(ArchitectEntity.class, class_2943.field_13326);

    /**
     * While BUILDING is set, the tick flies straight at workTarget until workTargetTicks counts
     * down to zero.
     */
    private class_243 workTarget;
    private int workTargetTicks;
    /**
     * When excavating is true, the survival target is reached by direct flight with noClip instead
     * of by pathfinding.
     */
    private class_2338 survivalTarget;
    private boolean excavating;
    /**
     * These are tick countdowns, decremented once per server tick. That happens only when the tick
     * gets past the recall and building branches, so cooldowns freeze while either of those is
     * active.
     */
    private int combatCooldown;
    private int rangedCooldown;
    private int healCooldown;
    private int wood, stone, food, coal, iron, diamond;
    /**
     * Starts at 70 until configure or an NBT load overrides it. adjustLoyalty and the load path
     * both keep it within 15..100.
     */
    private int loyalty = 70;
    /**
     * The ring search in findDryStand stops at this radius. The repath constant is the number of
     * ticks between fresh dry-land searches while in water.
     */
    private static final int WATER_SAFE_SEARCH_RADIUS = 12;
    private static final int WATER_SAFE_REPATH_TICKS = 20;
    private class_2338 waterEscapeTarget;
    private int waterEscapeSearchCooldown;
    /**
     * This is stall-recovery state owned by moveToward: the current destination, the position at
     * the last progress sample, and the count of consecutive samples with too little progress.
     * recoveryFlightTicks is the number of ticks of direct flight remaining.
     */
    private class_243 movementGoal;
    private class_243 progressSample;
    private int stalledSamples;
    private int recoveryFlightTicks;
    /**
     * While this is positive, the tick follows the owner at direct-order speeds and skips all
     * survival, building and waiting logic. recallToOwner sets it to 900.
     */
    private int ownerRecallTicks;

    public ArchitectEntity(class_1299<? extends class_1314> type, class_1937 world) {
        super(type, world);
        method_5971();
        field_6194 = 0;
    }

    /**
     * Sets maximum health to 40, movement speed to 0.34, follow range to 64, attack damage to 5
     * and knockback resistance to 1.0.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
            .method_26868(class_5134.field_23716, 40.0)
            .method_26868(class_5134.field_23719, 0.34)
            .method_26868(class_5134.field_23717, 64.0)
            .method_26868(class_5134.field_23721, 5.0)
            .method_26868(class_5134.field_23718, 1.0);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller uses a 4-tick transition, and its checks run in priority order: death,
        // hurt flash, then substrings of the activity text. Order matters. "yana atılıp saldırı
        // hattından kaçıyor" hits "yana" and plays dodge. "kalkan ve kılıçla hücum ediyor" does
        // not contain "kalkanla", so it falls through to attack, and only while standing still.
        controllers.add(new AnimationController<>(this, "alnovo_champion", 4, state -> {
            if (!method_5805()) return state.setAndContinue(ALNOVO_DEATH);
            if (field_6235 > 0) return state.setAndContinue(ALNOVO_HIT);
            // Lowercasing with Locale.ROOT keeps the substring matching independent of the default
            // locale's case rules, such as dotted and dotless i.
            String act = getActivity().toLowerCase(java.util.Locale.ROOT);
            if (act.contains("yana")) return state.setAndContinue(ALNOVO_DODGE);
            if (act.contains("kalkanla") || method_6115()) return state.setAndContinue(ALNOVO_GUARD);
            if (act.contains("yayla")) return state.setAndContinue(ALNOVO_CAST);
            if (act.contains("toparlan") || act.contains("elma")) return state.setAndContinue(ALNOVO_RECOVER);
            if (act.contains("hücum") && !state.isMoving()) return state.setAndContinue(ALNOVO_ATTACK);
            return state.setAndContinue(state.isMoving() ? ALNOVO_RUN : ALNOVO_IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return animationCache; }

    @Override
    protected void method_5693() {
        super.method_5693();
        field_6011.method_12784(ROLE, ArchitectRole.GEMINI.id());
        field_6011.method_12784(OWNER, Optional.empty());
        field_6011.method_12784(BUILDING, false);
        field_6011.method_12784(WAITING, false);
        field_6011.method_12784(SURVIVAL, false);
        field_6011.method_12784(SLEEPING, false);
        field_6011.method_12784(ACTIVITY, "takip ediyor");
        field_6011.method_12784(NICKNAME, "Gemini");
    }

    // Hareket method_5773 içinde elle yönetildiği için AI hedefi eklenmez.
    protected void method_5959() {}

    public ArchitectRole getRole() { return ArchitectRole.fromId(field_6011.method_12789(ROLE)); }

    /**
     * configure overwrites any custom nickname with the role's display name. It assigns the base
     * loyalty for the role, which must stay in step with the fallback in the NBT load, refreshes
     * the name tag and heals to full health.
     */
    public void configure(ArchitectRole role, class_1657 owner) {
        field_6011.method_12778(ROLE, role.id());
        field_6011.method_12778(NICKNAME, role.displayName());
        loyalty = switch (role) { case GEMINI -> 62; case CHATGPT -> 76; case CLAUDE -> 84; };
        field_6011.method_12778(OWNER, owner == null ? Optional.empty() : Optional.of(owner.method_5667()));
        updateDisplayName(owner);
        method_5880(true);
        method_5834(true);
        method_6033(method_6063());
    }

    public Optional<UUID> getOwnerUuid() { return field_6011.method_12789(OWNER); }
    /**
     * Returns false for a null player and for an entity with no owner.
     */
    public boolean isOwnedBy(class_1657 player) { return player != null && getOwnerUuid().map(player.method_5667()::equals).orElse(false); }
    /**
     * Turning waiting on stops navigation and clears recovery flight, so a pending flight does not
     * carry on. Turning it off changes only the flag.
     */
    public void setWaiting(boolean value) {
        field_6011.method_12778(WAITING, value);
        if (value) { method_5942().method_6340(); resetMovementRecovery(); }
    }
    public boolean isWaiting() { return field_6011.method_12789(WAITING); }
    public boolean isBuilding() { return field_6011.method_12789(BUILDING); }
    public boolean isSurvivalMode() { return field_6011.method_12789(SURVIVAL); }
    public boolean isSleepingCompanion() { return field_6011.method_12789(SLEEPING); }
    public String getActivity() { return field_6011.method_12789(ACTIVITY); }
    public String getNickname() { return field_6011.method_12789(NICKNAME); }
    public int getLoyalty() { return loyalty; }

    public void setNickname(String nickname) {
        // Strips control characters and the section sign used for chat formatting, collapses runs
        // of whitespace, and falls back to the role name when the result is blank. For example, "
        // Bob\t\tthe  Builder " becomes "Bob the Builder", then is cut to at most 18 characters.
        String clean = nickname == null ? "" : nickname.replaceAll("[\\p{Cntrl}§]", "").replaceAll("\\s+", " ").trim();
        if (clean.isBlank()) clean = getRole().displayName();
        field_6011.method_12778(NICKNAME, clean.substring(0, Math.min(18, clean.length())));
        // The owner is looked up only on a server world. Otherwise it is null, and
        // updateDisplayName then shows "?" as the owner name, unless the entity is a duel
        // champion.
        class_1657 owner = getOwnerUuid().map(uuid -> method_37908() instanceof class_3218 server
                ? server.method_18470(uuid) : null).orElse(null);
        updateDisplayName(owner);
    }

    /**
     * The result is clamped to 15..100: 95 + 10 gives 100, and 20 − 10 gives 15.
     */
    public void adjustLoyalty(int delta) { loyalty = Math.max(15, Math.min(100, loyalty + delta)); }

    /**
     * Disabling survival wakes the entity, drops its target and restores the following activity.
     * Enabling only sets the flag.
     */
    public void setSurvivalMode(boolean enabled) {
        field_6011.method_12778(SURVIVAL, enabled);
        if (!enabled) {
            setSleepingCompanion(false);
            clearSurvivalTarget();
            setActivity("takip ediyor");
        }
    }

    /**
     * Falling asleep drops the survival target, turns off noClip and no-gravity, stops navigation
     * and zeroes velocity. Waking only clears the flag and leaves the activity text alone.
     */
    public void setSleepingCompanion(boolean sleeping) {
        field_6011.method_12778(SLEEPING, sleeping);
        if (sleeping) {
            survivalTarget = null;
            excavating = false;
            field_5960 = false;
            method_5875(false);
            method_5942().method_6340();
            method_18799(class_243.field_1353);
            setActivity("uyuyor");
        }
    }

    /**
     * Null or blank input becomes "hazır". Other input is trimmed and cut to 48 characters so the
     * tracker string stays bounded.
     */
    public void setActivity(String activity) {
        String clean = activity == null || activity.isBlank() ? "hazır" : activity.trim();
        field_6011.method_12778(ACTIVITY, clean.substring(0, Math.min(48, clean.length())));
    }

    public void setSurvivalTarget(class_2338 pos, String activity) { setSurvivalTarget(pos, activity, false); }
    public void setSurvivalTarget(class_2338 pos, String activity, boolean shouldExcavate) {
        // Recovery state is reset only when the target actually changes or is cleared. Reissuing
        // the same position every tick therefore keeps stall tracking intact. The position is
        // copied to an immutable one, since a caller's BlockPos may be mutable.
        if (pos == null || !pos.equals(survivalTarget)) resetMovementRecovery();
        survivalTarget = pos == null ? null : pos.method_10062();
        excavating = shouldExcavate;
        setSleepingCompanion(false);
        setActivity(activity);
    }
    public Optional<class_2338> getSurvivalTarget() { return Optional.ofNullable(survivalTarget); }
    /**
     * Besides dropping the target, this turns off flight physics. It writes a default activity
     * only when in survival mode and awake.
     */
    public void clearSurvivalTarget() {
        survivalTarget = null;
        excavating = false;
        field_5960 = false;
        method_5875(false);
        resetMovementRecovery();
        if (isSurvivalMode() && !isSleepingCompanion()) setActivity("ekibin yanında");
    }

    public int getSupply(Supply supply) {
        return switch (supply) { case WOOD -> wood; case STONE -> stone; case FOOD -> food; case COAL -> coal; case IRON -> iron; case DIAMOND -> diamond; };
    }

    public void addSupply(Supply supply, int amount) {
        // Zero and negative amounts are ignored. A counter at 9990 given 20 ends at 9999.
        if (amount <= 0) return;
        switch (supply) {
            case WOOD -> wood = Math.min(9999, wood + amount);
            case STONE -> stone = Math.min(9999, stone + amount);
            case FOOD -> food = Math.min(9999, food + amount);
            case COAL -> coal = Math.min(9999, coal + amount);
            case IRON -> iron = Math.min(9999, iron + amount);
            case DIAMOND -> diamond = Math.min(9999, diamond + amount);
        }
    }

    public int takeSupply(Supply supply, int amount) {
        // Takes at most what is stored, and a negative request takes nothing. With 5 stored and 8
        // requested, it returns 5 and leaves 0.
        int taken = Math.min(Math.max(0, amount), getSupply(supply));
        switch (supply) {
            case WOOD -> wood -= taken; case STONE -> stone -= taken; case FOOD -> food -= taken;
            case COAL -> coal -= taken; case IRON -> iron -= taken; case DIAMOND -> diamond -= taken;
        }
        return taken;
    }

    /**
     * Returns the entity to a clean state between matches. It empties supplies, leaves survival
     * mode (which also wakes it and clears its target), stops waiting and ends any work. It then
     * clears status effects, puts out fire, heals to full and empties both hands.
     */
    public void resetForArenaEnd() {
        wood = stone = food = coal = iron = diamond = 0;
        setSurvivalMode(false);
        setWaiting(false);
        finishWork();
        method_6012();
        method_5646();
        method_6033(method_6063());
        method_5673(class_1304.field_6173, class_1799.field_8037);
        method_5673(class_1304.field_6171, class_1799.field_8037);
        setActivity("yeni maç için hazır");
    }

    /**
     * Cancels sleep, waiting, work and survival target, then opens a 900-tick window in which the
     * tick follows the owner at the faster direct-order speeds.
     */
    public void recallToOwner() {
        setSleepingCompanion(false);
        setWaiting(false);
        finishWork();
        clearSurvivalTarget();
        recoveryFlightTicks = 0;
        ownerRecallTicks = 900;
        setActivity("sahibine geliyor");
    }

    public void recallToOwner(class_243 target) {
        // The no-argument recall runs first and zeroes flight ticks, so the flight budget computed
        // below is the only one in effect.
        recallToOwner();
        if (target == null) return;
        movementGoal = target;
        progressSample = method_19538();
        double distance = Math.sqrt(method_19538().method_1025(target));
        if (distance > 12.0) {
            // Gives a flight budget only beyond 12 blocks: ceil(distance / 0.26) + 30, clamped to
            // 80..360. At 50 blocks that is 193 + 30 = 223 ticks. At 13 blocks it is 80, and at
            // 100 blocks it is 360.
            recoveryFlightTicks = Math.max(80, Math.min(360, (int) Math.ceil(distance / 0.26) + 30));
        }
    }

    /**
     * Ticks are clamped to 2..80. WAITING is cleared directly, without stopping navigation.
     * Setting BUILDING also switches on noClip and no-gravity flight at the start of the next
     * tick.
     */
    public void setWorkTarget(class_243 target, int ticks) {
        workTarget = target;
        workTargetTicks = Math.max(2, Math.min(80, ticks));
        field_6011.method_12778(BUILDING, true);
        field_6011.method_12778(WAITING, false);
    }

    /**
     * Besides dropping the target, this empties the main hand and turns off flight physics. The
     * next tick's flag computation would otherwise turn them back on only if other conditions
     * hold.
     */
    public void finishWork() {
        workTarget = null;
        workTargetTicks = 0;
        field_6011.method_12778(BUILDING, false);
        method_5673(class_1304.field_6173, class_1799.field_8037);
        field_5960 = false;
        method_5875(false);
    }

    @Override
    public void method_5773() {
        // Flight physics is decided before super.tick so this tick's movement already uses it. On
        // the client this is always false. On the server, noClip and no-gravity stay on while
        // recovery ticks remain, while building, or while excavating a survival target.
        boolean recoveryFlight = !method_37908().field_9236
            && (recoveryFlightTicks > 0 || isBuilding()
                || (isSurvivalMode() && excavating && survivalTarget != null));
        field_5960 = recoveryFlight;
        method_5875(recoveryFlight);
        super.method_5773();
        if (method_37908().field_9236 || !(method_37908() instanceof class_3218 server)) return;

        class_1657 owner = getOwnerUuid().map(server::method_18470).orElse(null);
        // With the owner offline or dead, the entity freezes in place and skips all logic,
        // including the water and wall escapes.
        if (owner == null || !owner.method_5805()) { method_18799(class_243.field_1353); return; }

        updateDisplayName(owner);
        // Both escapes return early, so water handling always wins over wall handling, and both
        // win over every branch below.
        if (escapeWater(server, owner)) return;
        if (escapeSolidBlock(server, owner)) return;
        // The push is added to velocity. Branches that set velocity outright later in the tick can
        // replace it.
        keepPersonalSpace(server);
        if (ownerRecallTicks > 0) {
            ownerRecallTicks--;
            followOwner(owner, true);
            return;
        }
        if (isBuilding() && workTarget != null) {
            // When the countdown reaches zero, the entity holds still, but BUILDING stays true
            // until finishWork runs, so it hovers in place. Speed is 0.34 beyond 40 blocks (1600
            // squared), 0.18 beyond 5 blocks and 0.10 closer, plus a small sine bob on the
            // vertical axis.
            if (--workTargetTicks <= 0) { method_18799(class_243.field_1353); return; }
            class_243 delta = workTarget.method_1020(method_19538());
            double speed = delta.method_1027() > 1600 ? 0.34 : delta.method_1027() > 25 ? 0.18 : 0.10;
            method_18799(delta.method_1029().method_1021(speed).method_1031(0.0, Math.sin(field_6012 * 0.25) * 0.012, 0.0));
            method_5988().method_6230(workTarget.field_1352, workTarget.field_1351, workTarget.field_1350, 70.0F, 70.0F);
            return;
        }
        // The cooldowns tick down only once the recall and building branches have been passed.
        if (combatCooldown > 0) combatCooldown--;
        if (rangedCooldown > 0) rangedCooldown--;
        if (healCooldown > 0) healCooldown--;

        if (isSurvivalMode()) {
            // The duel manager is asked first, and the arena manager only when it has no target.
            // Arena combat overrides sleeping and any survival target.
            class_1309 immediateCombatTarget = com.alnovo.arena.AlnovoDuelManager.combatTarget(this)
                .or(() -> com.alnovo.arena.ArenaBattleManager.combatTarget(this))
                .orElse(null);
            if (immediateCombatTarget != null) {
                handleArenaCombat(server, immediateCombatTarget);
                return;
            }
            // Uyurken olduğu yerde kalıp sahibine bakar.
            if (isSleepingCompanion()) {
                method_5942().method_6340();
                method_18799(class_243.field_1353);
                method_5988().method_6226(owner, 30.0F, 30.0F);
                return;
            }
            class_1588 hostile = closestThreat(server, owner);
            // Chases the nearest threat to a combat slot until within 2.35 blocks, then swings at
            // most once every 18 ticks.
            if (hostile != null) {
                setActivity("takımı savunuyor");
                method_5988().method_6226(hostile, 65.0F, 65.0F);
                double distanceToHostile = method_5858(hostile);
                if (distanceToHostile > 2.35 * 2.35) {
                    class_243 combatSlot = combatSlotNear(hostile);
                    moveToward(combatSlot, 1.25);
                } else if (combatCooldown <= 0) {
                    method_6121(hostile);
                    combatCooldown = 18;
                }
                return;
            }
            if (survivalTarget != null) {
                // The destination is the block's center plus a role-specific offset, so several
                // architects working the same block stand apart.
                class_243 destination = class_243.method_24953(survivalTarget).method_1019(roleWorkOffset());
                double distanceSq = method_19538().method_1025(destination);
                // When excavating and farther than 1.7 blocks, the entity flies directly to a
                // point 0.8 above the destination. Speed is 0.13 beyond 8 blocks and 0.085 closer.
                // Otherwise it pathfinds beyond 2.1 blocks and stops to face the block once near.
                if (excavating && distanceSq > 1.7 * 1.7) {
                    // Kazı yapan mimar, çalışma noktasının biraz üstüne doğrudan uçar.
                    class_243 workerDestination = destination.method_1031(0.0, 0.8, 0.0);
                    class_243 workerDelta = workerDestination.method_1020(method_19538());
                    double workerSpeed = workerDelta.method_1027() > 64.0 ? 0.13 : 0.085;
                    method_18799(workerDelta.method_1029().method_1021(workerSpeed));
                    method_5988().method_6230(survivalTarget.method_10263() + 0.5,
                        survivalTarget.method_10264() + 0.5, survivalTarget.method_10260() + 0.5, 70.0F, 70.0F);
                } else if (distanceSq > 2.1 * 2.1) {
                    moveToward(destination, 1.05);
                } else {
                    method_5942().method_6340();
                    method_5988().method_6230(survivalTarget.method_10263() + 0.5, survivalTarget.method_10264() + 0.5, survivalTarget.method_10260() + 0.5, 55.0F, 55.0F);
                }
                return;
            }
        }

        if (isWaiting()) {
            // Recovery flight time drains while waiting, so a long budget does not survive a
            // waiting period.
            if (recoveryFlightTicks > 0) recoveryFlightTicks--;
            method_18799(class_243.field_1353);
            method_5988().method_6226(owner, 45.0F, 45.0F);
            return;
        }
        followOwner(owner, false);
    }

    /**
     * Picks a spot 3 blocks behind the owner along their facing. It then shifts sideways by (role
     * id − 1) × 2.5 blocks, so a role with id 3 stands 5 blocks off to the side. The front vector
     * uses the usual yaw convention, (−sin, 0, cos).
     */
    private void followOwner(class_1657 owner, boolean directOrder) {
        double yaw = Math.toRadians(owner.method_36454());
        class_243 front = new class_243(-Math.sin(yaw), 0.0, Math.cos(yaw));
        class_243 side = new class_243(Math.cos(yaw), 0.0, Math.sin(yaw));
        double lane = (getRole().id() - 1) * 2.5;
        class_243 destination = owner.method_19538().method_1020(front.method_1021(3.0)).method_1019(side.method_1021(lane));
        double distanceSq = method_19538().method_1025(destination);
        // Direct orders move at 1.75 beyond 24 blocks and 1.34 otherwise. Normal following moves
        // at 1.55 beyond 34 blocks and 1.12 otherwise. Within 1.25 blocks, horizontal velocity is
        // damped to 35% per tick so the entity settles instead of sliding.
        if (distanceSq > 1.25 * 1.25) {
            double speed = directOrder ? (distanceSq > 24.0 * 24.0 ? 1.75 : 1.34)
                : distanceSq > 34.0 * 34.0 ? 1.55 : 1.12;
            moveToward(destination, speed);
            if (directOrder) setActivity("sesli emrinle yanına geliyor");
        } else {
            method_5942().method_6340();
            if (recoveryFlightTicks > 0) recoveryFlightTicks--;
            method_18799(method_18798().method_18805(0.35, 1.0, 0.35));
            method_5988().method_6226(owner, 45.0F, 45.0F);
            if (directOrder) setActivity("komutanın yanında hazır");
        }
    }

    private boolean escapeWater(class_3218 server, class_1657 owner) {
        // On dry land, the search state resets, so the next time the entity enters water it
        // searches immediately.
        if (!method_5799() && !method_5869()) {
            waterEscapeTarget = null;
            waterEscapeSearchCooldown = 0;
            return false;
        }
        // While in water, air is kept full, flight physics is turned off so the entity floats like
        // a swimmer, and swimming is turned on.
        method_5855(method_5748());
        field_5960 = false;
        method_5875(false);
        method_5796(true);
        setActivity("yüzeye çıkıp kıyı arıyor");

        // The cooldown is decremented on every call because it is the first operand. A new search
        // runs every 20 ticks, or at once when the current target is missing or no longer dry.
        if (waterEscapeSearchCooldown-- <= 0 || waterEscapeTarget == null
            || !isDryStand(server, waterEscapeTarget)) {
            waterEscapeTarget = findDryStand(server, owner);
            waterEscapeSearchCooldown = WATER_SAFE_REPATH_TICKS;
        }

        class_243 destination;
        if (waterEscapeTarget != null) {
            destination = class_243.method_24955(waterEscapeTarget);
            method_5942().method_6337(destination.field_1352, destination.field_1351, destination.field_1350, 1.35);
        } else {
            // With no dry spot found, the entity heads for the owner. It pathfinds to them only
            // when the owner is out of the water.
            destination = owner.method_19538();
            if (!owner.method_5799()) method_5942().method_6335(owner, 1.35);
        }

        class_243 horizontal = new class_243(destination.field_1352 - method_23317(), 0.0, destination.field_1350 - method_23321());
        // The horizontal nudge is normalized to 0.08 only when the goal is more than 0.2 blocks
        // away. This avoids normalizing a near-zero vector.
        if (horizontal.method_1027() > 0.04) horizontal = horizontal.method_1029().method_1021(0.08);
        double lift = method_5869() ? 0.18 : 0.11;
        // Existing velocity is kept at 55% horizontally and 40% vertically, then the nudge is
        // added. Lift is 0.18 when submerged and 0.11 at the surface.
        method_18799(method_18798().method_18805(0.55, 0.4, 0.55)
            .method_1031(horizontal.field_1352, lift, horizontal.field_1350));
        return true;
    }

    /**
     * Searches square rings of growing radius around the entity and looks only at the perimeter
     * cells of each ring. For each cell, the standing height comes from the top-of-column
     * heightmap. The first ring holding any dry spot returns its best candidate. The score is the
     * squared distance to the entity plus 0.05 × the squared distance to the owner, a slight bias
     * toward the owner. Returns null if nothing is found within 12 rings.
     */
    private class_2338 findDryStand(class_3218 server, class_1657 owner) {
        class_2338 center = method_24515();
        class_2338 best = null;
        double bestScore = Double.MAX_VALUE;
        for (int radius = 1; radius <= WATER_SAFE_SEARCH_RADIUS; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) continue;
                    int x = center.method_10263() + dx;
                    int z = center.method_10260() + dz;
                    int y = server.method_8624(class_2902.class_2903.field_13203, x, z);
                    class_2338 candidate = new class_2338(x, y, z);
                    if (!isDryStand(server, candidate)) continue;
                    double score = candidate.method_10262(center)
                        + candidate.method_10262(owner.method_24515()) * 0.05;
                    if (score < bestScore) {
                        bestScore = score;
                        best = candidate;
                    }
                }
            }
            if (best != null) return best;
        }
        return null;
    }

    /**
     * A spot counts as dry when feet and head both hold no fluid and have empty collision shapes,
     * and the block below is solid.
     */
    private boolean isDryStand(class_3218 server, class_2338 feet) {
        class_2338 head = feet.method_10084();
        class_2338 ground = feet.method_10074();
        return server.method_8316(feet).method_15769()
            && server.method_8316(head).method_15769()
            && server.method_8320(feet).method_26220(server, feet).method_1110()
            && server.method_8320(head).method_26220(server, head).method_1110()
            && server.method_8320(ground).method_26212(server, ground);
    }

    private boolean escapeSolidBlock(class_3218 server, class_1657 owner) {
        // Acts only when the entity is inside a solid block. Air is refilled, and noClip flight is
        // enabled with at least 24 flight ticks so it can pass through blocks.
        if (!method_5757()) return false;
        method_5855(method_5748());
        field_5960 = true;
        method_5875(true);
        recoveryFlightTicks = Math.max(recoveryFlightTicks, 24);
        class_2338 safe = findDryStand(server, owner);
        class_243 destination = safe == null
            ? owner.method_19538().method_1031(0.0, 0.5, 0.0)
            : class_243.method_24955(safe);
        class_243 delta = destination.method_1020(method_19538());
        // When the entity is already at the destination, it rises straight up instead of
        // normalizing a near-zero vector. Speed is 0.24 along the direction, plus an extra 0.08
        // upward.
        if (delta.method_1027() < 0.04) delta = new class_243(0.0, 1.0, 0.0);
        method_18799(delta.method_1029().method_1021(0.24).method_1031(0.0, 0.08, 0.0));
        setActivity("sıkıştığı bloktan çıkıyor");
        return true;
    }

    private void moveToward(class_243 destination, double speed) {
        // A new goal is adopted only when the destination moves more than 2 blocks (4 squared)
        // from the stored one. Small drift, such as a walking owner, therefore does not reset
        // stall counting.
        if (movementGoal == null || movementGoal.method_1025(destination) > 4.0) {
            movementGoal = destination;
            progressSample = method_19538();
            stalledSamples = 0;
        }
        if (recoveryFlightTicks > 0) {
            recoveryFlightTicks--;
            class_243 delta = destination.method_1020(method_19538());
            if (delta.method_1027() > 0.04) {
                // Flight speed is 0.16 plus 0.002 per block of distance, capped at 0.30. At 50
                // blocks it is 0.26, and at 100 blocks it is 0.30. The pathfinder is bypassed
                // entirely.
                double flightSpeed = Math.min(0.30, 0.16 + Math.sqrt(delta.method_1027()) * 0.002);
                method_18799(delta.method_1029().method_1021(flightSpeed));
            }
            return;
        }
        method_5942().method_6337(destination.field_1352, destination.field_1351, destination.field_1350, speed);
        // Progress is sampled every 10 ticks. The role ordinal offsets the sampling tick by 3 per
        // role, so different roles sample on different ticks.
        int staggeredTick = (field_6012 + getRole().ordinal() * 3) % 10;
        if (staggeredTick != 0) return;

        // A sample counts as progress if the entity moved at least about 0.21 blocks (0.045
        // squared) since the last one, or is within 2.5 blocks of the destination.
        if (progressSample == null || method_19538().method_1025(progressSample) >= 0.045
            || method_19538().method_1025(destination) <= 6.25) {
            stalledSamples = 0;
        } else {
            stalledSamples++;
        }
        progressSample = method_19538();

        // After two stalled samples while on the ground, the entity hops sideways, perpendicular
        // to its heading, with 0.42 upward velocity.
        if (stalledSamples >= 2 && method_24828()) {
            class_243 delta = destination.method_1020(method_19538());
            class_243 lateral = new class_243(-delta.field_1350, 0.0, delta.field_1352);
            if (lateral.method_1027() > 0.01) lateral = lateral.method_1029().method_1021(0.13);
            method_5762(lateral.field_1352, 0.42, lateral.field_1350);
        }
        // After five stalled samples (about 50 ticks), it gives up pathfinding and switches to 30
        // ticks of direct flight. The next tick's flag computation then enables noClip.
        if (stalledSamples >= 5) {
            method_5942().method_6340();
            recoveryFlightTicks = 30;
            stalledSamples = 0;
            setActivity("rotasını kurtarıyor");
        }
    }

    private void resetMovementRecovery() {
        movementGoal = null;
        progressSample = null;
        stalledSamples = 0;
        recoveryFlightTicks = 0;
    }

    /**
     * Each role gets a fixed offset around the work block, so that role's workers do not stand on
     * the same spot.
     */
    private class_243 roleWorkOffset() {
        return switch (getRole()) {
            case GEMINI -> new class_243(-0.9, 0.0, -0.4);
            case CHATGPT -> new class_243(0.9, 0.0, -0.4);
            case CLAUDE -> new class_243(0.0, 0.0, 0.95);
        };
    }

    private class_243 combatSlotNear(class_1309 target) {
        // Each role's angle sits 120° apart, with a slow drift from the target's age of up to
        // about 20.65° that snaps back every 60 ticks. One role keeps 5.5 blocks away. The others
        // use 2.7 + 0.35 × ordinal, which gives 3.4 for ordinal 2.
        double phase = Math.toRadians(getRole().ordinal() * 120 + (target.field_6012 % 60) * 0.35);
        double radius = getRole() == ArchitectRole.GEMINI ? 5.5 : 2.7 + getRole().ordinal() * 0.35;
        return target.method_19538().method_1031(Math.cos(phase) * radius, 0.0, Math.sin(phase) * radius);
    }

    private void keepPersonalSpace(class_3218 server) {
        // Pushes only away from other live architects within 2.25 blocks horizontally.
        List<ArchitectEntity> nearby = server.method_8390(ArchitectEntity.class,
            method_5829().method_1009(2.25, 0.5, 2.25), mate -> mate != this && mate.method_5805());
        class_243 push = class_243.field_1353;
        for (ArchitectEntity mate : nearby) {
            class_243 away = method_19538().method_1020(mate.method_19538());
            away = new class_243(away.field_1352, 0.0, away.field_1350);
            // For exact overlap, the fallback direction depends on role id, so overlapping
            // architects of different roles separate in different directions.
            if (away.method_1027() < 0.01) away = new class_243(getRole().id() - 1.0, 0.0, 0.35);
            // Aynı sahibin mimarları birbirine yabancılardan daha yakın durabilir.
            double desired = mate.getOwnerUuid().equals(getOwnerUuid()) ? 1.4 : 2.15;
            // Strength is 0.12 per block short of the desired distance. A same-owner mate 1.0
            // block away gives (1.4 − 1.0) × 0.12 = 0.048.
            double strength = Math.max(0.0, desired - Math.sqrt(away.method_1027())) * 0.12;
            if (strength > 0.0) push = push.method_1019(away.method_1029().method_1021(strength));
        }
        if (push.method_1027() > 0.0) method_5762(push.field_1352, 0.0, push.field_1350);
    }

    /**
     * Considers live hostile mobs within a 10-block box that are within 9 blocks of the owner or 7
     * blocks of this entity, and picks the one nearest to this entity.
     */
    private class_1588 closestThreat(class_3218 server, class_1657 owner) {
        return server.method_8390(class_1588.class,
            method_5829().method_1014(10.0),
            mob -> mob.method_5805() && (mob.method_5858(owner) < 9.0 * 9.0 || mob.method_5858(this) < 7.0 * 7.0))
            .stream().min(Comparator.comparingDouble(this::method_5858)).orElse(null);
    }

    private void handleArenaCombat(class_3218 server, class_1309 hostile) {
        setSleepingCompanion(false);
        method_5988().method_6226(hostile, 80.0F, 80.0F);
        double distanceSq = method_5858(hostile);
        boolean duelBossCombat = com.alnovo.arena.AlnovoDuelManager.isDuelChampion(this);
        // Combat is ranged against a WitherStormEntity or when the duel manager says so. Outside
        // duels, it is also ranged for one role or when the target is beyond 8 blocks.
        boolean rangedCombat = hostile instanceof WitherStormEntity
            || com.alnovo.arena.AlnovoDuelManager.isRanged(this)
            || (!duelBossCombat && (getRole() == ArchitectRole.GEMINI || distanceSq > 8.0 * 8.0));
        // Only duel champions ask DuelTactics for an action. The snapshot holds distance, health
        // fraction, whether combat is ranged, line of sight, whether the relevant cooldown is
        // ready, and a 0..99 value from age and role. Everyone else gets null and skips the dodge
        // and guard branches.
        DuelTactics.Action duelAction = duelBossCombat ? DuelTactics.choose(new DuelTactics.Snapshot(
            (float) Math.sqrt(distanceSq), method_6032() / Math.max(1.0F, method_6063()),
            rangedCombat, method_6057(hostile),
            rangedCombat ? rangedCooldown <= 0 : combatCooldown <= 0,
            Math.floorMod(field_6012 + getRole().id() * 17, 100))) : null;
        com.alnovo.arena.ArenaBattleManager.equipCombatItem(this, rangedCombat);

        // Healing triggers on a RECOVER action or at 34% health or less, when the heal cooldown
        // allows. It applies two status effects (160 and 500 ticks, amplifier 1), shows an item in
        // hand, plays a sound, and locks healing for 700 ticks.
        if ((duelAction == DuelTactics.Action.RECOVER || method_6032() <= method_6063() * 0.34F) && healCooldown <= 0) {
            method_6092(new class_1293(class_1294.field_5924, 160, 1));
            method_6092(new class_1293(class_1294.field_5898, 500, 1));
            method_5673(class_1304.field_6173, new class_1799(class_1802.field_8463));
            server.method_8396(null, method_24515(), class_3417.field_20614, class_3419.field_15254, 0.8F, 0.9F);
            setActivity("büyülü elma yiyip toparlanıyor");
            healCooldown = 700;
            return;
        }

        if (duelAction == DuelTactics.Action.DODGE) {
            method_6075();
            method_5942().method_6340();
            class_243 away = method_19538().method_1020(hostile.method_19538());
            away = new class_243(away.field_1352, 0.0, away.field_1350);
            if (away.method_1027() < 0.01) away = new class_243(1.0, 0.0, 0.0);
            class_243 normal = away.method_1029();
            // The sidestep direction flips every 8 ticks, with role id parity shifting the phase.
            // Velocity is 0.52 sideways plus 0.18 away from the target and 0.10 upward.
            class_243 side = new class_243(-normal.field_1350, 0.0, normal.field_1352)
                .method_1021(((field_6012 / 8 + getRole().id()) & 1) == 0 ? 1.0 : -1.0);
            method_18799(side.method_1021(0.52).method_1019(normal.method_1021(0.18)).method_1031(0.0, 0.10, 0.0));
            setActivity("yana atılıp saldırı hattından kaçıyor");
            combatCooldown = Math.max(combatCooldown, 10);
            rangedCooldown = Math.max(rangedCooldown, 10);
            return;
        }

        if (duelAction == DuelTactics.Action.GUARD) {
            // Starts using the off-hand item only if nothing is in use already, then damps
            // horizontal velocity to 20% to hold position.
            if (!method_6115()) method_6019(class_1268.field_5810);
            method_5942().method_6340();
            method_18799(method_18798().method_18805(0.2, 1.0, 0.2));
            setActivity("rakibin hamlesini kalkanla okuyor");
            return;
        }

        // Any item use, such as a guard, ends here before the remaining actions run.
        method_6075();

        // Against a WitherStormEntity that is farther than 28 blocks or out of sight, each role
        // flies to its own point. The point lies 16 blocks out at ordinal × 120°, at a height
        // offset of −8 + 2 × ordinal. Setting at least 2 flight ticks forces moveToward into its
        // flight branch and keeps noClip on next tick.
        if (rangedCombat && hostile instanceof WitherStormEntity
            && (distanceSq > 28.0 * 28.0 || !method_6057(hostile))) {
            // Her rol Storm çevresinde kendine ayrılmış bir uçuş noktasına gider.
            double phase = Math.toRadians(getRole().ordinal() * 120.0);
            class_243 airSlot = hostile.method_19538().method_1031(Math.cos(phase) * 16.0,
                -8.0 + getRole().ordinal() * 2.0, Math.sin(phase) * 16.0);
            recoveryFlightTicks = Math.max(recoveryFlightTicks, 2);
            moveToward(airSlot, 1.40);
            setActivity("Storm'a uçuş rotasında yaklaşıyor");
            return;
        }

        // Fires when farther than 3.5 blocks and the duel action is null or RANGED. Closer ranged
        // fighters drop to melee below.
        if (rangedCombat && distanceSq > 3.5 * 3.5
            && (duelAction == null || duelAction == DuelTactics.Action.RANGED)) {
            method_5942().method_6340();
            setActivity("yayla düşman takımını hedefliyor");
            if (rangedCooldown <= 0) {
                class_1667 arrow = new class_1667(server, this);
                double dx = hostile.method_23317() - method_23317();
                double dy = hostile.method_23323(0.55) - arrow.method_23318();
                double dz = hostile.method_23321() - method_23321();
                // Aims at 55% of the target's height and adds 0.08 upward per block of horizontal
                // distance to offset the drop. At 20 blocks, dy grows by 1.6. Speed is 1.75 with
                // 4.0 divergence.
                arrow.method_7485(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.08, dz, 1.75F, 4.0F);
                arrow.method_7438(6.5);
                arrow.field_7572 = class_1665.class_1666.field_7592;
                server.method_8649(arrow);
                server.method_8396(null, method_24515(), class_3417.field_14600, class_3419.field_15254, 0.8F, 0.95F + getRole().id() * 0.08F);
                // The cooldown is 30 + 3 × role id ticks, and the firing sound's pitch rises with
                // role id, so roles fire and sound out of step.
                rangedCooldown = 30 + getRole().id() * 3;
            }
            return;
        }

        setActivity("kalkan ve kılıçla hücum ediyor");
        if (distanceSq > 2.45 * 2.45) {
            // Duel champions and melee fighters close directly on the target. A ranged non-duel
            // fighter that fell through to melee circles to a combat slot instead. Swings come at
            // most once every 15 ticks within 2.45 blocks.
            class_243 combatSlot = duelBossCombat || !rangedCombat ? hostile.method_19538() : combatSlotNear(hostile);
            moveToward(combatSlot, 1.32);
        } else {
            method_5942().method_6340();
            if (combatCooldown <= 0) {
                method_6121(hostile);
                combatCooldown = 15;
            }
        }
    }

    private void updateDisplayName(class_1657 owner) {
        // Duel champions show the nickname alone, in bold, with one color reserved for a single
        // nickname. Everyone else shows "nickname • owner" in the role color, with "?" when the
        // owner is unknown.
        if (com.alnovo.arena.AlnovoDuelManager.isDuelChampion(this)) {
            method_5665(class_2561.method_43470(getNickname()).method_27695("Azure".equalsIgnoreCase(getNickname())
                ? class_124.field_1075 : class_124.field_1065, class_124.field_1067));
            method_5880(true);
            return;
        }
        String ownerName = owner == null ? "?" : com.alnovo.arena.ArenaBattleManager.playerDisplayName(owner);
        method_5665(class_2561.method_43470(getNickname() + " • " + ownerName).method_27692(getRole().color()));
        method_5880(true);
    }

    public boolean method_5810() { return false; }

    public boolean method_5655() { return false; }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        class_1297 attacker = source.method_5529();
        // Three damage types are refused outright, and each one also refills air.
        if (source.method_49708(class_8111.field_42342)
            || source.method_49708(class_8111.field_42340)
            || source.method_49708(class_8111.field_42345)) {
            method_5855(method_5748());
            return false;
        }
        // Only on the server, a sneaking creative-mode player's hit removes the entity and tells
        // that player in chat.
        if (!method_37908().field_9236 && attacker instanceof class_1657 attackerPlayer
                && attackerPlayer.method_31549().field_7477 && attackerPlayer.method_5715()) {
            // Yaratıcı modda eğilerek vuran oyuncu mimarı kaldırır.
            method_31472();
            attackerPlayer.method_7353(class_2561.method_43470(getNickname()
                + " creative eğil-vur ile kaldırıldı."), false);
            return false;
        }
        boolean arenaCombat = com.alnovo.arena.ArenaBattleManager.isLethalArenaCombat(this, attacker);
        boolean duelCombat = com.alnovo.arena.AlnovoDuelManager.isLethalCombat(this, attacker);
        // Players and other architects do no damage unless the arena or duel manager rules the
        // fight lethal.
        if ((attacker instanceof class_1657 || attacker instanceof ArchitectEntity) && !arenaCombat && !duelCombat) {
            return false;
        }
        if (duelCombat) {
            // Duel damage is recorded before it is applied, so the recorded hit is counted even if
            // this hit kills.
            AlnovoDuelManager.recordDamage(this, attacker, amount);
            return super.method_5643(source, amount);
        }
        if (arenaCombat) return super.method_5643(source, amount);
        // Arena dışında öldürücü vuruş mimarı öldürmez; canı yenilenip sahibine döner.
        if (!method_37908().field_9236 && amount >= method_6032() - 1.0F && method_37908() instanceof class_3218 server) {
            class_1657 owner = getOwnerUuid().map(server::method_18470).orElse(null);
            method_6033(Math.max(8.0F, method_6063() * 0.45F));
            if (owner != null) {
                method_5942().method_6335(owner, 1.45);
                setActivity("yaralandı, sahibine yürüyerek dönüyor");
            }
            return false;
        }
        return super.method_5643(source, amount);
    }

    public int method_22861() {
        // Returns a fixed integer per role, chosen by the same exhaustive switch as the other role
        // tables.
        return switch (getRole()) { case GEMINI -> 0xF4D21F; case CHATGPT -> 0x1CB8FF; case CLAUDE -> 0xDC4770; };
    }

    /**
     * Building, sleeping, activity, targets and cooldowns are not written here, so a reloaded
     * entity starts with their tracker defaults and zeroed fields.
     */
    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10567("ArchitectRole", getRole().id());
        getOwnerUuid().ifPresent(uuid -> nbt.method_25927("ArchitectOwner", uuid));
        nbt.method_10556("ArchitectWaiting", isWaiting());
        nbt.method_10556("ArchitectSurvival", isSurvivalMode());
        nbt.method_10569("ArchitectWood", wood); nbt.method_10569("ArchitectStone", stone); nbt.method_10569("ArchitectFood", food);
        nbt.method_10569("ArchitectCoal", coal); nbt.method_10569("ArchitectIron", iron); nbt.method_10569("ArchitectDiamond", diamond);
        nbt.method_10582("ArchitectNickname", getNickname());
        nbt.method_10569("ArchitectLoyalty", loyalty);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // The role id is passed through fromId before being stored, so the tracker always holds a
        // valid role's id. The owner is set only when the tag is present.
        field_6011.method_12778(ROLE, ArchitectRole.fromId(nbt.method_10571("ArchitectRole")).id());
        if (nbt.method_25928("ArchitectOwner")) field_6011.method_12778(OWNER, Optional.of(nbt.method_25926("ArchitectOwner")));
        field_6011.method_12778(WAITING, nbt.method_10577("ArchitectWaiting"));
        field_6011.method_12778(SURVIVAL, nbt.method_10577("ArchitectSurvival"));
        // Supplies are floored at zero on load but not capped at 9999. The nickname is taken as
        // stored, without the sanitizing that setNickname applies.
        wood = Math.max(0, nbt.method_10550("ArchitectWood")); stone = Math.max(0, nbt.method_10550("ArchitectStone"));
        food = Math.max(0, nbt.method_10550("ArchitectFood")); coal = Math.max(0, nbt.method_10550("ArchitectCoal"));
        iron = Math.max(0, nbt.method_10550("ArchitectIron")); diamond = Math.max(0, nbt.method_10550("ArchitectDiamond"));
        field_6011.method_12778(NICKNAME, nbt.method_10545("ArchitectNickname") ? nbt.method_10558("ArchitectNickname") : getRole().displayName());
        // A missing loyalty tag falls back to the same per-role base values as configure. A
        // present one is clamped to 15..100.
        loyalty = nbt.method_10545("ArchitectLoyalty") ? Math.max(15, Math.min(100, nbt.method_10550("ArchitectLoyalty")))
            : switch (getRole()) { case GEMINI -> 62; case CHATGPT -> 76; case CLAUDE -> 84; };
        ArchitectRole role = getRole();
        // The name is set without the owner suffix. The next server tick's updateDisplayName
        // restores the full form once the owner is online.
        method_5665(class_2561.method_43470(getNickname()).method_27692(role.color())); method_5880(true);
        method_5834(true);
    }
}
