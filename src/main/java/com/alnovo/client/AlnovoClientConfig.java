/*
 * Loads, clamps and stores client settings: server address, voice name and volume for each role,
 * microphone and proximity-voice levels, and shoulder-camera options. Each public method takes the
 * class lock and calls load() before it touches a field, so the static defaults are replaced by
 * file values before anything reads them. Setters clamp or check the new value and then call
 * save(), which builds the JSON from every field, so one change rewrites the whole file. load()
 * also upgrades files saved with an older audio profile version and writes them back.
 */
package com.alnovo.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.alnovo.ArchitectRole;
import com.alnovo.AlnovoMod;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Client settings held in static fields and stored in alnovo_client.json in the config directory.
 * Every public accessor is synchronized and calls load() first, so the file is read once, on first
 * use. Every setter rewrites the whole file at once.
 */
public final class AlnovoClientConfig {

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * load() treats a file whose audioProfileVersion is below this value as old (a missing version
	 * counts as 1) and migrates it; save() always writes this value, so the migration runs at most
	 * once per file.
	 */
	private static final int AUDIO_PROFILE_VERSION = 2;
	private static final int CAMERA_PROFILE_VERSION = 1;
	/**
	 * Upper bound for every role volume, used both when setting a volume and when reading one from
	 * the file; the lower bound is 0.
	 */
	private static final double MAX_VOLUME = 2.0D;
	/**
	 * Only names in this list are accepted by setVoice() and load(). The list order is also the
	 * order cycleVoice() steps through.
	 */
	public static final List<String> SUPPORTED_VOICES = List.of("Puck", "Orus", "Kore", "Charon", "Fenrir", "Aoede", "Leda", "Zephyr");
	/**
	 * Both maps are filled for every role by the static block, so the getOrDefault fallbacks in
	 * the accessors only restate those defaults.
	 */
	private static final EnumMap<ArchitectRole, String> voices = new EnumMap<>(ArchitectRole.class);
	private static final EnumMap<ArchitectRole, Double> volumes = new EnumMap<>(ArchitectRole.class);
	private static String serverIp = "127.0.0.1:25565";
	private static double microphoneSensitivity = 1.15D;
	private static double proximityVoiceVolume = 1.0D;
	private static boolean proximityVoiceEnabled = true;
	private static boolean npcVoiceEnabled = false;
	private static boolean shoulderCameraEnabled = true;
	private static boolean rightShoulder = true;
	private static double cameraDistance = 4.35D;
	private static double cameraHorizontalOffset = 0.78D;
	private static double cameraVerticalOffset = 0.18D;
	private static double cameraSmoothness = 0.24D;
	/**
	 * Set at the start of load(), before any reading, so a missing, empty or broken file is never
	 * read a second time and the values in memory stay in use. All reads and writes of this flag
	 * happen under the class lock.
	 */
	private static boolean loaded;

	static {
		// This runs at class initialisation, before any load(), so values from the file override
		// these defaults and are not overwritten by them.
		for (ArchitectRole role : ArchitectRole.values()) {
			voices.put(role, role.voice());
			volumes.put(role, defaultVolume(role));
		}
	}

	private AlnovoClientConfig() {
	}

	public static synchronized String serverIp() {
		load();
		return serverIp;
	}

	public static synchronized void setServerIp(String value) {
		load();
		// A null or blank value goes back to the default address. Anything else is trimmed, so "
		// host:25565 " is stored as "host:25565".
		serverIp = value == null || value.isBlank() ? "127.0.0.1:25565" : value.trim();
		save();
	}

	public static synchronized String voice(ArchitectRole role) {
		load();
		return voices.getOrDefault(role, role.voice());
	}

	public static synchronized void setVoice(ArchitectRole role, String voice) {
		load();
		// An unsupported name becomes the role's own default voice, not the voice chosen before.
		String safe = SUPPORTED_VOICES.contains(voice) ? voice : role.voice();
		voices.put(role, safe);
		save();
	}

	public static synchronized String cycleVoice(ArchitectRole role) {
		load();
		String current = voices.getOrDefault(role, role.voice());
		// indexOf gives -1 when the current voice is not in the list, so next becomes 0 and the
		// first name is picked. With eight names, index 7 gives next = 8, and 8 % 8 = 0 wraps back
		// to the start.
		int next = SUPPORTED_VOICES.indexOf(current) + 1;
		String selected = SUPPORTED_VOICES.get(Math.max(0, next) % SUPPORTED_VOICES.size());
		voices.put(role, selected);
		save();
		return selected;
	}

	public static synchronized double volume(ArchitectRole role) {
		load();
		return volumes.getOrDefault(role, defaultVolume(role));
	}

	public static synchronized void setVolume(ArchitectRole role, double value) {
		load();
		// Out-of-range input is clamped, not rejected: 2.7 is stored as 2.0 and -1 as 0.
		volumes.put(role, clamp(value, 0.0D, MAX_VOLUME));
		save();
	}

