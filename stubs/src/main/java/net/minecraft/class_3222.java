// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): a player on the stand-in
// server. Records every message sent to it (and passes it to MESSAGE_SINK), keeps its game mode,
// spawn point, portal cooldown, advancement criteria, the boss bars shown to it and its open screen
// handler (closed once its canUse turns false, checked each tick), teleports across worlds,
// stays the same object through death and respawn, and offers the interaction methods the
// launcher drives (use item on block / in air, use or attack an entity, break a block), which fire
// the Fabric callbacks and then run the plain vanilla flow.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public static BiConsumer<class_3222, class_2561> MESSAGE_SINK =
            (player, text) -> System.out.println("[" + player.profile.getName() + "] " + text.getString());

    public final MinecraftServer server;
    public final InteractionManager field_13974 = new InteractionManager();
    public final List<class_2561> messages = new ArrayList<>();
    public class_2561 lastActionBar;
    public class_3908 openScreenFactory;
    public class_1703 openHandler; // the factory's handler, open until closed
    public final List<class_3213> bossBars = new ArrayList<>(); // the bars shown to this player
    private int syncId;
    private final AdvancementTracker advancements = new AdvancementTracker();
    public int permissionLevel = 4;
    private int portalCooldown;
    private class_5321<class_1937> spawnWorld;
    private class_2338 spawnPos;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(class_1299.field_6097, world, profile);
        this.server = server;
    }

    @Override public MinecraftServer method_5682() { return server; }                 // getServer
    public class_3218 method_51469() { return (class_3218) method_37908(); } // getServerWorld
    public AdvancementTracker method_14236() { return advancements; }        // getAdvancementTracker
    @Override public boolean method_5687(int level) { return permissionLevel >= level; } // hasPermissionLevel

    // --- messages ---
    @Override public void method_7353(class_2561 message, boolean overlay) { // sendMessage (overlay = action bar)
        messages.add(message);
        if (overlay) lastActionBar = message;
        if (MESSAGE_SINK != null) MESSAGE_SINK.accept(this, message);
    }
    public void method_43496(class_2561 message) { method_7353(message, false); } // sendMessage

    // --- game mode ---
    public boolean method_7336(class_1934 mode) { // changeGameMode
        if (mode == field_13974.mode) return false;
        field_13974.mode = mode;
        method_31549().field_7477 = mode == class_1934.field_9220;
        method_31549().field_7480 = mode == class_1934.field_9220 || mode == class_1934.field_9219;
        return true;
    }
    @Override public boolean method_7337() { return field_13974.mode == class_1934.field_9220; } // isCreative
    @Override public boolean method_7325() { return field_13974.mode == class_1934.field_9219; } // isSpectator
    @Override public boolean method_5740() { return super.method_5740() || method_7325(); } // hasNoGravity: spectators float

    // --- screens ---
    @Override public java.util.OptionalInt method_17355(class_3908 factory) { // openHandledScreen
        if (openHandler != null) method_7346();
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.method_17357(syncId, method_31548(), this);
        if (handler == null) return java.util.OptionalInt.empty();
        openScreenFactory = factory;
        openHandler = handler;
        return java.util.OptionalInt.of(syncId);
    }
    @Override public void method_7346() { openScreenFactory = null; openHandler = null; } // closeHandledScreen

    // --- portals, spawn point, teleport ---
    public boolean method_30230() { return portalCooldown > 0; }       // hasPortalCooldown
    public void method_51850(int ticks) { portalCooldown = ticks; }    // setPortalCooldown

    public void setSpawnPoint(class_5321<class_1937> world, class_2338 pos) { spawnWorld = world; spawnPos = pos; }

    // teleport: moves within the world, or detaches from the old world and spawns into the new one.
    public void method_14251(class_3218 target, double x, double y, double z, float yaw, float pitch) {
        class_1937 current = method_37908();
        if (current != target && current != null) current.detachEntity(this);
        method_5808(x, y, z, yaw, pitch);
        method_18800(0, 0, 0);
        if (current != target) target.method_8649(this);
    }

    // Brings a dead player back at its spawn point (or the overworld spawn) with full health and food,
    // then fires ServerPlayerEvents.AFTER_RESPAWN with this same object as old and new player.
    public void respawn() {
        boolean alive = method_5805();
        class_3218 world = server.method_30002();
        if (spawnWorld != null) for (class_3218 w : server.method_3738()) if (w.method_27983() == spawnWorld) world = w;
        class_2338 pos = spawnPos != null ? spawnPos : world.method_43126();
        method_6033(method_6063());
        method_7344().method_7580(20);
        method_7344().method_7581(5.0f);
        field_6272 = false;
        field_6213 = 0;
        unsetRemovedStandIn();
        method_14251(world, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0f, 0.0f);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(this, this, alive);
    }

    // onDeath: the death message goes to every player's chat, then the living entity's death.
    @Override public void method_6078(class_1282 source) {
        if (!field_6272) server.method_3760().method_43514(source.method_5506(this), false);
        super.method_6078(source);
    }

    @Override public void method_5773() { // tick
        super.method_5773();
        if (portalCooldown > 0) portalCooldown--;
        if (openHandler != null && !openHandler.method_7597(this)) method_7346();
    }

    // --- interactions driven by the launcher (contract 10) ---
    public class_1269 useItemOnBlock(class_1268 hand, class_2338 pos, class_2350 side) {
        class_1937 world = method_37908();
        class_243 hitPos = new class_243(pos.method_10263() + 0.5 + side.method_10148() * 0.5,
                pos.method_10264() + 0.5 + side.method_10164() * 0.5, pos.method_10260() + 0.5 + side.method_10165() * 0.5);
        class_3965 hit = new class_3965(hitPos, side, pos, false);
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(this, world, hand, hit);
        if (result != class_1269.field_5811) return result;
        class_1799 stack = method_5998(hand);
        if (!(method_5715() && !stack.method_7960())) {
            class_2680 state = world.method_8320(pos);
            result = state.method_26204().method_9534(state, world, pos, this, hand, hit);
            if (result != class_1269.field_5811) return result;
        }
        if (stack.method_7960()) return class_1269.field_5811;
        return stack.method_7909().method_7884(new class_1838(this, hand, hit));
    }

    public class_1269 useItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        class_1271<class_1799> result = stack.method_7909().method_7836(method_37908(), this, hand);
        if (result.method_5466() != stack) method_6122(hand, result.method_5466());
        return result.method_5467();
    }

    public class_1269 interactEntity(class_1297 target, class_1268 hand) {
        class_1269 result = UseEntityCallback.EVENT.invoker().interact(this, method_37908(), hand, target, null);
        if (result != class_1269.field_5811) return result;
        return target.method_5688(this, hand); // mobs answer through interactMob
    }

    public class_1269 attackEntity(class_1297 target) {
        class_1269 result = AttackEntityCallback.EVENT.invoker().interact(this, method_37908(), class_1268.field_5808, target, null);
        if (result != class_1269.field_5811) return result;
        class_1799 stack = method_6047();
        float damage = attackDamage(stack);
        boolean hit = target.method_5643(method_48923().method_48802(this), damage);
        if (hit && target instanceof class_1309 living && !stack.method_7960()) stack.method_7909().method_7873(stack, living, this);
        return hit ? class_1269.field_5812 : class_1269.field_5811;
    }

    private float attackDamage(class_1799 stack) {
        class_1324 attribute = method_5996(class_5134.field_23721);
        float base = attribute != null ? (float) attribute.method_6194() : 1.0f;
        return base + class_1792.attackBonus(stack);
    }

    public boolean breakBlock(class_2338 pos) {
        class_1937 world = method_37908();
        class_2680 state = world.method_8320(pos);
        class_2586 blockEntity = world.method_8321(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, this, pos, state, blockEntity)) return false;
        if (!world.method_8651(pos, !method_7337(), this)) return false;
        class_1799 tool = method_6047();
        if (!method_7337()) tool.method_7909().method_7879(tool, world, state, pos, this); // ItemStack.postMine
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, this, pos, state, blockEntity);
        return true;
    }

    // Stand-in for ServerPlayerInteractionManager: holds the game mode.
    public static class InteractionManager {
        class_1934 mode = class_1934.field_9215;
        public class_1934 method_14257() { return mode; } // getGameMode
    }

    // Stand-in for PlayerAdvancementTracker: the criteria granted per advancement; the criterion that
    // completes an announced advancement tells every player in chat.
    public class AdvancementTracker {
        public final Map<class_161, Set<String>> granted = new HashMap<>();
        public boolean method_12878(class_161 advancement, String criterion) { // grantCriterion
            Set<String> done = granted.computeIfAbsent(advancement, a -> new HashSet<>());
            if (!done.add(criterion)) return false;
            if (advancement.announcedTitle != null && done.containsAll(advancement.criteria))
                server.method_3760().method_43514(class_2561.method_43470(profile.getName() + " has made the advancement [")
                        .method_10852(advancement.announcedTitle).method_27693("]"), false);
            return true;
        }
    }
}
