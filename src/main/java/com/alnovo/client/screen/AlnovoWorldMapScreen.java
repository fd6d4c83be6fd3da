/*
 * Full-screen exploration map that draws a cached terrain image, waypoints, the player and a
 * cursor, and lets the user pan, zoom, select waypoints and add or remove them. Positions are kept
 * in cells of four blocks. The view's center cell and a zoom factor from ZOOMS map each cell to a
 * square of screen pixels, and drawing, texture painting and hit tests all use that same
 * projection. Terrain colors come from AlnovoExplorationMap and are painted into one texture that
 * is repainted only when the map size, center, zoom or the map's revision changes. Clicks move the
 * cursor and pick the nearest waypoint, left-drag pans, adding a marker opens a naming screen at
 * the cursor, and closing saves the map.
 */
package com.alnovo.client.screen;

import com.alnovo.client.map.AlnovoExplorationMap;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

public final class AlnovoWorldMapScreen extends class_437 {
    /**
     * Screen pixels per cell at each zoom step; the mouse wheel moves zoomIndex along this array.
     */
    private static final int[] ZOOMS = {1, 2, 3, 4, 6};
    private int centerCellX;
    private int centerCellZ;
    private int cursorCellX;
    private int cursorCellZ;
    /**
     * Starts at index 2, so a new screen shows 3 pixels per cell, which is also the lowest zoom
     * that draws waypoint names.
     */
    private int zoomIndex = 2;
    private boolean dragging;
    private double previousMouseX;
    private double previousMouseY;
    private AlnovoExplorationMap.Waypoint selected;
    private class_1043 terrainTexture;
    private class_2960 terrainTextureId;
    private int textureWidth = -1;
    private int textureHeight = -1;
    /**
     * These rendered-state values start at impossible sentinels so the first texture check always
     * repaints.
     */
    private int renderedCenterX = Integer.MIN_VALUE;
    private int renderedCenterZ = Integer.MIN_VALUE;
    private int renderedZoom = -1;
    private long renderedRevision = Long.MIN_VALUE;
    /**
     * Set by panning and zooming to force a repaint even when the compared fields would match.
     */
    private boolean terrainDirty = true;

    public AlnovoWorldMapScreen() {
        super(class_2561.method_43470("Alnovo Ke\u015fif Haritas\u0131"));
    }

    protected void method_25426() {
        // Centering on the player happens only while the center is still cell (0,0), so a view the
        // user has panned away is kept if this setup runs again.
        if (this.field_22787 != null && this.field_22787.field_1724 != null && this.centerCellX == 0 && this.centerCellZ == 0) {
            this.centerCellX = Math.floorDiv(this.field_22787.field_1724.method_31477(), 4);
            this.centerCellZ = Math.floorDiv(this.field_22787.field_1724.method_31479(), 4);
            this.cursorCellX = this.centerCellX;
            this.cursorCellZ = this.centerCellZ;
        }

        // Width is the screen width over six, clamped to 104..138; a 720-wide screen gives 120.
        int buttonWidth = Math.min(138, Math.max(104, this.field_22789 / 6));
        int x = 15;
        int y = 68;
        for (AlnovoExplorationMap.MarkerType type : AlnovoExplorationMap.MarkerType.values()) {
            AlnovoExplorationMap.MarkerType marker = type;
            this.method_37063(new AlnovoButton(x, y, buttonWidth, 21,
                    class_2561.method_43470("+ " + type.defaultName.toUpperCase()), () -> this.addMarker(marker), type.color));
            y += 25;
        }

        this.method_37063(new AlnovoButton(x, y + 5, buttonWidth, 21,
                class_2561.method_43470("SE\u00c7\u0130L\u0130 S\u0130L"), this::removeSelected, 0xFFE66F6A));
        this.method_37063(new AlnovoButton(x, this.field_22790 - 32, buttonWidth, 21,
                class_2561.method_43470("HAR\u0130TAYI KAPAT"), this::method_25419, 0xFF8DA4A7));
    }

