// Stand-in for Minecraft's EntityAttribute (intermediary class_1320): a named attribute with a
// default value and a clamp range.
package net.minecraft;

public class class_1320 {
    private final String translationKey;
    private final double fallback, min, max;

    public class_1320(String translationKey, double fallback, double min, double max) {
        this.translationKey = translationKey;
        this.fallback = fallback;
        this.min = min;
        this.max = max;
    }

    public double method_6169() { return fallback; }  // getDefaultValue
    public String method_26830() { return translationKey; } // getTranslationKey
    public double method_6165(double value) { return Math.max(min, Math.min(max, value)); } // clamp

    @Override public String toString() { return translationKey; }
}
