/*
 * Provides static drawing helpers shared by the mod's screens; the class holds no state beyond
 * constant texture identifiers in the "alnovo" namespace. Most helpers call `method_25293` to map
 * a fixed source rectangle of one texture onto a caller-given destination, always passing that
 * texture's full width and height as the last two arguments. Other helpers build frames from
 * layered `method_25294` rectangles, where later calls cover earlier ones. `AlnovoResultScreen`
 * uses `background`, `panel`, `crest` and `divider`.
 */
package com.alnovo.client.screen;

import net.minecraft.class_2960;
import net.minecraft.class_332;

public final class AlnovoScreenArt {
    private static final class_2960 MENU_BACKGROUND = new class_2960("alnovo", "textures/gui/alnovo_menu_bg.png");
    public static final class_2960 UI_ATLAS = new class_2960("alnovo", "textures/gui/alnovo_ui_atlas.png");
    public static final class_2960 ITEM_ATLAS = new class_2960("alnovo", "textures/gui/alnovo_item_atlas.png");
    private static final class_2960 CHAMPION_PORTRAITS = new class_2960("alnovo", "textures/gui/alnovo_champions.png");
    private static final class_2960 CREATURES = new class_2960("alnovo", "textures/gui/alnovo_creatures.png");
    private static final class_2960 FLYING_CREATURES = new class_2960("alnovo", "textures/gui/alnovo_flying_creatures.png");
    private static final class_2960 NEW_CREATURES = new class_2960("alnovo", "textures/gui/alnovo_new_creatures.png");
    public static final class_2960 HUD_ATLAS_V2 = new class_2960("alnovo", "textures/gui/alnovo_hud_atlas_v2.png");
    /**
     * Passed as both texture dimensions for `UI_ATLAS` and `ITEM_ATLAS`. `HUD_ATLAS_V2` and
     * `CREATURES` are sampled as 1536 by 1024 instead.
     */
    public static final int ATLAS_SIZE = 1254;

    private AlnovoScreenArt() {}

    public static void background(class_332 context, int width, int height, int top, int bottom) {
        // The top and bottom arguments become the two colours of this full-screen call.
        context.method_25296(0, 0, width, height, top, bottom);
        // The horizon sits at two thirds of the height but never above 90. A height of 240 gives
        // 160, while a height of 120 gives 80, which is raised to 90.
        int horizon = Math.max(90, height * 2 / 3);
        context.method_25294(0, horizon, width, height, -871952369);
        // Scattered star pixels above the horizon.
        for (int i = 0; i < 22; i++) {
            // The max(1, width) guard keeps floorMod from dividing by zero when width is 0. For
            // width 400, i=0 lands at 80 and i=1 at 163.
            int x = Math.floorMod(i * 83 + width / 5, Math.max(1, width));
            // Keeps each star between y 12 and horizon-13. With the horizon at 160, i=3 gives 141
            // mod 136 = 5, so y is 17.
            int y = 12 + Math.floorMod(i * 47, Math.max(1, horizon - 24));
            int color = (i % 3 == 0) ? -1426074758 : -2005408828;
            // Odd indices draw a 2 by 2 star and even ones a 1 by 1.
            context.method_25294(x, y, x + 1 + (i % 2), y + 1 + (i % 2), color);
        }
        context.method_25294(0, horizon - 2, width, horizon, 1717029288);
    }

    public static void heroBackground(class_332 context, int width, int height) {
        // Stretches the whole 1672 by 941 image across the screen, then draws a second full-screen
        // call over it.
        context.method_25293(MENU_BACKGROUND, 0, 0, width, height, 0, 0, 1672, 941, 1672, 941);
        context.method_25296(0, 0, width, height, 855837197, -1207496686);
    }

    public static void panel(class_332 context, int left, int top, int right, int bottom) {
        // The fill is inset 5 pixels and drawn first, so the atlas frame drawn next covers its
        // edges.
        context.method_25294(left + 5, top + 5, right - 5, bottom - 5, -469100764);
        context.method_25293(UI_ATLAS, left, top, right - left, bottom - top, 52, 318, 574, 312, ATLAS_SIZE, ATLAS_SIZE);
    }

    public static void crest(class_332 context, int centerX, int top, int size, boolean azure) {
        // Both crests share the row at v 650 but have different source widths. Both are squeezed
        // into the same square, so their aspect ratios are not kept.
        int u = azure ? 74 : 708;
        int regionWidth = azure ? 525 : 470;
        context.method_25293(UI_ATLAS, centerX - size / 2, top, size, size, u, 650, regionWidth, 330, ATLAS_SIZE, ATLAS_SIZE);
    }

    public static void divider(class_332 context, int centerX, int y, int width) {
        context.method_25293(UI_ATLAS, centerX - width / 2, y, width, 14, 64, 1027, 548, 145, ATLAS_SIZE, ATLAS_SIZE);
    }