	public static synchronized double microphoneSensitivity() {
		load();
		return microphoneSensitivity;
	}

	public static synchronized void setMicrophoneSensitivity(double value) {
		load();
		// load() uses the same range of 0.6 to 2.0, so for example 0.3 is stored as 0.6 whether it
		// comes from here or from the file.
		microphoneSensitivity = clamp(value, 0.6D, 2.0D);
		save();
	}

	public static synchronized double proximityVoiceVolume() {
		load();
		return proximityVoiceVolume;
	}

	public static synchronized void setProximityVoiceVolume(double value) {
		load();
		proximityVoiceVolume = clamp(value, 0.0D, 1.5D);
		save();
	}

	public static synchronized boolean proximityVoiceEnabled() {
		load();
		return proximityVoiceEnabled;
	}

	public static synchronized void setProximityVoiceEnabled(boolean enabled) {
		load();
		proximityVoiceEnabled = enabled;
		save();
	}

	public static synchronized boolean npcVoiceEnabled() {
		load();
		return npcVoiceEnabled;
	}

	public static synchronized void setNpcVoiceEnabled(boolean enabled) {
		load();
		npcVoiceEnabled = enabled;
		save();
	}

	public static synchronized boolean shoulderCameraEnabled() {
		load();
		return shoulderCameraEnabled;
	}

	public static synchronized void setShoulderCameraEnabled(boolean enabled) {
		load();
		shoulderCameraEnabled = enabled;
		save();
	}

	public static synchronized boolean rightShoulder() {
		load();
		return rightShoulder;
	}

	public static synchronized void setRightShoulder(boolean right) {
		load();
		rightShoulder = right;
		save();
	}

	public static synchronized double cameraDistance() {
		load();
		return cameraDistance;
	}

	public static synchronized void setCameraDistance(double value) {
		load();
		cameraDistance = clamp(value, 2.5D, 8.0D);
		save();
	}

	public static synchronized double cameraHorizontalOffset() {
		load();
		return cameraHorizontalOffset;
	}

	public static synchronized double cameraVerticalOffset() {
		load();
		return cameraVerticalOffset;
	}

	public static synchronized double cameraSmoothness() {
		load();
		return cameraSmoothness;
	}

	public static synchronized void setCameraSmoothness(double value) {
		load();
		cameraSmoothness = clamp(value, 0.08D, 0.65D);
		save();
	}

	/**
	 * The path is resolved again on each call from the Fabric config directory; load() and save()
	 * both use it.
	 */
	private static Path file() {
		return FabricLoader.getInstance().getConfigDir().resolve("alnovo_client.json");
	}

