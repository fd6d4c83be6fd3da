// Stand-in for Minecraft's DrawContext (intermediary class_332): draws GUI fills, gradients, text,
// textures and items into a java.awt.image.BufferedImage (GUI coordinates times the window scale),
// so a frame can be saved as PNG. Textures the client's TextureManager has (registered dynamic
// textures and texture files of the mod) are drawn from their pixels; other textures are blank
// placeholder rectangles and item stacks small placeholder squares.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;

public class class_332 {
    private final BufferedImage image;
    private final Graphics2D g;
    private final int width, height, scale;
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private final Deque<int[]> offsets = new ArrayDeque<>();
    private int offsetX, offsetY;

    public class_332(int scaledWidth, int scaledHeight, int scale) {
        this.width = scaledWidth;
        this.height = scaledHeight;
        this.scale = scale;
        this.image = new BufferedImage(scaledWidth * scale, scaledHeight * scale, BufferedImage.TYPE_INT_ARGB);
        this.g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.scale(scale, scale);
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, scaledWidth, scaledHeight);
    }

    public BufferedImage image() { return image; }

    public void savePng(Path file) throws java.io.IOException {
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        javax.imageio.ImageIO.write(image, "png", file.toFile());
    }

    /** Moves later drawing by (dx, dy) until popOffset (the handled screen's foreground uses this). */
    public void pushOffset(int dx, int dy) {
        offsets.push(new int[]{offsetX, offsetY});
        offsetX += dx;
        offsetY += dy;
    }

    public void popOffset() {
        int[] o = offsets.pop();
        offsetX = o[0];
        offsetY = o[1];
    }

    // getScaledWindowWidth / getScaledWindowHeight
    public int method_51421() { return width; }
    public int method_51443() { return height; }

    // fill(x1, y1, x2, y2, argb)
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2) + offsetX, Math.min(y1, y2) + offsetY, Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    // fillGradient(x1, y1, x2, y2, colorTop, colorBottom)
    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        int top = Math.min(y1, y2) + offsetY, bottom = Math.max(y1, y2) + offsetY;
        if (bottom <= top || x1 == x2) return;
        g.setPaint(new GradientPaint(0, top, new Color(colorStart, true), 0, bottom, new Color(colorEnd, true)));
        g.fillRect(Math.min(x1, x2) + offsetX, top, Math.abs(x2 - x1), bottom - top);
        g.setPaint(null);
    }

    /** Draws a 1-pixel outline (drawBorder). */
    public void method_49601(int x, int y, int w, int h, int color) {
        method_25294(x, y, x + w, y + 1, color);
        method_25294(x, y + h - 1, x + w, y + h, color);
        method_25294(x, y + 1, x + 1, y + h - 1, color);
        method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    // enableScissor(x1, y1, x2, y2) / disableScissor
    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle r = new Rectangle(x1 + offsetX, y1 + offsetY, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
        if (!scissors.isEmpty()) r = r.intersection(scissors.peek());
        scissors.push(r);
        g.setClip(r);
    }

    public void method_44380() {
        if (!scissors.isEmpty()) scissors.pop();
        g.setClip(scissors.isEmpty() ? null : scissors.peek());
    }

    // drawTexture(id, x, y, u, v, width, height, textureWidth, textureHeight)
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int w, int h, int textureWidth, int textureHeight) {
        method_25293(texture, x, y, w, h, u, v, w, h, textureWidth, textureHeight);
    }

    // drawTexture(id, x, y, width, height, u, v, regionWidth, regionHeight, textureWidth, textureHeight)
    public void method_25293(class_2960 texture, int x, int y, int w, int h, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        if (w <= 0 || h <= 0) return;
        class_310 client = class_310.method_1551();
        class_1043 dynamic = client == null ? null : client.method_1531().get(texture);
        class_1011 img = dynamic == null ? null : dynamic.method_4525();
        if (img == null) {
            placeholder(x, y, w, h, 0x30FFFFFF, 0x50FFFFFF);
            return;
        }
        BufferedImage region = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int py = 0; py < h; py++) {
            int sy = (int) (v + (py + 0.5) * regionHeight / h);
            for (int px = 0; px < w; px++) {
                int sx = (int) (u + (px + 0.5) * regionWidth / w);
                if (sx < 0 || sy < 0 || sx >= img.method_4307() || sy >= img.method_4323()) continue;
                int abgr = img.method_4315(sx, sy);
                region.setRGB(px, py, (abgr & 0xFF00FF00) | ((abgr >> 16) & 0xFF) | ((abgr & 0xFF) << 16));
            }
        }
        g.drawImage(region, x + offsetX, y + offsetY, null);
    }

    // drawSprite(x, y, z, width, height, sprite)
    public void method_25298(int x, int y, int z, int w, int h, class_1058 sprite) {
        placeholder(x, y, w, h, 0x40FFFFFF, 0x80FFFFFF);
    }

    private void placeholder(int x, int y, int w, int h, int fill, int edge) {
        method_25294(x, y, x + w, y + h, fill);
        method_49601(x, y, w, h, edge);
    }

    // drawItem(stack, x, y): a 16x16 placeholder square tinted by the item
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack == null || stack.method_7960()) return;
        int hue = String.valueOf(stack.method_7909()).hashCode();
        method_25294(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | (hue & 0x7F7F7F) | 0x404040);
        method_49601(x + 2, y + 2, 12, 12, 0xFF101010);
    }

    // drawItemInSlot(textRenderer, stack, x, y): the stack count when above 1
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        if (stack == null || stack.method_7960() || stack.method_7947() <= 1) return;
        String count = Integer.toString(stack.method_7947());
        method_51433(textRenderer, count, x + 17 - textRenderer.method_1727(count), y + 9, 0xFFFFFFFF, true);
    }

    // drawText(textRenderer, String, x, y, color, shadow)
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return x;
        return textRenderer.drawStandIn(g, text, x + offsetX, y + offsetY, color, shadow) - offsetX;
    }

    // drawText(textRenderer, Text, x, y, color, shadow)
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, class_327.plain(text), x, y, color, shadow);
    }

    // drawText(textRenderer, OrderedText, x, y, color, shadow)
    public int method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, class_327.plain(text), x, y, color, shadow);
    }

    // drawTextWithShadow(textRenderer, String, x, y, color)
    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        return method_51433(textRenderer, text, x, y, color, true);
    }

    // drawTextWithShadow(textRenderer, Text, x, y, color)
    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return method_51439(textRenderer, text, x, y, color, true);
    }

    // drawTextWithShadow(textRenderer, OrderedText, x, y, color)
    public int method_35720(class_327 textRenderer, class_5481 text, int x, int y, int color) {
        return method_51430(textRenderer, text, x, y, color, true);
    }

    // drawCenteredTextWithShadow(textRenderer, String, centerX, y, color)
    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_51433(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color, true);
    }

    // drawCenteredTextWithShadow(textRenderer, Text, centerX, y, color)
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25300(textRenderer, class_327.plain(text), centerX, y, color);
    }

    // drawCenteredTextWithShadow(textRenderer, OrderedText, centerX, y, color)
    public void method_35719(class_327 textRenderer, class_5481 text, int centerX, int y, int color) {
        method_25300(textRenderer, class_327.plain(text), centerX, y, color);
    }
}
