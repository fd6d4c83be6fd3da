// Stand-in for Minecraft's TextureManager (intermediary class_1060): keeps the dynamic textures the
// code registers, by id, so class_332 can draw their pixels; nothing is uploaded anywhere.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1043> textures = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    public class_1043 get(class_2960 id) { return textures.get(id); }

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
