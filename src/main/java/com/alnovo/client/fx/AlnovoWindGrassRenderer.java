/*
 * Keeps a cached list of swaying grass blades around the player and draws them each frame. tick
 * rescans a 23 × 23 column area around the player's block position and fills the shared BLADES
 * list. It rebuilds every 16 ticks, or sooner once the player moves far enough from the last scan
 * center. render reads that list and emits two crossed, swaying quads per blade. reset empties the
 * list and forces a rescan on the next tick.
 */
package com.alnovo.client.fx;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1163;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_761;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class AlnovoWindGrassRenderer {

    private static final class_2960 TEXTURE = new class_2960("alnovo",
            "textures/environment/wind_grass.png");
    /**
     * Shared by tick, which fills it, and render, which reads it; each rebuild clears it first, so
     * blades never pile up across scans.
     */
    private static final List<Blade> BLADES = new ArrayList<>();
    /**
     * Center of the last scan; tick compares the player's current position against it to decide
     * whether the cache is stale.
     */
    private static class_2338 cacheCenter = class_2338.field_10980;
    /**
     * Countdown to the next forced rescan; reset sets it to 0, so the next tick decrements it to
     * -1 and rebuilds.
     */
    private static int refreshTicks;

    private AlnovoWindGrassRenderer() {
    }

    public static void tick(class_310 client) {
        // Without a world or player there is nothing to scan, so the cache is dropped instead of
        // being kept.
        if (client.field_1687 == null || client.field_1724 == null) {
            reset();
            return;
        }
        class_2338 center = client.field_1724.method_24515();
        refreshTicks--;
        // The cache is kept only while the countdown is still positive and method_10262 between
        // the new and cached centers is below 9; if either fails, the full rebuild below runs.
        if (refreshTicks > 0 && center.method_10262(cacheCenter) < 9.0D) return;
        refreshTicks = 16;
        cacheCenter = center.method_10062();
        BLADES.clear();

        class_2338.class_2339 probe = new class_2338.class_2339();
        // Radius 11 covers x and z from -11 to 11, which is 23 × 23 = 529 columns per scan.
        int radius = 11;
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Per-column hash in 0..6 from world x and z; floorMod keeps it non-negative even
                // for negative coordinates or overflowing products. Columns hashing 4 to 6 are
                // skipped, so about four in seven columns can hold a blade, and the pattern for a
                // column is the same on every rescan.
                int hash = Math.floorMod((center.method_10263() + x) * 734287
                        ^ (center.method_10260() + z) * 912931, 7);
                if (hash > 3) continue;
                // Probes from 3 blocks above to 3 below the player; the break after a match keeps
                // at most one blade per column, the highest one that qualifies.
                for (int y = 3; y >= -3; y--) {
                    probe.method_10103(center.method_10263() + x, center.method_10264() + y,
                            center.method_10260() + z);
                    // A column qualifies only where the probed state matches field_10219 and the
                    // state directly above passes method_26215.
                    if (!client.field_1687.method_8320(probe).method_27852(class_2246.field_10219)) continue;
                    if (!client.field_1687.method_8320(probe.method_10084()).method_26215()) continue;
                    int color = class_1163.method_4962(client.field_1687, probe);
                    // Offsets depend only on hash. For hash 0, 1, 2 and 3, jitterX is 0.24, 0.59,
                    // 0.44 and 0.29, and jitterZ is 0.24, 0.29, 0.34 and 0.39, so every blade
                    // stays inside its block.
                    float jitterX = ((hash * 37) % 10) / 20.0F + 0.24F;
                    float jitterZ = ((hash * 61) % 10) / 20.0F + 0.24F;
                    // The blade sits just above the matched block's top (y + 1.002) and stores the
                    // hash as its phase.
                    BLADES.add(new Blade(probe.method_10263() + jitterX, probe.method_10264() + 1.002D,
                            probe.method_10260() + jitterZ, color, hash));
                    break;
                }
            }
        }
    }

    public static void render(WorldRenderContext context) {
        // Nothing is drawn until tick has filled BLADES and the context supplies both a matrix
        // stack and buffer consumers.
        if (BLADES.isEmpty() || context.matrixStack() == null || context.consumers() == null) return;
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;
        class_4587 matrices = context.matrixStack();
        class_243 camera = context.camera().method_19326();
        // Pushed here and popped after the loop, so the camera translate does not carry into later
        // drawing; it turns the blades' absolute world positions into camera-relative ones.
        matrices.method_22903();
        matrices.method_22904(-camera.field_1352, -camera.field_1351, -camera.field_1350);
        Matrix4f position = matrices.method_23760().method_23761();
        Matrix3f normal = matrices.method_23760().method_23762();
        class_4588 vertices = context.consumers().getBuffer(class_1921.method_23578(TEXTURE));
        // Animation clock from world time plus the partial tick, scaled by 0.075, so the motion
        // advances smoothly between ticks.
        float time = (client.field_1687.method_8510() + context.tickDelta()) * 0.075F;
        for (Blade blade : BLADES) {
            // Sway offset in -0.16..0.16; the phase and position terms shift each blade's sine so
            // neighbouring blades do not move in step.
            float gust = (float) Math.sin(time + blade.phase * 1.73D + blade.x * 0.31D
                    + blade.z * 0.19D) * 0.16F;
            // color is packed as 0xRRGGBB; for 0x79C05A this gives red 121, green 192 and blue 90.
            int red = (blade.color >> 16) & 255;
            int green = (blade.color >> 8) & 255;
            int blue = blade.color & 255;
            int light = class_761.method_23794(client.field_1687,
                    class_2338.method_49637(blade.x, blade.y, blade.z));
            // Two quads, one spanning x and one spanning z, form a cross 0.68 wide and 0.72 tall.
            quad(vertices, position, normal, blade.x, blade.y, blade.z, 0.34F, 0.72F, gust,
                    false, red, green, blue, light);
            quad(vertices, position, normal, blade.x, blade.y, blade.z, 0.34F, 0.72F, gust,
                    true, red, green, blue, light);
        }
        matrices.method_22909();
    }

    private static void quad(class_4588 out, Matrix4f matrix, Matrix3f normal, double x,
                             double y, double z, float halfWidth, float height, float gust,
                             boolean crossed, int red, int green, int blue, int light) {
        // crossed picks the axis: false spreads the bottom edge ±halfWidth along x, true spreads
        // it along z.
        float x0 = (float) x - (crossed ? 0.0F : halfWidth);
        float x1 = (float) x + (crossed ? 0.0F : halfWidth);
        float z0 = (float) z - (crossed ? halfWidth : 0.0F);
        float z1 = (float) z + (crossed ? halfWidth : 0.0F);
        // Bottom vertices stay fixed with v = 1; the two top vertices get v = 0 and shift by gust
        // along x and 0.35 × gust along z, so only the tip sways.
        vertex(out, matrix, normal, x0, (float) y, z0, 0.0F, 1.0F, red, green, blue, light);
        vertex(out, matrix, normal, x1, (float) y, z1, 1.0F, 1.0F, red, green, blue, light);
        vertex(out, matrix, normal, x1 + gust, (float) y + height, z1 + gust * 0.35F,
                1.0F, 0.0F, red, green, blue, light);
        vertex(out, matrix, normal, x0 + gust, (float) y + height, z0 + gust * 0.35F,
                0.0F, 0.0F, red, green, blue, light);
    }

    private static void vertex(class_4588 out, Matrix4f matrix, Matrix3f normal, float x,
                               float y, float z, float u, float v, int red, int green,
                               int blue, int light) {
        // Every vertex uses alpha 235, the field_21444 overlay and an upward normal (0, 1, 0),
        // whichever way the quad faces.
        out.method_22918(matrix, x, y, z).method_1336(red, green, blue, 235).method_22913(u, v)
                .method_22922(class_4608.field_21444).method_22916(light)
                .method_23763(normal, 0.0F, 1.0F, 0.0F).method_1344();
    }

    public static void reset() {
        BLADES.clear();
        refreshTicks = 0;
    }

    /**
     * phase holds the column hash (0..3), which render uses to offset each blade's sway.
     */
    private record Blade(double x, double y, double z, int color, int phase) {
    }
}
