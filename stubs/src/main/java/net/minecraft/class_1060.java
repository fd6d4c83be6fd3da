// Stand-in for Minecraft's TextureManager (intermediary class_1060): keeps the dynamic textures the
// code registers, by id, and loads a texture file (assets/<namespace>/<path> on the classpath) on
// first use, so class_332 can draw their pixels; nothing is uploaded anywhere.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public class class_1060 {
    private final Map<class_2960, class_1043> textures = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    /** The texture of that id; null if none was registered and no such file exists. */
    public class_1043 get(class_2960 id) {
        if (!textures.containsKey(id)) textures.put(id, load(id));
        return textures.get(id);
    }

    private static class_1043 load(class_2960 id) {
        try (InputStream in = class_1060.class.getClassLoader().getResourceAsStream("assets/" + id.method_12836() + "/" + id.method_12832())) {
            BufferedImage image = in == null ? null : ImageIO.read(in);
            if (image == null) return null;
            class_1043 texture = new class_1043(image.getWidth(), image.getHeight(), false);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int argb = image.getRGB(x, y);
                    texture.method_4525().method_4305(x, y, (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16));
                }
            }
            return texture;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The average colour (ARGB, opaque) of that texture; a missing texture is magenta, as the game's missing texture. */
    public int averageColor(class_2960 id) {
        class_1043 texture = get(id);
        if (texture == null) return 0xFFF800F8;
        class_1011 image = texture.method_4525();
        long r = 0, g = 0, b = 0, n = (long) image.method_4307() * image.method_4323();
        for (int y = 0; y < image.method_4323(); y++) {
            for (int x = 0; x < image.method_4307(); x++) {
                int abgr = image.method_4315(x, y);
                r += abgr & 0xFF;
                g += (abgr >> 8) & 0xFF;
                b += (abgr >> 16) & 0xFF;
            }
        }
        return n == 0 ? 0xFFF800F8 : 0xFF000000 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
    }

    // registerDynamicTexture(prefix, texture): id "minecraft:dynamic/<prefix>_<n>"
    public class_2960 method_4617(String prefix, class_1043 texture) {
        int n = counters.merge(prefix, 1, Integer::sum);
        class_2960 id = new class_2960("minecraft", "dynamic/" + prefix + "_" + n);
        textures.put(id, texture);
        return id;
    }

    // destroyTexture(id)
    public void method_4615(class_2960 id) {
        class_1043 texture = textures.remove(id);
        if (texture != null) texture.close();
    }
}
