/*
 * Wires the mod into the Fabric client at startup: onInitializeClient registers entity renderers,
 * key bindings, screen hooks, packet receivers, HUD and world render callbacks, and tick and
 * connection handlers in one pass. Packet receivers decode a fixed field order from the buffer and
 * hand the decoded values to static client stores such as BlueprintPreviewManager,
 * ArchitectTabRoster and AlnovoDuelHud through client.execute. The tick handler advances several
 * of those stores, the render callbacks draw from them, and the disconnect handler resets every
 * one of them. Once the client has started, resolveKeyConflicts reassigns clashing default keys
 * and saves the options if it changed any.
 */
package com.alnovo.client;

import com.alnovo.ArchitectRole;
import com.alnovo.AlnovoMod;
import com.alnovo.client.fx.BlueprintPreviewManager;
import com.alnovo.client.hud.ArchitectTabRoster;
import com.alnovo.client.map.AlnovoExplorationMap;
import com.alnovo.client.render.AbyssalEelRenderer;
import com.alnovo.client.render.ArchitectEntityRenderer;
import com.alnovo.client.render.AshboneBruteRenderer;
import com.alnovo.client.render.CrystalScarabRenderer;
import com.alnovo.client.render.EmberhornRenderer;
import com.alnovo.client.render.LumenWispRenderer;
import com.alnovo.client.render.MistWitchRenderer;
import com.alnovo.client.render.MoonclawMutantRenderer;
import com.alnovo.client.render.MosskinRenderer;
import com.alnovo.client.render.RiftStalkerRenderer;
import com.alnovo.client.render.RiftboneArcherRenderer;
import com.alnovo.client.render.RuneHoundRenderer;
import com.alnovo.client.render.RuneWardenRenderer;
import com.alnovo.client.render.SkyveilRayRenderer;
import com.alnovo.client.render.StormGolemRenderer;
import com.alnovo.client.render.WitherStormRenderer;
import com.alnovo.client.screen.AlnovoHomeScreen;
import com.alnovo.client.screen.AlnovoInventoryScreen;
import com.alnovo.client.screen.AlnovoPauseScreen;
import com.alnovo.client.screen.AlnovoWorldCreationBridge;
import com.alnovo.client.voice.ProximityVoiceClient;
import com.alnovo.client.voice.ProximityVoiceIndicatorRenderer;
import com.alnovo.network.ArenaNetworking;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_429;
import net.minecraft.class_433;
import net.minecraft.class_442;
import net.minecraft.class_490;
import net.minecraft.class_525;
import org.lwjgl.glfw.GLFW;

/**
 * Client-side registration: entity renderers, key bindings, screen hooks,
 * client-bound networking receivers, HUD / world render callbacks and
 * tick / connection handlers.
 */
public class AlnovoClient implements ClientModInitializer {

    /**
     * These bindings are assigned in onInitializeClient and stay null until it has run; within
     * this class only CAMERA_SHOULDER_KEY and MINIMAP_TOGGLE_KEY are read back.
     */
    public static class_304 TALK_KEY;
    public static class_304 SKILLS_KEY;
    public static class_304 SIGNATURE_KEY;
    public static class_304 DODGE_KEY;
    public static class_304 JOURNAL_KEY;
    public static class_304 WORLD_MAP_KEY;
    public static class_304 MINIMAP_TOGGLE_KEY;
    public static class_304 CAMERA_SHOULDER_KEY;
    /** Set once the home screen has been opened automatically from the title screen. */
    private static boolean openedAlnovoHome;

