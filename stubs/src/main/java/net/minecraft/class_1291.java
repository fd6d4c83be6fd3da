// Stand-in for Minecraft's StatusEffect (intermediary class_1291): a named effect kind with its
// colour; what it does is applied by LivingEntity (class_1309).
package net.minecraft;

public class class_1291 {
    private final String id;
    private final boolean beneficial;
    private final int color;

    public class_1291(String id, boolean beneficial, int color) {
        this.id = id;
        this.beneficial = beneficial;
        this.color = color;
    }

    public int method_5556() { return color; }                      // getColor
    public boolean method_5573() { return beneficial; }             // isBeneficial
    public String method_5567() { return "effect.minecraft." + id; } // getTranslationKey
    public class_2561 method_5560() { return class_2561.method_43471(method_5567()); } // getName

    @Override public String toString() { return "minecraft:" + id; }
}