    public static void championPortrait(class_332 context, int x, int y, int width, int height, boolean azure) {
        // The portraits are the left and right 627-pixel halves of a 1254-pixel-wide image.
        context.method_25293(CHAMPION_PORTRAITS, x, y, width, height, azure ? 0 : 627, 0, 627, 1254, 1254, 1254);
    }

    // The item atlas is a 4x4 grid of icons.
    public static void itemIcon(class_332 context, int column, int row, int x, int y, int size) {
        // Computing each edge from the grid index keeps cells touching despite 1254/4 being 313.5.
        // Column 0 spans 0 to 313 and column 1 spans 313 to 627. Column and row are not clamped.
        int left = column * ATLAS_SIZE / 4, top = row * ATLAS_SIZE / 4;
        int right = (column + 1) * ATLAS_SIZE / 4, bottom = (row + 1) * ATLAS_SIZE / 4;
        context.method_25293(ITEM_ATLAS, x, y, size, size, left, top, right - left, bottom - top, ATLAS_SIZE, ATLAS_SIZE);
    }

    public static void creaturePortrait(class_332 context, int creature, int x, int y, int width, int height) {
        // Clamping to 0..2 keeps the lookups below inside the three-entry arrays; out-of-range
        // indices reuse the nearest portrait.
        int clamped = Math.max(0, Math.min(2, creature));
        int[] lefts = {42, 552, 1072}, widths = {420, 424, 414};
        int left = lefts[clamped], regionWidth = widths[clamped];
        context.method_25293(CREATURES, x, y, width, height, left, 42, regionWidth, 940, 1536, 1024);
    }

    public static void flyingCreaturePortrait(class_332 context, int creature, int x, int y, int width, int height) {
        int clamped = Math.max(0, Math.min(1, creature));
        // Index 0 takes source x 0 to 627 and index 1 takes 627 to 1254.
        int left = clamped * 1254 / 2, right = (clamped + 1) * 1254 / 2;
        context.method_25293(FLYING_CREATURES, x, y, width, height, left, 0, right - left, 1254, 1254, 1254);
    }

    public static void newCreaturePortrait(class_332 context, int creature, int x, int y, int width, int height) {
        int clamped = Math.max(0, Math.min(1, creature));
        // Both branches give a width of 858; only the left edge differs, at 0 or 859.
        int left = clamped == 0 ? 0 : 859, regionWidth = clamped == 0 ? 858 : 858;
        context.method_25293(NEW_CREATURES, x, y, width, height, left, 0, regionWidth, 916, 1717, 916);
    }

    public static void slot(class_332 context, int x, int y, int size, boolean selected) {
        // A one-pixel margin around the slot, whose colour depends on `selected`.
        context.method_25294(x - 1, y - 1, x + size + 1, y + size + 1, selected ? -2009471013 : 1711409680);
        context.method_25294(x, y, x + size, y + size, -335080675);
        int outer = selected ? -996238 : -13545891;
        int inner = selected ? -10623275 : -15125184;
        // These four calls draw one-pixel top, bottom, left and right edges over the body fill.
        context.method_25294(x, y, x + size, y + 1, outer);
        context.method_25294(x, y + size - 1, x + size, y + size, outer);
        context.method_25294(x, y, x + 1, y + size, outer);
        context.method_25294(x + size - 1, y, x + size, y + size, outer);
        // Slots of 18 or more also get inner lines inset 2 pixels; at size 18 these run from x+2
        // to x+16.
        if (size >= 18) {
            context.method_25294(x + 2, y + 2, x + size - 2, y + 3, inner);
            context.method_25294(x + 2, y + size - 3, x + size - 2, y + size - 2, inner);
        }
        // A 4 by 1 marker centred one pixel above the slot's top edge.
        if (selected) context.method_25294(x + size / 2 - 2, y - 2, x + size / 2 + 2, y - 1, -731265);
    }

    public static void hudQuestFrame(class_332 context, int x, int y, int width, int height) {
        // Source region 810 by 470 at (30, 55), with 90 by 82 source corners shrunk to 14 by 14 on
        // screen.
        drawNineSlice(context, HUD_ATLAS_V2, x, y, width, height, 30, 55, 810, 470, 90, 82, 14, 14, 1536, 1024);
    }

    public static void hudMinimapFrame(class_332 context, int x, int y, int width, int height) {
        context.method_25293(HUD_ATLAS_V2, x, y, width, height, 960, 20, 480, 500, 1536, 1024);
    }

