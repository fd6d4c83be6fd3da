/*
 * Keeps the player's character look and three skill ranks in static fields and stores them as a
 * properties file in the config directory. Body, hair and outfit are indexes into fixed name
 * tables and color is an index into a color table. load() replaces every field from the file and
 * turns missing or bad values into 0. The next methods change only memory until save() is called,
 * while tryUpgradeSkill() saves by itself. Skill points come from the experience level passed in,
 * minus the ranks already bought.
 */
package com.alnovo.client;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public final class AlnovoClientProfile {
	/**
	 * Resolved once when the class is initialised, unlike the JSON config, which resolves its path
	 * on each use.
	 */
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("alnovo-client.properties");
	private static final String[] BODY = {"Adventurer", "Guardian", "Mystic"};
	private static final String[] HAIR = {"Windswept", "Braided", "Wild"};
	private static final String[] OUTFIT = {"Frontier", "Runic", "Ranger"};
	private static final int[] COLORS = {0xE7B07A, 0xC77B50, 0x7B4B32, 0xF0D29C, 0x6DC7E8, 0x8A6FE8, 0xE86777, 0x63C987};
	private static int body;
	private static int hair;
	private static int outfit;
	private static int color;
	/**
	 * One rank per skill, each kept in the range 0 to 3.
	 */
	private static final int[] SKILLS = new int[3];

	private AlnovoClientProfile() {}

	public static void load() {
		Properties properties = new Properties();
		// A read error is swallowed and leaves the properties empty, so every field below resets
		// to 0.
		if (Files.isRegularFile(FILE)) try (Reader reader = Files.newBufferedReader(FILE)) { properties.load(reader); } catch (IOException ignored) {}
		body = bounded(properties.getProperty("body"), BODY.length);
		hair = bounded(properties.getProperty("hair"), HAIR.length);
		outfit = bounded(properties.getProperty("outfit"), OUTFIT.length);
		color = bounded(properties.getProperty("color"), COLORS.length);
		for (int i = 0; i < SKILLS.length; i++) SKILLS[i] = boundedInclusive(properties.getProperty("skill." + i), 3);
	}

	public static void save() {
		Properties properties = new Properties();
		properties.setProperty("body", Integer.toString(body));
		properties.setProperty("hair", Integer.toString(hair));
		properties.setProperty("outfit", Integer.toString(outfit));
		properties.setProperty("color", Integer.toString(color));
		for (int i = 0; i < SKILLS.length; i++) properties.setProperty("skill." + i, Integer.toString(SKILLS[i]));
		try {
			Files.createDirectories(FILE.getParent());
			try (Writer writer = Files.newBufferedWriter(FILE)) { properties.store(writer, "Alnovo client profile"); }
		} catch (IOException ignored) {}
	}

	/**
	 * floorMod wraps out-of-range indexes into the table: with length 3, "4" becomes 1 and "-1"
	 * becomes 2. A missing key (null) or non-numeric text makes parseInt throw, which gives 0.
	 */
	private static int bounded(String value, int length) { try { return Math.floorMod(Integer.parseInt(value), length); } catch (RuntimeException ignored) { return 0; } }

	/**
	 * Skill ranks are clamped, not wrapped: "7" becomes 3 and "-2" becomes 0.
	 */
	private static int boundedInclusive(String value, int maximum) { try { return Math.max(0, Math.min(maximum, Integer.parseInt(value))); } catch (RuntimeException ignored) { return 0; } }

	/**
	 * Steps to the next entry and wraps after the last. The result is not saved here.
	 */
	public static void nextBody() { body = (body + 1) % BODY.length; }
	public static void nextHair() { hair = (hair + 1) % HAIR.length; }
	public static void nextOutfit() { outfit = (outfit + 1) % OUTFIT.length; }
	public static void nextColor() { color = (color + 1) % COLORS.length; }
	public static String bodyName() { return BODY[body]; }
	public static String hairName() { return HAIR[hair]; }
	public static String outfitName() { return OUTFIT[outfit]; }
	public static int accentColor() { return COLORS[color]; }
	/**
	 * An index out of range gives 0 rather than an exception.
	 */
	public static int skillRank(int index) { return index >= 0 && index < SKILLS.length ? SKILLS[index] : 0; }
	public static int spentSkillPoints() { int total = 0; for (int rank : SKILLS) total += rank; return total; }
	// One point at start, plus one for every five experience levels
	public static int availableSkillPoints(int experienceLevel) { int earned = 1 + Math.max(0, experienceLevel) / 5; return Math.max(0, earned - spentSkillPoints()); }
	/**
	 * An upgrade fails for a bad index, a rank already at 3, or no free points. For example, at
	 * level 12 the player earns 1 + 12/5 = 3 points, so with ranks 1, 1, 1 already bought it
	 * returns false.
	 */
	public static boolean tryUpgradeSkill(int index, int experienceLevel) { if (index < 0 || index >= SKILLS.length || SKILLS[index] >= 3 || availableSkillPoints(experienceLevel) <= 0) return false; SKILLS[index]++; save(); return true; }
}
