/*
 * Turns a role, theme, style and variant number into a BuildPlan of block placements. Every
 * builder helper writes states into one insertion-ordered map keyed by position, and each write
 * goes through put. put maps local (right, up, forward) offsets onto the origin using two
 * directions derived from facing. create picks one of four pipelines: modern residence, castle,
 * tower, or a generic shell followed by theme, variant, style and role extras. Because later
 * writes overwrite earlier ones at a shared position, the order of calls decides which state
 * survives. The finished map yields the placement list, a bounding box and a quality score, while
 * the Palette and Dimensions records carry the six material states and the extents the helpers
 * read.
 */
package com.alnovo.build;

import com.alnovo.ArchitectRole;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2680;

/**
 * Static-only factory; the private constructor keeps it from being instantiated.
 */
public final class ProceduralPlanFactory {
    private ProceduralPlanFactory() {}

    /**
     * Builds a full plan. variant is folded into a slot from 0 to 11 that drives the palette
     * family, dimensions, window parity and extras, so variants 12 apart give identical plans for
     * the same other inputs; for example, variant -1 becomes slot 11.
     */
    public static BuildPlan create(ArchitectRole role, BuildTheme theme, BuildStyle style, int variant,
                                   class_2338 origin, class_2350 facing) {
        int slot = Math.floorMod(variant, 12);
        // When facing fails the method_10166().method_10179() check, field_11043 replaces it, and
        // right is always taken from the chosen forward via method_10170.
        class_2350 forward = facing.method_10166().method_10179() ? facing : class_2350.field_11043;
        class_2350 right = forward.method_10170();
        // LinkedHashMap keeps the first-insertion order even when a later helper overwrites a
        // position, so placements follow the order in which positions were first touched while
        // carrying the last state written there.
        LinkedHashMap<class_2338, class_2680> blocks = new LinkedHashMap<>();
        Palette palette = palette(role, style, slot);
        Dimensions d = dimensions(role, theme, slot);

        // Modern houses, villas and mansions, like castles, use fixed role-specific coordinates
        // instead of d, so their footprint does not grow with roleScale or slot.
        boolean premiumResidence = style == BuildStyle.MODERN
                && (theme == BuildTheme.HOUSE || theme == BuildTheme.VILLA || theme == BuildTheme.MANSION);
        if (premiumResidence) {
            luxuryResidence(blocks, origin, right, forward, palette, role, slot);
            luxuryFinishing(blocks, origin, right, forward, palette, role, slot);
        } else if (theme == BuildTheme.CASTLE) {
            grandCastle(blocks, origin, right, forward, palette, role, slot);
            castleFinishing(blocks, origin, right, forward, palette, role, slot);
        } else if (theme == BuildTheme.TOWER) {
            tower(blocks, origin, right, forward, palette, d, role);
            variantDetails(blocks, origin, right, forward, palette, d, slot);
            styleDetails(blocks, origin, right, forward, palette, d, style, slot);
        } else {
            // Every remaining theme, including non-modern houses, starts from the shell. Theme
            // extras, then variant, style and role extras follow, and each one can overwrite
            // blocks placed before it.
            shell(blocks, origin, right, forward, palette, d, role, theme, slot);
            if (theme == BuildTheme.FARM) farmDetails(blocks, origin, right, forward, palette, d);
            if (theme == BuildTheme.WORKSHOP) workshopDetails(blocks, origin, right, forward, palette);
            if (theme == BuildTheme.FANTASY) fantasyDetails(blocks, origin, right, forward, palette, d);
            if (theme == BuildTheme.MANSION) mansionDetails(blocks, origin, right, forward, palette, d);
            if (theme == BuildTheme.TEMPLE) templeDetails(blocks, origin, right, forward, palette, d);
            if (theme == BuildTheme.ARENA) arenaDetails(blocks, origin, right, forward, palette, d);
            if (theme == BuildTheme.LIBRARY) libraryDetails(blocks, origin, right, forward, palette, d);
            if (theme == BuildTheme.INN) innDetails(blocks, origin, right, forward, palette, d);
            variantDetails(blocks, origin, right, forward, palette, d, slot);
            styleDetails(blocks, origin, right, forward, palette, d, style, slot);
            roleSignatureDetails(blocks, origin, right, forward, palette, d, role, slot);
        }

        List<BuildPlan.Placement> placements = new ArrayList<>(blocks.size());
        // Each key is passed through method_10062 before it is stored in its Placement.
        blocks.forEach((p, state) -> placements.add(new BuildPlan.Placement(p.method_10062(), state)));
        // Counts the distinct method_26204 values among all placed states; this feeds the variety
        // term of the score.
        int distinct = (int) placements.stream().map(p -> p.state().method_26204()).distinct().count();
        int styleAffinity = styleAffinity(role, style);
        // Example: role.quality() 80 gives (80 - 72) / 4 = 2, affinity 10, 9 distinct gives
        // min(15, 18) = 15, 1200 placements gives min(7, 4) = 4, slot 5 gives 1, and a house takes
        // away 2, so 66 + 2 + 10 + 15 + 4 + 1 - 2 = 96, under the cap of 99. Integer division
        // truncates toward zero, so a role quality of 70 adds 0, not -1.
        int quality = Math.min(99, 66 + (role.quality() - 72) / 4 + styleAffinity
                + Math.min(15, distinct * 2) + Math.min(7, placements.size() / 300)
                + Math.floorMod(slot, 4) - (theme == BuildTheme.HOUSE ? 2 : 0));
        // The placement list is copied as unmodifiable, and bounds reads the same map, so the box
        // encloses every placement.
        return new BuildPlan(role, theme, style, slot, name(role, theme, style, slot),
                List.copyOf(placements), bounds(blocks), quality);
    }

    /**
     * Returns 10 when the style is one of the role's favoured styles; otherwise it returns a role
     * baseline of 2, 4 or 5.
     */
    private static int styleAffinity(ArchitectRole role, BuildStyle style) {
        return switch (role) {
            case GEMINI -> switch (style) {
                case COLORFUL, NATURE, COTTAGE, DESERT -> 10;
                default -> 2;
            };
            case CHATGPT -> switch (style) {
                case MODERN, FUTURISTIC, INDUSTRIAL, OCEAN -> 10;
                default -> 4;
            };
            case CLAUDE -> switch (style) {
                case DARK, JAPANESE, MEDIEVAL, STEAMPUNK, VIKING -> 10;
                default -> 5;
            };
        };
    }

    /**
     * Role extras run last in the shell pipeline, so they overwrite anything the theme, variant or
     * style passes put at the same spots.
     */
    private static void roleSignatureDetails(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                             Palette p, Dimensions d, ArchitectRole role, int variant) {
        switch (role) {
            case GEMINI -> {
                // Side turret and a checkered forecourt.
                int cx = d.halfWidth + 3;
                castleTower(out, o, r, f, p, cx, 1, 1, d.height + 2);
                for (int x = -2; x <= 2; x++)
                    for (int z = -d.halfDepth - 4; z <= -d.halfDepth - 2; z++)
                        put(out, o, r, f, x, 0, z, ((x + z + variant) & 1) == 0 ? p.floor : p.trim);
            }
            case CHATGPT -> {
                // Side annex and a dotted trim line above the front.
                modernVolume(out, o, r, f, p, d.halfWidth + 1, d.halfWidth + 5, -2, d.halfDepth, 0,
                        Math.max(3, d.height - 1), false);
                // Trim goes only on even x across the front width, two rows above the wall top and
                // two blocks in front of the facade.
                for (int x = -d.halfWidth; x <= d.halfWidth; x++) if ((x & 1) == 0) put(out, o, r, f, x, d.height + 2, -d.halfDepth - 2, p.trim);
            }
            case CLAUDE -> {
                // Twin rear towers and a stepped roof ridge.
                castleTower(out, o, r, f, p, -d.halfWidth - 2, d.halfDepth - 1, 1, d.height + 4);
                castleTower(out, o, r, f, p, d.halfWidth + 2, d.halfDepth - 1, 1, d.height + 4);
                // Ridge height is height + 3 + max(0, 3 - |x|): x 0 sits at height + 6, and x ±3
                // sits at height + 3.
                for (int x = -3; x <= 3; x++) put(out, o, r, f, x, d.height + 3 + Math.max(0, 3 - Math.abs(x)), 0, p.roof);
            }
        }
    }