    @Override
    public void onInitializeClient() {
        com.alnovo.client.AlnovoClientProfile.load();
        BlockRenderLayerMap.INSTANCE.putBlock(AlnovoMod.WARDEN_PORTAL, class_1921.method_23583());
        // Each renderer is registered by constructor reference, so the registry builds the
        // renderer itself when it needs one for that entity type.
        EntityRendererRegistry.register(AlnovoMod.ARCHITECT, ArchitectEntityRenderer::new);
        EntityRendererRegistry.register(AlnovoMod.MOSSKIN, MosskinRenderer::new);
        EntityRendererRegistry.register(AlnovoMod.RIFT_STALKER, RiftStalkerRenderer::new);
        EntityRendererRegistry.register(AlnovoMod.RUNE_WARDEN, RuneWardenRenderer::new);
        EntityRendererRegistry.register(AlnovoMod.SKYVEIL_RAY, SkyveilRayRenderer::new);
        EntityRendererRegistry.register(AlnovoMod.LUMEN_WISP, LumenWispRenderer::new);
        EntityRendererRegistry.register(AlnovoMod.EMBERHORN, EmberhornRenderer::new);
        EntityRendererRegistry.register(AlnovoMod.CRYSTAL_SCARAB, CrystalScarabRenderer::new);
        EntityRendererRegistry.register(AlnovoMod.ASHBONE_BRUTE, AshboneBruteRenderer::new);
        EntityRendererRegistry.register(AlnovoMod.RIFTBONE_ARCHER, RiftboneArcherRenderer::new);
        EntityRendererRegistry.register(AlnovoMod.STORM_GOLEM, StormGolemRenderer::new);
        EntityRendererRegistry.register(AlnovoMod.MIST_WITCH, MistWitchRenderer::new);
        EntityRendererRegistry.register(AlnovoMod.WITHER_STORM, WitherStormRenderer::new);
        EntityRendererRegistry.register(AlnovoMod.ABYSSAL_EEL, AbyssalEelRenderer::new);
        EntityRendererRegistry.register(AlnovoMod.RUNE_HOUND, RuneHoundRenderer::new);
        EntityRendererRegistry.register(AlnovoMod.MOONCLAW_MUTANT, MoonclawMutantRenderer::new);

        // All eight bindings share one category and input type. Their defaults (V, K, R, left Alt,
        // J, M, N, O) are what resolveKeyConflicts relies on: R and K are freed from the two
        // shader bindings, and M stays with the world map while the minimap is put back on N.
        TALK_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.alnovo.talk", class_3675.class_307.field_1668, GLFW.GLFW_KEY_V, "category.alnovo.main"));
        SKILLS_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.alnovo.skills", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, "category.alnovo.main"));
        SIGNATURE_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.alnovo.signature", class_3675.class_307.field_1668, GLFW.GLFW_KEY_R, "category.alnovo.main"));
        DODGE_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.alnovo.dodge", class_3675.class_307.field_1668, GLFW.GLFW_KEY_LEFT_ALT, "category.alnovo.main"));
        JOURNAL_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.alnovo.journal", class_3675.class_307.field_1668, GLFW.GLFW_KEY_J, "category.alnovo.main"));
        WORLD_MAP_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.alnovo.world_map", class_3675.class_307.field_1668, GLFW.GLFW_KEY_M, "category.alnovo.main"));
        MINIMAP_TOGGLE_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.alnovo.minimap", class_3675.class_307.field_1668, GLFW.GLFW_KEY_N, "category.alnovo.main"));
        CAMERA_SHOULDER_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.alnovo.camera_shoulder", class_3675.class_307.field_1668, GLFW.GLFW_KEY_O, "category.alnovo.main"));

        // Deferred to CLIENT_STARTED so the walk in resolveKeyConflicts covers the full binding
        // list held in the client options, including the other bindings it rebinds.
        ClientLifecycleEvents.CLIENT_STARTED.register(AlnovoClient::resolveKeyConflicts);

        // Runs after any screen initialises; the branches are tested in order and at most one
        // applies to a given screen.
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            if (screen instanceof class_525 createWorldScreen) {
                AlnovoWorldCreationBridge.replaceVanilla(client, createWorldScreen);
            } else if (screen instanceof class_442) {
                // The 148 by 20 button is anchored 158 pixels from the right edge, so it ends 10
                // pixels short of it: on a 427-wide screen it spans x 269 to 417 at y 8. Pressing
                // it opens AlnovoHomeScreen with the current screen as parent.
                class_4185 button = class_4185.method_46430(class_2561.method_43470("P A V T A L E"),
                                press -> client.method_1507(new AlnovoHomeScreen(screen)))
                        .method_46434(width - 158, 8, 148, 20).method_46431();
                Screens.getButtons(screen).add(button);
                // The flag is static and never cleared, so the home screen opens by itself only
                // the first time this screen initialises in a client run; later visits only get
                // the button.
                if (!openedAlnovoHome) {
                    openedAlnovoHome = true;
                    client.execute(() -> client.method_1507(new AlnovoHomeScreen(screen)));
                }
            } else if (screen instanceof class_429) {
                // Uses the same placement as the home button and opens
                // ArchitectVoiceSettingsScreen with the current screen as parent.
                class_4185 voices = class_4185.method_46430(class_2561.method_43470("Alnovo Yak\u0131nl\u0131k Sesi"),
                                press -> client.method_1507(new ArchitectVoiceSettingsScreen(screen)))
                        .method_46434(width - 158, 8, 148, 20).method_46431();
                Screens.getButtons(screen).add(voices);
            } else if (screen.getClass() == class_490.class && client.field_1724 != null) {
                client.execute(() -> client.method_1507(new AlnovoInventoryScreen(client.field_1724)));
            } else if (screen instanceof class_433) {
                // Any screen of this type, subclasses included, is replaced by AlnovoPauseScreen,
                // which gets no parent.
                client.execute(() -> client.method_1507(new AlnovoPauseScreen()));
            }
        });

        // Every receiver reads all fields inside the handler, in the order the sender writes them,
        // and passes only the decoded values into client.execute, so the store update runs on the
        // client thread without touching the buffer.
        ClientPlayNetworking.registerGlobalReceiver(ArenaNetworking.BLUEPRINT,
                (client, handler, buf, sender) -> {
                    long id = buf.method_10792();
                    ArchitectRole role = ArchitectRole.fromId(buf.readUnsignedByte());
                    int ticks = buf.method_10816();
                    String name = buf.method_10800(80);
                    // Clamps the block count to 0..700 before sizing the list: a count of 1000
                    // gives 700 position reads, and a negative count gives none.
                    int count = Math.min(700, Math.max(0, buf.method_10816()));
                    java.util.List<class_2338> blocks = new java.util.ArrayList<>(count);
                    for (int i = 0; i < count; i++) blocks.add(buf.method_10811());
                    client.execute(() -> BlueprintPreviewManager.add(id, role, ticks, name, blocks));
                });

        ClientPlayNetworking.registerGlobalReceiver(ArenaNetworking.PROXIMITY_VOICE_RELAY,
            (client, handler, buf, sender) -> {
                // Position, sequence number and audio bytes are read here; the coordinates are
                // packed into a vector and, with the rest, passed unchanged to
                // ProximityVoiceClient.receive.
                UUID speaker = buf.method_10790();
                double x = buf.readDouble();
                double y = buf.readDouble();
                double z = buf.readDouble();
                int sequence = buf.method_10816();
                byte[] pcm = buf.method_10803(3200);
                client.execute(() -> ProximityVoiceClient.receive(
                    speaker, new class_243(x, y, z), sequence, pcm));
            });

        ClientPlayNetworking.registerGlobalReceiver(ArenaNetworking.TEAM_ROSTER,
                (client, handler, buf, sender) -> {
                    // Roster size is clamped to 0..120. Each entry reads, in order, a UUID, a
                    // string, a role byte, two more strings and three unsigned bytes; since Java
                    // evaluates arguments left to right, Entry's parameter order must stay in step
                    // with this read order.
                    int count = Math.min(120, Math.max(0, buf.method_10816()));
                    java.util.List<ArchitectTabRoster.Entry> roster = new java.util.ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        roster.add(new ArchitectTabRoster.Entry(buf.method_10790(), buf.method_10800(32),
                                ArchitectRole.fromId(buf.readUnsignedByte()), buf.method_10800(18),
                                buf.method_10800(48), buf.readUnsignedByte(), buf.readUnsignedByte(),
                                buf.readUnsignedByte()));
                    }
                    client.execute(() -> ArchitectTabRoster.update(roster));
                });

        ClientPlayNetworking.registerGlobalReceiver(ArenaNetworking.DUEL_HUD,
                (client, handler, buf, sender) -> {
                    // No clamping here; the values go to AlnovoDuelHud exactly as sent.
                    int phase = buf.readUnsignedByte();
                    int ticks = buf.method_10816();
                    float lh = buf.readFloat();
                    float lm = buf.readFloat();
                    float rh = buf.readFloat();
                    float rm = buf.readFloat();
                    String ln = buf.method_10800(32);
                    String rn = buf.method_10800(32);
                    int seed = buf.readInt();
                    client.execute(() -> com.alnovo.client.hud.AlnovoDuelHud.update(
                            new com.alnovo.client.hud.AlnovoDuelHud.State(phase, ticks, lh, lm, rh, rm, ln, rn, seed)));
                });

        // Unlike the HUD packets, this one opens a screen: the decoded Result replaces whatever
        // screen is showing.
        ClientPlayNetworking.registerGlobalReceiver(ArenaNetworking.DUEL_RESULT,
                (client, handler, buf, sender) -> {
                    String winner = buf.method_10800(16);
                    int duration = buf.readInt();
                    float ad = buf.readFloat();
                    float rd = buf.readFloat();
                    int alc = buf.readInt();
                    int rlc = buf.readInt();
                    var result = new com.alnovo.client.screen.AlnovoResultScreen.Result(
                            winner, duration, ad, rd, alc, rlc);
                    client.execute(() -> client.method_1507(new com.alnovo.client.screen.AlnovoResultScreen(result)));
                });

        ClientPlayNetworking.registerGlobalReceiver(ArenaNetworking.DUEL_REPLAY,
                (client, handler, buf, sender) -> {
                    // Up to 900 frames, each ten floats followed by one unsigned byte; as with the
                    // roster, Frame's argument order is the read order.
                    int count = Math.min(900, Math.max(0, buf.method_10816()));
                    java.util.List<com.alnovo.client.AlnovoReplayStore.Frame> frames =
                            new java.util.ArrayList<>(count);
                    for (int i = 0; i < count; i++) frames.add(new com.alnovo.client.AlnovoReplayStore.Frame(
                            buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                            buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                            buf.readFloat(), buf.readFloat(), buf.readUnsignedByte()));
                    client.execute(() -> com.alnovo.client.AlnovoReplayStore.update(frames));
                });

        ClientPlayNetworking.registerGlobalReceiver(ArenaNetworking.ADVENTURE_STATE,
                (client, handler, buf, sender) -> {
                    // Fields are read in the order the State constructor takes them: active flag,
                    // stage, kills, needed, boss value, max, then objective text.
                    boolean active = buf.readBoolean();
                    int stage = buf.method_10816();
                    int kills = buf.method_10816();
                    int needed = buf.method_10816();
                    float boss = buf.readFloat();
                    float max = buf.readFloat();
                    String objective = buf.method_10800(96);
                    client.execute(() -> AlnovoAdventureState.update(
                        new AlnovoAdventureState.State(
                            active, stage, kills, needed, boss, max, objective)));
                });

        ClientPlayNetworking.registerGlobalReceiver(ArenaNetworking.DISCOVERY_MARKER,
                (client, handler, buf, sender) -> {
                    String name = buf.method_10800(40);
                    int kind = buf.readUnsignedByte();
                    int x = buf.readInt();
                    int z = buf.readInt();
                    client.execute(() -> {
                        // Maps the kind byte onto MarkerType by index, clamping high values to the
                        // last constant: with five constants, kind 2 picks the third and kind 200
                        // picks the fifth. The byte is read unsigned, so the index is never
                        // negative.
                        var values = AlnovoExplorationMap.MarkerType.values();
                        AlnovoExplorationMap.queueServerWaypoint(name,
                            values[Math.min(values.length - 1, kind)], x, z);
                    });
                });

        ClientPlayNetworking.registerGlobalReceiver(ArenaNetworking.VILLAGER_DIALOGUE,
                (client, handler, buf, sender) -> {
                    // Read order is id, role, line, faction, rep, bounty, which matches the
                    // argument order of AlnovoVillagerDialogueScreen.
                    int id = buf.method_10816(); String role = buf.method_10800(48); String line = buf.method_10800(220);
                    String faction = buf.method_10800(48); int rep = buf.method_10816(); int bounty = buf.method_10816();
                    client.execute(() -> client.method_1507(new com.alnovo.client.screen.AlnovoVillagerDialogueScreen(
                        id, role, line, faction, rep, bounty)));
                });

        // HUD callbacks run in registration order, so later ones such as the duel HUD and the
        // voice HUD draw over earlier ones where they overlap.
        HudRenderCallback.EVENT.register(ArchitectTabRoster::render);
        HudRenderCallback.EVENT.register(com.alnovo.client.hud.AlnovoAdventureHud::render);
        HudRenderCallback.EVENT.register(com.alnovo.client.hud.AlnovoMinimapHud::render);
        HudRenderCallback.EVENT.register(com.alnovo.client.hud.AlnovoDuelHud::render);
        HudRenderCallback.EVENT.register(ProximityVoiceClient::renderHud);
        WorldRenderEvents.AFTER_ENTITIES.register(BlueprintPreviewManager::render);
        WorldRenderEvents.AFTER_ENTITIES.register(ProximityVoiceIndicatorRenderer::render);

        /* Client-only grass wind effect. */
        WorldRenderEvents.AFTER_ENTITIES.register(
            com.alnovo.client.fx.AlnovoWindGrassRenderer::render);
        // Runs at the end of every client tick, including while no world is loaded, which is why
        // the player is checked before the camera message is sent.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ProximityVoiceClient.tick(client);
            BlueprintPreviewManager.tick(client);
            AlnovoAbilityClient.tick(client);
            com.alnovo.client.hud.AlnovoMinimapHud.tick(client);
            com.alnovo.client.fx.AlnovoWindGrassRenderer.tick(client);
            // The loop drains every queued press: two presses in one tick toggle the side twice
            // and leave it where it started, with a message for each press.
            while (CAMERA_SHOULDER_KEY.method_1436()) {
                AlnovoClientConfig.setRightShoulder(!AlnovoClientConfig.rightShoulder());
                if (client.field_1724 != null) {
                    // The message key is chosen after the toggle, so it names the side just
                    // selected.
                    client.field_1724.method_7353(class_2561.method_43471(AlnovoClientConfig.rightShoulder()
                        ? "message.alnovo.camera.right" : "message.alnovo.camera.left"), true);
                }
            }
        });
        // Clears each client-side store this class feeds, so a new connection starts without the
        // previous server's blueprints, roster, duel, replay, adventure or voice data.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ProximityVoiceClient.reset();
            BlueprintPreviewManager.reset();
            ArchitectTabRoster.reset();
            com.alnovo.client.hud.AlnovoDuelHud.reset();
            com.alnovo.client.AlnovoReplayStore.reset();
            AlnovoAdventureState.reset();
            AlnovoAbilityClient.reset();
            com.alnovo.client.hud.AlnovoMinimapHud.reset();
            com.alnovo.client.fx.AlnovoWindGrassRenderer.reset();
        });
        // On join, AlnovoPendingMatch.sendIfReady is queued on the client thread.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) ->
                client.execute(AlnovoPendingMatch::sendIfReady));
    }

    /** Moves Iris reload / shader toggle off R/K (to F10/F9) and the minimap key off M,
     * then saves the options if anything changed. */
    private static void resolveKeyConflicts(class_310 client) {
        // Tracks whether any binding was rebound, so the refresh and save below run only when
        // needed.
        boolean changed = false;
        for (class_304 binding : client.field_1690.field_1839) {
            String id = binding.method_1431();
            // Each branch matches both the binding id and its current key, so a binding the user
            // has already moved elsewhere is left untouched.
            if ("iris.keybind.reload".equals(id) && binding.method_1417(GLFW.GLFW_KEY_R, 0)) {
                binding.method_1422(class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_F10));
                changed = true;
            } else if ("iris.keybind.toggleShaders".equals(id) && binding.method_1417(GLFW.GLFW_KEY_K, 0)) {
                binding.method_1422(class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_F9));
                changed = true;
            } else if ("key.alnovo.minimap".equals(id)
                    && binding == MINIMAP_TOGGLE_KEY && binding.method_1417(GLFW.GLFW_KEY_M, 0)) {
                // M belongs to the world map key; put the minimap back on N.
                binding.method_1422(class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_N));
                changed = true;
            }
        }
        // The static refresh on class_304 runs before the options are saved, and the log line is
        // written at most once per client start.
        if (changed) {
            class_304.method_1426();
            client.field_1690.method_1640();
            AlnovoMod.LOGGER.info(
                "Resolved key conflicts: Alnovo R/K, Iris shader toggle F9, reload F10.");
        }
    }
}
