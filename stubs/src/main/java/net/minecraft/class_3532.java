// Stand-in for Minecraft's MathHelper (intermediary class_3532): clamp, sin/cos, sqrt and lerp.
package net.minecraft;

/**
 * Sine and cosine here call Math directly, not the game's lookup table.
 */
public class class_3532 {
    public static int method_15340(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float method_15374(float v) { return (float) Math.sin(v); }  // sin
    public static float method_15362(float v) { return (float) Math.cos(v); }  // cos
    public static float method_15355(float v) { return (float) Math.sqrt(v); } // sqrt
    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); } // lerp
}
