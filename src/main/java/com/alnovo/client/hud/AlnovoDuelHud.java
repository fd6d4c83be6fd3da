/*
 * Draws a two-sided duel overlay from the last State passed to update: a crest, health bar and
 * name for each side, a centre emblem, a timer that depends on the phase, and a seed label. The
 * snapshot and its timestamp are shared static fields. render and active both treat a snapshot
 * older than 15 seconds as gone without clearing it, while reset clears it at once. The minimap
 * HUD checks active and hides itself while this overlay shows.
 */
package com.alnovo.client.hud;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class AlnovoDuelHud {
    private static final class_2960 ATLAS_DUEL_HUD = new class_2960("alnovo", "textures/gui/alnovo_ui_atlas.png");
    private static final int ATLAS_SIZE = 1254;
    /**
     * Last snapshot, or null for no overlay; render copies it into a local so one frame draws from
     * a single snapshot.
     */
    private static State state;
    private static long updatedAt;

    private AlnovoDuelHud() {
    }

    /**
     * Stamping the time here keeps the overlay alive; without another update within 15 000 ms,
     * both active and render treat it as expired.
     */
    public static void update(State next) {
        state = next;
        updatedAt = System.currentTimeMillis();
    }

    public static void reset() {
        state = null;
    }

    public static boolean active() {
        return state != null && System.currentTimeMillis() - updatedAt <= 15_000L;
    }

    public static void render(class_332 context, float tickDelta) {
        State current = state;
        if (current == null || System.currentTimeMillis() - updatedAt > 15_000L) {
            return;
        }
        class_310 client = class_310.method_1551();
        int width = client.method_22683().method_4486();
        int center = width / 2;
        int top = 6;
        // Bar width follows the screen width but stays within 92–150 pixels: a width of 1280 gives
        // 182, capped to 150; a width of 480 gives 68, raised to 92.
        int barWidth = Math.min(150, Math.max(92, width / 7));

        drawCrest(context, center - barWidth - 52, top, 34, true);
        drawCrest(context, center + barWidth + 18, top, 34, false);
        context.method_25293(ATLAS_DUEL_HUD, center - 21, top - 2, 42, 42, 807.0F, 982.0F, 300, 250, ATLAS_SIZE, ATLAS_SIZE);

        drawBar(context, center - barWidth - 30, top + 18, barWidth, 10, current.leftHealth, current.leftMax, 0xFF4EC8FF);
        drawBar(context, center + 30, top + 18, barWidth, 10, current.rightHealth, current.rightMax, 0xFFFF6B52);

        context.method_27535(client.field_1772, class_2561.method_43470(current.leftName), center - barWidth - 28, top + 6, 0xFF8EDCFF);
        // The right name is right-aligned to its bar by subtracting its measured text width.
        int rightTextWidth = client.field_1772.method_1727(current.rightName);
        context.method_27535(client.field_1772, class_2561.method_43470(current.rightName), center + 28 + barWidth - rightTextWidth, top + 6, 0xFFFF9A84);

        // Phase 0 is a countdown rounded up to whole seconds (ticks 41 → "3", ticks 0 → "1").
        // Phase 2 shows FINISH. Any other phase shows elapsed mm:ss at 20 ticks per second, e.g.
        // 1500 → "01:15".
        int seconds = Math.max(0, current.ticks / 20);
        String timer = current.phase == 0
                ? Integer.toString(Math.max(1, (current.ticks + 19) / 20))
                : current.phase == 2 ? "FINISH" : String.format("%02d:%02d", seconds / 60, seconds % 60);
        context.method_27534(client.field_1772, class_2561.method_43470(timer), center, top + 17, current.phase == 0 ? 0xFFFFD471 : 0xFFFFFFFF);
        context.method_27534(client.field_1772, class_2561.method_43470("ALNOVO DUEL · " + Integer.toUnsignedString(current.seed)), center, top + 38, 0xFF90AAA5);

        // During the countdown the number is also drawn again near the vertical middle of the
        // screen.
        if (current.phase == 0) {
            int screenHeight = client.method_22683().method_4502();
            context.method_27534(client.field_1772, class_2561.method_43470(timer), center, screenHeight / 2 - 12, 0xFFFFD471);
        }
    }

    private static void drawBar(class_332 context, int x, int y, int width, int height, float value, float max, int color) {
        context.method_25293(ATLAS_DUEL_HUD, x - 4, y - 4, width + 8, height + 8, 52.0F, 45.0F, 563, 220, ATLAS_SIZE, ATLAS_SIZE);
        int innerWidth = width - 4;
        // The fill fraction is value over max, with max floored at 1 so zero can't divide and the
        // ratio clamped to 0–1; e.g. inner width 146 with 10 of 20 health fills 73 pixels.
        int filled = Math.round(innerWidth * Math.max(0.0F, Math.min(1.0F, value / Math.max(1.0F, max))));
        context.method_25294(x + 2, y + 2, x + 2 + filled, y + height - 2, color);
        // A translucent highlight over the top two pixels of the filled part.
        context.method_25294(x + 2, y + 2, x + 2 + filled, y + 4, 0x66FFFFFF);
    }

    private static void drawCrest(class_332 context, int x, int y, int size, boolean azure) {
        int sx = (int) (azure ? 74.0F : 708.0F);
        int sy = (int) 650.0F;
        context.method_25293(ATLAS_DUEL_HUD, x, y, size, size, sx, sy, azure ? 525 : 470, 330, ATLAS_SIZE, ATLAS_SIZE);
    }

    public record State(int phase, int ticks, float leftHealth, float leftMax, float rightHealth, float rightMax,
                        String leftName, String rightName, int seed) {
    }
}
