/*
 * Runs a corner minimap HUD. tick handles the world-map and toggle keys, advances the exploration
 * map, and refreshes the biome label every 20 ticks. render draws explored cell colours around the
 * player on an octagon-clipped grid, then waypoint dots, a player marker with a heading dot, the
 * frame, up to three status-effect slots and the labels. Colours and waypoints come from
 * AlnovoExplorationMap, so the map only fills in while tick runs. Nothing is drawn while the HUD
 * is disabled, with no player, when a client option flag is set, or while the duel overlay is
 * active.
 */
package com.alnovo.client.hud;

import com.alnovo.client.AlnovoClient;
import com.alnovo.client.map.AlnovoExplorationMap;
import com.alnovo.client.screen.AlnovoScreenArt;
import com.alnovo.client.screen.AlnovoWorldMapScreen;

import java.util.Locale;

import net.minecraft.class_1293;
import net.minecraft.class_1959;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_6880;

public final class AlnovoMinimapHud {
    /**
     * 29 cells of 2 pixels each make a 58-pixel map, with the player's cell at index 14 in the
     * middle.
     */
    private static final int CELLS = 29;
    private static final int CELL_PIXELS = 2;
    private static boolean enabled = true;
    private static String biomeName = "KEŞİF";
    /**
     * Countdown to the next biome lookup; reset zeroes it so the next tick looks the biome up at
     * once.
     */
    private static int biomeTicks;

    private AlnovoMinimapHud() {
    }

    public static void tick(class_310 client) {
        if (AlnovoClient.WORLD_MAP_KEY != null) {
            // Every queued press is drained here. The map screen opens only when a player exists
            // and no other screen is open.
            while (AlnovoClient.WORLD_MAP_KEY.method_1436()) {
                if (client.field_1724 != null && client.field_1755 == null) {
                    client.method_1507(new AlnovoWorldMapScreen());
                }
            }
        }
        if (AlnovoClient.MINIMAP_TOGGLE_KEY != null) {
            while (AlnovoClient.MINIMAP_TOGGLE_KEY.method_1436()) {
                // Each queued press flips the flag, so two presses in one tick cancel out.
                enabled = !enabled;
            }
        }
        AlnovoExplorationMap.tick(client);
        // Pre-decrement: the lookup runs once the counter reaches 0 or below, and the counter is
        // then set back to 20.
        if (client.field_1724 == null || client.field_1687 == null || --biomeTicks > 0) {
            return;
        }
        biomeTicks = 20;
        class_6880<class_1959> biome = client.field_1687.method_23753(client.field_1724.method_24515());
        // The biome key's path has underscores turned into spaces and is upper-cased, e.g.
        // "dark_forest" → "DARK FOREST"; a biome with no key gets the fallback label.
        biomeName = biome.method_40230()
                .map(key -> key.method_29177().method_12832().replace('_', ' ').toUpperCase(Locale.ROOT))
                .orElse("KEŞİF");
    }

