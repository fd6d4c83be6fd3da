/*
 * Loads building templates from the config folder, turns them into lists of block states at local
 * coordinates, and later places one of them into the world as a build plan. reload() walks the
 * folder and parses each file in one of two formats (chosen by extension). It drops banned blocks,
 * rejects empty or oversized results, then scores and tiers what remains. The finished catalog is
 * published as one immutable list in a volatile field. shouldUseImported() and create() only read
 * that list, so until reload() runs they return false and empty.
 */
package com.alnovo.build;

import com.alnovo.ArchitectRole;
import com.alnovo.AlnovoMod;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class BlueprintLibrary {
    /**
     * Limits applied by load() after parsing; MAX_WIDTH bounds both width and depth.
     */
    private static final int MAX_BLOCKS = 7_200;
    private static final int MAX_WIDTH = 96;
    private static final int MAX_HEIGHT = 64;
    private static final Path DIRECTORY = FabricLoader.getInstance().getConfigDir()
        .resolve("alnovo").resolve("blueprints");
    /**
     * Replaced wholesale by reload() and never mutated, so a reader that copies the field once
     * sees one consistent catalog.
     */
    private static volatile List<Template> templates = List.of();

    private BlueprintLibrary() {
    }

    /**
     * Synchronized so two reloads cannot interleave. The new list is built locally and assigned in
     * one step. An IOException while scanning still publishes whatever loaded before it, possibly
     * nothing, and that replaces the previous catalog.
     */
    public static synchronized int reload() {
        List<Template> loaded = new ArrayList<>();
        try {
            Files.createDirectories(DIRECTORY);
            Path guide = DIRECTORY.resolve("README.txt");
            if (!Files.exists(guide)) {
                Files.writeString(guide,
                    "Put licensed vanilla .nbt or Sponge .schem buildings here.\r\n"
                        + "Use: /architects library reload, then say 'ChatGPT haz\u0131r modern villa yap'.\r\n"
                        + "Entities, block entities and dangerous blocks are never imported.\r\n",
                    StandardCharsets.UTF_8);
            }
            // Depth 2 covers the folder itself and one level of subfolders. Sorting makes load
            // order, and therefore the first six names in summary(), repeatable.
            try (Stream<Path> files = Files.walk(DIRECTORY, 2)) {
                files.filter(Files::isRegularFile)
                    .filter(path -> path.toString().toLowerCase().endsWith(".nbt")
                        || path.toString().toLowerCase().endsWith(".schem"))
                    .sorted()
                    .forEach(path -> load(path).ifPresent(loaded::add));
            }
        } catch (IOException error) {
            AlnovoMod.LOGGER.warn("Blueprint library could not be scanned", error);
        }

        templates = List.copyOf(loaded);
        long detailed = templates.stream().filter(template -> template.tier.atLeast(QualityTier.DETAILED)).count();
        long grand = templates.stream().filter(template -> template.tier == QualityTier.GRAND).count();
        AlnovoMod.LOGGER.info("Loaded {} safe Alnovo blueprints from {} ({} detailed, {} grand)",
            templates.size(), DIRECTORY, detailed, grand);
        return templates.size();
    }

    public static int size() {
        return templates.size();
    }

    public static Path directory() {
        return DIRECTORY;
    }

    /**
     * Explicit catalog keywords in the prompt always opt in. Otherwise roughly one variant in
     * three does: variant 4 with role id 2 gives floorMod(6, 3) == 0, so it returns true.
     */
    public static boolean shouldUseImported(String prompt, ArchitectRole role, int variant) {
        if (templates.isEmpty()) {
            return false;
        }
        String text = BuildTheme.normalize(prompt);
        boolean explicit = contains(text, "hazir", "sema", "schematic", "blueprint", "internetten", "katalog", "import");
        return explicit || Math.floorMod(variant + role.id(), 3) == 0;
    }

    /**
     * Filters the catalog by the tier the request demands and by tag compatibility, then ranks it.
     * It picks among the top five, centres the template on origin turned to face the requested
     * way, and wraps the placements in a plan. Returns empty when nothing qualifies, which tells
     * the caller to build procedurally.
     */
    public static Optional<BuildPlan> create(ArchitectRole role, BuildTheme theme, BuildStyle style, int variant,
                                             String prompt, class_2338 origin, class_2350 facing) {
        // Read the volatile field once, so a concurrent reload cannot swap the list mid-method.
        List<Template> catalog = templates;
        if (catalog.isEmpty()) {
            return Optional.empty();
        }

        String request = BuildTheme.normalize(prompt);
        QualityTier required = requiredTier(role, theme, style, request);
        List<Ranked> ranked = catalog.stream()
            .filter(template -> template.tier.atLeast(required))
            .filter(template -> compatible(template, theme, style))
            .map(template -> new Ranked(template, rank(template, role, theme, style, request)))
            .sorted(Comparator.comparingInt(Ranked::score).reversed().thenComparing(entry -> entry.template.name))
            .toList();
        if (ranked.isEmpty()) {
            AlnovoMod.LOGGER.info("No {} catalog blueprint matched {} / {}; using procedural architecture",
                required, style, theme);
            return Optional.empty();
        }
        int top = Math.min(5, ranked.size());
        // Spreads picks over the best few. With variant 3, role id 2 and five candidates, (3 + 14)
        // mod 5 = 2 selects the third-ranked template. Fewer candidates shrink the modulus.
        Template selected = ranked.get(Math.floorMod(variant + role.id() * 7, top)).template;
        // A non-horizontal facing falls back to a fixed direction, so the x and z axes below are
        // always horizontal.
        class_2350 forward = facing.method_10166().method_10179() ? facing : class_2350.field_11035;
        class_2350 xDirection = forward.method_10160();
        // Each block state is rotated by the same amount the axes were turned, so directional
        // blocks stay consistent with the layout.
        class_2470 rotation = rotationFromSouth(forward);

        List<BuildPlan.Placement> placements = new ArrayList<>(selected.blocks.size());
        // Centres the template on origin: x runs along `xDirection`, z along `forward`, y straight up.
        // Example: width 9 gives centerX 4, so local x 0 lands 4 steps opposite `xDirection`.
        int centerX = selected.width / 2;
        int centerZ = selected.depth / 2;
        for (LocalBlock local : selected.blocks) {
            int localX = local.x - centerX;
            int localZ = local.z - centerZ;
            class_2338 target = origin.method_10079(xDirection, localX).method_10079(forward, localZ).method_10086(local.y);
            placements.add(new BuildPlan.Placement(target, local.state.method_26186(rotation)));
        }

        class_238 bounds = bounds(placements);
        // Example: quality 60, template score 70 and 1400 placements give 70 + 5 + 10 + 2 = 87.
        // The 98 cap keeps imported plans below a perfect score.
        int score = Math.min(98, 70 + role.quality() / 12 + selected.qualityScore / 7 + Math.min(5, placements.size() / 700));
        return Optional.of(new BuildPlan(role, theme, style, variant, role.displayName() + " katalog: " + selected.name,
            List.copyOf(placements), bounds, score));
    }

    /**
     * Reports at most the first six template names in load order. It counts GRAND and DETAILED
     * exactly, so BASIC templates appear only in the total.
     */
    public static String summary() {
        if (templates.isEmpty()) {
            return "Hazır yapı kütüphanesi boş: " + DIRECTORY;
        }
        long grand = templates.stream().filter(template -> template.tier == QualityTier.GRAND).count();
        long detailed = templates.stream().filter(template -> template.tier == QualityTier.DETAILED).count();
        return templates.size() + " güvenli hazır yapı (" + grand + " büyük, " + detailed + " detaylı): "
            + templates.stream().limit(6).map(template -> template.name).reduce((left, right) -> left + ", " + right).orElse("");
    }

    /**
     * Any parse failure skips just this file and is logged; reload() keeps going. Empty results,
     * such as a file whose blocks were all filtered out, are rejected alongside oversized ones.
     */
    private static Optional<Template> load(Path path) {
        try {
            class_2487 root = read(path.toFile());
            String lower = path.getFileName().toString().toLowerCase();
            Template template = lower.endsWith(".schem") ? loadSponge(path, root) : loadVanilla(path, root);
            if (template.blocks.isEmpty() || template.blocks.size() > MAX_BLOCKS
                || template.width > MAX_WIDTH || template.depth > MAX_WIDTH || template.height > MAX_HEIGHT) {
                AlnovoMod.LOGGER.warn("Skipped unsafe/oversized blueprint {} ({} blocks, {}x{}x{})",
                    path, template.blocks.size(), template.width, template.height, template.depth);
                return Optional.empty();
            }
            return Optional.of(template);
        } catch (Exception error) {
            AlnovoMod.LOGGER.warn("Skipped invalid blueprint {}: {}", path, error.getMessage());
            return Optional.empty();
        }
    }

    /**
     * Tries the first reader. If it throws IOException, the second reader gets a chance. When that
     * yields null, the first error is rethrown, so the caller sees the original failure.
     */
    private static class_2487 read(File file) throws IOException {
        try {
            return class_2507.method_30613(file);
        } catch (IOException compressedError) {
            class_2487 plain = class_2507.method_10633(file);
            if (plain == null) {
                throw compressedError;
            }
            return plain;
        }
    }

    /**
     * Size comes from a three-entry list. The palette is the single list, or else the first of
     * several alternative palettes. Block entries whose position is short or whose palette index
     * is out of range are skipped silently rather than failing the file.
     */
    private static Template loadVanilla(Path path, class_2487 root) {
        class_2499 size = root.method_10554("size", 3);
        if (size.size() < 3) {
            throw new IllegalArgumentException("missing vanilla size");
        }
        int width = size.method_10600(0);
        int height = size.method_10600(1);
        int depth = size.method_10600(2);
        class_2499 paletteTags = root.method_10554("palette", 10);
        if (paletteTags.isEmpty()) {
            class_2499 palettes = root.method_10554("palettes", 9);
            if (!palettes.isEmpty()) {
                paletteTags = palettes.method_10534(0);
            }
        }
        List<class_2680> palette = new ArrayList<>();
        for (int i = 0; i < paletteTags.size(); i++) {
            class_2487 state = paletteTags.method_10602(i);
            palette.add(parseState(state.method_10558("Name"), state.method_10562("Properties")));
        }
        List<LocalBlock> blocks = new ArrayList<>();
        class_2499 blockTags = root.method_10554("blocks", 10);
        for (int i = 0; i < blockTags.size(); i++) {
            class_2487 tag = blockTags.method_10602(i);
            int stateId = tag.method_10550("state");
            class_2499 pos = tag.method_10554("pos", 3);
            if (pos.size() >= 3 && stateId >= 0 && stateId < palette.size()) {
                addSafe(blocks, pos.method_10600(0), pos.method_10600(1), pos.method_10600(2), palette.get(stateId));
            }
        }
        return template(path, blocks, width, height, depth);
    }

    /**
     * Accepts both a wrapped layout, with the data inside a nested compound, and a flat one.
     * Palette and block data are each looked up in the inner block section first, then at the
     * root. The palette maps state strings to numeric ids and is inverted here into id → state.
     */
    private static Template loadSponge(Path path, class_2487 input) {
        class_2487 root = input.method_10573("Schematic", 10) ? input.method_10562("Schematic") : input;
        int width = numeric(root, "Width");
        int height = numeric(root, "Height");
        int depth = numeric(root, "Length");
        class_2487 blockSection = root.method_10573("Blocks", 10) ? root.method_10562("Blocks") : root;
        class_2487 paletteTag = blockSection.method_10562("Palette");
        if (paletteTag.method_33133()) {
            paletteTag = root.method_10562("Palette");
        }
        Map<Integer, class_2680> palette = new HashMap<>();
        for (String key : paletteTag.method_10541()) {
            palette.put(paletteTag.method_10550(key), parseStateString(key));
        }
        byte[] data = blockSection.method_10573("Data", 7) ? blockSection.method_10547("Data") : root.method_10547("BlockData");
        // Checked before decoding so an oversized declared size never allocates a huge id array.
        // The empty template returned here is then rejected by load() as oversized.
        if (width > MAX_WIDTH || depth > MAX_WIDTH || height > MAX_HEIGHT) {
            return template(path, List.of(), width, height, depth);
        }
        // multiplyExact throws on overflow (for example, negative products aside, a width near
        // Integer.MAX_VALUE). load() catches that as an invalid file.
        int expected = Math.multiplyExact(Math.multiplyExact(width, height), depth);
        int[] ids = decodeVarInts(data, expected);
        List<LocalBlock> blocks = new ArrayList<>();
        for (int index = 0; index < ids.length; index++) {
            // Ids missing from the palette are skipped instead of failing.
            class_2680 state = palette.get(ids[index]);
            if (state == null) {
                continue;
            }
            // Index order is x fastest, then z, then y. Example: width 4, depth 3, index 17 gives
            // x 1, z 4 % 3 = 1, y 17 / 12 = 1.
            int x = index % width;
            int z = (index / width) % depth;
            int y = index / (width * depth);
            addSafe(blocks, x, y, z, state);
        }
        return template(path, blocks, width, height, depth);
    }

    private static int numeric(class_2487 compound, String key) {
        if (!compound.method_10573(key, 99)) {
            throw new IllegalArgumentException("missing " + key);
        }
        return compound.method_10550(key);
    }

    // Reads exactly `expected` VarInt values; fails if the data runs out or a value is too long.
    private static int[] decodeVarInts(byte[] data, int expected) {
        int[] result = new int[expected];
        int cursor = 0;
        values:
        for (int i = 0; i < expected; i++) {
            int value = 0;
            for (int shift = 0; cursor < data.length && shift <= 28; shift += 7) {
                int current = data[cursor++] & 0xFF;
                value |= (current & 0x7F) << shift;
                if ((current & 0x80) == 0) {
                    result[i] = value;
                    continue values;
                }
            }
            throw new IllegalArgumentException("truncated Sponge BlockData");
        }
        return result;
    }

    /**
     * Parses "name[key=value,...]". Without a trailing ']' the properties are ignored entirely,
     * and assignments lacking '=' are skipped.
     */
    private static class_2680 parseStateString(String value) {
        int propertiesAt = value.indexOf('[');
        String name = propertiesAt < 0 ? value : value.substring(0, propertiesAt);
        class_2680 state = parseState(name, new class_2487());
        if (propertiesAt < 0 || !value.endsWith("]")) {
            return state;
        }
        String content = value.substring(propertiesAt + 1, value.length() - 1);
        for (String assignment : content.split(",")) {
            String[] pair = assignment.split("=", 2);
            if (pair.length == 2) {
                state = applyProperty(state, pair[0].trim(), pair[1].trim());
            }
        }
        return state;
    }

    /**
     * An unknown block id throws, which makes load() discard the whole file. Properties are
     * applied one by one onto the block's default state.
     */
    private static class_2680 parseState(String name, class_2487 properties) {
        class_2960 id = class_2960.method_12829(name);
        if (id == null || !class_7923.field_41175.method_10250(id)) {
            throw new IllegalArgumentException("unknown block " + name);
        }
        class_2680 state = class_7923.field_41175.method_10223(id).method_9564();
        for (String key : properties.method_10541()) {
            state = applyProperty(state, key, properties.method_10558(key));
        }
        return state;
    }

    /**
     * Property names the block does not have leave the state unchanged.
     */
    private static class_2680 applyProperty(class_2680 state, String name, String value) {
        class_2769<?> property = state.method_26204().method_9595().method_11663(name);
        return property == null ? state : applyTyped(state, property, value);
    }

    /**
     * Values the property cannot parse also leave the state unchanged, so bad properties degrade
     * to defaults rather than failing.
     */
    private static <T extends Comparable<T>> class_2680 applyTyped(
        class_2680 state, class_2769<T> property, String value) {
        return property.method_11900(value).map(parsed -> state.method_11657(property, parsed)).orElse(state);
    }

    /**
     * States rejected by the first check are dropped, and so is any id containing one of the
     * listed substrings. Matching is by substring, so any id that merely contains a listed word is
     * also excluded.
     */
    private static void addSafe(List<LocalBlock> output, int x, int y, int z, class_2680 state) {
        if (state.method_26215()) {
            return;
        }
        String id = class_7923.field_41175.method_10221(state.method_26204()).method_12832();
        if (contains(id, "command_block", "structure_block", "jigsaw", "spawner", "bedrock", "barrier",
            "end_portal", "end_gateway", "nether_portal")) {
            return;
        }
        output.add(new LocalBlock(x, y, z, state));
    }

    /**
     * Derives a readable name from the file name without extension, with '_' and '-' turned into
     * single spaces. Its normalized form becomes the tags that rank() and compatible() search. One
     * block can count in several categories; a glass pane, for example, counts as both glass and
     * detail.
     */
    private static Template template(Path path, List<LocalBlock> blocks, int width, int height, int depth) {
        String fileName = path.getFileName().toString();
        int dot = fileName.lastIndexOf('.');
        String name = (dot > 0 ? fileName.substring(0, dot) : fileName)
            .replace('_', ' ').replace('-', ' ').replaceAll("\\s+", " ").trim();
        int materials = (int) blocks.stream().map(block -> block.state.method_26204()).distinct().count();
        int glass = 0;
        int lights = 0;
        int functional = 0;
        int details = 0;
        int landscaping = 0;
        for (LocalBlock block : blocks) {
            String id = class_7923.field_41175.method_10221(block.state.method_26204()).method_12832();
            if (id.contains("glass")) glass++;
            if (contains(id, "lantern", "glowstone", "shroomlight", "sea_lantern", "torch", "end_rod")) lights++;
            if (contains(id, "crafting_table", "furnace", "bookshelf", "lectern", "barrel", "anvil", "bed")) functional++;
            if (contains(id, "stairs", "slab", "fence", "wall", "pane", "trapdoor", "carpet", "pot", "chain")) details++;
            if (contains(id, "leaves", "flower", "azalea", "moss", "vine", "sapling")) landscaping++;
        }
        // Each term is capped so no single feature dominates. Example: 1800 blocks, 10 materials,
        // 120 details, 60 glass, 3 lights, 2 functional, 10 landscaping, 16x12 footprint gives
        // 18+20+10+10+5+6+4+2+3 = 78.
        int qualityScore = Math.min(100,
            18 + Math.min(20, blocks.size() / 90)
                + Math.min(14, materials)
                + Math.min(12, details / 12)
                + Math.min(9, glass / 12)
                + Math.min(8, lights * 2)
                + Math.min(8, functional * 2)
                + Math.min(6, landscaping / 5)
                + Math.min(5, Math.min(width, depth) / 4));
        boolean grandScale = blocks.size() >= 900 && width >= 14 && depth >= 12 && height >= 8
            || blocks.size() >= 800 && width >= 14 && depth >= 12 && height >= 12 && details >= 80;
        // GRAND needs large scale plus variety and detail. DETAILED needs only moderate size and
        // six materials. Everything else is BASIC, so a large but plain build can still land in
        // BASIC.
        QualityTier tier = grandScale && materials >= 9 && (details >= 30 || functional >= 4)
            ? QualityTier.GRAND
            : blocks.size() >= 350 && width >= 8 && depth >= 8 && height >= 5 && materials >= 6
            ? QualityTier.DETAILED
            : QualityTier.BASIC;
        return new Template(name, BuildTheme.normalize(name), List.copyOf(blocks), width, height, depth,
            materials, qualityScore, tier);
    }

    /**
     * All matches are substring tests on the tags. Every request word of four or more letters that
     * appears adds 2, and repeated words count again. Template richness and tier then add a base
     * score independent of the request.
     */
    private static int rank(Template template, ArchitectRole role, BuildTheme theme, BuildStyle style, String request) {
        int score = 0;
        String tags = template.tags;
        if (tags.contains(theme.name().toLowerCase(Locale.ROOT))) score += 12;
        if (tags.contains(BuildTheme.normalize(theme.displayName()))) score += 10;
        if (tags.contains(style.name().toLowerCase(Locale.ROOT))) score += 9;
        if (tags.contains(BuildTheme.normalize(style.displayName()))) score += 8;
        if (tags.contains(role.name().toLowerCase(Locale.ROOT))) score += 6;
        for (String word : request.split(" ")) {
            if (word.length() >= 4 && tags.contains(word)) score += 2;
        }
        score += Math.min(8, template.materialCount / 2);
        score += template.qualityScore / 8;
        score += template.tier == QualityTier.GRAND ? 12 : template.tier == QualityTier.DETAILED ? 5 : 0;
        return score;
    }

    /**
     * Premium keywords, mansion or castle themes, or a modern residence demand GRAND. Catalog
     * keywords or any role except GEMINI demand DETAILED. Only that one role without catalog
     * keywords accepts BASIC.
     */
    private static QualityTier requiredTier(ArchitectRole role, BuildTheme theme, BuildStyle style, String request) {
        boolean premium = contains(request, "luks", "premium", "muhtesem", "devasa", "malikane", "saray",
            "villa", "daha iyi", "en iyi", "gosterisli");
        if (premium || theme == BuildTheme.MANSION || theme == BuildTheme.CASTLE
            || (style == BuildStyle.MODERN && isResidence(theme))) {
            return QualityTier.GRAND;
        }
        if (contains(request, "hazir", "katalog", "sema", "schematic", "blueprint")
            || role != ArchitectRole.GEMINI) {
            return QualityTier.DETAILED;
        }
        return QualityTier.BASIC;
    }


    /**
     * Acts as a hard filter before ranking: residential and castle themes require matching words
     * in the template name. A modern residence must pass both the modern check and the residence
     * check.
     */
    private static boolean compatible(Template template, BuildTheme theme, BuildStyle style) {
        String tags = template.tags;
        if (style == BuildStyle.MODERN && isResidence(theme)
            && !contains(tags, "modern", "contemporary", "villa", "mansion")) {
            return false;
        }
        if (theme == BuildTheme.CASTLE && !contains(tags, "castle", "citadel", "fortress", "cathedral")) {
            return false;
        }
        if (isResidence(theme) && !contains(tags, "house", "home", "villa", "mansion", "residence", "manor")) {
            return false;
        }
        return true;
    }

    private static boolean isResidence(BuildTheme theme) {
        return theme == BuildTheme.HOUSE || theme == BuildTheme.VILLA || theme == BuildTheme.MANSION;
    }

    /**
     * Maps the three listed facings to their rotations; every other facing, including the fallback
     * chosen in create(), gets the last one.
     */
    private static class_2470 rotationFromSouth(class_2350 facing) {
        return switch (facing) {
            case field_11039 -> class_2470.field_11463;
            case field_11043 -> class_2470.field_11464;
            case field_11034 -> class_2470.field_11465;
            default -> class_2470.field_11467;
        };
    }

    /**
     * Callers always pass a non-empty list, since load() rejects templates without blocks. The
     * maxima get +1 so the box encloses the far block's full extent.
     */
    private static class_238 bounds(List<BuildPlan.Placement> placements) {
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;
        for (BuildPlan.Placement placement : placements) {
            class_2338 pos = placement.pos();
            minX = Math.min(minX, pos.method_10263());
            minY = Math.min(minY, pos.method_10264());
            minZ = Math.min(minZ, pos.method_10260());
            maxX = Math.max(maxX, pos.method_10263());
            maxY = Math.max(maxY, pos.method_10264());
            maxZ = Math.max(maxZ, pos.method_10260());
        }
        return new class_238(minX, minY, minZ, maxX + 1, maxY + 1, maxZ + 1);
    }

    /**
     * True if any needle occurs anywhere in the input, not only as a whole word.
     */
    private static boolean contains(String input, String... needles) {
        for (String needle : needles) {
            if (input.contains(needle)) {
                return true;
            }
        }
        return false;
    }

    private record LocalBlock(int x, int y, int z, class_2680 state) {
    }

    /**
     * tags holds the normalized name and is the only text rank() and compatible() match against.
     */
    private record Template(String name, String tags, List<LocalBlock> blocks, int width, int height, int depth,
                            int materialCount, int qualityScore, QualityTier tier) {
    }

    /**
     * atLeast compares declaration order, so reordering these constants would change every tier
     * check.
     */
    private enum QualityTier {
        BASIC,
        DETAILED,
        GRAND;

        private boolean atLeast(QualityTier required) {
            return ordinal() >= required.ordinal();
        }
    }

    private record Ranked(Template template, int score) {
    }
}