    public static void hudCombatFrame(class_332 context, int x, int y, int width, int height) {
        // Each orb is a square whose side equals the frame height. The left orb sits at x and the
        // right orb at x+width-orb.
        int orb = height;
        // The bars reach 7 pixels into each orb, and the orbs are drawn last, so they hide the bar
        // ends. With x 0, width 200 and height 40, the bars span 33 to 167.
        int centerLeft = x + orb - 7;
        int centerRight = x + width - orb + 7;
        context.method_25294(centerLeft + 1, y + 8, centerRight - 1, y + height - 5, -1207629038);
        context.method_25294(centerLeft, y + 9, centerRight, y + 11, -7574731);
        context.method_25294(centerLeft, y + 11, centerRight, y + 12, -13661295);
        context.method_25294(centerLeft, y + height - 8, centerRight, y + height - 6, -13873825);
        context.method_25294(centerLeft, y + height - 6, centerRight, y + height - 5, -3036843);
        int crestX = x + width / 2;
        // Three stacked rectangles, each narrower and taller than the last, form the centre crest.
        context.method_25294(crestX - 5, y + 7, crestX + 5, y + 8, -6457287);
        context.method_25294(crestX - 3, y + 6, crestX + 3, y + 9, -15321274);
        context.method_25294(crestX - 1, y + 5, crestX + 1, y + 10, -10098729);
        context.method_25293(HUD_ATLAS_V2, x, y, orb, orb, 28, 680, 315, 305, 1536, 1024);
        context.method_25293(HUD_ATLAS_V2, x + width - orb, y, orb, orb, 1190, 680, 320, 305, 1536, 1024);
    }

    public static void hudAbilityFrame(class_332 context, int x, int y, int size, boolean selected) {
        int sourceX = selected ? 180 : 1220;
        // The selected and unselected frames come from different x positions in the same atlas
        // row, and are drawn 3 pixels beyond the slot on every side.
        context.method_25293(HUD_ATLAS_V2, x - 3, y - 3, size + 6, size + 6, sourceX, 552, 165, 145, 1536, 1024);
        if (selected) {
            context.method_25294(x + 3, y + size - 3, x + size - 3, y + size - 2, -10294826);
        }
    }

    // Draws a texture region as a nine-slice: fixed-size corners, stretched edges and center.
    private static void drawNineSlice(class_332 context, class_2960 texture, int x, int y, int width, int height,
                                      int u, int v, int sourceWidth, int sourceHeight, int sourceBorderX, int sourceBorderY,
                                      int borderX, int borderY, int textureWidth, int textureHeight) {
        // The max(1, …) keeps the middle at least 1 pixel when the size is under twice the border;
        // the right column then overlaps the left. A width of 100 with border 14 gives 72.
        int middleWidth = Math.max(1, width - borderX * 2);
        int middleHeight = Math.max(1, height - borderY * 2);
        // For the quest frame, the source middle is 810-180=630 wide and 470-164=306 high.
        int sourceMiddleWidth = sourceWidth - sourceBorderX * 2;
        int sourceMiddleHeight = sourceHeight - sourceBorderY * 2;
        // Calls go top row, middle row, then bottom row. Corners map source border size to screen
        // border size; edges and centre stretch the source middle.
        context.method_25293(texture, x, y, borderX, borderY, u, v, sourceBorderX, sourceBorderY, textureWidth, textureHeight);
        context.method_25293(texture, x + borderX, y, middleWidth, borderY, u + sourceBorderX, v, sourceMiddleWidth, sourceBorderY, textureWidth, textureHeight);
        // The right column is anchored at x+width-borderX rather than after the middle, so the
        // frame's right edge always lands exactly at width.
        context.method_25293(texture, x + width - borderX, y, borderX, borderY, u + sourceWidth - sourceBorderX, v, sourceBorderX, sourceBorderY, textureWidth, textureHeight);
        context.method_25293(texture, x, y + borderY, borderX, middleHeight, u, v + sourceBorderY, sourceBorderX, sourceMiddleHeight, textureWidth, textureHeight);
        context.method_25293(texture, x + borderX, y + borderY, middleWidth, middleHeight, u + sourceBorderX, v + sourceBorderY, sourceMiddleWidth, sourceMiddleHeight, textureWidth, textureHeight);
        context.method_25293(texture, x + width - borderX, y + borderY, borderX, middleHeight, u + sourceWidth - sourceBorderX, v + sourceBorderY, sourceBorderX, sourceMiddleHeight, textureWidth, textureHeight);
        context.method_25293(texture, x, y + height - borderY, borderX, borderY, u, v + sourceHeight - sourceBorderY, sourceBorderX, sourceBorderY, textureWidth, textureHeight);
        context.method_25293(texture, x + borderX, y + height - borderY, middleWidth, borderY, u + sourceBorderX, v + sourceHeight - sourceBorderY, sourceMiddleWidth, sourceBorderY, textureWidth, textureHeight);
        context.method_25293(texture, x + width - borderX, y + height - borderY, borderX, borderY,
                u + sourceWidth - sourceBorderX, v + sourceHeight - sourceBorderY, sourceBorderX, sourceBorderY,
                textureWidth, textureHeight);
    }
}
