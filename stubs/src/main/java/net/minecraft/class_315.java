// Stand-in for Minecraft's GameOptions (intermediary class_315): FOV, view bobbing, GUI scale (0 = auto),
// per-category sound volumes, camera perspective, HUD hidden flag and the key bindings (vanilla ones the client
// uses plus every binding registered through KeyBindingHelper); saved to and loaded from
// <run folder>/options.txt as key:value lines.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

/**
 * Holds a few options and the key bindings, reads options.txt once in the constructor into a map
 * of raw key:value strings that later sound-volume lookups and late-added bindings also draw on,
 * and writes everything back sorted by key.
 */
public class class_315 {
    public final class_304 field_1822 = new class_304("key.inventory", 69, "key.categories.inventory"); // E
    public final class_304 field_1907 = new class_304("key.playerlist", 258, "key.categories.multiplayer"); // Tab
    public final class_304 field_1824 = new class_304("key.togglePerspective", 294, "key.categories.misc"); // F5
    public final class_304 field_1890 = new class_304("key.chat", 84, "key.categories.multiplayer"); // T
    public class_304[] field_1839; // allKeys
    public boolean field_1842; // hudHidden
    private final class_7172<Integer> fov = new class_7172<>("fov", 70);
    private final class_7172<Boolean> bobView = new class_7172<>("bobView", true);
    private final class_7172<Integer> guiScale = new class_7172<>("guiScale", 0);
    private final Map<class_3419, class_7172<Double>> volumes = new HashMap<>();
    private class_5498 perspective = class_5498.field_26664;
    private final Path file;
    private final Map<String, String> loaded = new HashMap<>();

    public class_315(Path runDir) {
        this.file = runDir.resolve("options.txt");
        List<class_304> keys = new ArrayList<>(List.of(field_1822, field_1907, field_1824, field_1890));
        keys.addAll(KeyBindingHelper.MOD_KEYS);
        field_1839 = keys.toArray(new class_304[0]);
        load();
    }

    /** Adds a binding registered after these options were created (and applies its saved key). */
    public void addKeyBinding(class_304 binding) {
        if (Arrays.asList(field_1839).contains(binding)) return;
        field_1839 = Arrays.copyOf(field_1839, field_1839.length + 1);
        field_1839[field_1839.length - 1] = binding;
        applySavedKey(binding);
        class_304.method_1426();
    }

    // getFov / getBobView / getSoundVolumeOption
    public class_7172<Integer> method_41808() { return fov; }
    public class_7172<Boolean> method_42448() { return bobView; }
    public class_7172<Integer> method_42474() { return guiScale; } // getGuiScale

    public class_7172<Double> method_45578(class_3419 category) {
        return volumes.computeIfAbsent(category, c -> {
            class_7172<Double> option = new class_7172<>("soundCategory_" + c.name(), 1.0);
            String saved = loaded.get(option.key());
            if (saved != null) option.method_41748(parseDouble(saved, 1.0));
            return option;
        });
    }

    // getPerspective / setPerspective
    public class_5498 method_31044() { return perspective; }
    public void method_31043(class_5498 perspective) { this.perspective = perspective; }

    private static double parseDouble(String s, double fallback) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void applySavedKey(class_304 binding) {
        String saved = loaded.get("key_" + binding.method_1431());
        if (saved == null) return;
        try {
            binding.method_1422(class_3675.class_307.field_1668.method_1447(Integer.parseInt(saved)));
        } catch (NumberFormatException ignored) {
            // keeps the default key
        }
    }

    private void load() {
        if (!Files.isRegularFile(file)) return;
        try {
            for (String line : Files.readAllLines(file)) {
                int colon = line.indexOf(':');
                if (colon > 0) loaded.put(line.substring(0, colon), line.substring(colon + 1));
            }
        } catch (IOException e) {
            return;
        }
        if (loaded.containsKey("fov")) fov.method_41748((int) parseDouble(loaded.get("fov"), 70));
        if (loaded.containsKey("bobView")) bobView.method_41748(Boolean.parseBoolean(loaded.get("bobView")));
        if (loaded.containsKey("guiScale")) guiScale.method_41748((int) parseDouble(loaded.get("guiScale"), 0));
        for (class_304 binding : field_1839) applySavedKey(binding);
        class_304.method_1426();
    }

    // write: saves every option (entries read from the file and not known here are kept)
    public void method_1640() {
        Map<String, Object> values = new java.util.TreeMap<>(loaded);
        values.put("fov", fov.method_41753());
        values.put("bobView", bobView.method_41753());
        values.put("guiScale", guiScale.method_41753());
        for (class_7172<Double> volume : volumes.values()) values.put(volume.key(), volume.method_41753());
        // Key bindings are saved as integer key codes, unlike Minecraft, which writes each
        // binding's key name (such as key.keyboard.e) to options.txt.
        for (class_304 binding : field_1839) values.put("key_" + binding.method_1431(), binding.boundKey().method_1444());
        StringBuilder out = new StringBuilder();
        values.forEach((k, v) -> out.append(k).append(':').append(v).append('\n'));
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, out);
        } catch (IOException e) {
            System.err.println("Failed to save options: " + e);
        }
    }
}