    private void addMarker(AlnovoExplorationMap.MarkerType type) {
        if (this.field_22787 == null) {
            return;
        }
        // Converts the cursor cell back to blocks at the cell's minimum corner; cell -2 gives
        // block -8, although blocks -8 to -5 all fall in that cell.
        int blockX = this.cursorCellX * 4;
        int blockZ = this.cursorCellZ * 4;
        this.field_22787.method_1507(new AlnovoWaypointNameScreen(this, type, blockX, blockZ));
    }

    private void removeSelected() {
        if (this.selected == null) {
            return;
        }
        AlnovoExplorationMap.removeWaypoint(this.selected);
        this.selected = null;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0xFF050D14, 0xFF091720);

        // Sidebar width is a fifth of the screen width, clamped to 132..166; an 800-wide screen
        // gives 160. Mouse handling repeats this layout math, so both must change together.
        int sidebar = Math.min(166, Math.max(132, this.field_22789 / 5));
        int mapLeft = sidebar + 10;
        int mapTop = 28;
        int mapRight = this.field_22789 - 12;
        int mapBottom = this.field_22790 - 26;

        AlnovoScreenArt.panel(context, 5, 8, sidebar + 4, this.field_22790 - 8);
        AlnovoScreenArt.panel(context, mapLeft - 6, mapTop - 6, mapRight + 6, mapBottom + 6);
        context.method_27534(this.field_22793, class_2561.method_43470("ALNOVO D\u00dcNYA HAR\u0130TASI"), (mapLeft + mapRight) / 2, 10, 0xFFF2D17B);
        context.method_27534(this.field_22793, class_2561.method_43470("KE\u015eFED\u0130LEN B\u00d6LGELER \u2022 MOUSE \u0130LE S\u00dcR\u00dcKLE \u2022 TEKERLEK \u0130LE ZOOM"), (mapLeft + mapRight) / 2, 19, 0xFF70CFC2);

        context.method_27534(this.field_22793, class_2561.method_43470("CHECKPOINT"), sidebar / 2 + 4, 20, 0xFFF0CF79);
        context.method_27534(this.field_22793, class_2561.method_43470("Haritada konum se\u00e7"), sidebar / 2 + 4, 36, 0xFF79B8B1);
        context.method_27534(this.field_22793, class_2561.method_43470("X " + this.cursorCellX * 4 + "  Z " + this.cursorCellZ * 4), sidebar / 2 + 4, 48, 0xFFB7CBC7);

        context.method_44379(mapLeft, mapTop, mapRight, mapBottom);
        context.method_25294(mapLeft, mapTop, mapRight, mapBottom, 0xFF02070B);
        int pixels = ZOOMS[this.zoomIndex];
        int mapCenterX = (mapLeft + mapRight) / 2;
        int mapCenterY = (mapTop + mapBottom) / 2;
        int mapWidth = mapRight - mapLeft;
        int mapHeight = mapBottom - mapTop;
        // Repaints the terrain texture only if something changed; otherwise the previous image is
        // reused as is.
        this.ensureTerrainTexture(mapWidth, mapHeight, pixels);
        if (this.terrainTextureId != null) {
            context.method_25290(this.terrainTextureId, mapLeft, mapTop, 0.0F, 0.0F, mapWidth, mapHeight, mapWidth, mapHeight);
        }

