/*
 * Registers the mod's game content and connects its server-side behavior to the game's event
 * hooks. Static fields register sounds, blocks, block items, entity types, spawn eggs and items in
 * textual order during class initialization. onInitialize then adds entity attributes, biome
 * spawns, ore features, creative-tab entries, commands, packet receivers, tick and lifecycle
 * hooks, and interaction callbacks, and hands almost all game logic to manager classes. Player
 * input arrives through the /architects command tree, chat messages and custom packets, and voice
 * transcripts meet typed text in handleTextInput. Three static maps keyed by player UUID hold
 * per-player throttling state, emptied on disconnect and on server stop.
 */
package com.alnovo;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.alnovo.adventure.AlnovoAdventureManager;
import com.alnovo.adventure.AlnovoEcologyManager;
import com.alnovo.adventure.AlnovoLandmarkManager;
import com.alnovo.adventure.AlnovoLifeManager;
import com.alnovo.adventure.AlnovoMoonRuinManager;
import com.alnovo.adventure.AlnovoPortalManager;
import com.alnovo.adventure.AlnovoRelicChestManager;
import com.alnovo.adventure.AlnovoVanillaMobManager;
import com.alnovo.adventure.AlnovoVillageManager;
import com.alnovo.adventure.AlnovoVillagerInteractionManager;
import com.alnovo.arena.ArenaBattleManager;
import com.alnovo.arena.PavlovStructureManager;
import com.alnovo.arena.AlnovoDuelManager;
import com.alnovo.arena.VillageArmyManager;
import com.alnovo.arena.YtpavlovGuideManager;
import com.alnovo.block.DeclarationButtonBlock;
import com.alnovo.block.AlnovoStairsBlock;
import com.alnovo.block.AlnovoWorkbenchBlock;
import com.alnovo.block.WardenPortalBlock;
import com.alnovo.build.BlueprintLibrary;
import com.alnovo.build.BuildCompetitionManager;
import com.alnovo.build.BuildTheme;
import com.alnovo.build.YtpavlovStatueBuilder;
import com.alnovo.combat.AlnovoComboManager;
import com.alnovo.combat.AlnovoSignatureManager;
import com.alnovo.entity.AbyssalEelEntity;
import com.alnovo.entity.ArchitectEntity;
import com.alnovo.entity.AshboneBruteEntity;
import com.alnovo.entity.CrystalScarabEntity;
import com.alnovo.entity.EmberhornEntity;
import com.alnovo.entity.LumenWispEntity;
import com.alnovo.entity.MistWitchEntity;
import com.alnovo.entity.MoonclawMutantEntity;
import com.alnovo.entity.MosskinEntity;
import com.alnovo.entity.RiftStalkerEntity;
import com.alnovo.entity.RiftboneArcherEntity;
import com.alnovo.entity.RuneHoundEntity;
import com.alnovo.entity.RuneWardenEntity;
import com.alnovo.entity.SkyveilRayEntity;
import com.alnovo.entity.StormGolemEntity;
import com.alnovo.entity.WitherStormEntity;
import com.alnovo.item.ArenaSelectionWandItem;
import com.alnovo.item.CrystalArmorItem;
import com.alnovo.item.CrystalAxeItem;
import com.alnovo.item.CrystalCoreItem;
import com.alnovo.item.CrystalPickaxeItem;
import com.alnovo.item.CrystalSetManager;
import com.alnovo.item.CrystalSwordItem;
import com.alnovo.item.ElementalArmorItem;
import com.alnovo.item.ElementalCoreItem;
import com.alnovo.item.ElementalSetManager;
import com.alnovo.item.ElementalTheme;
import com.alnovo.item.ElementalWeaponItem;
import com.alnovo.item.MoonclawArmorItem;
import com.alnovo.item.MoonclawSetManager;
import com.alnovo.item.MysteryTntItem;
import com.alnovo.item.PavlovUtilityTotemItem;
import com.alnovo.item.RuneFlaskItem;
import com.alnovo.item.RuneStaffItem;
import com.alnovo.item.SubscriberBadgeItem;
import com.alnovo.item.WardenSealItem;
import com.alnovo.item.YtpavlovTotemItem;
import com.alnovo.network.ArenaNetworking;
import com.alnovo.network.DialogueChannel;
import com.alnovo.network.TeamRosterSync;
import com.alnovo.social.SocialAiManager;
import com.alnovo.social.SocialWorldManager;
import com.alnovo.survival.CompanionReactionManager;
import com.alnovo.survival.SurvivalTeamManager;
import com.alnovo.voice.AlnovoNpcVoiceGateway;
import com.alnovo.voice.VoiceIntent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1528;
import net.minecraft.class_1738;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_1972;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2482;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_4048;
import net.minecraft.class_4174;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every static initializer below finishes before Fabric can call onInitialize on an instance, so
 * all registry entries declared as fields already exist when the event hooks are attached.
 */