    /**
     * Stacks modernVolume boxes per role and surrounds them with pools, pergolas and gardens at
     * fixed offsets from the origin.
     */
    private static void luxuryResidence(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                        Palette p, ArchitectRole role, int variant) {
        // slot is never negative here, so stretch is 0, 1 or 2 and lengthens one wing, along with
        // the pool on the first layout.
        int stretch = variant % 3;
        switch (role) {
            case GEMINI -> {
                modernVolume(out, o, r, f, p, -8, 1, -5, 6, 0, 4, true);
                modernVolume(out, o, r, f, p, 2, 8 + stretch, 0, 6, 0, 4, false);
                // This upper box starts at baseY 5, so its floor replaces the roof that the ground
                // box laid at y 5 (baseY 0 + height 4 + 1).
                modernVolume(out, o, r, f, p, -6, 4, -4, 3, 5, 3, false);
                pool(out, o, r, f, p, 2, 8 + stretch, -12, -8);
                pergola(out, o, r, f, p, -7, -2, 7, 10);
                garden(out, o, r, f, -10, -7, -4, 5);
                // Four floor blocks step diagonally up from y 0 to y 3.
                for (int i = 0; i < 4; i++) put(out, o, r, f, -1 - i, i, -7 - i, p.floor);
            }
            case CHATGPT -> {
                modernVolume(out, o, r, f, p, -9, 9, -5, 6, 0, 4, true);
                modernVolume(out, o, r, f, p, -7, 10 + stretch, -4, 4, 5, 3, false);
                // Third tier at baseY 9 covers the y-9 roof of the second tier; its own roof at y
                // 13 is where rooftopSolar later writes.
                modernVolume(out, o, r, f, p, -4, 6, -2, 4, 9, 3, false);
                pool(out, o, r, f, p, -16, -12, -5, 5);
                // Each x gets a floor block at y 4 and a glass block at y 5 on the z -5 line.
                for (int x = 5; x <= 10 + stretch; x++) { put(out, o, r, f, x, 4, -5, p.floor); put(out, o, r, f, x, 5, -5, p.glass); }
                for (int y = 1; y <= 12; y++) put(out, o, r, f, -5, y, -5, p.trim);
                garden(out, o, r, f, 6, 10, 7, 10);
            }
            case CLAUDE -> {
                modernVolume(out, o, r, f, p, -11, -4, -6, 7, 0, 6, false);
                modernVolume(out, o, r, f, p, 4, 11, -6, 7, 0, 6, false);
                modernVolume(out, o, r, f, p, -5, 5, 1, 8, 0, 5, true);
                // This storey at baseY 7 overwrites the y-7 roofs of the height-6 side wings where
                // they overlap; its own roof at y 12 later takes the solar array.
                modernVolume(out, o, r, f, p, -8, 8, 2, 7, 7, 4, false);
                pool(out, o, r, f, p, 15, 20, -5, 5);
                pergola(out, o, r, f, p, -10, -5, 8, 11);
                pergola(out, o, r, f, p, 5, 10, 8, 11);
                garden(out, o, r, f, -13, -10, -5, 8);
                garden(out, o, r, f, 10, 13, -5, 8);
                for (int x = -3; x <= 3; x++) put(out, o, r, f, x, 6, -2, p.glass);
            }
        }
    }

    /** Driveway, furnished interiors and planted edging for modern residences. */
    private static void luxuryFinishing(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                        Palette p, ArchitectRole role, int variant) {
        // Each role gets its own accent state for furnishedZone floors.
        class_2680 carpet = switch (role) {
            case GEMINI -> s(class_2246.field_10512);
            case CHATGPT -> s(class_2246.field_10290);
            case CLAUDE -> s(class_2246.field_10536);
        };
        // The drive is centred on driveX. On the first layout, -3 matches the door of the volume
        // spanning -8 to 1, because (-8 + 1) / 2 truncates to -3. One role enters at z 0, the
        // others at z -6.
        int driveX = role == ArchitectRole.CLAUDE ? -1 : role == ArchitectRole.GEMINI ? -3 : 0;
        int entranceZ = role == ArchitectRole.CLAUDE ? 0 : -6;
        for (int z = -17; z <= entranceZ; z++)
            for (int x = driveX - 1; x <= driveX + 1; x++)
                put(out, o, r, f, x, 0, z, ((x + z) & 1) == 0 ? s(class_2246.field_10360) : s(class_2246.field_10093));
        // The entrance row is seven wide. Its outer two blocks on each side get trim at y 1, and
        // the lights at y 2 sit on the outermost posts.
        for (int x = driveX - 3; x <= driveX + 3; x++) {
            put(out, o, r, f, x, 0, entranceZ, p.floor);
            if (Math.abs(x - driveX) >= 2) put(out, o, r, f, x, 1, entranceZ, p.trim);
        }
        put(out, o, r, f, driveX - 3, 2, entranceZ, p.light);
        put(out, o, r, f, driveX + 3, 2, entranceZ, p.light);

        // The interior layout per role is walls first, then furniture zones and rooms, with extra
        // zones seeded from variant plus an offset so their parity can differ.
        switch (role) {
            case GEMINI -> {
                partition(out, o, r, f, p, -3, -3, 5, 1, 3, 0);
                furnishedZone(out, o, r, f, p, carpet, -6, 2, variant);
                kitchen(out, o, r, f, p, -6, 4);
                furnishedZone(out, o, r, f, p, carpet, 4, 3, variant + 1);
                balcony(out, o, r, f, p, -6, 4, -6, 4, 5);
                specimenTree(out, o, r, f, -11, 8, 3);
            }
            case CHATGPT -> {
                partition(out, o, r, f, p, 0, -4, 5, 1, 3, 0);
                partitionZ(out, o, r, f, p, -8, 8, 1, 1, 3, -2, 2);
                furnishedZone(out, o, r, f, p, carpet, -5, 3, variant);
                kitchen(out, o, r, f, p, 5, 3);
                office(out, o, r, f, p, -5, -2);
                furnishedZone(out, o, r, f, p, carpet, 4, -2, variant + 2);
                balcony(out, o, r, f, p, -7, 10, -5, -3, 5);
                // The solar array at y 13 sits at the top tier's roof height, so it replaces part
                // of that roof.
                rooftopSolar(out, o, r, f, -3, 4, 13);
                specimenTree(out, o, r, f, 13, 7, 4);
            }
            case CLAUDE -> {
                partition(out, o, r, f, p, -7, -5, 6, 1, 4, 1);
                partition(out, o, r, f, p, 7, -5, 6, 1, 4, 1);
                furnishedZone(out, o, r, f, p, carpet, -7, 2, variant);
                kitchen(out, o, r, f, p, 7, 3);
                office(out, o, r, f, p, -7, -3);
                furnishedZone(out, o, r, f, p, carpet, 7, -3, variant + 3);
                balcony(out, o, r, f, p, -8, 8, 1, 7, 7);
                rooftopSolar(out, o, r, f, -4, 4, 12);
                specimenTree(out, o, r, f, -14, 9, 4);
                specimenTree(out, o, r, f, 14, 9, 4);
            }
        }
        // Planted edging along both sides of the lot.
        for (int z = -16; z <= 11; z += 4) {
            int edge = role == ArchitectRole.CLAUDE ? 14 : role == ArchitectRole.CHATGPT ? 12 : 10;
            for (int x : new int[]{-edge, edge}) {
                put(out, o, r, f, x, 0, z, s(class_2246.field_28681));
                put(out, o, r, f, x, 1, z, ((x + z + variant) & 1) == 0 ? s(class_2246.field_28674) : s(class_2246.field_28673));
            }
        }
    }

