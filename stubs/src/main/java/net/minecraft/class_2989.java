// Stand-in for Minecraft's ServerAdvancementLoader (intermediary class_2989): knows an advancement
// when its data file data/<namespace>/advancements/<path>.json is on the classpath, else null; reads
// its criteria's names and, when the display says announce_to_chat, the display's translated title.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class class_2989 {
    private final Map<class_2960, class_161> known = new ConcurrentHashMap<>();

    public class_161 method_12896(class_2960 id) { // get
        class_161 cached = known.get(id);
        if (cached != null) return cached;
        String file = "data/" + id.method_12836() + "/advancements/" + id.method_12832() + ".json";
        URL url = class_2989.class.getClassLoader().getResource(file);
        if (url == null) return null;
        return known.computeIfAbsent(id, key -> read(key, url));
    }

    private static class_161 read(class_2960 id, URL file) {
        try (Reader in = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
            JsonObject display = json.getAsJsonObject("display");
            // A display without announce_to_chat counts as not announced here; the game defaults
            // that key to true.
            boolean announced = display != null && display.has("announce_to_chat") && display.get("announce_to_chat").getAsBoolean();
            // Only the title's translate key is used; the game parses the whole text component.
            class_2561 title = announced ? class_2561.method_43471(display.getAsJsonObject("title").get("translate").getAsString()) : null;
            return new class_161(id, json.has("criteria") ? json.getAsJsonObject("criteria").keySet() : Set.of(), title);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
