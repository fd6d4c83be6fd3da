// Stand-in for Minecraft's TextRenderer (intermediary class_327): measures, wraps and draws text
// with one java.awt font (sans serif, 8 GUI pixels), so widths match exactly what class_332 draws.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    private static final FontRenderContext FRC = new FontRenderContext(new AffineTransform(), true, true);
    /** fontHeight: line height in GUI pixels. */
    public final int field_2000 = 9;

    // Stand-in for TextRenderer.TextLayerType.
    public enum class_6415 {
        field_33993, field_33994, field_33995 // NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }

    /** A wrapped line returned by method_1728 (OrderedText); it only carries its string. */
    public record Line(String text) implements class_5481 {
        @Override public String toString() { return text; }
    }

    public static String plain(Object text) {
        if (text == null) return "";
        if (text instanceof class_2561 t) return t.getString();
        return text.toString();
    }

    // getWidth(String)
    public int method_1727(String text) {
        if (text == null || text.isEmpty()) return 0;
        return (int) Math.ceil(FONT.getStringBounds(text, FRC).getWidth());
    }

    // getWidth(StringVisitable)
    public int method_27525(class_2561 text) { return method_1727(plain(text)); }

    public int width(class_5481 text) { return method_1727(plain(text)); }

    // wrapLines(text, width): splits at spaces (and inside words too long for a line); '\n' breaks.
    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        for (String para : plain(text).split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (method_1727(candidate) <= width) { line.setLength(0); line.append(candidate); continue; }
                if (line.length() > 0) { lines.add(new Line(line.toString())); line.setLength(0); }
                while (method_1727(word) > width && word.length() > 1) {
                    int n = word.length() - 1;
                    while (n > 1 && method_1727(word.substring(0, n)) > width) n--;
                    lines.add(new Line(word.substring(0, n)));
                    word = word.substring(n);
                }
                line.append(word);
            }
            lines.add(new Line(line.toString()));
        }
        return lines;
    }

    /** Draws text with its top-left at (x, y) in GUI pixels; returns the x after the text (+1 with shadow). */
    public int drawStandIn(Graphics2D g, String text, float x, float y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        g.setFont(FONT);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        float baseline = y + 7.0F;
        if (shadow) {
            int s = (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2);
            g.setColor(new Color(s, true));
            g.drawString(text, x + 1, baseline + 1);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, baseline);
        return (int) x + method_1727(text) + (shadow ? 1 : 0);
    }

    // draw(text, x, y, color, shadow, matrix, vertexConsumers, layerType, background, light): world-space
    // text (name tags) goes to a frame's consumers (drawn at the matrix's place); returns the end x like the game does.
    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, org.joml.Matrix4f matrix,
                            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        if (vertexConsumers instanceof class_761.FrameConsumers frame) frame.text(plain(text), matrix, color, backgroundColor);
        return (int) x + method_27525(text);
    }
}