    /**
     * Wall along z at a fixed x, from minZ to maxZ and minY to maxY. The three blocks around doorZ
     * stay open up to y 2, and y 2 alternates glass on even z.
     */
    private static void partition(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                  Palette p, int x, int minZ, int maxZ, int minY, int maxY, int doorZ) {
        for (int z = minZ; z <= maxZ; z++) for (int y = minY; y <= maxY; y++) {
            if (Math.abs(z - doorZ) <= 1 && y <= 2) continue;
            put(out, o, r, f, x, y, z, y == 2 && (z & 1) == 0 ? p.glass : p.wall);
        }
    }

    /**
     * The same wall along x at a fixed z. The doorway is the inclusive x range doorMinX to
     * doorMaxX, open up to y 2.
     */
    private static void partitionZ(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                   Palette p, int minX, int maxX, int z, int minY, int maxY, int doorMinX, int doorMaxX) {
        for (int x = minX; x <= maxX; x++) for (int y = minY; y <= maxY; y++) {
            if (x >= doorMinX && x <= doorMaxX && y <= 2) continue;
            put(out, o, r, f, x, y, z, y == 2 && (x & 1) == 0 ? p.glass : p.wall);
        }
    }

    /**
     * Lays a 5 by 3 carpet at y 1 around (cx, cz), then places fixed pieces at the centre, at ±3
     * and on the row behind. An even seed adds one more piece at cz + 2.
     */
    private static void furnishedZone(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                      Palette p, class_2680 carpet, int cx, int cz, int seed) {
        for (int x = cx - 2; x <= cx + 2; x++) for (int z = cz - 1; z <= cz + 1; z++) {
            if (Math.abs(x - cx) + Math.abs(z - cz) < 4) put(out, o, r, f, x, 1, z, carpet);
        }
        put(out, o, r, f, cx, 1, cz, s(class_2246.field_10601));
        put(out, o, r, f, cx - 3, 1, cz, s(class_2246.field_10451));
        put(out, o, r, f, cx + 3, 1, cz, s(class_2246.field_10451));
        put(out, o, r, f, cx - 3, 1, cz + 1, s(class_2246.field_10504));
        put(out, o, r, f, cx + 3, 1, cz + 1, s(class_2246.field_16328));
        put(out, o, r, f, cx, 3, cz, p.light);
        if ((seed & 1) == 0) put(out, o, r, f, cx, 1, cz + 2, s(class_2246.field_10223));
    }

    /**
     * Five-wide counter at cz with different states at cx - 1 and cx + 1. Its top row at y 2 uses
     * the roof state, and one piece goes at cz - 2.
     */
    private static void kitchen(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                Palette p, int cx, int cz) {
        for (int x = cx - 2; x <= cx + 2; x++) {
            put(out, o, r, f, x, 1, cz, x == cx - 1 ? s(class_2246.field_10181) : x == cx + 1 ? s(class_2246.field_9980) : s(class_2246.field_16328));
            put(out, o, r, f, x, 2, cz, p.roof);
        }
        put(out, o, r, f, cx, 1, cz - 2, s(class_2246.field_10601));
        put(out, o, r, f, cx - 2, 3, cz, p.light);
        put(out, o, r, f, cx + 2, 3, cz, p.light);
    }

    /**
     * Shelf row at cz + 2, two high on even x, with a piece at the centre and at cx + 2 and a
     * light above.
     */
    private static void office(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                               Palette p, int cx, int cz) {
        for (int x = cx - 2; x <= cx + 2; x++) {
            put(out, o, r, f, x, 1, cz + 2, s(class_2246.field_10504));
            if ((x & 1) == 0) put(out, o, r, f, x, 2, cz + 2, s(class_2246.field_10504));
        }
        put(out, o, r, f, cx, 1, cz, s(class_2246.field_16330));
        put(out, o, r, f, cx + 2, 1, cz, s(class_2246.field_9980));
        put(out, o, r, f, cx, 3, cz + 1, p.light);
    }

