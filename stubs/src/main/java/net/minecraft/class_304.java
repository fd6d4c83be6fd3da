// Stand-in for Minecraft's KeyBinding (intermediary class_304): named bindings (translation key,
// category, default and bound key) kept by id; one binding per bound key receives that key's
// presses (press counter for wasPressed, held flag for isPressed). The client's key input (or a
// launcher through press()/method_23481) drives them.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 implements Comparable<class_304> {
    private static final Map<String, class_304> KEYS_BY_ID = new LinkedHashMap<>();
    private static final Map<class_3675.class_306, class_304> KEY_TO_BINDINGS = new HashMap<>();

    private final String translationKey;
    private final String category;
    private final class_3675.class_306 defaultKey;
    private class_3675.class_306 boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.category = category;
        this.defaultKey = type.method_1447(code);
        this.boundKey = defaultKey;
        KEYS_BY_ID.put(translationKey, this);
        KEY_TO_BINDINGS.put(boundKey, this);
    }

    public class_304(String translationKey, int code, String category) {
        this(translationKey, class_3675.class_307.field_1668, code, category);
    }

    public static Map<String, class_304> byId() { return KEYS_BY_ID; }

    // onKeyPressed(key): counts one press on the binding of that key
    public static void method_1420(class_3675.class_306 key) {
        class_304 binding = KEY_TO_BINDINGS.get(key);
        if (binding != null) binding.timesPressed++;
    }

    // setKeyPressed(key, pressed)
    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        class_304 binding = KEY_TO_BINDINGS.get(key);
        if (binding != null) binding.method_23481(pressed);
    }

    // updateKeysByCode: rebuilds the key -> binding map after rebinding
    public static void method_1426() {
        KEY_TO_BINDINGS.clear();
        for (class_304 binding : KEYS_BY_ID.values()) KEY_TO_BINDINGS.put(binding.boundKey, binding);
    }

    // unpressAll
    public static void method_1437() {
        for (class_304 binding : KEYS_BY_ID.values()) binding.reset();
    }

    /** One full key press (counted for wasPressed); the held state is left as it was. */
    public void press() { timesPressed++; }

    // wasPressed: consumes one counted press
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    // isPressed / setPressed
    public boolean method_1434() { return pressed; }
    public void method_23481(boolean pressed) { this.pressed = pressed; }

    private void reset() {
        timesPressed = 0;
        pressed = false;
    }

    // getTranslationKey / getCategory / getDefaultKey
    public String method_1431() { return translationKey; }
    public String method_1423() { return category; }
    public class_3675.class_306 method_1429() { return defaultKey; }
    public class_3675.class_306 boundKey() { return boundKey; }

    // matchesKey(keyCode, scanCode)
    public boolean method_1417(int keyCode, int scanCode) {
        return keyCode == -1
                ? boundKey.method_1442() == class_3675.class_307.field_1671 && boundKey.method_1444() == scanCode
                : boundKey.method_1442() == class_3675.class_307.field_1668 && boundKey.method_1444() == keyCode;
    }

    // setBoundKey (call method_1426 afterwards, as the game does)
    public void method_1422(class_3675.class_306 key) { this.boundKey = key; }

    // isDefault / isUnbound
    public boolean method_1427() { return boundKey.equals(defaultKey); }
    public boolean method_1415() { return boundKey.method_1444() == -1; }

    // getBoundKeyLocalizedText
    public class_2561 method_16007() { return boundKey.method_27445(); }

    @Override
    public int compareTo(class_304 other) {
        int c = category.compareTo(other.category);
        return c != 0 ? c : translationKey.compareTo(other.translationKey);
    }
}