    public static void render(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        if (!enabled || client.field_1724 == null
                || client.field_1690.field_1842 || AlnovoDuelHud.active()) {
            return;
        }

        int screenWidth = client.method_22683().method_4486();
        int size = screenWidth < 700 ? 84 : 92;
        int x = screenWidth - size - 12;
        int y = 9;
        int mapSize = CELLS * CELL_PIXELS;
        // Centres the 58-pixel grid inside the frame: a size of 92 gives an offset of 17.
        int mapX = x + (size - mapSize) / 2;
        int mapY = y + (size - mapSize) / 2;

        // floorDiv keeps negative coordinates in the right cell: block -1 falls in cell -1, not 0.
        int centerCellX = Math.floorDiv(client.field_1724.method_31477(), AlnovoExplorationMap.BLOCKS_PER_CELL);
        int centerCellZ = Math.floorDiv(client.field_1724.method_31479(), AlnovoExplorationMap.BLOCKS_PER_CELL);
        int radius = CELLS / 2;
        for (int mz = 0; mz < CELLS; mz++) {
            for (int mx = 0; mx < CELLS; mx++) {
                int localX = Math.abs(mx - radius);
                int localZ = Math.abs(mz - radius);
                // Clip the square grid to an octagon-like shape inside the frame
                if (Math.max(localX, localZ) > radius - 1 || localX + localZ > radius + radius / 3) {
                    continue;
                }
                int cellX = centerCellX + mx - radius;
                int cellZ = centerCellZ + mz - radius;
                int color = AlnovoExplorationMap.colorAt(cellX, cellZ);
                int px = mapX + mx * CELL_PIXELS;
                int py = mapY + mz * CELL_PIXELS;
                context.method_25294(px, py, px + CELL_PIXELS, py + CELL_PIXELS, color);
            }
        }

        for (AlnovoExplorationMap.Waypoint waypoint : AlnovoExplorationMap.waypoints()) {
            int cellX = Math.floorDiv(waypoint.blockX(), AlnovoExplorationMap.BLOCKS_PER_CELL);
            int cellZ = Math.floorDiv(waypoint.blockZ(), AlnovoExplorationMap.BLOCKS_PER_CELL);
            int dx = cellX - centerCellX;
            int dz = cellZ - centerCellZ;
            // This is the same clip as the grid, so waypoints outside the visible shape are
            // skipped instead of being drawn over the frame.
            if (Math.max(Math.abs(dx), Math.abs(dz)) > radius - 1
                    || Math.abs(dx) + Math.abs(dz) > radius + radius / 3) {
                continue;
            }
            int px = mapX + (dx + radius) * CELL_PIXELS;
            int py = mapY + (dz + radius) * CELL_PIXELS;
            // A dark 5×5 square with a 3×3 dot in the marker type's colour inside it.
            context.method_25294(px - 2, py - 2, px + 3, py + 3, 0xFF061016);
            context.method_25294(px - 1, py - 1, px + 2, py + 2, waypoint.type().color);
        }

        // The +1 puts the marker in the middle of the 2-pixel centre cell.
        int markerX = mapX + radius * CELL_PIXELS + 1;
        int markerY = mapY + radius * CELL_PIXELS + 1;
        context.method_25294(markerX - 2, markerY - 2, markerX + 3, markerY + 3, 0xFF061016);
        context.method_25294(markerX - 1, markerY - 1, markerX + 2, markerY + 2, 0xFFFFD36D);
        // The yaw is shifted by 180 degrees and converted to radians. The heading dot then sits 4
        // pixels from the marker along that angle, with the Y term subtracted because screen Y
        // grows downward.
        float radians = (client.field_1724.method_36454() + 180.0F) * 0.017453292F;
        int headX = markerX + Math.round(class_3532.method_15374(radians) * 4.0F);
        int headY = markerY - Math.round(class_3532.method_15362(radians) * 4.0F);
        context.method_25294(headX - 1, headY - 1, headX + 2, headY + 2, 0xFF61F0D8);

        // The frame is drawn after the cells and dots so it sits on top of the clipped grid edges.
        AlnovoScreenArt.hudMinimapFrame(context, x, y, size, size);
        drawEffects(context, client, x - 8, y + 6);
        context.method_27534(client.field_1772, class_2561.method_43470("N"), x + size / 2, y + 7, 0xFFF5DE96);
        // The biome label is shortened to fit 26 pixels less than the frame width.
        String fittedBiome = fit(client, biomeName, size - 26);
        context.method_25294(x + 13, y + size - 19, x + size - 13, y + size - 8, 0xB807141D);
        context.method_27534(client.field_1772, class_2561.method_43470(fittedBiome), x + size / 2, y + size - 18, 0xFF8FE3D2);
        context.method_25294(x + 3, y + size + 1, x + size - 3, y + size + 13, 0xB807141D);
        context.method_27534(client.field_1772, class_2561.method_43470("M HARİTA  •  N GİZLE"), x + size / 2, y + size + 3, 0xFF75BBB1);
    }

    public static void reset() {
        biomeTicks = 0;
        AlnovoExplorationMap.saveAndReset();
    }

    private static void drawEffects(class_332 context, class_310 client, int rightEdge, int top) {
        if (client.field_1724 == null) {
            return;
        }
        int index = 0;
        // The total is taken before the loop so any effects beyond the three drawn can be reported
        // as a "+N" label.
        int total = client.field_1724.method_6026().size();
        for (class_1293 effect : client.field_1724.method_6026()) {
            if (index >= 3) break;
            int size = 18;
            // Slots grow leftward from rightEdge, 21 pixels apart, starting at rightEdge minus 21,
            // 42 and 63.
            int x = rightEdge - (index + 1) * (size + 3);
            context.method_25294(x - 1, top - 1, x + size + 1, top + size + 1, 0xAA061018);
            context.method_25294(x, top, x + size, top + size, 0xE70A1823);
            // The effect's colour is forced to full alpha for the slot's top edge.
            int color = 0xFF000000 | effect.method_5579().method_5556();
            context.method_25294(x, top, x + size, top + 1, color);
            context.method_25294(x, top + size - 1, x + size, top + size, 0xFF3E7180);
            context.method_25294(x, top, x + 1, top + size, 0xFF3E7180);
            context.method_25294(x + size - 1, top, x + size, top + size, 0xFF3E7180);
            context.method_25298(x + 2, top + 2, 0, 14, 14, client.method_18505().method_18663(effect.method_5579()));
            // Amplifier 0 shows no number; amplifier 1 shows "2".
            if (effect.method_5578() > 0) {
                String level = Integer.toString(effect.method_5578() + 1);
                context.method_25303(client.field_1772, level, x + size - client.field_1772.method_1727(level) - 1,
                        top + size - 8, 0xFFF5D77A);
            }
            index++;
        }
        if (total > 3) {
            context.method_27535(client.field_1772, class_2561.method_43470("+" + (total - 3)),
                    rightEdge - 63 - 14, top + 5, 0xFF8FE3D2);
        }
    }

    /**
     * Returns value unchanged if it fits. Otherwise it drops trailing characters until the text
     * plus an ellipsis fits; if no characters remain, it returns the ellipsis alone.
     */
    private static String fit(class_310 client, String value, int maxWidth) {
        if (client.field_1772.method_1727(value) <= maxWidth) {
            return value;
        }
        String suffix = "…";
        String shortened = value;
        while (!shortened.isEmpty() && client.field_1772.method_1727(shortened + suffix) > maxWidth) {
            shortened = shortened.substring(0, shortened.length() - 1);
        }
        return shortened + suffix;
    }
}