        for (AlnovoExplorationMap.Waypoint waypoint : AlnovoExplorationMap.waypoints()) {
            int cellX = Math.floorDiv(waypoint.blockX(), 4);
            int cellZ = Math.floorDiv(waypoint.blockZ(), 4);
            // Projects a cell to the screen: with 3 pixels per cell, a waypoint 5 cells east of
            // the center lands 15 pixels right of the map center.
            int px = mapCenterX + (cellX - this.centerCellX) * pixels;
            int py = mapCenterY + (cellZ - this.centerCellZ) * pixels;
            // Waypoints whose anchor pixel falls outside the map rectangle are skipped entirely,
            // including their name labels.
            if (px < mapLeft || px >= mapRight || py < mapTop || py >= mapBottom) {
                continue;
            }
            drawMarker(context, px, py, waypoint.type(), waypoint.equals(this.selected));
            // Names are drawn only at 3 or more pixels per cell, where markers are spread far
            // enough apart.
            if (pixels >= 3) {
                context.method_27535(this.field_22793, class_2561.method_43470(waypoint.name()), px + 7, py - 4, waypoint.type().color);
            }
        }

        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            int playerCellX = Math.floorDiv(this.field_22787.field_1724.method_31477(), 4);
            int playerCellZ = Math.floorDiv(this.field_22787.field_1724.method_31479(), 4);
            int px = mapCenterX + (playerCellX - this.centerCellX) * pixels;
            int py = mapCenterY + (playerCellZ - this.centerCellZ) * pixels;
            context.method_25294(px - 3, py - 3, px + 4, py + 4, 0xFF061016);
            context.method_25294(px - 2, py - 2, px + 3, py + 3, 0xFFFFD46F);
        }

        // The cursor is a white cross drawn at the cursor cell's projected pixel.
        int cursorX = mapCenterX + (this.cursorCellX - this.centerCellX) * pixels;
        int cursorY = mapCenterY + (this.cursorCellZ - this.centerCellZ) * pixels;
        context.method_25294(cursorX - 5, cursorY, cursorX + 6, cursorY + 1, 0xCCFFFFFF);
        context.method_25294(cursorX, cursorY - 5, cursorX + 1, cursorY + 6, 0xCCFFFFFF);
        context.method_44380();

        context.method_27535(this.field_22793, class_2561.method_43470("ZOOM " + ZOOMS[this.zoomIndex] + "x"), mapRight - 58, mapBottom + 9, 0xFFF0CD76);
        if (this.selected != null) {
            context.method_27534(this.field_22793, class_2561.method_43470(this.selected.type().defaultName + " \u2022 " + this.selected.name()), sidebar / 2 + 4, this.field_22790 - 48, this.selected.type().color);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void ensureTerrainTexture(int mapWidth, int mapHeight, int pixels) {
        // The map's revision changes when its data changes, so comparing it catches new
        // exploration without the map notifying this screen.
        long revision = AlnovoExplorationMap.revision();
        boolean geometryChanged = mapWidth != this.textureWidth || mapHeight != this.textureHeight;
        boolean viewportChanged = this.terrainDirty
                || geometryChanged
                || this.renderedCenterX != this.centerCellX
                || this.renderedCenterZ != this.centerCellZ
                || this.renderedZoom != pixels
                || this.renderedRevision != revision;
        if (!viewportChanged) {
            return;
        }
        // Returning here leaves the rendered state untouched, so the repaint is retried on the
        // next frame.
        if (this.field_22787 == null || mapWidth <= 0 || mapHeight <= 0) {
            return;
        }

        // The texture is recreated only when the map area changes size; for pans, zooms and new
        // data the existing one is repainted in place.
        if (geometryChanged || this.terrainTexture == null) {
            this.destroyTerrainTexture();
            this.terrainTexture = new class_1043(mapWidth, mapHeight, false);
            this.terrainTexture.method_4527(false, false);
            // The identifier returned here is what the draw call in the render method uses to show
            // the texture.
            this.terrainTextureId = this.field_22787.method_1531().method_4617("alnovo_world_map", this.terrainTexture);
            this.textureWidth = mapWidth;
            this.textureHeight = mapHeight;
        }

        class_1011 image = this.terrainTexture.method_4525();
        // Without an image nothing is painted and the state stays dirty, so the next frame tries
        // again.
        if (image == null) {
            return;
        }
        int halfWidth = mapWidth / 2;
        int halfHeight = mapHeight / 2;
        for (int py = 0; py < mapHeight; py++) {
            // Inverse of the marker projection: with width 400 (half 200) and 4 pixels per cell,
            // column 195 gives floorDiv(-5, 4) = -2, two cells left of center. Column halfWidth
            // plus d times pixels is the first pixel of the cell d away, matching where markers
            // are drawn.
            int cellZ = this.centerCellZ + Math.floorDiv(py - halfHeight, pixels);
            for (int px = 0; px < mapWidth; px++) {
                int cellX = this.centerCellX + Math.floorDiv(px - halfWidth, pixels);
                int color = AlnovoExplorationMap.colorAt(cellX, cellZ);
                // Cells with this color are drawn as a faint checkerboard
                if (color == 0xFF03090E) {
                    color = ((cellX + cellZ) & 1) == 0 ? 0xFF061019 : 0xFF08131C;
                }
                image.method_4305(px, py, argbToAbgr(color));
            }
        }
        // The texture is updated once, after every pixel has been written.
        this.terrainTexture.method_4524();
        // Records what was painted so the next call can tell whether anything differs.
        this.renderedCenterX = this.centerCellX;
        this.renderedCenterZ = this.centerCellZ;
        this.renderedZoom = pixels;
        this.renderedRevision = revision;
        this.terrainDirty = false;
    }

    // Swaps the red and blue channels for the image's ABGR pixel layout
    private static int argbToAbgr(int color) {
        // For example 0xFF112233 becomes 0xFF332211; alpha and green stay in place.
        return (color & 0xFF00FF00) | ((color & 0x00FF0000) >>> 16) | ((color & 0x000000FF) << 16);
    }

    private void destroyTerrainTexture() {
        // A texture that has an identifier is released by that identifier; one that never got an
        // identifier is closed directly.
        if (this.field_22787 != null && this.terrainTextureId != null) {
            this.field_22787.method_1531().method_4615(this.terrainTextureId);
        } else if (this.terrainTexture != null) {
            this.terrainTexture.close();
        }
        this.terrainTexture = null;
        this.terrainTextureId = null;
        // Resetting the size to -1 makes the next texture check see a geometry change and build a
        // new texture.
        this.textureWidth = -1;
        this.textureHeight = -1;
    }

    /**
     * Draws an 11x11 outline, white when selected, around a 9x9 square in the type's color, then a
     * small glyph per type; types without a case get only the square.
     */
    public static void drawMarker(class_332 context, int x, int y, AlnovoExplorationMap.MarkerType type, boolean selected) {
        int outline = selected ? 0xFFFFFFFF : 0xFF061016;
        context.method_25294(x - 5, y - 5, x + 6, y + 6, outline);
        context.method_25294(x - 4, y - 4, x + 5, y + 5, type.color);
        switch (type) {
            case FLAG -> {
                context.method_25294(x - 2, y - 3, x - 1, y + 4, 0xFF10212A);
                context.method_25294(x - 1, y - 3, x + 3, y, 0xFFFFE6A2);
            }
            case VILLAGE -> {
                context.method_25294(x - 3, y, x + 4, y + 4, 0xFF15303A);
                context.method_25294(x - 2, y - 3, x + 3, y, 0xFFFFE2A0);
            }
            case MINE -> {
                context.method_25294(x - 1, y - 3, x + 2, y + 4, 0xFF10212A);
                context.method_25294(x - 3, y - 1, x + 4, y + 2, 0xFFE6F5F2);
            }
            case PORTAL -> {
                context.method_25294(x - 2, y - 3, x + 3, y + 4, 0xFF10212A);
                context.method_25294(x - 1, y - 2, x + 2, y + 3, 0xFFE7B8FF);
            }
            default -> {
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Buttons are offered the click first, so a click on a button never moves the cursor or
        // changes the selection.
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        int sidebar = Math.min(166, Math.max(132, this.field_22789 / 5));
        int mapLeft = sidebar + 10;
        int mapTop = 28;
        int mapRight = this.field_22789 - 12;
        int mapBottom = this.field_22790 - 26;
        // Clicks outside the map rectangle are not consumed.
        if (mouseX < mapLeft || mouseX >= mapRight || mouseY < mapTop || mouseY >= mapBottom) {
            return false;
        }
        int pixels = ZOOMS[this.zoomIndex];
        int mapCenterX = (mapLeft + mapRight) / 2;
        int mapCenterY = (mapTop + mapBottom) / 2;
        // Rounds the pixel offset to the nearest cell anchor; a click 7 pixels right of center at
        // 3 pixels per cell gives round(2.33) = 2 cells.
        this.cursorCellX = this.centerCellX + Math.round((float) (mouseX - mapCenterX) / pixels);
        this.cursorCellZ = this.centerCellZ + Math.round((float) (mouseY - mapCenterY) / pixels);
        // Every click inside the map replaces the selection, clearing it when no waypoint is
        // within 8 pixels.
        this.selected = this.nearestWaypoint(mouseX, mouseY, mapCenterX, mapCenterY, pixels);
        // Any button moves the cursor, but only the left button starts a drag.
        this.dragging = button == 0;
        this.previousMouseX = mouseX;
        this.previousMouseY = mouseY;
        return true;
    }

    private AlnovoExplorationMap.Waypoint nearestWaypoint(double mouseX, double mouseY, int mapCenterX, int mapCenterY, int pixels) {
        AlnovoExplorationMap.Waypoint nearest = null;
        // A squared distance of 64 limits picks to within 8 pixels; the strict comparison keeps
        // the earlier waypoint on a tie.
        double best = 64.0D;
        for (AlnovoExplorationMap.Waypoint waypoint : AlnovoExplorationMap.waypoints()) {
            int cellX = Math.floorDiv(waypoint.blockX(), 4);
            int cellZ = Math.floorDiv(waypoint.blockZ(), 4);
            double dx = mouseX - (mapCenterX + (cellX - this.centerCellX) * pixels);
            double dy = mouseY - (mapCenterY + (cellZ - this.centerCellZ) * pixels);
            double distance = dx * dx + dy * dy;
            if (distance < best) {
                best = distance;
                nearest = waypoint;
            }
        }
        return nearest;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (this.dragging && button == 0) {
            int pixels = ZOOMS[this.zoomIndex];
            // Subtracting makes the map follow the mouse. Only whole cells are moved, and the
            // previous position advances by the pixels those cells cover, so small moves add up.
            int shiftX = (int) ((mouseX - this.previousMouseX) / pixels);
            int shiftZ = (int) ((mouseY - this.previousMouseY) / pixels);
            this.centerCellX -= shiftX;
            this.centerCellZ -= shiftZ;
            // With 4 pixels per cell, a 10-pixel move shifts 2 cells and advances the previous
            // position by 8, leaving 2 pixels to count toward the next move. The int cast
            // truncates toward zero, so -10 pixels likewise shifts -2 cells.
            this.previousMouseX += shiftX * pixels;
            this.previousMouseY += shiftZ * pixels;
            this.terrainDirty = true;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Any button release ends a drag, even one from a different button.
        this.dragging = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Positive scroll steps one zoom level in, zero or negative steps one out, clamped to the
        // ends of ZOOMS so extra scrolling has no effect.
        this.zoomIndex = class_3532.method_15340(this.zoomIndex + (amount > 0.0D ? 1 : -1), 0, ZOOMS.length - 1);
        this.terrainDirty = true;
        return true;
    }

    @Override
    public void method_25432() {
        // Releases the terrain texture before the superclass handling so it is not left behind
        // when the screen goes away.
        this.destroyTerrainTexture();
        super.method_25432();
    }

    @Override
    public void method_25419() {
        // The map is saved before the superclass handling; the close button calls this same
        // method, so it also saves.
        AlnovoExplorationMap.save();
        super.method_25419();
    }

    public boolean method_25421() {
        return true;
    }
}