    /**
     * Draws only the rectangle's outline at height y, then places a piece every third x on the
     * inner row minZ + 1, starting at minX + 1.
     */
    private static void balcony(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                Palette p, int minX, int maxX, int minZ, int maxZ, int y) {
        for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= maxZ; z++) {
            if (x == minX || x == maxX || z == minZ || z == maxZ)
                put(out, o, r, f, x, y, z, s(class_2246.field_10285));
        }
        for (int x = minX + 1; x < maxX; x += 3) put(out, o, r, f, x, y, minZ + 1, s(class_2246.field_10601));
    }

    /**
     * Checkerboard from minX to maxX and z -1 to 2 at height y. Whichever state ends up at a spot
     * follows the parity of x + z.
     */
    private static void rooftopSolar(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                     int minX, int maxX, int y) {
        for (int x = minX; x <= maxX; x++) for (int z = -1; z <= 2; z++) {
            put(out, o, r, f, x, y, z, ((x + z) & 1) == 0 ? s(class_2246.field_10060) : s(class_2246.field_9997));
        }
    }

    /**
     * The trunk fills y 1 to height. The canopy at dy 0 fills the full 5 by 5 (corner sum 4 < 5)
     * and replaces the trunk top. dy 1 drops the corners, and dy 2 keeps the |dx| + |dz| <= 2
     * diamond.
     */
    private static void specimenTree(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                     int x, int z, int height) {
        for (int y = 1; y <= height; y++) put(out, o, r, f, x, y, z, s(class_2246.field_10519));
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) for (int dy = 0; dy <= 2; dy++) {
            if (Math.abs(dx) + Math.abs(dz) + dy < 5)
                put(out, o, r, f, x + dx, height + dy, z + dz, s(class_2246.field_28674));
        }
    }

    /**
     * Rectangular box: full floor at baseY, a roof at baseY + height + 1 with a trim rim, and a
     * wall ring between them.
     */
    private static void modernVolume(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                     Palette p, int minX, int maxX, int minZ, int maxZ, int baseY, int height, boolean frontDoor) {
        // Integer division truncates toward zero, so (-8 + 1) / 2 is -3; the door and the interior
        // light use this column.
        int midX = (minX + maxX) / 2;
        for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= maxZ; z++) {
            put(out, o, r, f, x, baseY, z, p.floor);
            put(out, o, r, f, x, baseY + height + 1, z,
                    x == minX || x == maxX || z == minZ || z == maxZ ? p.trim : p.roof);
        }
        for (int y = baseY + 1; y <= baseY + height; y++) for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= maxZ; z++) {
            if (!(x == minX || x == maxX || z == minZ || z == maxZ)) continue;
            // With frontDoor set, a three-wide opening centred on midX is left in the minZ face up
            // to two blocks above the floor.
            if (frontDoor && z == minZ && Math.abs(x - midX) <= 1 && y <= baseY + 2) continue;
            // Corner columns and every fifth x counted from minX become trim mullions; for minX -9
            // these are x -9, -4, 1 and 6.
            boolean edge = x == minX || x == maxX || (x - minX) % 5 == 0;
            // Glazing covers rows baseY + 2 to baseY + height - 1 on the minZ and maxZ faces, but
            // only row baseY + 2 on the side faces. For height 4, front and back glaze at y 2 and
            // 3, and the sides only at y 2.
            boolean glass = y >= baseY + 2 && y <= baseY + height - 1 && !edge
                    && (z == minZ || z == maxZ || y == baseY + 2);
            put(out, o, r, f, x, y, z, edge ? p.trim : glass ? p.glass : p.wall);
        }
        put(out, o, r, f, midX, baseY + 1, maxZ - 1, p.light);
    }

    /**
     * Fills minX..maxX by minZ..maxZ at y 0 with the field_10382 default state, framed by a
     * one-block ring of roof state; this replaces any floor already there.
     */
    private static void pool(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                             Palette p, int minX, int maxX, int minZ, int maxZ) {
        for (int x = minX - 1; x <= maxX + 1; x++) for (int z = minZ - 1; z <= maxZ + 1; z++) {
            boolean edge = x == minX - 1 || x == maxX + 1 || z == minZ - 1 || z == maxZ + 1;
            put(out, o, r, f, x, 0, z, edge ? p.roof : class_2246.field_10382.method_9564());
        }
    }

    /**
     * Four corner posts from y 1 to 4, with roof-state beams at y 4 on every second z from minZ;
     * odd spans leave maxZ without a beam.
     */
    private static void pergola(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                Palette p, int minX, int maxX, int minZ, int maxZ) {
        for (int x : new int[]{minX, maxX}) for (int z : new int[]{minZ, maxZ})
            for (int y = 1; y <= 4; y++) put(out, o, r, f, x, y, z, p.trim);
        for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= maxZ; z += 2)
            put(out, o, r, f, x, 4, z, p.roof);
    }

    /**
     * Plants only where (3x + z) & 3 is 0; & works on two's complement, so the pattern continues
     * unbroken across negative x and z. For example, (0, 0) and (1, 1) are planted.
     */
    private static void garden(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                               int minX, int maxX, int minZ, int maxZ) {
        for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= maxZ; z++) if (((x * 3 + z) & 3) == 0) {
            put(out, o, r, f, x, 0, z, class_2246.field_28681.method_9564());
            put(out, o, r, f, x, 1, z, ((x + z) & 1) == 0
                    ? class_2246.field_28674.method_9564() : class_2246.field_28673.method_9564());
        }
    }

    /**
     * Adds a checkered approach, lamp posts, an interior shelf row, furniture and a scatter of
     * role-coloured blocks to a castle.
     */
    private static void castleFinishing(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                        Palette p, ArchitectRole role, int variant) {
        int outerZ = -9;
        // For one role the gate moves two blocks out to z -11, matching that layout's fortress
        // wall at deep 10 plus one.
        int gateZ = role == ArchitectRole.CHATGPT ? outerZ - 2 : outerZ;
        for (int z = gateZ - 9; z <= gateZ; z++) for (int x = -2; x <= 2; x++)
            put(out, o, r, f, x, 0, z, ((x + z) & 1) == 0 ? p.floor : p.trim);
        // With gateZ -9, posts stand at z -17, -14 and -11 on x ±4, trim up to y 3 and a light at
        // y 4.
        for (int z = gateZ - 8; z <= gateZ - 1; z += 3) {
            for (int x : new int[]{-4, 4}) {
                for (int y = 1; y <= 3; y++) put(out, o, r, f, x, y, z, p.trim);
                put(out, o, r, f, x, 4, z, p.light);
            }
        }
        for (int x = -4; x <= 4; x++) {
            put(out, o, r, f, x, 1, 3, s(class_2246.field_10504));
            if ((x & 1) == 0) put(out, o, r, f, x, 2, 3, s(class_2246.field_10504));
        }
        put(out, o, r, f, 0, 1, 1, s(class_2246.field_16330));
        put(out, o, r, f, -3, 1, -1, s(class_2246.field_10535));
        put(out, o, r, f, 3, 1, -1, s(class_2246.field_16329));
        put(out, o, r, f, -3, 1, 1, s(class_2246.field_16328));
        put(out, o, r, f, 3, 1, 1, s(class_2246.field_16333));
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 1; z++) {
            // Tiles in the 5 by 4 hall where (|x| + |z| + variant) is divisible by 3 get the role
            // state, so the pattern shifts with slot.
            if ((Math.abs(x) + Math.abs(z) + variant) % 3 == 0)
                put(out, o, r, f, x, 1, z, role == ArchitectRole.CLAUDE ? s(class_2246.field_10536)
                        : role == ArchitectRole.CHATGPT ? s(class_2246.field_10043) : s(class_2246.field_10512));
        }
    }

    /**
     * Composes the castle from castleKeep, castleTower and fortressWall at fixed per-role
     * coordinates, then adds a role-specific roof feature.
     */
    private static void grandCastle(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                    Palette p, ArchitectRole role, int variant) {
        switch (role) {
            case GEMINI -> {
                castleKeep(out, o, r, f, p, -7, 7, -5, 6, 8, true);
                castleTower(out, o, r, f, p, -9, -6, 2, 11);
                castleTower(out, o, r, f, p, 9, -6, 2, 11);
                castleTower(out, o, r, f, p, -9, 6, 2, 10);
                castleTower(out, o, r, f, p, 9, 6, 2, 10);
                // The keep's roof is at height + 1 = 9, so this ridge overwrites the row z 0,
                // alternating light and roof by the parity of x + variant.
                for (int x = -5; x <= 5; x++) put(out, o, r, f, x, 9, 0, ((x + variant) & 1) == 0 ? p.light : p.roof);
            }
            case CHATGPT -> {
                fortressWall(out, o, r, f, p, 12, 10, 6);
                for (int x : new int[]{-12, 12}) for (int z : new int[]{-10, 10})
                    castleTower(out, o, r, f, p, x, z, 2, 12);
                castleKeep(out, o, r, f, p, -6, 6, 0, 9, 11, true);
                // These blocks sit just inside the fortress wall's west side at x -9, every third
                // z from -8.
                for (int z = -8; z <= 7; z += 3) put(out, o, r, f, -9, 1, z, class_2246.field_22422.method_9564());
            }
            case CLAUDE -> {
                castleKeep(out, o, r, f, p, -8, 8, -3, 10, 13, true);
                castleTower(out, o, r, f, p, -10, 4, 2, 17);
                castleTower(out, o, r, f, p, 10, 4, 2, 17);
                castleTower(out, o, r, f, p, -5, -8, 2, 15);
                castleTower(out, o, r, f, p, 5, -8, 2, 15);
                // Stepped roof capped with a light.
                for (int y = 14; y <= 20; y++) {
                    // radius is 3 for y 14 and 15, 2 for 16 and 17, 1 for 18 and 19, and 0 at 20
                    // where the light goes. y 14 replaces the keep's own roof, which is at height
                    // 13 + 1.
                    int radius = Math.max(0, 3 - (y - 14) / 2);
                    for (int x = -radius; x <= radius; x++) for (int z = 2 - radius; z <= 2 + radius; z++)
                        put(out, o, r, f, x, y, z, y == 20 ? p.light : p.roof);
                }
            }
        }
    }

    /**
     * Solid floor at y 0 and a solid roof at height + 1, with perimeter walls between. An optional
     * three-wide gate is open up to y 3 on the minZ face. A checkered parapet sits at height + 2.
     */
    private static void castleKeep(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                   Palette p, int minX, int maxX, int minZ, int maxZ, int height, boolean gate) {
        int midX = (minX + maxX) / 2;
        for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= maxZ; z++) {
            put(out, o, r, f, x, 0, z, p.floor);
            put(out, o, r, f, x, height + 1, z, p.roof);
        }
        for (int y = 1; y <= height; y++) for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= maxZ; z++) {
            if (!(x == minX || x == maxX || z == minZ || z == maxZ)) continue;
            if (gate && z == minZ && Math.abs(x - midX) <= 1 && y <= 3) continue;
            // Windows fall on rows where y % 4 is 2 (rows 2, 6, 10), at the midpoint of each of
            // the four faces.
            boolean window = y % 4 == 2 && ((x == midX && (z == minZ || z == maxZ)) || (z == (minZ + maxZ) / 2 && (x == minX || x == maxX)));
            // Where the window test fails, trim appears where (x + z + y) & 5 is 0, meaning bits 0
            // and 2 of the sum are clear, which scatters trim through the wall.
            put(out, o, r, f, x, y, z, window ? p.glass : ((x + z + y) & 5) == 0 ? p.trim : p.wall);
        }
        // Crenellated parapet.
        for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= maxZ; z++)
            if ((x == minX || x == maxX || z == minZ || z == maxZ) && ((x + z) & 1) == 0)
                put(out, o, r, f, x, height + 2, z, p.trim);
    }

    /**
     * Hollow square tower of side 2 * radius + 1 centred on (cx, cz). Only y 0 is filled across
     * the whole square. Windows on the centre lines start at row 6, because y > 2 rules out row 2.
     */
    private static void castleTower(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                    Palette p, int cx, int cz, int radius, int height) {
        for (int y = 0; y <= height; y++) for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) {
            if (y == 0 || Math.abs(x) == radius || Math.abs(z) == radius) {
                put(out, o, r, f, cx + x, y, cz + z,
                        y > 2 && y % 4 == 2 && (x == 0 || z == 0) ? p.glass : p.trim);
            }
        }
        for (int layer = 0; layer <= 3; layer++) {
            // The cap shrinks from radius + 1: radius 2 gives 7 by 7, 5 by 5, 3 by 3, then a
            // single block, from height + 1 upward.
            int rr = Math.max(0, radius + 1 - layer);
            for (int x = -rr; x <= rr; x++) for (int z = -rr; z <= rr; z++)
                put(out, o, r, f, cx + x, height + 1 + layer, cz + z, p.roof);
        }
    }

    /**
     * Perimeter ring of the 2 * wide + 1 by 2 * deep + 1 rectangle from y 0 to height. A five-wide
     * gap on the -deep side is open up to y 4, and trim marks positions where (x + z + y) & 7 is
     * 0.
     */
    private static void fortressWall(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                     Palette p, int wide, int deep, int height) {
        for (int y = 0; y <= height; y++) for (int x = -wide; x <= wide; x++) for (int z = -deep; z <= deep; z++) {
            if (!(x == -wide || x == wide || z == -deep || z == deep)) continue;
            if (z == -deep && Math.abs(x) <= 2 && y <= 4) continue;
            put(out, o, r, f, x, y, z, ((x + z + y) & 7) == 0 ? p.trim : p.wall);
        }
    }

    /**
     * Builds the generic box from d: a trimmed floor, perimeter walls with a front doorway,
     * windows and pilasters, then a stepped or flat roof, a ceiling light and a few furnishings.
     */
    private static void shell(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                              Palette p, Dimensions d, ArchitectRole role, BuildTheme theme, int variant) {
        for (int x = -d.halfWidth; x <= d.halfWidth; x++) for (int z = -d.halfDepth; z <= d.halfDepth; z++) {
            boolean border = Math.abs(x) == d.halfWidth || Math.abs(z) == d.halfDepth;
            put(out, o, r, f, x, 0, z, border ? p.trim : p.floor);
        }
        for (int y = 1; y <= d.height; y++) for (int x = -d.halfWidth; x <= d.halfWidth; x++) for (int z = -d.halfDepth; z <= d.halfDepth; z++) {
            if (!(Math.abs(x) == d.halfWidth || Math.abs(z) == d.halfDepth)) continue;
            if (z == -d.halfDepth && Math.abs(x) <= 1 && y <= 2) continue; // doorway
            boolean corner = Math.abs(x) == d.halfWidth && Math.abs(z) == d.halfDepth;
            // Pilasters stand every third x for one role and every fourth otherwise, on the front
            // and back walls only. Java's % gives 0 for negative multiples as well, so they mirror
            // about x 0.
            boolean pilaster = x % (role == ArchitectRole.CLAUDE ? 3 : 4) == 0 && Math.abs(z) == d.halfDepth;
            // (x + z + variant) % 2 is -1 for negative odd sums, so only even sums are glazed.
            // This makes a checkerboard whose phase flips with slot parity, on rows 2 up to min(3,
            // height - 1).
            boolean window = y >= 2 && y <= Math.min(3, d.height - 1) && !corner && !pilaster
                    && (x + z + variant) % 2 == 0;
            put(out, o, r, f, x, y, z, corner || pilaster ? p.trim : window ? p.glass : p.wall);
        }

        if (role == ArchitectRole.CLAUDE || theme == BuildTheme.CASTLE || theme == BuildTheme.FANTASY) {
            for (int layer = 0; layer <= 3; layer++) {
                // Each layer narrows by one. With halfWidth 6, layer 0 has rx 7 and fills only |x|
                // >= 6. Layer 3 has rx 4 and is filled across x -4..4 to close the top.
                int rx = d.halfWidth + 1 - layer;
                for (int x = -rx; x <= rx; x++) for (int z = -d.halfDepth - 1; z <= d.halfDepth + 1; z++) {
                    if (Math.abs(x) >= Math.max(0, rx - 1) || layer == 3)
                        put(out, o, r, f, x, d.height + 1 + layer, z, p.roof);
                }
            }
        } else {
            // The flat roof overhangs by one block on every side, and that overhang ring becomes
            // trim eaves.
            for (int x = -d.halfWidth - 1; x <= d.halfWidth + 1; x++) for (int z = -d.halfDepth - 1; z <= d.halfDepth + 1; z++) {
                boolean eave = Math.abs(x) == d.halfWidth + 1 || Math.abs(z) == d.halfDepth + 1;
                put(out, o, r, f, x, d.height + 1, z, eave ? p.trim : p.roof);
            }
        }
        put(out, o, r, f, 0, d.height, 0, p.light);
        put(out, o, r, f, -2, 1, 2, class_2246.field_9980.method_9564());
        put(out, o, r, f, -1, 1, 2, class_2246.field_10181.method_9564());
        // Shell furnishings sit at y 1 on the row z 2. Theme extras such as the workshop's and
        // arena's later overwrite some of these spots.
        if (role != ArchitectRole.GEMINI)
            put(out, o, r, f, 2, 1, 2, class_2246.field_10504.method_9564());
    }

    /**
     * Round-free square tower whose size depends only on role: radius 3 or 4, height 12, 14 or 16.
     * It has a one-wide door at x 0 on the front face up to y 2.
     */
    private static void tower(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                              Palette p, Dimensions ignored, ArchitectRole role) {
        int radius = role == ArchitectRole.GEMINI ? 3 : 4;
        int height = role == ArchitectRole.CLAUDE ? 16 : role == ArchitectRole.CHATGPT ? 14 : 12;
        for (int y = 0; y <= height; y++) for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) {
            if (y == 0) put(out, o, r, f, x, y, z, p.floor);
            else if ((Math.abs(x) == radius || Math.abs(z) == radius) && !(z == -radius && x == 0 && y <= 2)) {
                boolean window = y % 4 == 2 && (x == 0 || z == 0);
                // Windows follow the castleTower rule on the centre lines. Elsewhere trim appears
                // where (x + z) % 4 is 0, which also holds for negative multiples.
                put(out, o, r, f, x, y, z, window ? p.glass : (x + z) % 4 == 0 ? p.trim : p.wall);
            }
        }
        // The roof slab overhangs the walls by one, with crenels on its outer ring at even x + z.
        for (int x = -radius - 1; x <= radius + 1; x++) for (int z = -radius - 1; z <= radius + 1; z++) {
            put(out, o, r, f, x, height + 1, z, p.roof);
            if (Math.abs(x) == radius + 1 || Math.abs(z) == radius + 1)
                if (((x + z) & 1) == 0) put(out, o, r, f, x, height + 2, z, p.trim);
        }
        put(out, o, r, f, 0, height, 0, p.light);
    }

    private static void castleDetails(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                      Palette p, Dimensions d) {
        for (int sx : new int[]{-d.halfWidth, d.halfWidth})
            for (int sz : new int[]{-d.halfDepth, d.halfDepth}) {
                for (int y = d.height + 1; y <= d.height + 4; y++)
                    put(out, o, r, f, sx, y, sz, p.trim);
                for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++)
                    if (Math.abs(dx) + Math.abs(dz) == 1)
                        put(out, o, r, f, sx + dx, d.height + 4, sz + dz, p.wall);
            }
    }

    /**
     * Plots an 8-deep field three blocks behind the back wall, as wide as the shell, with a
     * field_10620 border ring.
     */
    private static void farmDetails(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                    Palette p, Dimensions d) {
        int z0 = d.halfDepth + 3;
        for (int x = -d.halfWidth; x <= d.halfWidth; x++) for (int z = z0; z <= z0 + 7; z++) {
            if (x == -d.halfWidth || x == d.halfWidth || z == z0 || z == z0 + 7) {
                put(out, o, r, f, x, 0, z, class_2246.field_10620.method_9564());
            } else {
                // Binary minus binds tighter than &, so this tests (x - z) & 3. One diagonal in
                // four gets field_10382, and the others get field_10362 with field_10293 on top.
                put(out, o, r, f, x, 0, z, (x - z & 3) == 0 ? class_2246.field_10382.method_9564() : class_2246.field_10362.method_9564());
                if ((x - z & 3) != 0) put(out, o, r, f, x, 1, z, class_2246.field_10293.method_9564());
            }
        }
    }

    /**
     * Writes three states at y 1 on the row z 2. The one at x 2 replaces the shell's furnishing
     * there.
     */
    private static void workshopDetails(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                        Palette p) {
        put(out, o, r, f, 0, 1, 2, class_2246.field_10535.method_9564());
        put(out, o, r, f, 1, 1, 2, class_2246.field_16329.method_9564());
        put(out, o, r, f, 2, 1, 2, class_2246.field_16333.method_9564());
    }

    /**
     * Four pillars stand two blocks outside the side walls at the front and back corners. Each
     * rises to height + 3, where a different state caps it.
     */
    private static void fantasyDetails(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                       Palette p, Dimensions d) {
        for (int x : new int[]{-d.halfWidth - 2, d.halfWidth + 2})
            for (int z : new int[]{-d.halfDepth, d.halfDepth}) {
                for (int y = 0; y <= d.height + 3; y++) put(out, o, r, f, x, y, z, y == d.height + 3 ? class_2246.field_27159.method_9564() : p.trim);
            }
    }

    /**
     * Two posts stand two blocks in front of the facade at x ±(halfWidth - 2). A canopy floor at y
     * 3 carries a glass rail at y 4, left open over the door for |x| <= 1.
     */
    private static void mansionDetails(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                       Palette p, Dimensions d) {
        for (int x : new int[]{-d.halfWidth + 2, d.halfWidth - 2}) for (int y = 1; y <= d.height + 1; y++)
            put(out, o, r, f, x, y, -d.halfDepth - 2, p.trim);
        for (int x = -d.halfWidth + 1; x <= d.halfWidth - 1; x++) {
            put(out, o, r, f, x, 3, -d.halfDepth - 2, p.floor);
            if (Math.abs(x) > 1) put(out, o, r, f, x, 4, -d.halfDepth - 2, p.glass);
        }
    }

    private static void templeDetails(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                      Palette p, Dimensions d) {
        // A colonnade two blocks in front of the facade: columns every third x from -halfWidth,
        // two blocks taller than the walls.
        for (int x = -d.halfWidth; x <= d.halfWidth; x += 3) for (int y = 1; y <= d.height + 2; y++)
            put(out, o, r, f, x, y, -d.halfDepth - 2, p.trim);
        // The dais covers z from halfDepth - 2 to halfDepth. Its last row lies on the back wall
        // line, so y 1 of that wall becomes roof state, with a light at x 0.
        for (int x = -2; x <= 2; x++) for (int z = d.halfDepth - 2; z <= d.halfDepth; z++)
            put(out, o, r, f, x, 1, z, x == 0 && z == d.halfDepth ? p.light : p.roof);
    }

    private static void arenaDetails(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                     Palette p, Dimensions d) {
        // Tier t sits at z halfDepth + 2 + t and y 1 + t, so three rows step up and away from the
        // back of the building.
        for (int tier = 0; tier < 3; tier++) {
            int z = d.halfDepth + 2 + tier;
            for (int x = -d.halfWidth - 2; x <= d.halfWidth + 2; x++) put(out, o, r, f, x, 1 + tier, z, p.trim);
        }
        // This 5 by 5 checkerboard at y 1 covers the shell's furnishings at z 2.
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++)
            put(out, o, r, f, x, 1, z, ((x + z) & 1) == 0 ? p.floor : p.trim);
    }

    private static void libraryDetails(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                       Palette p, Dimensions d) {
        // Shelves two high line both inner side walls on every second z, from -halfDepth + 2 to
        // halfDepth - 1.
        for (int z = -d.halfDepth + 2; z <= d.halfDepth - 1; z += 2) {
            put(out, o, r, f, -d.halfWidth + 1, 1, z, class_2246.field_10504.method_9564());
            put(out, o, r, f, -d.halfWidth + 1, 2, z, class_2246.field_10504.method_9564());
            put(out, o, r, f, d.halfWidth - 1, 1, z, class_2246.field_10504.method_9564());
            put(out, o, r, f, d.halfWidth - 1, 2, z, class_2246.field_10504.method_9564());
        }
        put(out, o, r, f, 0, 1, d.halfDepth - 1, class_2246.field_16330.method_9564());
    }

    private static void innDetails(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                   Palette p, Dimensions d) {
        // A five-wide counter two blocks in from the back wall, with a different state at x 0.
        for (int x = -2; x <= 2; x++) put(out, o, r, f, x, 1, d.halfDepth - 2, x == 0 ? class_2246.field_9980.method_9564() : p.trim);
        put(out, o, r, f, d.halfWidth - 2, 1, 1, class_2246.field_16328.method_9564());
        put(out, o, r, f, d.halfWidth - 2, 2, 1, class_2246.field_10359.method_9564());
    }

    /**
     * detail is slot / 3. Slots 0 to 2 add nothing, 3 to 5 add the forecourt, 6 to 8 the wing, and
     * 9 to 11 the rooftop mast.
     */
    private static void variantDetails(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                       Palette p, Dimensions d, int variant) {
        int detail = variant / 3;
        // Groups of three variants add a forecourt, a side wing or a rooftop beacon.
        if (detail == 1) {
            for (int x = -3; x <= 3; x++) for (int z = -d.halfDepth - 4; z <= -d.halfDepth - 2; z++)
                put(out, o, r, f, x, 0, z, ((x + z) & 1) == 0 ? p.floor : p.trim);
            for (int x : new int[]{-3, 3}) put(out, o, r, f, x, 1, -d.halfDepth - 3, p.light);
        } else if (detail == 2) {
            // The wing starts two blocks past the side wall. Its walls close only the outer x and
            // both z ends, and glass goes at y 2 except on the z -2 end.
            int wing = d.halfWidth + 2;
            for (int x = wing; x <= wing + 3; x++) for (int z = -2; z <= 3; z++) {
                put(out, o, r, f, x, 0, z, p.floor);
                if (x == wing + 3 || z == -2 || z == 3) for (int y = 1; y <= 3; y++)
                    put(out, o, r, f, x, y, z, y == 2 && z != -2 ? p.glass : p.wall);
                put(out, o, r, f, x, 4, z, p.roof);
            }
        } else if (detail == 3) {
            // A 7 by 5 platform sits one block above the shell's roof line, with a four-high mast
            // ending in a light.
            for (int x = -3; x <= 3; x++) for (int z = -2; z <= 2; z++)
                put(out, o, r, f, x, d.height + 2, z, p.floor);
            for (int y = d.height + 3; y <= d.height + 6; y++)
                put(out, o, r, f, 0, y, 0, y == d.height + 6 ? p.light : p.trim);
        }
    }

    /**
     * Adds one small feature per style around the shell's extents. CLASSIC, and any style without
     * a case, adds nothing.
     */
    private static void styleDetails(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                                     Palette p, Dimensions d, BuildStyle style, int variant) {
        switch (style) {
            case COLORFUL -> {
                class_2680[] colors = {s(class_2246.field_10542), s(class_2246.field_10308),
                        s(class_2246.field_10585), s(class_2246.field_10421)};
                for (int x = -d.halfWidth; x <= d.halfWidth; x++)
                    put(out, o, r, f, x, 1, d.halfDepth + 2, colors[Math.floorMod(x + variant, colors.length)]);
            }
            case NATURE -> {
                // Planters stand two blocks behind the building on every second x, reaching two
                // past each side wall.
                for (int x = -d.halfWidth - 2; x <= d.halfWidth + 2; x += 2) {
                    put(out, o, r, f, x, 0, d.halfDepth + 2, class_2246.field_28681.method_9564());
                    put(out, o, r, f, x, 1, d.halfDepth + 2, class_2246.field_28673.method_9564());
                }
            }
            case COTTAGE -> {
                // A single column in the back corner rises three blocks above the walls.
                for (int y = 1; y <= d.height + 3; y++) put(out, o, r, f, d.halfWidth - 1, y, d.halfDepth - 1, class_2246.field_10104.method_9564());
                put(out, o, r, f, -d.halfWidth - 2, 1, -1, class_2246.field_28674.method_9564());
            }
            case DESERT -> {
                for (int x : new int[]{-d.halfWidth - 2, d.halfWidth + 2}) for (int y = 1; y <= d.height + 2; y++)
                    put(out, o, r, f, x, y, 0, y % 3 == 0 ? s(class_2246.field_10292) : p.trim);
            }
            case MODERN -> {
                for (int x = -3; x <= 3; x++) {
                    put(out, o, r, f, x, 3, -d.halfDepth - 2, p.floor);
                    if (x != 0) put(out, o, r, f, x, 4, -d.halfDepth - 2, p.glass);
                }
            }
            case FUTURISTIC -> {
                // A mast rises from height + 2 with a different state at height + 7, and two
                // ground markers stand beside the side walls.
                for (int y = d.height + 2; y <= d.height + 7; y++) put(out, o, r, f, 0, y, 0, y == d.height + 7 ? class_2246.field_10455.method_9564() : p.trim);
                for (int x : new int[]{-d.halfWidth - 2, d.halfWidth + 2}) put(out, o, r, f, x, 1, 0, class_2246.field_10174.method_9564());
            }
            case INDUSTRIAL -> {
                // A stack in the back corner five blocks above the walls, and a row at y 2 along
                // the inside of the back wall.
                for (int y = 1; y <= d.height + 5; y++) put(out, o, r, f, d.halfWidth - 1, y, d.halfDepth - 1, class_2246.field_27124.method_9564());
                for (int x = -2; x <= 2; x++) put(out, o, r, f, x, 2, d.halfDepth - 1, class_2246.field_10576.method_9564());
            }
            case OCEAN -> {
                // Three rows of paving behind the building. One diagonal in four, where (x + z) &
                // 3 is 0, gets the other state.
                for (int x = -d.halfWidth; x <= d.halfWidth; x++) for (int z = d.halfDepth + 2; z <= d.halfDepth + 4; z++)
                    put(out, o, r, f, x, 0, z, ((x + z) & 3) == 0 ? s(class_2246.field_10174) : s(class_2246.field_10135));
            }
            case DARK -> {
                // Two side columns at the back wall line, capped with a different state at height
                // + 4.
                for (int x : new int[]{-d.halfWidth - 2, d.halfWidth + 2}) for (int y = 1; y <= d.height + 4; y++)
                    put(out, o, r, f, x, y, d.halfDepth, y == d.height + 4 ? class_2246.field_22423.method_9564() : p.trim);
            }
            case JAPANESE -> {
                // A gate four blocks in front of the facade: posts at x ±2 from y 1 to 4 and a
                // lintel across x -3..3 at y 4.
                for (int x : new int[]{-2, 2}) for (int y = 1; y <= 4; y++)
                    put(out, o, r, f, x, y, -d.halfDepth - 4, class_2246.field_10058.method_9564());
                for (int x = -3; x <= 3; x++) put(out, o, r, f, x, 4, -d.halfDepth - 4, class_2246.field_10075.method_9564());
                put(out, o, r, f, d.halfWidth + 2, 1, d.halfDepth, class_2246.field_42731.method_9564());
            }
            case MEDIEVAL -> {
                // Every second x along the front wall gets trim two rows above the wall top.
                for (int x = -d.halfWidth; x <= d.halfWidth; x += 2)
                    put(out, o, r, f, x, d.height + 2, -d.halfDepth, p.trim);
            }
            case STEAMPUNK -> {
                // A corner column alternates two states by row parity, and a different block caps
                // it at height + 6.
                for (int y = 1; y <= d.height + 5; y++) put(out, o, r, f, -d.halfWidth + 1, y, d.halfDepth - 1, y % 2 == 0 ? s(class_2246.field_27119) : s(class_2246.field_27124));
                put(out, o, r, f, -d.halfWidth + 1, d.height + 6, d.halfDepth - 1, class_2246.field_27171.method_9564());
            }
            case VIKING -> {
                // Posts stand one block outside each side wall at z 0, plus one piece three blocks
                // in front of the door.
                for (int x : new int[]{-d.halfWidth - 1, d.halfWidth + 1}) for (int y = 1; y <= d.height + 3; y++)
                    put(out, o, r, f, x, y, 0, p.trim);
                put(out, o, r, f, 0, 1, -d.halfDepth - 3, class_2246.field_17350.method_9564());
            }
            case NETHER -> {
                // Spikes above the roof on every second x, their height varying by floorMod(x, 3)
                // between height + 3 and height + 5.
                for (int x = -d.halfWidth; x <= d.halfWidth; x += 2)
                    put(out, o, r, f, x, d.height + 3 + Math.floorMod(x, 3), 0, class_2246.field_22423.method_9564());
            }
            default -> { }
        }
    }

    /**
     * A style palette takes precedence. Only CLASSIC falls through to the role palettes, where
     * slot % 3 picks one of three families.
     */
    private static Palette palette(ArchitectRole role, BuildStyle style, int variant) {
        Palette stylePalette = stylePalette(role, style);
        if (stylePalette != null) return stylePalette;
        int family = Math.floorMod(variant, 3);
        return switch (role) {
            case GEMINI -> family == 1
                    ? new Palette(s(class_2246.field_10148), s(class_2246.field_10467), s(class_2246.field_10511), s(class_2246.field_10049), s(class_2246.field_10361), s(class_2246.field_10171))
                    : family == 2
                    ? new Palette(s(class_2246.field_42751), s(class_2246.field_10611), s(class_2246.field_42732), s(class_2246.field_10227), s(class_2246.field_42751), s(class_2246.field_22122))
                    : new Palette(s(class_2246.field_10161), s(class_2246.field_10445), s(class_2246.field_10519), s(class_2246.field_10049), s(class_2246.field_10161), s(class_2246.field_10171));
            case CHATGPT -> family == 1
                    ? new Palette(s(class_2246.field_10093), s(class_2246.field_10107), s(class_2246.field_28892), s(class_2246.field_10248), s(class_2246.field_9978), s(class_2246.field_10174))
                    : family == 2
                    ? new Palette(s(class_2246.field_10360), s(class_2246.field_10172), s(class_2246.field_10011), s(class_2246.field_10271), s(class_2246.field_10153), s(class_2246.field_10174))
                    : new Palette(s(class_2246.field_10360), s(class_2246.field_10153), s(class_2246.field_28892), s(class_2246.field_10271), s(class_2246.field_9978), s(class_2246.field_10174));
            case CLAUDE -> family == 1
                    ? new Palette(s(class_2246.field_10075), s(class_2246.field_28900), s(class_2246.field_10552), s(class_2246.field_10399), s(class_2246.field_28896), s(class_2246.field_22122))
                    : family == 2
                    ? new Palette(s(class_2246.field_37577), s(class_2246.field_10056), s(class_2246.field_23874), s(class_2246.field_10272), s(class_2246.field_28896), s(class_2246.field_22110))
                    : new Palette(s(class_2246.field_10075), s(class_2246.field_10056), s(class_2246.field_23874), s(class_2246.field_10272), s(class_2246.field_28896), s(class_2246.field_22122));
        };
    }

    /**
     * Returns null only for CLASSIC. The MODERN and FUTURISTIC palettes use the role accent as
     * trim, so those two vary by role; the other styles do not.
     */
    private static Palette stylePalette(ArchitectRole role, BuildStyle style) {
        class_2680 accent = switch (role) {
            case GEMINI -> s(class_2246.field_10542);
            case CHATGPT -> s(class_2246.field_10308);
            case CLAUDE -> s(class_2246.field_10058);
        };
        return switch (style) {
            case CLASSIC -> null;
            case COLORFUL -> new Palette(s(class_2246.field_10421), accent, s(class_2246.field_10585), s(class_2246.field_10049), s(class_2246.field_10308), s(class_2246.field_10171));
            case NATURE -> new Palette(s(class_2246.field_28681), s(class_2246.field_10161), s(class_2246.field_10519), s(class_2246.field_10357), s(class_2246.field_28673), s(class_2246.field_22122));
            case COTTAGE -> new Palette(s(class_2246.field_10161), s(class_2246.field_10104), s(class_2246.field_10519), s(class_2246.field_10157), s(class_2246.field_9989), s(class_2246.field_22122));
            case DESERT -> new Palette(s(class_2246.field_10361), s(class_2246.field_10467), s(class_2246.field_10292), s(class_2246.field_10227), s(class_2246.field_10344), s(class_2246.field_10171));
            case MODERN -> new Palette(s(class_2246.field_10360), s(class_2246.field_10107), accent, s(class_2246.field_10271), s(class_2246.field_9978), s(class_2246.field_10174));
            case FUTURISTIC -> new Palette(s(class_2246.field_10085), s(class_2246.field_10107), accent, s(class_2246.field_10248), s(class_2246.field_10153), s(class_2246.field_10174));
            case INDUSTRIAL -> new Palette(s(class_2246.field_10093), s(class_2246.field_10104), s(class_2246.field_27124), s(class_2246.field_10227), s(class_2246.field_10360), s(class_2246.field_10524));
            case OCEAN -> new Palette(s(class_2246.field_10135), s(class_2246.field_10006), s(class_2246.field_10297), s(class_2246.field_10271), s(class_2246.field_10297), s(class_2246.field_10174));
            case DARK -> new Palette(s(class_2246.field_23873), s(class_2246.field_28900), s(class_2246.field_22423), s(class_2246.field_10399), s(class_2246.field_23874), s(class_2246.field_22110));
            case JAPANESE -> new Palette(s(class_2246.field_10075), s(class_2246.field_10611), s(class_2246.field_10058), s(class_2246.field_10317), s(class_2246.field_28896), s(class_2246.field_22122));
            case MEDIEVAL -> new Palette(s(class_2246.field_9975), s(class_2246.field_10056), s(class_2246.field_10436), s(class_2246.field_10555), s(class_2246.field_28896), s(class_2246.field_10171));
            case STEAMPUNK -> new Palette(s(class_2246.field_27124), s(class_2246.field_27165), s(class_2246.field_27119), s(class_2246.field_10227), s(class_2246.field_27123), s(class_2246.field_10524));
            case VIKING -> new Palette(s(class_2246.field_9975), s(class_2246.field_10445), s(class_2246.field_10436), s(class_2246.field_9996), s(class_2246.field_9975), s(class_2246.field_10171));
            case NETHER -> new Palette(s(class_2246.field_23869), s(class_2246.field_10266), s(class_2246.field_23874), s(class_2246.field_10272), s(class_2246.field_22091), s(class_2246.field_22122));
        };
    }

    /**
     * roleScale is 0, 1 or 2 and adds to every extent. Example: a mansion with roleScale 2 at slot
     * 2 gets width 6 + 2 + 1 = 9, depth 5 + 2 = 7 and height 5 + 2 = 7. Slots with slot % 4 equal
     * to 3 add one to the depth instead.
     */
    private static Dimensions dimensions(ArchitectRole role, BuildTheme theme, int variant) {
        int roleScale = role == ArchitectRole.CLAUDE ? 2 : role == ArchitectRole.CHATGPT ? 1 : 0;
        int w = switch (theme) {
            case FARM, LIBRARY -> 5 + roleScale;
            case CASTLE, VILLA, FANTASY, MANSION, TEMPLE, ARENA -> 6 + roleScale;
            default -> 4 + roleScale;
        };
        int d = switch (theme) {
            case CASTLE, VILLA, FANTASY, MANSION, TEMPLE, ARENA -> 5 + roleScale;
            default -> 4 + roleScale;
        };
        int h = switch (theme) {
            case CASTLE, FANTASY, TEMPLE -> 6 + roleScale;
            case VILLA, MANSION, LIBRARY -> 5 + roleScale;
            default -> 4 + roleScale;
        };
        return new Dimensions(w + (Math.floorMod(variant, 4) == 2 ? 1 : 0),
                d + (Math.floorMod(variant, 4) == 3 ? 1 : 0), h);
    }

    /**
     * The prefix is slot % 3, so slot 7 uses the second entry. It is followed by the style display
     * name and the theme display name with its first character upper-cased.
     */
    private static String name(ArchitectRole role, BuildTheme theme, BuildStyle style, int variant) {
        String[] prefixes = switch (role) {
            case GEMINI -> new String[]{"Güneş", "Neşeli", "Altın"};
            case CHATGPT -> new String[]{"Akuamarin", "Sistematik", "Prizma"};
            case CLAUDE -> new String[]{"Kızıl Şafak", "Sessiz Taş", "Mor Ufuk"};
        };
        return prefixes[Math.floorMod(variant, prefixes.length)] + " "
                + style.displayName() + " "
                + Character.toUpperCase(theme.displayName().charAt(0)) + theme.displayName().substring(1);
    }

    /**
     * Shorthand for a block's default state via method_9564.
     */
    private static class_2680 s(class_2248 block) { return block.method_9564(); }

    /**
     * right and forward are local offsets, and y passes through unchanged. x is the sum of each
     * direction's method_10148 component times its offset, and z is the same with method_10165. If
     * r contributes (1, 0) and f contributes (0, 1), a call with right 2, forward -3 lands at x 2,
     * z -3 from o. A repeated position overwrites the earlier state.
     */
    private static void put(Map<class_2338, class_2680> out, class_2338 o, class_2350 r, class_2350 f,
                            int right, int y, int forward, class_2680 state) {
        int x = r.method_10148() * right + f.method_10148() * forward;
        int z = r.method_10165() * right + f.method_10165() * forward;
        out.put(o.method_10069(x, y, z), state);
    }

    /**
     * Scans every key for the per-axis minimum and maximum.
     */
    private static class_238 bounds(Map<class_2338, class_2680> blocks) {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (class_2338 p : blocks.keySet()) {
            minX = Math.min(minX, p.method_10263()); minY = Math.min(minY, p.method_10264()); minZ = Math.min(minZ, p.method_10260());
            maxX = Math.max(maxX, p.method_10263()); maxY = Math.max(maxY, p.method_10264()); maxZ = Math.max(maxZ, p.method_10260());
        }
        // The maxima get +1 so the box covers the far block, which means a single position at x 5
        // spans x 5 to 6.
        return new class_238(minX, minY, minZ, maxX + 1, maxY + 1, maxZ + 1);
    }

    /**
     * Half-extents measured from the origin, so a shell spans 2 * halfWidth + 1 by 2 * halfDepth +
     * 1, with walls from y 1 to height.
     */
    private record Dimensions(int halfWidth, int halfDepth, int height) {}
    /**
     * The six material roles read by every helper. Some palettes reuse one state for two roles,
     * such as floor and roof.
     */
    private record Palette(class_2680 floor, class_2680 wall, class_2680 trim, class_2680 glass,
                           class_2680 roof, class_2680 light) {}
}
