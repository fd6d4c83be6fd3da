// Stand-in for Minecraft's ServerAdvancementLoader (intermediary class_2989): knows an advancement
// when its data file data/<namespace>/advancements/<path>.json is on the classpath, else null.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_2989 {
    private final Map<class_2960, class_161> known = new ConcurrentHashMap<>();

    public class_161 method_12896(class_2960 id) { // get
        class_161 cached = known.get(id);
        if (cached != null) return cached;
        String file = "data/" + id.method_12836() + "/advancements/" + id.method_12832() + ".json";
        if (class_2989.class.getClassLoader().getResource(file) == null) return null;
        return known.computeIfAbsent(id, class_161::new);
    }
}
