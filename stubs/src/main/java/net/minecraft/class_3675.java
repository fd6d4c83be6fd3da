// Stand-in for Minecraft's InputUtil (intermediary class_3675): key types and keys by GLFW code,
// with readable key names; no real input device.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_3675 {
    /** UNKNOWN_KEY */
    public static final class_306 field_16237 = class_307.field_1668.method_1447(-1);

    // Stand-in for InputUtil.Type.
    public enum class_307 {
        field_1668, field_1671, field_1672; // KEYSYM, SCANCODE, MOUSE

        private final Map<Integer, class_306> keys = new ConcurrentHashMap<>();

        // createFromCode
        public class_306 method_1447(int code) { return keys.computeIfAbsent(code, c -> new class_306(this, c)); }
    }

    // Stand-in for InputUtil.Key.
    public static final class class_306 {
        private final class_307 type;
        private final int code;

        class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        // getCategory / getCode
        public class_307 method_1442() { return type; }
        public int method_1444() { return code; }

        // getLocalizedText: a readable key name such as "V", "Left Alt", "F9" or "Button 1"
        public class_2561 method_27445() { return class_2561.method_43470(name()); }

        public String name() {
            if (type == class_307.field_1672) return "Button " + (code + 1);
            if (type == class_307.field_1671) return "Scancode " + code;
            if (code >= 32 && code <= 96 && code != 64) return String.valueOf((char) code);
            if (code >= 290 && code <= 314) return "F" + (code - 289);
            if (code >= 320 && code <= 329) return "Keypad " + (code - 320);
            return switch (code) {
                case -1 -> "Not bound";
                case 256 -> "Escape"; case 257 -> "Enter"; case 258 -> "Tab"; case 259 -> "Backspace";
                case 260 -> "Insert"; case 261 -> "Delete"; case 262 -> "Right Arrow"; case 263 -> "Left Arrow";
                case 264 -> "Down Arrow"; case 265 -> "Up Arrow"; case 266 -> "Page Up"; case 267 -> "Page Down";
                case 268 -> "Home"; case 269 -> "End"; case 280 -> "Caps Lock"; case 335 -> "Keypad Enter";
                case 340 -> "Left Shift"; case 341 -> "Left Control"; case 342 -> "Left Alt";
                case 344 -> "Right Shift"; case 345 -> "Right Control"; case 346 -> "Right Alt";
                default -> "Key " + code;
            };
        }

        @Override public String toString() { return name(); }
    }
}