	/**
	 * Keys missing from the file keep their current values, so a partial file only overrides what
	 * it holds. Numbers are clamped to the same ranges the setters use. The server address is
	 * taken as written, with no blank check or trimming. A wrong type or bad JSON throws, which
	 * stops the read at that key: earlier keys stay applied, later ones keep their defaults, and
	 * the file is not rewritten.
	 */
	private static void load() {
		if (loaded) {
			return;
		}
		loaded = true;
		try {
			// With no file yet, the defaults are written out at once, giving the user a full file
			// to edit.
			if (!Files.isRegularFile(file())) {
				save();
				return;
			}
			JsonObject json = GSON.fromJson(Files.readString(file(), StandardCharsets.UTF_8), JsonObject.class);
			// Gson returns null for empty input, so an empty file leaves all defaults in place and
			// is not rewritten.
			if (json == null) {
				return;
			}
			if (json.has("serverIp")) serverIp = json.get("serverIp").getAsString();
			if (json.has("microphoneSensitivity")) microphoneSensitivity = clamp(json.get("microphoneSensitivity").getAsDouble(), 0.6D, 2.0D);
			if (json.has("proximityVoiceVolume")) proximityVoiceVolume = clamp(json.get("proximityVoiceVolume").getAsDouble(), 0.0D, 1.5D);
			if (json.has("proximityVoiceEnabled")) proximityVoiceEnabled = json.get("proximityVoiceEnabled").getAsBoolean();
			if (json.has("npcVoiceEnabled")) npcVoiceEnabled = json.get("npcVoiceEnabled").getAsBoolean();
			if (json.has("shoulderCameraEnabled")) shoulderCameraEnabled = json.get("shoulderCameraEnabled").getAsBoolean();
			if (json.has("rightShoulder")) rightShoulder = json.get("rightShoulder").getAsBoolean();
			if (json.has("cameraDistance")) cameraDistance = clamp(json.get("cameraDistance").getAsDouble(), 2.5D, 8.0D);
			if (json.has("cameraHorizontalOffset")) cameraHorizontalOffset = clamp(json.get("cameraHorizontalOffset").getAsDouble(), 0.0D, 1.5D);
			if (json.has("cameraVerticalOffset")) cameraVerticalOffset = clamp(json.get("cameraVerticalOffset").getAsDouble(), -0.4D, 1.0D);
			if (json.has("cameraSmoothness")) cameraSmoothness = clamp(json.get("cameraSmoothness").getAsDouble(), 0.08D, 0.65D);
			int audioProfileVersion = json.has("audioProfileVersion") ? json.get("audioProfileVersion").getAsInt() : 1;
			boolean migrateAudio = audioProfileVersion < AUDIO_PROFILE_VERSION;
			JsonObject savedVoices = json.has("voices") && json.get("voices").isJsonObject() ? json.getAsJsonObject("voices") : null;
			JsonObject savedVolumes = json.has("volumes") && json.get("volumes").isJsonObject() ? json.getAsJsonObject("volumes") : null;
			for (ArchitectRole role : ArchitectRole.values()) {
				// Role keys in the voices and volumes objects are the lowercase enum constant
				// names, the same keys save() writes.
				String key = role.name().toLowerCase();
				if (savedVoices != null && savedVoices.has(key)) {
					String voice = savedVoices.get(key).getAsString();
					// An unknown saved voice is ignored, and the role keeps the default set by the
					// static block.
					if (SUPPORTED_VOICES.contains(voice)) {
						voices.put(role, voice);
					}
				}
				if (savedVolumes != null && savedVolumes.has(key)) {
					volumes.put(role, clamp(savedVolumes.get(key).getAsDouble(), 0.0D, MAX_VOLUME));
				}
			}
			// Older audio profiles are raised to the current minimum volumes and rewritten
			if (migrateAudio) {
				// The migration only raises volumes: a saved 1.0 becomes 1.35, while a saved 1.8
				// stays 1.8. Other roles are left as they are.
				volumes.put(ArchitectRole.GEMINI, Math.max(volumes.getOrDefault(ArchitectRole.GEMINI, 1.0D), 1.35D));
				volumes.put(ArchitectRole.CLAUDE, Math.max(volumes.getOrDefault(ArchitectRole.CLAUDE, 1.0D), 1.45D));
				// A role that still has this particular voice from an old profile is reset to its
				// default voice. Any other choice is kept.
				if ("Kore".equals(voices.get(ArchitectRole.CLAUDE))) {
					voices.put(ArchitectRole.CLAUDE, ArchitectRole.CLAUDE.voice());
				}
				// Writing the file again stamps the current audio version, so the next start skips
				// the migration.
				save();
			}
		} catch (Exception e) {
			AlnovoMod.LOGGER.warn("Client server IP config could not be read: {}", e.getMessage());
		}
	}

	/**
	 * Errors are logged, not thrown. If the write fails, the change stays in memory for this
	 * session but is lost on the next start.
	 */
	private static void save() {
		try {
			Files.createDirectories(file().getParent());
			JsonObject json = new JsonObject();
			json.addProperty("audioProfileVersion", AUDIO_PROFILE_VERSION);
			json.addProperty("cameraProfileVersion", CAMERA_PROFILE_VERSION);
			json.addProperty("serverIp", serverIp);
			json.addProperty("microphoneSensitivity", microphoneSensitivity);
			json.addProperty("proximityVoiceVolume", proximityVoiceVolume);
			json.addProperty("proximityVoiceEnabled", proximityVoiceEnabled);
			json.addProperty("npcVoiceEnabled", npcVoiceEnabled);
			json.addProperty("shoulderCameraEnabled", shoulderCameraEnabled);
			json.addProperty("rightShoulder", rightShoulder);
			json.addProperty("cameraDistance", cameraDistance);
			json.addProperty("cameraHorizontalOffset", cameraHorizontalOffset);
			json.addProperty("cameraVerticalOffset", cameraVerticalOffset);
			json.addProperty("cameraSmoothness", cameraSmoothness);
			JsonObject savedVoices = new JsonObject();
			JsonObject savedVolumes = new JsonObject();
			for (ArchitectRole role : ArchitectRole.values()) {
				String key = role.name().toLowerCase();
				savedVoices.addProperty(key, voices.getOrDefault(role, role.voice()));
				savedVolumes.addProperty(key, volumes.getOrDefault(role, defaultVolume(role)));
			}
			json.add("voices", savedVoices);
			json.add("volumes", savedVolumes);
			Files.writeString(file(), GSON.toJson(json), StandardCharsets.UTF_8);
		} catch (Exception e) {
			AlnovoMod.LOGGER.warn("Client server IP config could not be saved: {}", e.getMessage());
		}
	}

	/**
	 * For example, clamp(9, 2.5, 8) gives 8 and clamp(1, 2.5, 8) gives 2.5.
	 */
	private static double clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * These defaults seed the volume map and fill any role missing from the map when saving. The
	 * two highest values are the same minimums the audio migration enforces.
	 */
	private static double defaultVolume(ArchitectRole role) {
		return switch (role) {
			case GEMINI -> 1.35D;
			case CHATGPT -> 1.1D;
			case CLAUDE -> 1.45D;
		};
	}
}