public class AlnovoMod implements ModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("alnovo");
	/**
	 * Holds the world time at which each player's last voice transcript was accepted. handleVoice
	 * reads and writes it inside a server.execute task to drop transcripts that arrive fewer than
	 * 10 ticks apart. DISCONNECT removes a player's entry and SERVER_STOPPED clears the whole map.
	 */
	private static final Map<UUID, Long> LAST_VOICE_PACKET = new HashMap<>();
	/**
	 * Holds the last proximity-voice sequence number accepted from each player.
	 * relayProximityVoice uses it to throw away frames that arrive late or twice, while still
	 * accepting a sender whose counter has restarted far below the stored value.
	 */
	private static final Map<UUID, Integer> LAST_PROXIMITY_VOICE_SEQUENCE = new HashMap<>();
	/**
	 * Holds the world time of each player's last accepted dodge. The PLAYER_DODGE handler sets it
	 * only after a dodge passes the cooldown, so rejected attempts do not push the cooldown
	 * further back.
	 */
	private static final Map<UUID, Long> LAST_DODGE_TICK = new HashMap<>();
	/**
	 * Counts server ticks toward the next architect prune and goes back to zero at 200.
	 * SERVER_STOPPED does not reset it, so after a restart in the same process the first prune can
	 * come before a full 200 ticks have passed.
	 */
	private static int companionCleanupTicks;
	/**
	 * The sounds are registered before the blocks and items because field initializers run top to
	 * bottom. registerSound builds each sound event from the same id it registers it under, so the
	 * id and the event's own id always match.
	 */
	public static final class_3414 UI_CLICK_SOUND = registerSound("ui_click");
	public static final class_3414 DODGE_SOUND = registerSound("dodge");
	public static final class_3414 RUNE_CAST_SOUND = registerSound("rune_cast");
	/**
	 * The portal block copies a vanilla block's settings and then overrides them. It gets a fixed
	 * light level of 12 in every state, a hardness of -1 so it cannot be broken by mining, a very
	 * large blast resistance, and no drops. No item is registered for it in this file, unlike most
	 * blocks here.
	 */
	public static final class_2248 WARDEN_PORTAL = class_2378.method_10230(class_7923.field_41175, new class_2960("alnovo", "warden_portal"), new WardenPortalBlock(FabricBlockSettings.copyOf(class_2246.field_10316).luminance(state -> 12).strength(-1.0F, 3_600_000.0F).dropsNothing()));
	public static final class_1792 WARDEN_SEAL = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "warden_seal"), new WardenSealItem(new class_1792.class_1793().method_7889(16).method_24359()));
	public static final class_1792 PROMISE_RING = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "promise_ring"), new class_1792(new class_1792.class_1793().method_7889(1)));
	/**
	 * The architect type uses a 0.6 by 1.8 box, is tracked out to 96 blocks and sends updates
	 * every 2 ticks. This file gives it no spawn egg and no biome spawn, so architects come only
	 * from code that creates them directly. onInitialize still has to register its default
	 * attributes.
	 */
	public static final class_1299<ArchitectEntity> ARCHITECT = class_2378.method_10230(
		class_7923.field_41177,
		new class_2960("alnovo", "architect"),
		FabricEntityTypeBuilder.create(class_1311.field_6294, ArchitectEntity::new)
			.dimensions(class_4048.method_18385(0.6F, 1.8F))
			.trackRangeBlocks(96).trackedUpdateRate(2).build()
	);
	/**
	 * The spawn group passed to create here is the same one the Mosskin addSpawn call uses in
	 * onInitialize. Keep the two in step when either one changes, for this type and for every
	 * other type that spawns naturally.
	 */
	public static final class_1299<MosskinEntity> MOSSKIN = class_2378.method_10230(
		class_7923.field_41177, new class_2960("alnovo", "mosskin"),
		FabricEntityTypeBuilder.create(class_1311.field_6294, MosskinEntity::new)
			.dimensions(class_4048.method_18385(0.72F, 1.25F)).trackRangeBlocks(72).trackedUpdateRate(2).build()
	);
	/**
	 * The types built with the group used here for the rift stalker send updates every tick,
	 * except the mist witch, which uses 2. The group used for the Mosskin gets 2 throughout this
	 * file.
	 */
	public static final class_1299<RiftStalkerEntity> RIFT_STALKER = class_2378.method_10230(
		class_7923.field_41177, new class_2960("alnovo", "rift_stalker"),
		FabricEntityTypeBuilder.create(class_1311.field_6302, RiftStalkerEntity::new).dimensions(class_4048.method_18385(1.35F, 1.2F)).trackRangeBlocks(96).trackedUpdateRate(1).build()
	);
	/**
	 * The rune warden has a spawn egg and registered attributes, but no addSpawn call in this
	 * file, so it never appears through biome spawning set up here.
	 */
	public static final class_1299<RuneWardenEntity> RUNE_WARDEN = class_2378.method_10230(
		class_7923.field_41177, new class_2960("alnovo", "rune_warden"),
		FabricEntityTypeBuilder.create(class_1311.field_6302, RuneWardenEntity::new).dimensions(class_4048.method_18385(1.55F, 3.45F)).trackRangeBlocks(128).trackedUpdateRate(1).build()
	);
	public static final class_1299<SkyveilRayEntity> SKYVEIL_RAY = class_2378.method_10230(
		class_7923.field_41177, new class_2960("alnovo", "skyveil_ray"),
		FabricEntityTypeBuilder.create(class_1311.field_6302, SkyveilRayEntity::new).dimensions(class_4048.method_18385(2.8F, 0.9F)).trackRangeBlocks(112).trackedUpdateRate(1).build()
	);
	public static final class_1299<LumenWispEntity> LUMEN_WISP = class_2378.method_10230(
		class_7923.field_41177, new class_2960("alnovo", "lumen_wisp"),
		FabricEntityTypeBuilder.create(class_1311.field_6294, LumenWispEntity::new).dimensions(class_4048.method_18385(0.72F, 0.72F)).trackRangeBlocks(72).trackedUpdateRate(2).build()
	);
	/**
	 * fireImmune is set only on the emberhorn and the ashbone brute among the types in this file.
	 */
	public static final class_1299<EmberhornEntity> EMBERHORN = class_2378.method_10230(
		class_7923.field_41177, new class_2960("alnovo", "emberhorn"),
		FabricEntityTypeBuilder.create(class_1311.field_6302, EmberhornEntity::new).dimensions(class_4048.method_18385(1.55F, 1.65F)).trackRangeBlocks(96).trackedUpdateRate(1).fireImmune().build()
	);
	public static final class_1299<CrystalScarabEntity> CRYSTAL_SCARAB = class_2378.method_10230(
		class_7923.field_41177, new class_2960("alnovo", "crystal_scarab"),
		FabricEntityTypeBuilder.create(class_1311.field_6294, CrystalScarabEntity::new).dimensions(class_4048.method_18385(1.25F, 0.82F)).trackRangeBlocks(72).trackedUpdateRate(2).build()
	);
	public static final class_1299<AshboneBruteEntity> ASHBONE_BRUTE = class_2378.method_10230(
		class_7923.field_41177, new class_2960("alnovo", "ashbone_brute"),
		FabricEntityTypeBuilder.create(class_1311.field_6302, AshboneBruteEntity::new).dimensions(class_4048.method_18385(1.02F, 2.45F)).trackRangeBlocks(112).trackedUpdateRate(1).fireImmune().build()
	);
	public static final class_1299<RiftboneArcherEntity> RIFTBONE_ARCHER = class_2378.method_10230(
		class_7923.field_41177, new class_2960("alnovo", "riftbone_archer"),
		FabricEntityTypeBuilder.create(class_1311.field_6302, RiftboneArcherEntity::new).dimensions(class_4048.method_18385(0.78F, 2.05F)).trackRangeBlocks(112).trackedUpdateRate(1).build()
	);
	public static final class_1299<StormGolemEntity> STORM_GOLEM = class_2378.method_10230(
		class_7923.field_41177, new class_2960("alnovo", "storm_golem"),
		FabricEntityTypeBuilder.create(class_1311.field_6302, StormGolemEntity::new).dimensions(class_4048.method_18385(1.45F, 2.55F)).trackRangeBlocks(112).trackedUpdateRate(1).build()
	);
	public static final class_1299<MistWitchEntity> MIST_WITCH = class_2378.method_10230(
		class_7923.field_41177, new class_2960("alnovo", "mist_witch"),
		FabricEntityTypeBuilder.create(class_1311.field_6302, MistWitchEntity::new).dimensions(class_4048.method_18385(0.7F, 2.0F)).trackRangeBlocks(96).trackedUpdateRate(2).build()
	);
	/**
	 * The eel is the only type built with this third spawn group, and its addSpawn call passes the
	 * same group with its own list of biome keys.
	 */
	public static final class_1299<AbyssalEelEntity> ABYSSAL_EEL = class_2378.method_10230(
		class_7923.field_41177, new class_2960("alnovo", "abyssal_eel"),
		FabricEntityTypeBuilder.create(class_1311.field_6300, AbyssalEelEntity::new).dimensions(class_4048.method_18385(1.15F, 0.85F)).trackRangeBlocks(96).trackedUpdateRate(1).build()
	);
	public static final class_1299<RuneHoundEntity> RUNE_HOUND = class_2378.method_10230(
		class_7923.field_41177, new class_2960("alnovo", "rune_hound"),
		FabricEntityTypeBuilder.create(class_1311.field_6294, RuneHoundEntity::new).dimensions(class_4048.method_18385(0.8F, 1.0F)).trackRangeBlocks(80).trackedUpdateRate(2).build()
	);
	public static final class_1299<MoonclawMutantEntity> MOONCLAW_MUTANT = class_2378.method_10230(
		class_7923.field_41177, new class_2960("alnovo", "moonclaw_mutant"),
		FabricEntityTypeBuilder.create(class_1311.field_6302, MoonclawMutantEntity::new).dimensions(class_4048.method_18385(1.15F, 2.55F)).trackRangeBlocks(112).trackedUpdateRate(1).build()
	);
	/**
	 * Each spawn egg takes the entity type field declared above it, so the eggs must stay after
	 * their types in the file. A forward reference would read a field that is still null when the
	 * egg is built.
	 */
	public static final class_1792 MOSSKIN_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "mosskin_spawn_egg"), new class_1826(MOSSKIN, 6254903, 5497810, new class_1792.class_1793()));
	public static final class_1792 RIFT_STALKER_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "rift_stalker_spawn_egg"), new class_1826(RIFT_STALKER, 1516590, 3529181, new class_1792.class_1793()));
	public static final class_1792 RUNE_WARDEN_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "rune_warden_spawn_egg"), new class_1826(RUNE_WARDEN, 2505533, 13743467, new class_1792.class_1793()));
	public static final class_1792 SKYVEIL_RAY_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "skyveil_ray_spawn_egg"), new class_1826(SKYVEIL_RAY, 728122, 3266789, new class_1792.class_1793()));
	public static final class_1792 LUMEN_WISP_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "lumen_wisp_spawn_egg"), new class_1826(LUMEN_WISP, 9414817, 7599056, new class_1792.class_1793()));
	public static final class_1792 EMBERHORN_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "emberhorn_spawn_egg"), new class_1826(EMBERHORN, 1513244, 16734744, new class_1792.class_1793()));
	public static final class_1792 CRYSTAL_SCARAB_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "crystal_scarab_spawn_egg"), new class_1826(CRYSTAL_SCARAB, 664134, 5630444, new class_1792.class_1793()));
	public static final class_1792 ASHBONE_BRUTE_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "ashbone_brute_spawn_egg"), new class_1826(ASHBONE_BRUTE, 3221034, 15753254, new class_1792.class_1793()));
	public static final class_1792 RIFTBONE_ARCHER_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "riftbone_archer_spawn_egg"), new class_1826(RIFTBONE_ARCHER, 1319994, 3596264, new class_1792.class_1793()));
	public static final class_1792 STORM_GOLEM_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "storm_golem_spawn_egg"), new class_1826(STORM_GOLEM, 3029586, 3529181, new class_1792.class_1793()));
	public static final class_1792 MIST_WITCH_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "mist_witch_spawn_egg"), new class_1826(MIST_WITCH, 3822684, 9235694, new class_1792.class_1793()));
	public static final class_1792 ABYSSAL_EEL_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "abyssal_eel_spawn_egg"), new class_1826(ABYSSAL_EEL, 464935, 3924174, new class_1792.class_1793()));
	public static final class_1792 RUNE_HOUND_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "rune_hound_spawn_egg"), new class_1826(RUNE_HOUND, 1120812, 4318173, new class_1792.class_1793()));
	public static final class_1792 MOONCLAW_MUTANT_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "moonclaw_mutant_spawn_egg"), new class_1826(MOONCLAW_MUTANT, 1512742, 11040222, new class_1792.class_1793()));
	/**
	 * The registry id is "ytorven_totem" even though the field is named YTPAVLOV_TOTEM. Anything
	 * that looks the item up by id must use the id, while the /architects totem subcommand hands
	 * out this field's item directly.
	 */
	public static final class_1792 YTPAVLOV_TOTEM = class_2378.method_10230(
		class_7923.field_41178,
		new class_2960("alnovo", "ytorven_totem"),
		new YtpavlovTotemItem(new class_1792.class_1793().method_7889(1).method_7895(64))
	);
	/**
	 * registerVillageBlock registers both the block and a matching block item under one id, so
	 * each of these fields also has an inventory form without a separate item field.
	 */
	public static final class_2248 VERDANT_CARVED_TIMBER = registerVillageBlock(
		"verdant_carved_timber",
		FabricBlockSettings.copyOf(class_2246.field_10161).strength(2.5F)
	);
	/**
	 * Each luminance lambda here ignores the state and returns a constant, so these blocks give
	 * off the same light whatever their state.
	 */
	public static final class_2248 RUNIC_NIGHT_BRICKS = registerVillageBlock(
		"runic_night_bricks",
		FabricBlockSettings.copyOf(class_2246.field_28900).strength(4.0F, 8.0F).luminance(state -> 3)
	);
	public static final class_2248 STORMGLASS_MASONRY = registerVillageBlock(
		"stormglass_masonry",
		FabricBlockSettings.copyOf(class_2246.field_28896).strength(4.5F, 9.0F).luminance(state -> 7)
	);
	public static final class_2248 MOSSY_ANCIENT_RUBBLE = registerVillageBlock(
		"mossy_ancient_rubble",
		FabricBlockSettings.copyOf(class_2246.field_9989).strength(2.4F, 6.0F)
	);
	public static final class_2248 AMBER_ROOF_SHINGLES = registerVillageBlock(
		"amber_roof_shingles",
		FabricBlockSettings.copyOf(class_2246.field_37577).strength(2.2F)
	);
	public static final class_2248 RUNE_PATH = registerVillageBlock(
		"rune_path",
		FabricBlockSettings.copyOf(class_2246.field_10194).strength(0.8F).luminance(state -> 2)
	);
	/**
	 * The five ores all set requiresTool. Their light levels rise in steps of one, from 4 for
	 * emberite to 8 for moonshard, and each storage block below is brighter than its ore.
	 */
	public static final class_2248 EMBERITE_ORE = registerVillageBlock("emberite_ore", FabricBlockSettings.copyOf(class_2246.field_29029).strength(4.0F, 7.0F).luminance(state -> 4).requiresTool());
	public static final class_2248 GLACIER_ORE = registerVillageBlock("glacier_ore", FabricBlockSettings.copyOf(class_2246.field_10442).strength(3.5F, 6.0F).luminance(state -> 5).requiresTool());
	public static final class_2248 ASCENSION_ORE = registerVillageBlock("ascension_ore", FabricBlockSettings.copyOf(class_2246.field_10571).strength(3.8F, 6.5F).luminance(state -> 6).requiresTool());
	public static final class_2248 STORMGLASS_ORE = registerVillageBlock("stormglass_ore", FabricBlockSettings.copyOf(class_2246.field_29029).strength(4.5F, 8.0F).luminance(state -> 7).requiresTool());
	public static final class_2248 MOONSHARD_ORE = registerVillageBlock("moonshard_ore", FabricBlockSettings.copyOf(class_2246.field_29029).strength(4.8F, 9.0F).luminance(state -> 8).requiresTool());
	public static final class_2248 EMBERITE_BLOCK = registerVillageBlock("emberite_block", FabricBlockSettings.copyOf(class_2246.field_22108).strength(5.0F, 10.0F).luminance(state -> 5).requiresTool());
	public static final class_2248 GLACIER_BLOCK = registerVillageBlock("glacier_block", FabricBlockSettings.copyOf(class_2246.field_10201).strength(5.0F, 9.0F).luminance(state -> 7).requiresTool());
	public static final class_2248 ASCENSION_BLOCK = registerVillageBlock("ascension_block", FabricBlockSettings.copyOf(class_2246.field_10205).strength(5.0F, 9.0F).luminance(state -> 9).requiresTool());
	public static final class_2248 STORMGLASS_BLOCK = registerVillageBlock("stormglass_block", FabricBlockSettings.copyOf(class_2246.field_22108).strength(6.0F, 12.0F).luminance(state -> 10).requiresTool());
	/**
	 * The stairs read VERDANT_CARVED_TIMBER's default state and copy its settings. That base field
	 * must therefore be declared earlier in the file, because Java runs static initializers in
	 * textual order and a later declaration would still be null here. The same holds for every
	 * stairs and slab pair below.
	 */
	public static final class_2248 VERDANT_CARVED_TIMBER_STAIRS = registerBlock(
		"verdant_carved_timber_stairs",
		new AlnovoStairsBlock(
			VERDANT_CARVED_TIMBER.method_9564(),
			FabricBlockSettings.copyOf(VERDANT_CARVED_TIMBER)
		)
	);
	/**
	 * Slabs and stairs go through registerBlock because they need a block subclass built by the
	 * caller, whereas registerVillageBlock always creates a plain block from settings.
	 */
	public static final class_2248 VERDANT_CARVED_TIMBER_SLAB = registerBlock(
		"verdant_carved_timber_slab",
		new class_2482(FabricBlockSettings.copyOf(VERDANT_CARVED_TIMBER))
	);
	public static final class_2248 RUNIC_NIGHT_BRICK_STAIRS = registerBlock(
		"runic_night_brick_stairs",
		new AlnovoStairsBlock(
			RUNIC_NIGHT_BRICKS.method_9564(),
			FabricBlockSettings.copyOf(RUNIC_NIGHT_BRICKS)
		)
	);
	public static final class_2248 RUNIC_NIGHT_BRICK_SLAB = registerBlock(
		"runic_night_brick_slab",
		new class_2482(FabricBlockSettings.copyOf(RUNIC_NIGHT_BRICKS))
	);
	public static final class_2248 STORMGLASS_STAIRS = registerBlock(
		"stormglass_stairs",
		new AlnovoStairsBlock(
			STORMGLASS_MASONRY.method_9564(),
			FabricBlockSettings.copyOf(STORMGLASS_MASONRY)
		)
	);
	public static final class_2248 STORMGLASS_SLAB = registerBlock(
		"stormglass_slab",
		new class_2482(FabricBlockSettings.copyOf(STORMGLASS_MASONRY))
	);
	public static final class_2248 AMBER_ROOF_STAIRS = registerBlock(
		"amber_roof_stairs",
		new AlnovoStairsBlock(
			AMBER_ROOF_SHINGLES.method_9564(),
			FabricBlockSettings.copyOf(AMBER_ROOF_SHINGLES)
		)
	);
	public static final class_2248 AMBER_ROOF_SLAB = registerBlock(
		"amber_roof_slab",
		new class_2482(FabricBlockSettings.copyOf(AMBER_ROOF_SHINGLES))
	);
	/**
	 * These keys only name placed features by id. The features themselves are not built here;
	 * onInitialize passes the keys to BiomeModifications.addFeature, which attaches whatever
	 * feature is registered under each id.
	 */
	private static final class_5321<class_6796> ORE_EMBERITE = class_5321.method_29179(
		class_7924.field_41245, new class_2960("alnovo", "ore_emberite"));
	private static final class_5321<class_6796> ORE_GLACIER = class_5321.method_29179(
		class_7924.field_41245, new class_2960("alnovo", "ore_glacier"));
	private static final class_5321<class_6796> ORE_ASCENSION = class_5321.method_29179(
		class_7924.field_41245, new class_2960("alnovo", "ore_ascension"));
	private static final class_5321<class_6796> ORE_STORMGLASS = class_5321.method_29179(
		class_7924.field_41245, new class_2960("alnovo", "ore_stormglass"));
	private static final class_5321<class_6796> ORE_MOONSHARD = class_5321.method_29179(
		class_7924.field_41245, new class_2960("alnovo", "ore_moonshard"));
	/**
	 * The button's light level depends on its PRESSED property, 13 while pressed and 5 otherwise.
	 * The war and peace buttons differ only in the Decision value handed to
	 * DeclarationButtonBlock.
	 */
	public static final class_2248 WAR_BUTTON = class_2378.method_10230(
		class_7923.field_41175,
		new class_2960("alnovo", "war_button"),
		new DeclarationButtonBlock(
			FabricBlockSettings.create().strength(3.5F, 7.0F).luminance(state -> state.method_11654(DeclarationButtonBlock.PRESSED) ? 13 : 5).nonOpaque(),
			ArenaBattleManager.Decision.WAR
		)
	);
	public static final class_2248 PEACE_BUTTON = class_2378.method_10230(
		class_7923.field_41175,
		new class_2960("alnovo", "peace_button"),
		new DeclarationButtonBlock(
			FabricBlockSettings.create().strength(3.5F, 7.0F).luminance(state -> state.method_11654(DeclarationButtonBlock.PRESSED) ? 13 : 5).nonOpaque(),
			ArenaBattleManager.Decision.PEACE
		)
	);
	public static final class_2248 ALNOVO_WORKBENCH = class_2378.method_10230(
		class_7923.field_41175, new class_2960("alnovo", "alnovo_workbench"),
		new AlnovoWorkbenchBlock(FabricBlockSettings.copyOf(class_2246.field_9980).strength(3.0F))
	);
	/**
	 * The item reuses the id "war_button". Blocks and items live in separate registries, so a
	 * block and its item can share one id, just as registerVillageBlock and registerBlock do.
	 */
	public static final class_1792 WAR_BUTTON_ITEM = class_2378.method_10230(
		class_7923.field_41178,
		new class_2960("alnovo", "war_button"),
		new class_1747(WAR_BUTTON, new class_1792.class_1793().method_7889(4))
	);
	public static final class_1792 PEACE_BUTTON_ITEM = class_2378.method_10230(
		class_7923.field_41178,
		new class_2960("alnovo", "peace_button"),
		new class_1747(PEACE_BUTTON, new class_1792.class_1793().method_7889(4))
	);
	public static final class_1792 ALNOVO_WORKBENCH_ITEM = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "alnovo_workbench"),
		new class_1747(ALNOVO_WORKBENCH, new class_1792.class_1793())
	);
	public static final class_1792 SUBSCRIBER_BADGE = class_2378.method_10230(
		class_7923.field_41178,
		new class_2960("alnovo", "subscriber_badge"),
		new SubscriberBadgeItem(new class_1792.class_1793().method_7889(1))
	);
	/**
	 * MYSTERY_TNT uses the MysteryTntItem constructor without a Kind, while the rift, frost and
	 * inferno variants below pass their Kind explicitly.
	 */
	public static final class_1792 MYSTERY_TNT = class_2378.method_10230(
		class_7923.field_41178,
		new class_2960("alnovo", "mystery_tnt"),
		new MysteryTntItem(new class_1792.class_1793().method_7889(16))
	);
	public static final class_1792 RIFT_TNT = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "rift_tnt"),
		new MysteryTntItem(new class_1792.class_1793().method_7889(16),
			MysteryTntItem.Kind.RIFT)
	);
	public static final class_1792 FROST_TNT = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "frost_tnt"),
		new MysteryTntItem(new class_1792.class_1793().method_7889(16),
			MysteryTntItem.Kind.FROST)
	);
	public static final class_1792 INFERNO_TNT = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "inferno_tnt"),
		new MysteryTntItem(new class_1792.class_1793().method_7889(16),
			MysteryTntItem.Kind.INFERNO)
	);
	public static final class_1792 ARENA_WAND = class_2378.method_10230(
		class_7923.field_41178,
		new class_2960("alnovo", "arena_wand"),
		new ArenaSelectionWandItem(new class_1792.class_1793().method_7889(1))
	);
	/**
	 * Each structure totem is the same PavlovUtilityTotemItem class with a different Mode. All
	 * their ids start with "ytorven_". The integer passed to method_7889 varies between 8 and 2
	 * across the modes.
	 */
	public static final class_1792 SHIELD_TOTEM = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "ytorven_shield_totem"),
		new PavlovUtilityTotemItem(new class_1792.class_1793().method_7889(8),
			PavlovUtilityTotemItem.Mode.SHIELD)
	);
	public static final class_1792 CAMP_TOTEM = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "ytorven_camp_totem"),
		new PavlovUtilityTotemItem(new class_1792.class_1793().method_7889(8),
			PavlovUtilityTotemItem.Mode.CAMP)
	);
	public static final class_1792 VILLA_TOTEM = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "ytorven_villa_totem"),
		new PavlovUtilityTotemItem(new class_1792.class_1793().method_7889(4),
			PavlovUtilityTotemItem.Mode.VILLA)
	);
	public static final class_1792 HOUSE_TOTEM = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "ytorven_house_totem"),
		new PavlovUtilityTotemItem(new class_1792.class_1793().method_7889(4),
			PavlovUtilityTotemItem.Mode.HOUSE)
	);
	public static final class_1792 SMALL_CASTLE_TOTEM = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "ytorven_small_castle_totem"),
		new PavlovUtilityTotemItem(new class_1792.class_1793().method_7889(3),
			PavlovUtilityTotemItem.Mode.SMALL_CASTLE)
	);
	public static final class_1792 LARGE_CASTLE_TOTEM = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "ytorven_large_castle_totem"),
		new PavlovUtilityTotemItem(new class_1792.class_1793().method_7889(2),
			PavlovUtilityTotemItem.Mode.LARGE_CASTLE)
	);
	public static final class_1792 BARRACKS_TOTEM = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "ytorven_barracks_totem"),
		new PavlovUtilityTotemItem(new class_1792.class_1793().method_7889(4),
			PavlovUtilityTotemItem.Mode.BARRACKS)
	);
	public static final class_1792 WATCHTOWER_TOTEM = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "ytorven_watchtower_totem"),
		new PavlovUtilityTotemItem(new class_1792.class_1793().method_7889(4),
			PavlovUtilityTotemItem.Mode.WATCHTOWER)
	);
	public static final class_1792 FARM_TOTEM = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "ytorven_farm_totem"),
		new PavlovUtilityTotemItem(new class_1792.class_1793().method_7889(4),
			PavlovUtilityTotemItem.Mode.FARM)
	);
	public static final class_1792 FORGE_TOTEM = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "ytorven_forge_totem"),
		new PavlovUtilityTotemItem(new class_1792.class_1793().method_7889(3),
			PavlovUtilityTotemItem.Mode.FORGE)
	);
	public static final class_1792 TNT_ARTILLERY_TOTEM = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "ytorven_tnt_artillery_totem"),
		new PavlovUtilityTotemItem(new class_1792.class_1793().method_7889(2),
			PavlovUtilityTotemItem.Mode.TNT_ARTILLERY)
	);
	public static final class_1792 MARKET_TOTEM = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "ytorven_market_totem"),
		new PavlovUtilityTotemItem(new class_1792.class_1793().method_7889(3),
			PavlovUtilityTotemItem.Mode.MARKET)
	);
	public static final class_1792 HEALING_TEMPLE_TOTEM = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "ytorven_healing_temple_totem"),
		new PavlovUtilityTotemItem(new class_1792.class_1793().method_7889(2),
			PavlovUtilityTotemItem.Mode.HEALING_TEMPLE)
	);
	public static final class_1792 CRYSTAL_SPIRE_TOTEM = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "ytorven_crystal_spire_totem"),
		new PavlovUtilityTotemItem(new class_1792.class_1793().method_7889(2),
			PavlovUtilityTotemItem.Mode.CRYSTAL_SPIRE)
	);
	/**
	 * The crystal set has its own item classes, whereas the four elemental sets below share
	 * ElementalCoreItem, ElementalWeaponItem and ElementalArmorItem and differ only in their
	 * ElementalTheme.
	 */
	public static final class_1792 CRYSTAL_CORE = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "crystal_core"),
		new CrystalCoreItem(new class_1792.class_1793().method_7889(64)));

	public static final class_1792 CRYSTAL_SWORD = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "crystal_sword"),
		new CrystalSwordItem(new class_1792.class_1793().method_7889(1)));

	public static final class_1792 CRYSTAL_PICKAXE = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "crystal_pickaxe"),
		new CrystalPickaxeItem(new class_1792.class_1793().method_7889(1)));

	public static final class_1792 CRYSTAL_AXE = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "crystal_axe"),
		new CrystalAxeItem(new class_1792.class_1793().method_7889(1)));

	public static final class_1792 CRYSTAL_HELMET = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "crystal_helmet"),
		new CrystalArmorItem(class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1)));

	public static final class_1792 CRYSTAL_CHESTPLATE = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "crystal_chestplate"),
		new CrystalArmorItem(class_1738.class_8051.field_41935, new class_1792.class_1793().method_7889(1)));

	public static final class_1792 CRYSTAL_LEGGINGS = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "crystal_leggings"),
		new CrystalArmorItem(class_1738.class_8051.field_41936, new class_1792.class_1793().method_7889(1)));

	public static final class_1792 CRYSTAL_BOOTS = class_2378.method_10230(
		class_7923.field_41178, new class_2960("alnovo", "crystal_boots"),
		new CrystalArmorItem(class_1738.class_8051.field_41937, new class_1792.class_1793().method_7889(1)));

	/**
	 * Each elemental set follows one pattern: a core, a blade, then four armor pieces that pass
	 * the same four class_1738.class_8051 constants the crystal and moonclaw armor uses. A new
	 * theme needs all six entries plus item-group lines in onInitialize.
	 */
	public static final class_1792 EMBER_CORE = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "ember_core"),
		new ElementalCoreItem(ElementalTheme.EMBER, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 EMBER_BLADE = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "ember_blade"),
		new ElementalWeaponItem(ElementalTheme.EMBER, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 EMBER_HELMET = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "ember_helmet"),
		new ElementalArmorItem(ElementalTheme.EMBER, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 EMBER_CHESTPLATE = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "ember_chestplate"),
		new ElementalArmorItem(ElementalTheme.EMBER, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 EMBER_LEGGINGS = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "ember_leggings"),
		new ElementalArmorItem(ElementalTheme.EMBER, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 EMBER_BOOTS = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "ember_boots"),
		new ElementalArmorItem(ElementalTheme.EMBER, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7889(1)));

	public static final class_1792 GLACIER_CORE = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "glacier_core"),
		new ElementalCoreItem(ElementalTheme.GLACIER, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 GLACIER_BLADE = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "glacier_blade"),
		new ElementalWeaponItem(ElementalTheme.GLACIER, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 GLACIER_HELMET = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "glacier_helmet"),
		new ElementalArmorItem(ElementalTheme.GLACIER, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 GLACIER_CHESTPLATE = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "glacier_chestplate"),
		new ElementalArmorItem(ElementalTheme.GLACIER, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 GLACIER_LEGGINGS = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "glacier_leggings"),
		new ElementalArmorItem(ElementalTheme.GLACIER, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 GLACIER_BOOTS = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "glacier_boots"),
		new ElementalArmorItem(ElementalTheme.GLACIER, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7889(1)));

	public static final class_1792 ASCENSION_CORE = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "ascension_core"),
		new ElementalCoreItem(ElementalTheme.ASCENSION, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 ASCENSION_BLADE = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "ascension_blade"),
		new ElementalWeaponItem(ElementalTheme.ASCENSION, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 ASCENSION_HELMET = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "ascension_helmet"),
		new ElementalArmorItem(ElementalTheme.ASCENSION, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 ASCENSION_CHESTPLATE = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "ascension_chestplate"),
		new ElementalArmorItem(ElementalTheme.ASCENSION, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 ASCENSION_LEGGINGS = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "ascension_leggings"),
		new ElementalArmorItem(ElementalTheme.ASCENSION, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 ASCENSION_BOOTS = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "ascension_boots"),
		new ElementalArmorItem(ElementalTheme.ASCENSION, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7889(1)));

	public static final class_1792 STORMGLASS_CORE = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "stormglass_core"),
		new ElementalCoreItem(ElementalTheme.STORMGLASS, new class_1792.class_1793().method_7889(64)));
	public static final class_1792 STORMGLASS_BLADE = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "stormglass_blade"),
		new ElementalWeaponItem(ElementalTheme.STORMGLASS, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 STORMGLASS_HELMET = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "stormglass_helmet"),
		new ElementalArmorItem(ElementalTheme.STORMGLASS, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 STORMGLASS_CHESTPLATE = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "stormglass_chestplate"),
		new ElementalArmorItem(ElementalTheme.STORMGLASS, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 STORMGLASS_LEGGINGS = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "stormglass_leggings"),
		new ElementalArmorItem(ElementalTheme.STORMGLASS, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 STORMGLASS_BOOTS = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "stormglass_boots"),
		new ElementalArmorItem(ElementalTheme.STORMGLASS, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7889(1)));

	/**
	 * MOONSHARD and RUNE_MARK are plain items with no subclass, so this file gives them no
	 * behavior of their own.
	 */
	public static final class_1792 MOONSHARD = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "moonshard"),
		new class_1792(new class_1792.class_1793().method_7889(64).method_24359()));
	public static final class_1792 MOONCLAW_HELMET = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "moonclaw_helmet"),
		new MoonclawArmorItem(class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 MOONCLAW_CHESTPLATE = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "moonclaw_chestplate"),
		new MoonclawArmorItem(class_1738.class_8051.field_41935, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 MOONCLAW_LEGGINGS = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "moonclaw_leggings"),
		new MoonclawArmorItem(class_1738.class_8051.field_41936, new class_1792.class_1793().method_7889(1)));
	public static final class_1792 MOONCLAW_BOOTS = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "moonclaw_boots"),
		new MoonclawArmorItem(class_1738.class_8051.field_41937, new class_1792.class_1793().method_7889(1)));

	public static final class_1792 DURUM = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "durum"),
		new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(9).method_19237(0.9F).method_19240().method_19242())));
	public static final class_1792 RUNE_STAFF = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "rune_staff"),
		new RuneStaffItem(new class_1792.class_1793().method_7889(1).method_7895(480)));
	public static final class_1792 HEALING_FLASK = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "healing_flask"),
		new RuneFlaskItem(new class_1792.class_1793().method_7889(16), RuneFlaskItem.Kind.HEALING));
	public static final class_1792 MANA_FLASK = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "mana_flask"),
		new RuneFlaskItem(new class_1792.class_1793().method_7889(16), RuneFlaskItem.Kind.MANA));
	public static final class_1792 RUNE_MARK = class_2378.method_10230(class_7923.field_41178, new class_2960("alnovo", "rune_mark"),
		new class_1792(new class_1792.class_1793().method_7889(64).method_24359()));
	/**
	 * The wither storm is declared last, but like every static field it is registered before
	 * onInitialize runs. Its 5 by 12 box is built with method_18384 instead of the method_18385
	 * used by the other types, and it is tracked out to 192 blocks. This file gives it no spawn
	 * egg, biome spawn or creative-tab entry.
	 */
	public static final class_1299<WitherStormEntity> WITHER_STORM = class_2378.method_10230(
		class_7923.field_41177, new class_2960("alnovo", "wither_storm"),
		FabricEntityTypeBuilder.create(class_1311.field_6302, WitherStormEntity::new)
			.dimensions(class_4048.method_18384(5.0F, 12.0F)).trackRangeBlocks(192).trackedUpdateRate(1).build());

	@Override
	public void onInitialize() {
		// The blueprint library loads before anything else. The same reload is available later
		// through /architects library reload, which reports the count it returns.
		BlueprintLibrary.reload();
		AlnovoRelicChestManager.register();
		AlnovoVanillaMobManager.register();
		// A living entity type without registered default attributes cannot be spawned, so every
		// custom type above gets an entry here. WITHER_STORM takes the attribute builder from the
		// vanilla class class_1528 instead of a createAttributes method of its own, and a new
		// entity type needs a line added here.
		FabricDefaultAttributeRegistry.register(ARCHITECT, ArchitectEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(MOSSKIN, MosskinEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(RIFT_STALKER, RiftStalkerEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(RUNE_WARDEN, RuneWardenEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(SKYVEIL_RAY, SkyveilRayEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(LUMEN_WISP, LumenWispEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(EMBERHORN, EmberhornEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(CRYSTAL_SCARAB, CrystalScarabEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ASHBONE_BRUTE, AshboneBruteEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(RIFTBONE_ARCHER, RiftboneArcherEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(STORM_GOLEM, StormGolemEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(MIST_WITCH, MistWitchEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ABYSSAL_EEL, AbyssalEelEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(RUNE_HOUND, RuneHoundEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(MOONCLAW_MUTANT, MoonclawMutantEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(WITHER_STORM, class_1528.method_26904());
		// The three numbers are the spawn weight and the minimum and maximum group size. For
		// example, the Mosskin competes with weight 24 against other entries of its group and
		// appears in packs of 2 to 4, while the storm golem, at weight 16 with 1 and 1, always
		// appears alone.
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6294, MOSSKIN, 24, 2, 4);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6302, RIFT_STALKER, 42, 1, 2);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6302, SKYVEIL_RAY, 18, 1, 2);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), class_1311.field_6294, LUMEN_WISP, 12, 1, 2);
		// includeByKey limits a spawn to the listed biome keys, while foundInOverworld above
		// covers every overworld biome. The keys field_9475 and field_35113 appear in the mist
		// witch, rune hound and moonclaw lists and in the moonshard ore list, so those biomes
		// share all four.
		BiomeModifications.addSpawn(BiomeSelectors.includeByKey(class_1972.field_9415, class_1972.field_9443, class_1972.field_35110), class_1311.field_6302, EMBERHORN, 34, 1, 2);
		BiomeModifications.addSpawn(BiomeSelectors.includeByKey(class_1972.field_29218, class_1972.field_28107), class_1311.field_6294, CRYSTAL_SCARAB, 22, 1, 3);
		BiomeModifications.addSpawn(BiomeSelectors.includeByKey(class_1972.field_35116, class_1972.field_35111, class_1972.field_34475, class_1972.field_34474, class_1972.field_35115), class_1311.field_6302, STORM_GOLEM, 16, 1, 1);
		BiomeModifications.addSpawn(BiomeSelectors.includeByKey(class_1972.field_9471, class_1972.field_38748, class_1972.field_9475, class_1972.field_35113, class_1972.field_35119), class_1311.field_6302, MIST_WITCH, 20, 1, 1);
		BiomeModifications.addSpawn(BiomeSelectors.includeByKey(class_1972.field_9446, class_1972.field_9470, class_1972.field_9418, class_1972.field_9439), class_1311.field_6300, ABYSSAL_EEL, 13, 1, 2);
		BiomeModifications.addSpawn(BiomeSelectors.includeByKey(class_1972.field_9475, class_1972.field_35113, class_1972.field_35119), class_1311.field_6294, RUNE_HOUND, 8, 1, 2);
		BiomeModifications.addSpawn(BiomeSelectors.includeByKey(class_1972.field_9475, class_1972.field_35113, class_1972.field_34474), class_1311.field_6302, MOONCLAW_MUTANT, 10, 1, 1);
		// Emberite, glacier, ascension and stormglass ore are added to every overworld biome, all
		// at the same generation step.
		BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(), class_2893.class_2895.field_13176, ORE_EMBERITE);
		BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(), class_2893.class_2895.field_13176, ORE_GLACIER);
		BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(), class_2893.class_2895.field_13176, ORE_ASCENSION);
		BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(), class_2893.class_2895.field_13176, ORE_STORMGLASS);
		// Moonshard ore is added only to the four listed biome keys, at the same step as the other
		// ores.
		BiomeModifications.addFeature(BiomeSelectors.includeByKey(class_1972.field_9475, class_1972.field_35113, class_1972.field_35119, class_1972.field_34474), class_2893.class_2895.field_13176, ORE_MOONSHARD);
		// Entries are added in call order, so the order of these lines is the order of the items
		// within each tab. Six tabs are extended, and an item registered above shows up in the
		// creative inventory only if it is listed in one of these lambdas.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
			entries.method_45421(YTPAVLOV_TOTEM);
			entries.method_45421(WAR_BUTTON_ITEM);
			entries.method_45421(PEACE_BUTTON_ITEM);
			entries.method_45421(ALNOVO_WORKBENCH_ITEM);
			entries.method_45421(MOSSKIN_SPAWN_EGG);
			entries.method_45421(RIFT_STALKER_SPAWN_EGG);
			entries.method_45421(RUNE_WARDEN_SPAWN_EGG);
			entries.method_45421(SKYVEIL_RAY_SPAWN_EGG);
			entries.method_45421(LUMEN_WISP_SPAWN_EGG);
			entries.method_45421(EMBERHORN_SPAWN_EGG);
			entries.method_45421(CRYSTAL_SCARAB_SPAWN_EGG);
			entries.method_45421(ASHBONE_BRUTE_SPAWN_EGG);
			entries.method_45421(RIFTBONE_ARCHER_SPAWN_EGG);
			entries.method_45421(STORM_GOLEM_SPAWN_EGG);
			entries.method_45421(MIST_WITCH_SPAWN_EGG);
			entries.method_45421(ABYSSAL_EEL_SPAWN_EGG);
			entries.method_45421(RUNE_HOUND_SPAWN_EGG);
			entries.method_45421(MOONCLAW_MUTANT_SPAWN_EGG);
			entries.method_45421(SUBSCRIBER_BADGE);
			entries.method_45421(MYSTERY_TNT);
			entries.method_45421(RIFT_TNT);
			entries.method_45421(FROST_TNT);
			entries.method_45421(INFERNO_TNT);
			entries.method_45421(ARENA_WAND);
			entries.method_45421(WARDEN_SEAL);
			entries.method_45421(PROMISE_RING);
			entries.method_45421(SHIELD_TOTEM);
			entries.method_45421(CAMP_TOTEM);
			entries.method_45421(VILLA_TOTEM);
			entries.method_45421(HOUSE_TOTEM);
			entries.method_45421(SMALL_CASTLE_TOTEM);
			entries.method_45421(LARGE_CASTLE_TOTEM);
			entries.method_45421(BARRACKS_TOTEM);
			entries.method_45421(WATCHTOWER_TOTEM);
			entries.method_45421(FARM_TOTEM);
			entries.method_45421(FORGE_TOTEM);
			entries.method_45421(TNT_ARTILLERY_TOTEM);
			entries.method_45421(MARKET_TOTEM);
			entries.method_45421(HEALING_TEMPLE_TOTEM);
			entries.method_45421(CRYSTAL_SPIRE_TOTEM);
			entries.method_45421(CRYSTAL_PICKAXE);
			entries.method_45421(CRYSTAL_AXE);
		});
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195).register(entries -> {
			entries.method_45421(VERDANT_CARVED_TIMBER);
			entries.method_45421(RUNIC_NIGHT_BRICKS);
			entries.method_45421(STORMGLASS_MASONRY);
			entries.method_45421(MOSSY_ANCIENT_RUBBLE);
			entries.method_45421(AMBER_ROOF_SHINGLES);
			entries.method_45421(RUNE_PATH);
			entries.method_45421(EMBERITE_BLOCK);
			entries.method_45421(GLACIER_BLOCK);
			entries.method_45421(ASCENSION_BLOCK);
			entries.method_45421(STORMGLASS_BLOCK);
			entries.method_45421(VERDANT_CARVED_TIMBER_STAIRS);
			entries.method_45421(VERDANT_CARVED_TIMBER_SLAB);
			entries.method_45421(RUNIC_NIGHT_BRICK_STAIRS);
			entries.method_45421(RUNIC_NIGHT_BRICK_SLAB);
			entries.method_45421(STORMGLASS_STAIRS);
			entries.method_45421(STORMGLASS_SLAB);
			entries.method_45421(AMBER_ROOF_STAIRS);
			entries.method_45421(AMBER_ROOF_SLAB);
		});
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40743).register(entries -> {
			entries.method_45421(EMBERITE_ORE);
			entries.method_45421(GLACIER_ORE);
			entries.method_45421(ASCENSION_ORE);
			entries.method_45421(STORMGLASS_ORE);
			entries.method_45421(MOONSHARD_ORE);
		});
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
			entries.method_45421(CRYSTAL_SWORD);
			entries.method_45421(CRYSTAL_HELMET);
			entries.method_45421(CRYSTAL_CHESTPLATE);
			entries.method_45421(CRYSTAL_LEGGINGS);
			entries.method_45421(CRYSTAL_BOOTS);
			entries.method_45421(EMBER_BLADE);
			entries.method_45421(EMBER_HELMET);
			entries.method_45421(EMBER_CHESTPLATE);
			entries.method_45421(EMBER_LEGGINGS);
			entries.method_45421(EMBER_BOOTS);
			entries.method_45421(GLACIER_BLADE);
			entries.method_45421(GLACIER_HELMET);
			entries.method_45421(GLACIER_CHESTPLATE);
			entries.method_45421(GLACIER_LEGGINGS);
			entries.method_45421(GLACIER_BOOTS);
			entries.method_45421(ASCENSION_BLADE);
			entries.method_45421(ASCENSION_HELMET);
			entries.method_45421(ASCENSION_CHESTPLATE);
			entries.method_45421(ASCENSION_LEGGINGS);
			entries.method_45421(ASCENSION_BOOTS);
			entries.method_45421(STORMGLASS_BLADE);
			entries.method_45421(STORMGLASS_HELMET);
			entries.method_45421(STORMGLASS_CHESTPLATE);
			entries.method_45421(STORMGLASS_LEGGINGS);
			entries.method_45421(STORMGLASS_BOOTS);
			entries.method_45421(MOONCLAW_HELMET);
			entries.method_45421(MOONCLAW_CHESTPLATE);
			entries.method_45421(MOONCLAW_LEGGINGS);
			entries.method_45421(MOONCLAW_BOOTS);
			entries.method_45421(RUNE_STAFF);
		});
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> {
			entries.method_45421(CRYSTAL_CORE);
			entries.method_45421(EMBER_CORE);
			entries.method_45421(GLACIER_CORE);
			entries.method_45421(ASCENSION_CORE);
			entries.method_45421(STORMGLASS_CORE);
			entries.method_45421(RUNE_MARK);
			entries.method_45421(MOONSHARD);
		});
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41061).register(entries -> {
			entries.method_45421(DURUM);
			entries.method_45421(HEALING_FLASK);
			entries.method_45421(MANA_FLASK);
		});
		// This only adds a callback. The /architects tree is built whenever the game fires command
		// registration, not at this point.
		registerCommands();
		// Arena, duel, adventure and army commands come from their managers. The three register
		// methods that follow install packet receivers, and registerSocialChat hooks chat.
		ArenaBattleManager.registerCommands();
		AlnovoDuelManager.register();
		AlnovoAdventureManager.register();
		VillageArmyManager.registerCommands();
		registerVoiceReceiver();
		registerVillagerReceiver();
		registerMovementReceiver();
		registerSocialChat();
		// The game calls this lambda once for each loaded world at the end of that world's tick.
		// Every manager listed therefore runs once per world per tick, in this fixed order, and
		// any work that is not tied to a world would repeat for each world.
		ServerTickEvents.END_WORLD_TICK.register(world -> {
			BuildCompetitionManager.tick(world);
			YtpavlovStatueBuilder.tick(world);
			PavlovStructureManager.tick(world);
			AlnovoVillageManager.tick(world);
			AlnovoLandmarkManager.tick(world);
			AlnovoMoonRuinManager.tick(world);
			DialogueChannel.tick(world);
			SurvivalTeamManager.tick(world);
			CompanionReactionManager.tick(world);
			SocialWorldManager.tick(world);
			ArenaBattleManager.tick(world);
			AlnovoDuelManager.tick(world);
			VillageArmyManager.tick(world);
			YtpavlovGuideManager.tick(world);
			CrystalSetManager.tick(world);
			ElementalSetManager.tick(world);
			MoonclawSetManager.tick(world);
			AlnovoCreatureSmokeTest.tick(world);
			AlnovoEcologyManager.tick(world);
		});
		// Unlike the world-tick hook, this lambda runs once per server tick, so the managers here
		// get the server object and do their work once, however many worlds are loaded.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			TeamRosterSync.tick(server);
			SocialAiManager.tick(server);
			AlnovoAdventureManager.tick(server);
			AlnovoPortalManager.tick(server);
			AlnovoNpcVoiceGateway.tick(server);
			// The counter reaches 200 once every 200 server ticks, about ten seconds at the usual
			// 20 ticks per second. Each cleanup then prunes duplicate architects for every player
			// on the player list.
			if (++companionCleanupTicks >= 200) {
				companionCleanupTicks = 0;
				for (var player : server.method_3760().method_14571()) {
					BuildCompetitionManager.pruneDuplicateArchitects(player);
				}
			}
		});
		// The duel manager shuts down during SERVER_STOPPING, which fires before the server has
		// finished stopping. All other state is cleared afterward in SERVER_STOPPED.
		ServerLifecycleEvents.SERVER_STOPPING.register(AlnovoDuelManager::shutdown);
		// Every manager's runtime state and the three throttling maps live in static fields, which
		// outlast a single server in the same process. Clearing them here lets the next server
		// start empty, and any new static per-server state should be cleared here too.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
			AlnovoDuelManager.clearRuntime();
			AlnovoVillageManager.clear();
			AlnovoLandmarkManager.clear();
			AlnovoMoonRuinManager.clearRuntime();
			AlnovoRelicChestManager.clear();
			ArenaBattleManager.clearRuntime();
			PavlovStructureManager.clearRuntime();
			VillageArmyManager.clearRuntime();
			YtpavlovGuideManager.clearRuntime();
			BuildCompetitionManager.clearRuntime();
			YtpavlovStatueBuilder.clearRuntime();
			SurvivalTeamManager.clearRuntime();
			CompanionReactionManager.clearRuntime();
			SocialAiManager.clearRuntime();
			SocialWorldManager.clearRuntime();
			DialogueChannel.clearRuntime();
			AlnovoAdventureManager.clearRuntime();
			AlnovoComboManager.clearRuntime();
			AlnovoCreatureSmokeTest.clearRuntime();
			AlnovoPortalManager.clearRuntime();
			AlnovoNpcVoiceGateway.clearRuntime();
			LAST_VOICE_PACKET.clear();
			LAST_PROXIMITY_VOICE_SEQUENCE.clear();
			LAST_DODGE_TICK.clear();
		});
		// The guide manager is asked first, so an entity that both managers would accept goes to
		// the guide only. Both checks run only while world.field_9236 is false and the player is a
		// class_3222. When neither manager reports a match, field_5811 is returned.
		UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
			if (!world.field_9236 && player instanceof class_3222 serverPlayer
				&& YtpavlovGuideManager.interact(serverPlayer, entity)) {
				return class_1269.field_5812;
			}
			if (!world.field_9236 && player instanceof class_3222 villagerPlayer
				&& AlnovoVillagerInteractionManager.interact(villagerPlayer, entity, hand)) {
				return class_1269.field_5812;
			}
			return class_1269.field_5811;
		});
		// The combo manager sees every entity attack. ALLOW_DAMAGE lets the arena veto damage, and
		// both AFTER_DEATH listeners run for each death, the arena first because it registered
		// first.
		AttackEntityCallback.EVENT.register(AlnovoComboManager::attack);
		ServerLivingEntityEvents.ALLOW_DAMAGE.register(ArenaBattleManager::allowDamage);
		ServerLivingEntityEvents.AFTER_DEATH.register(ArenaBattleManager::afterDeath);
		ServerLivingEntityEvents.AFTER_DEATH.register(AlnovoDuelManager::afterDeath);
		ServerPlayerEvents.AFTER_RESPAWN.register(ArenaBattleManager::afterRespawn);
		// Returning false here cancels the break, so a player that AlnovoLifeManager refuses never
		// changes the arena's record. The change is recorded only for breaks that go ahead, and
		// only when the world is a class_3218.
		PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
			if (player instanceof class_3222 serverPlayer && !AlnovoLifeManager.canModify(serverPlayer, pos)) return false;
			if (world instanceof class_3218 serverWorld) ArenaBattleManager.recordBlockChange(serverWorld, pos);
			return true;
		});
		// The clicked position and the neighbor on the clicked face are both worked out because a
		// placed block can end up at either. The neighbor is checked only when the held item is a
		// class_1747, the same item class that wraps every block registered in this file. A
		// refusal returns field_5814 before any recording happens.
		UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
			if (!world.field_9236 && player instanceof class_3222 serverPlayer) {
				class_2338 interacted = hit.method_17777();
				class_2338 placement = interacted.method_10093(hit.method_17780());
				boolean placing = player.method_5998(hand).method_7909() instanceof class_1747;
				if (!AlnovoLifeManager.canModify(serverPlayer, interacted) || placing && !AlnovoLifeManager.canModify(serverPlayer, placement)) {
					return class_1269.field_5814;
				}
			}
			// Both positions are recorded whenever a block item is held, before the placement
			// happens, so a use that places nothing still adds records. Interactions with any
			// other held item pass through with field_5811.
			if (!world.field_9236 && world instanceof class_3218 serverWorld && player.method_5998(hand).method_7909() instanceof class_1747) {
				ArenaBattleManager.recordBlockChange(serverWorld, hit.method_17777());
				ArenaBattleManager.recordBlockChange(serverWorld, hit.method_17777().method_10093(hit.method_17780()));
			}
			return class_1269.field_5811;
		});
		// The arena gets to restore a player it marked as pending as soon as they reconnect.
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
			ArenaBattleManager.restorePendingPlayer(handler.field_14140));
		// Per-player state is dropped at disconnect in the three local maps and in the managers
		// that keep player-keyed runtime data, so a rejoining player starts with fresh cooldowns
		// and sequence tracking.
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			LAST_VOICE_PACKET.remove(handler.field_14140.method_5667());
			LAST_PROXIMITY_VOICE_SEQUENCE.remove(handler.field_14140.method_5667());
			LAST_DODGE_TICK.remove(handler.field_14140.method_5667());
			AlnovoComboManager.forget(handler.field_14140.method_5667());
			BuildCompetitionManager.forget(handler.field_14140.method_5667());
			DialogueChannel.forget(handler.field_14140.method_5667());
			SurvivalTeamManager.forgetRuntime(handler.field_14140.method_5667());
			CompanionReactionManager.forget(handler.field_14140.method_5667());
			SocialAiManager.forget(handler.field_14140.method_5667());
			AlnovoNpcVoiceGateway.forget(handler.field_14140.method_5667());
		});
		LOGGER.info("Alnovo: Runebound Adventure 0.6.0 is ready.");
	}

	/**
	 * Builds the whole /architects tree. The requires check admits only sources whose entity is a
	 * class_3222, and every executes block relies on that when it fetches the player from the
	 * source. Most branches return 1 as the command result. clean, library, reload and name return
	 * counts or success flags instead.
	 */
	private static void registerCommands() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
			class_2170.method_9247("architects")
				.requires(source -> source.method_9228() instanceof class_3222)
				.then(class_2170.method_9247("summon").executes(context -> {
					// summon and follow run the same recallAll call and differ only in their
					// literal.
					BuildCompetitionManager.recallAll(context.getSource().method_9207());
					return 1;
				}))
				.then(class_2170.method_9247("clean").executes(context -> {
					class_3222 player = context.getSource().method_9207();
					// The count of removed architects becomes both the message and the command's
					// return value. A count of 0 picks the first message and color, and any other
					// count prints the number with the second.
					int removed = BuildCompetitionManager.cleanStaleArchitects(player);
					player.method_7353(class_2561.method_43470(removed == 0
						? "Yetim veya çakışan eski yapay zekâ bulunmadı."
						: removed + " yetim/eski yapay zekâ temizlendi; aktif üçlü korundu.")
						.method_27692(removed == 0 ? class_124.field_1060 : class_124.field_1054), false);
					return removed;
				}))
				.then(class_2170.method_9247("follow").executes(context -> {
					BuildCompetitionManager.recallAll(context.getSource().method_9207());
					return 1;
				}))
				.then(class_2170.method_9247("wait").executes(context -> {
					BuildCompetitionManager.setWaiting(context.getSource().method_9207(), true);
					return 1;
				}))
				.then(class_2170.method_9247("stop").executes(context -> {
					class_3222 player = context.getSource().method_9207();
					// Passing null as the role cancels tasks without picking out one architect,
					// and only then is the build stopped.
					SurvivalTeamManager.cancelTasks(player, null);
					BuildCompetitionManager.stop(player);
					return 1;
				}))
				.then(class_2170.method_9247("status").executes(context -> {
					BuildCompetitionManager.status(context.getSource().method_9207());
					return 1;
				}))
				.then(class_2170.method_9247("ecology").executes(context -> {
					AlnovoEcologyManager.describe(context.getSource().method_9207());
					return 1;
				}))
				.then(class_2170.method_9247("npcvoice").executes(context -> {
					AlnovoNpcVoiceGateway.status(context.getSource().method_9207());
					return 1;
				}))
				.then(class_2170.method_9247("name")
					.then(class_2170.method_9244("role", StringArgumentType.word())
						.then(class_2170.method_9244("nickname", StringArgumentType.greedyString())
							.executes(context -> SocialAiManager.rename(context.getSource().method_9207(),
								parseRole(StringArgumentType.getString(context, "role")),
								StringArgumentType.getString(context, "nickname")) ? 1 : 0))))
				.then(class_2170.method_9247("survival")
					.then(class_2170.method_9247("start").executes(context -> {
						SurvivalTeamManager.start(context.getSource().method_9207());
						return 1;
					}))
					.then(class_2170.method_9247("stop").executes(context -> {
						SurvivalTeamManager.stop(context.getSource().method_9207());
						return 1;
					}))
					.then(class_2170.method_9247("status").executes(context -> {
						SurvivalTeamManager.status(context.getSource().method_9207());
						return 1;
					})))
				.then(class_2170.method_9247("gather")
					.then(class_2170.method_9247("all").executes(context -> {
						// A null supply asks for every kind at once. The other gather literals
						// each name a single Supply constant.
						SurvivalTeamManager.requestGather(context.getSource().method_9207(), null);
						return 1;
					}))
					.then(class_2170.method_9247("wood").executes(context -> {
						SurvivalTeamManager.requestGather(context.getSource().method_9207(), ArchitectEntity.Supply.WOOD);
						return 1;
					}))
					.then(class_2170.method_9247("stone").executes(context -> {
						SurvivalTeamManager.requestGather(context.getSource().method_9207(), ArchitectEntity.Supply.STONE);
						return 1;
					}))
					.then(class_2170.method_9247("food").executes(context -> {
						SurvivalTeamManager.requestGather(context.getSource().method_9207(), ArchitectEntity.Supply.FOOD);
						return 1;
					}))
					.then(class_2170.method_9247("coal").executes(context -> {
						SurvivalTeamManager.requestGather(context.getSource().method_9207(), ArchitectEntity.Supply.COAL);
						return 1;
					}))
					.then(class_2170.method_9247("iron").executes(context -> {
						SurvivalTeamManager.requestGather(context.getSource().method_9207(), ArchitectEntity.Supply.IRON);
						return 1;
					}))
					.then(class_2170.method_9247("diamond").executes(context -> {
						SurvivalTeamManager.requestGather(context.getSource().method_9207(), ArchitectEntity.Supply.DIAMOND);
						return 1;
					})))
				.then(class_2170.method_9247("deliver")
					.then(class_2170.method_9247("me").executes(context -> {
						// The boolean picks the delivery target: false for the player, true for a
						// chest.
						SurvivalTeamManager.requestDelivery(context.getSource().method_9207(), false);
						return 1;
					}))
					.then(class_2170.method_9247("chest").executes(context -> {
						SurvivalTeamManager.requestDelivery(context.getSource().method_9207(), true);
						return 1;
					})))
				.then(class_2170.method_9247("analyze").executes(context -> {
					SurvivalTeamManager.analyze(context.getSource().method_9207());
					return 1;
				}))
				.then(class_2170.method_9247("flatten").executes(context -> {
					SurvivalTeamManager.requestFlatten(context.getSource().method_9207());
					return 1;
				}))
				.then(class_2170.method_9247("mission").executes(context -> {
					SurvivalTeamManager.startCompletionMission(context.getSource().method_9207());
					return 1;
				}))
				.then(class_2170.method_9247("camp").executes(context -> {
					SurvivalTeamManager.requestShelter(context.getSource().method_9207());
					return 1;
				}))
				.then(class_2170.method_9247("craft")
					.then(class_2170.method_9247("table").executes(context -> {
						SurvivalTeamManager.requestCraftingTable(context.getSource().method_9207(), null);
						return 1;
					}))
					.then(class_2170.method_9247("axe").executes(context -> {
						SurvivalTeamManager.requestAxe(context.getSource().method_9207(), null);
						return 1;
					})))
				.then(class_2170.method_9247("horse").executes(context -> {
					SurvivalTeamManager.requestHorse(context.getSource().method_9207(), null);
					return 1;
				}))
				.then(class_2170.method_9247("library").executes(context -> {
					// The summary is sent to the player, and the library's size becomes the
					// command result.
					context.getSource().method_9207().method_7353(
						class_2561.method_43470(BlueprintLibrary.summary()).method_27692(class_124.field_1075), false);
					return BlueprintLibrary.size();
				})
					.then(class_2170.method_9247("reload").executes(context -> {
						// Reloading returns the number of blueprints loaded, which is shown in the
						// reply and returned as the command result.
						int loaded = BlueprintLibrary.reload();
						context.getSource().method_9207().method_7353(
							class_2561.method_43470("Hazır yapı kütüphanesi yenilendi: " + loaded).method_27692(class_124.field_1060), false);
						return loaded;
					})))
				.then(class_2170.method_9247("improve")
					.then(class_2170.method_9244("role", StringArgumentType.word())
						.executes(context -> {
							BuildCompetitionManager.improve(context.getSource().method_9207(), parseRole(StringArgumentType.getString(context, "role")));
							return 1;
						})))
				.then(class_2170.method_9247("audit")
					.then(class_2170.method_9244("role", StringArgumentType.word())
						.executes(context -> {
							BuildCompetitionManager.audit(context.getSource().method_9207(), parseRole(StringArgumentType.getString(context, "role")));
							return 1;
						})))
				.then(class_2170.method_9247("totem").executes(context -> {
					class_3222 player = context.getSource().method_9207();
					// The totem is added straight to the inventory, and a message in Turkish tells
					// the player how to use it.
					player.method_31548().method_7398(new class_1799(YTPAVLOV_TOTEM));
					player.method_7353(class_2561.method_43470("YTOrven Totemi verildi. Shift+sağ tıkla heykel kur.")
						.method_27692(class_124.field_1065), false);
					return 1;
				}))
				.then(class_2170.method_9247("judge")
					.then(class_2170.method_9244("target", StringArgumentType.word())
						.executes(context -> {
							// judge passes null for the judging role, while judgeby parses both
							// roles. Like every role argument here, unknown words fall back to
							// GEMINI through parseRole.
							BuildCompetitionManager.review(context.getSource().method_9207(), null, parseRole(StringArgumentType.getString(context, "target")));
							return 1;
						})))
				.then(class_2170.method_9247("judgeby")
					.then(class_2170.method_9244("judge", StringArgumentType.word())
						.then(class_2170.method_9244("target", StringArgumentType.word())
							.executes(context -> {
								BuildCompetitionManager.review(context.getSource().method_9207(), parseRole(StringArgumentType.getString(context, "judge")),
									parseRole(StringArgumentType.getString(context, "target")));
								return 1;
							}))))
				.then(class_2170.method_9247("race")
					.executes(context -> startRace(context.getSource().method_9207(), "ev"))
					.then(class_2170.method_9244("theme", StringArgumentType.greedyString())
						.executes(context -> startRace(context.getSource().method_9207(), StringArgumentType.getString(context, "theme")))))
				.then(class_2170.method_9247("build")
					.then(class_2170.method_9244("role", StringArgumentType.word())
						.executes(context -> startSingle(context.getSource().method_9207(), StringArgumentType.getString(context, "role"), "ev"))
						.then(class_2170.method_9244("theme", StringArgumentType.greedyString())
							.executes(context -> startSingle(
								context.getSource().method_9207(),
								StringArgumentType.getString(context, "role"),
								StringArgumentType.getString(context, "theme")
							)))))));
	}

	/**
	 * Backs both /architects race forms. With no theme typed the prompt is "ev". BuildTheme.detect
	 * picks a theme from the prompt, the raw prompt is passed along as well, and the boolean
	 * result becomes 1 or 0.
	 */
	private static int startRace(class_3222 player, String prompt) {
		return BuildCompetitionManager.startRace(player, BuildTheme.detect(prompt), prompt) ? 1 : 0;
	}

	/**
	 * Backs /architects build. The role word goes through parseRole, so a misspelled role builds
	 * as GEMINI instead of failing.
	 */
	private static int startSingle(class_3222 player, String roleName, String prompt) {
		ArchitectRole role = parseRole(roleName);
		return BuildCompetitionManager.startSingle(player, role, BuildTheme.detect(prompt), prompt) ? 1 : 0;
	}

	/**
	 * Lower-cases with Locale.ROOT so the result does not depend on the server's default locale.
	 * Under that locale "KIRMIZI" becomes "kirmizi", which the list covers, and the dotless
	 * "kırmızı" is listed separately. Every other input, including an empty string, maps to
	 * GEMINI.
	 */
	private static ArchitectRole parseRole(String roleName) {
		return switch (roleName.toLowerCase(Locale.ROOT)) {
			case "chatgpt", "chat-gpt", "mavi" -> ArchitectRole.CHATGPT;
			case "claude", "klod", "kirmizi", "kırmızı" -> ArchitectRole.CLAUDE;
			default -> ArchitectRole.GEMINI;
		};
	}

	/**
	 * Each receiver reads the whole buffer inside the handler and passes only plain values to
	 * server.execute, which runs the work on the server thread. A malformed packet throws while
	 * being read and is dropped without a reply.
	 */
	private static void registerVoiceReceiver() {
		ServerPlayNetworking.registerGlobalReceiver(ArenaNetworking.PROXIMITY_VOICE, (server, player, handler, buf, responseSender) -> {
			final int sequence;
			final boolean npcConsent;
			final byte[] pcm;
			try {
				sequence = buf.method_10816();
				npcConsent = buf.readBoolean();
				// method_10803 is given a limit of 3200, and pcm is assigned only if the read
				// returns, after which it is checked again below.
				pcm = buf.method_10803(3200);
			} catch (RuntimeException malformed) {
				return;
			}
			// The frame must be at least 320 bytes and even in length. For example 320 passes, 321
			// fails the odd-length test and 318 is too short. The even-length rule means the
			// buffer always holds a whole number of byte pairs.
			if (pcm.length < 320 || (pcm.length & 1) != 0) {
				return;
			}
			server.execute(() -> relayProximityVoice(player, sequence, pcm, npcConsent));
		});
		ServerPlayNetworking.registerGlobalReceiver(ArenaNetworking.VOICE_COMMAND, (server, player, handler, buf, responseSender) -> {
			final String transcript;
			try {
				// The transcript read is capped at ArenaNetworking.MAX_TRANSCRIPT_CHARS, and the
				// per-player rate limit is applied later in handleVoice on the server thread.
				transcript = buf.method_10800(ArenaNetworking.MAX_TRANSCRIPT_CHARS);
			} catch (RuntimeException malformed) {
				return;
			}
			server.execute(() -> handleVoice(player, transcript));
		});
	}

	private static void registerVillagerReceiver() {
		ServerPlayNetworking.registerGlobalReceiver(ArenaNetworking.VILLAGER_CHOICE,
			(server, player, handler, buf, responseSender) -> {
				final int entityId;
				final int choice;
				try {
					// The entity id is read first, then a single unsigned byte, so the choice
					// starts out between 0 and 255.
					entityId = buf.method_10816();
					choice = buf.readUnsignedByte();
				} catch (RuntimeException malformed) {
					return;
				}
				// Only choices 0 through 5 reach the interaction manager. For example, a choice of
				// 6 is dropped here.
				if (choice > 5) return;
				server.execute(() -> AlnovoVillagerInteractionManager.handleChoice(player, entityId, choice));
			});
	}

	/** Relays proximity speech to nearby players within 48 blocks that can receive it. */
	private static void relayProximityVoice(class_3222 sender, int sequence,
			byte[] pcm, boolean npcConsent) {
		// The two sender checks come before the sequence map is touched, so a frame rejected here
		// does not move the sender's stored sequence forward.
		if (!sender.method_5805() || sender.method_7325()) return;
		int previous = LAST_PROXIMITY_VOICE_SEQUENCE.getOrDefault(sender.method_5667(), -1);
		// A frame is dropped when its sequence is not newer and lies fewer than 10,000 behind.
		// With previous 50, sequence 40 gives a gap of 10 and is dropped. With previous 20,000,
		// sequence 5 gives a gap of 19,995 and is accepted as a restarted counter. The default of
		// -1 lets a first frame with any non-negative sequence through.
		if (sequence <= previous && previous - sequence < 10_000) return;
		LAST_PROXIMITY_VOICE_SEQUENCE.put(sender.method_5667(), sequence);
		// The NPC voice gateway gets every accepted frame once, along with the client's consent
		// flag, whether or not any listener is in range.
		AlnovoNpcVoiceGateway.accept(sender, pcm, npcConsent);
		// 48 squared is 2304. Comparing against the squared value means the distance it is tested
		// against must also be a squared distance.
		double rangeSq = 48.0 * 48.0;
		for (class_3222 listener : sender.method_51469().method_18456()) {
			if (listener == sender || listener.method_5858(sender) > rangeSq) continue;
			// canSend skips clients that have not registered the relay channel, so players without
			// the client side of the mod never get the packet.
			if (!ServerPlayNetworking.canSend(listener, ArenaNetworking.PROXIMITY_VOICE_RELAY)) continue;
			// A new buffer is built for each listener, so each send owns its buffer instead of
			// sharing one across sends.
			class_2540 packet = PacketByteBufs.create();
			// The relay packet holds the sender UUID, three position doubles, the sequence and the
			// PCM bytes. The client reader must read them in the same order.
			packet.method_10797(sender.method_5667());
			packet.writeDouble(sender.method_23317());
			packet.writeDouble(sender.method_23320());
			packet.writeDouble(sender.method_23321());
			packet.method_10804(sequence);
			packet.method_10813(pcm);
			ServerPlayNetworking.send(listener, ArenaNetworking.PROXIMITY_VOICE_RELAY, packet);
		}
	}

	/**
	 * Both movement receivers clamp the rank bytes to 0 through 3 before use. For example, a
	 * client that sends 7 is treated as rank 3.
	 */
	private static void registerMovementReceiver() {
		ServerPlayNetworking.registerGlobalReceiver(ArenaNetworking.PLAYER_SIGNATURE,
			(server, player, handler, buf, responseSender) -> {
				final int arcanistRank;
				try {
					arcanistRank = Math.max(0, Math.min(3, buf.readUnsignedByte()));
				} catch (RuntimeException malformed) {
					return;
				}
				server.execute(() -> AlnovoSignatureManager.cast(player, arcanistRank));
			});
		ServerPlayNetworking.registerGlobalReceiver(ArenaNetworking.PLAYER_DODGE, (server, player, handler, buf, responseSender) -> {
			final float yaw;
			final int mobilityRank;
			final int guardianRank;
			try {
				yaw = buf.readFloat();
				mobilityRank = Math.max(0, Math.min(3, buf.readUnsignedByte()));
				guardianRank = Math.max(0, Math.min(3, buf.readUnsignedByte()));
			} catch (RuntimeException malformed) {
				return;
			}
			// A NaN or infinite yaw would carry through to the velocity, so such packets are
			// dropped before any work is queued.
			if (!Float.isFinite(yaw)) return;
			server.execute(() -> {
				if (!player.method_5805() || player.method_7325()) return;
				long now = player.method_51469().method_8510();
				// The default is Long.MIN_VALUE / 4 rather than Long.MIN_VALUE, so that now -
				// previous cannot overflow. With the true minimum the subtraction would wrap to a
				// negative value and block a player's first dodge.
				long previous = LAST_DODGE_TICK.getOrDefault(player.method_5667(), Long.MIN_VALUE / 4);
				// 0.9 saniyelik sunucu tarafı bekleme süresi.
				if (now - previous < 18) return;
				LAST_DODGE_TICK.put(player.method_5667(), now);
				// The direction comes from yaw alone, with the first argument fixed at 0, and is
				// then passed through method_1029.
				class_243 forward = class_243.method_1030(0.0f, yaw).method_1029();
				// Speed grows by 0.16 per mobility rank: rank 0 gives 1.08 and rank 3 gives 1.56.
				// Only the two horizontal components are scaled by it.
				double speed = 1.08 + mobilityRank * 0.16;
				// The vertical velocity is the larger of 0.12 and its current value. A player
				// falling at -0.5 is reset to 0.12, while one already rising faster keeps their
				// own speed.
				player.method_18800(forward.field_1352 * speed, Math.max(0.12, player.method_18798().field_1351),
					forward.field_1350 * speed);
				player.field_6037 = true;
				player.field_6017 = 0.0f;
				// The effect lasts 10 + 4 × rank ticks, so rank 1 gives 14 and rank 3 gives 22.
				// Its amplifier rises to 1 only at rank 3. Rank 0 applies no effect at all.
				if (guardianRank > 0) {
					player.method_6092(new class_1293(
						class_1294.field_5907,
						10 + guardianRank * 4, guardianRank >= 3 ? 1 : 0, false, false, true));
				}
				// Twelve particles are spawned at the player's position, a quarter block up.
				player.method_51469().method_14199(class_2398.field_11204,
					player.method_23317(), player.method_23323(0.25), player.method_23321(), 12, 0.35, 0.18, 0.35, 0.06);
				// The pitch rises 0.05 per mobility rank, from 0.95 at rank 0 to 1.10 at rank 3,
				// while the volume stays at 0.9.
				player.method_51469().method_8396(null, player.method_24515(), DODGE_SOUND,
					class_3419.field_15248, 0.9f, 0.95f + mobilityRank * 0.05f);
			});
		});
	}

	/**
	 * Creates a plain block from the settings and registers it together with a block item under
	 * the same id. The block is returned so the caller can keep it in a field.
	 */
	private static class_2248 registerVillageBlock(String path, FabricBlockSettings settings) {
		class_2960 id = new class_2960("alnovo", path);
		class_2248 block = class_2378.method_10230(class_7923.field_41175, id, new class_2248(settings));
		class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793()));
		return block;
	}

	/**
	 * Takes an already built block, for subclasses such as stairs and slabs, and registers it
	 * along with a block item under one id.
	 */
	private static class_2248 registerBlock(String path, class_2248 block) {
		class_2960 id = new class_2960("alnovo", path);
		class_2378.method_10230(class_7923.field_41175, id, block);
		class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793()));
		return block;
	}

	/**
	 * The sound event is built from the same id it is registered under, so its id and its registry
	 * key always agree.
	 */
	private static class_3414 registerSound(String path) {
		class_2960 id = new class_2960("alnovo", path);
		return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
	}

	/**
	 * Every chat message goes to all four handlers in turn, whatever each one does. This differs
	 * from handleTextInput, where an arena match ends processing.
	 */
	private static void registerSocialChat() {
		ServerMessageEvents.CHAT_MESSAGE.register((message, sender, params) -> {
			String content = message.method_46291().getString();
			YtpavlovGuideManager.onChat(sender, content);
			ArenaBattleManager.handleNaturalCommand(sender, content);
			VillageArmyManager.handleVoice(sender, content);
			SocialAiManager.onPlayerChat(sender, content);
		});
		// The reply is tied to an earlier request by its UUID, and its length is capped at
		// ArenaNetworking.MAX_REPLY_CHARS. Matching the reply to a request is left to
		// SocialAiManager.receiveReply on the server thread.
		ServerPlayNetworking.registerGlobalReceiver(ArenaNetworking.CHAT_REPLY, (server, player, handler, buf, responseSender) -> {
			final UUID requestId;
			final String reply;
			try {
				requestId = buf.method_10790();
				reply = buf.method_10800(ArenaNetworking.MAX_REPLY_CHARS);
			} catch (RuntimeException malformed) {
				return;
			}
			server.execute(() -> SocialAiManager.receiveReply(server, player, requestId, reply));
		});
	}

	/**
	 * Throttles voice transcripts to one every 10 ticks per player, timed by the player's world.
	 * The Long.MIN_VALUE / 4 default keeps the subtraction from overflowing, so a player's first
	 * transcript always passes. The time is stored before the text is handled.
	 */
	private static void handleVoice(class_3222 player, String transcript) {
		long now = player.method_51469().method_8510();
		long previous = LAST_VOICE_PACKET.getOrDefault(player.method_5667(), Long.MIN_VALUE / 4);
		if (now - previous < 10) return;
		LAST_VOICE_PACKET.put(player.method_5667(), now);
		handleTextInput(player, transcript);
	}

	/**
	 * Routes one piece of player text to the managers and reports whether anything took it. A
	 * match by the arena returns at once, and nothing else sees the text. Army handling and recall
	 * detection both run before the intent is checked, so a TALK intent that the army took still
	 * triggers a recall when one was asked for.
	 */
	public static boolean handleTextInput(class_3222 player, String transcript) {
		if (ArenaBattleManager.handleNaturalCommand(player, transcript)) {
			return true;
		}
		boolean armyHandled = VillageArmyManager.handleVoice(player, transcript);
		boolean recallRequested = VoiceIntent.requestsRecall(transcript);
		if (recallRequested) {
			BuildCompetitionManager.recallAll(player);
		}
		VoiceIntent intent = VoiceIntent.parse(transcript);
		// When the army already handled the text and it carries no other intent, the architects
		// are not asked to act.
		if (armyHandled && intent.action() == VoiceIntent.Action.TALK) {
			return true;
		}
		// addressed is null when the transcript names no role, and that null is passed on
		// unchanged to the survival calls below.
		ArchitectRole addressed = VoiceIntent.namedRole(transcript).orElse(null);
		switch (intent.action()) {
			// If the recall already ran above, SUMMON and FOLLOW skip it here, so a transcript
			// that both asks for recall and parses as summon recalls only once.
			case SUMMON, FOLLOW -> { if (!recallRequested) BuildCompetitionManager.recallAll(player); }
			case WAIT -> { SurvivalTeamManager.cancelTasks(player, addressed); BuildCompetitionManager.setWaiting(player, true); }
			case STOP -> { SurvivalTeamManager.cancelTasks(player, addressed); BuildCompetitionManager.stop(player); }
			// RACE and BUILD use the theme from VoiceIntent.parse instead of BuildTheme.detect,
			// and they pass the full transcript as the prompt.
			case RACE -> { BuildCompetitionManager.startRace(player, intent.theme(), transcript); }
			case BUILD -> { BuildCompetitionManager.startSingle(player, intent.role(), intent.theme(), transcript); }
			case IMPROVE -> BuildCompetitionManager.improve(player, intent.role());
			case REVIEW -> BuildCompetitionManager.review(player, intent.role(), intent.targetRole());
			case SURVIVAL_START -> SurvivalTeamManager.start(player);
			case SURVIVAL_STOP -> SurvivalTeamManager.stop(player);
			case SURVIVAL_STATUS -> SurvivalTeamManager.status(player);
			case GATHER_WOOD -> SurvivalTeamManager.requestGather(player, addressed, ArchitectEntity.Supply.WOOD);
			case GATHER_STONE -> SurvivalTeamManager.requestGather(player, addressed, ArchitectEntity.Supply.STONE);
			case GATHER_FOOD -> SurvivalTeamManager.requestGather(player, addressed, ArchitectEntity.Supply.FOOD);
			case GATHER_COAL -> SurvivalTeamManager.requestGather(player, addressed, ArchitectEntity.Supply.COAL);
			case GATHER_IRON -> SurvivalTeamManager.requestGather(player, addressed, ArchitectEntity.Supply.IRON);
			case GATHER_DIAMOND -> SurvivalTeamManager.requestGather(player, addressed, ArchitectEntity.Supply.DIAMOND);
			case GATHER_ALL -> SurvivalTeamManager.requestGather(player, addressed, null);
			// A supply named in a delivery request is gathered first, then the delivery is queued,
			// so "deliver iron" starts an iron gather before the handoff.
			case DELIVER_PLAYER -> {
				ArchitectEntity.Supply mentioned = mentionedSupply(transcript);
				if (mentioned != null) SurvivalTeamManager.requestGather(player, addressed, mentioned);
				SurvivalTeamManager.requestDelivery(player, false);
			}
			case DELIVER_CHEST -> {
				ArchitectEntity.Supply mentioned = mentionedSupply(transcript);
				if (mentioned != null) SurvivalTeamManager.requestGather(player, addressed, mentioned);
				SurvivalTeamManager.requestDelivery(player, true);
			}
			case ANALYZE -> SurvivalTeamManager.analyze(player);
			case FLATTEN -> SurvivalTeamManager.requestFlatten(player);
			case MISSION -> SurvivalTeamManager.startCompletionMission(player);
			case CAMP -> SurvivalTeamManager.requestShelter(player);
			case CRAFTING_TABLE -> SurvivalTeamManager.requestCraftingTable(player, addressed);
			case CRAFT_AXE -> SurvivalTeamManager.requestAxe(player, addressed);
			case TAME_HORSE -> SurvivalTeamManager.requestHorse(player, addressed);
			// TALK and any action without a case fall through and do nothing here.
			default -> {
			}
		}
		// True if the army handled the text or the intent was anything other than TALK. An action
		// that reaches the empty default branch still counts as handled.
		return armyHandled || intent.action() != VoiceIntent.Action.TALK;
	}

	/**
	 * Matches keywords by substring on the normalized transcript, checking in a fixed order from
	 * diamond down to food. The first hit wins, so text that mentions both "elmas" and "demir"
	 * returns DIAMOND. Because substrings count, any word that contains "tas" selects STONE. If
	 * nothing matches, it returns null, and the delivery cases then skip the gather.
	 */
	private static ArchitectEntity.Supply mentionedSupply(String transcript) {
		String text = BuildTheme.normalize(transcript);
		if (text.contains("elmas") || text.contains("diamond")) return ArchitectEntity.Supply.DIAMOND;
		if (text.contains("demir") || text.contains("iron")) return ArchitectEntity.Supply.IRON;
		if (text.contains("komur") || text.contains("coal")) return ArchitectEntity.Supply.COAL;
		if (text.contains("odun") || text.contains("agac") || text.contains("kereste")) return ArchitectEntity.Supply.WOOD;
		if (text.contains("tas") || text.contains("cobblestone")) return ArchitectEntity.Supply.STONE;
		if (text.contains("yemek") || text.contains("yiyecek") || text.contains("erzak")) return ArchitectEntity.Supply.FOOD;
		return null;
	}
}
