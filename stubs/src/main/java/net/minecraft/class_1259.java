// Stand-in for Minecraft's BossBar (intermediary class_1259): name, progress, colour, style, flags.
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    private final UUID uuid = UUID.randomUUID();
    protected class_2561 name;
    protected float percent = 1.0f;
    protected class_1260 color;
    protected class_1261 style;
    protected boolean darkenSky, thickenFog;

    protected class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
        this.style = style;
    }

    public UUID method_5407() { return uuid; }          // getUuid
    public class_2561 method_5414() { return name; }    // getName
    public float method_5412() { return percent; }      // getPercent
    public class_1260 method_5420() { return color; }   // getColor
    public class_1261 method_5415() { return style; }   // getStyle

    public void method_5413(class_2561 value) { name = value; }  // setName
    public void method_5408(float value) { percent = value; }    // setPercent
    public void method_5416(class_1260 value) { color = value; } // setColor
    public class_1259 method_5406(boolean value) { darkenSky = value; return this; }  // setDarkenSky
    public class_1259 method_5411(boolean value) { thickenFog = value; return this; } // setThickenFog

    // Stand-in for BossBar.Color.
    public enum class_1260 {
        field_5781, // PINK
        field_5780, // BLUE
        field_5784, // RED
        field_5785, // GREEN
        field_5782, // YELLOW
        field_5783, // PURPLE
        field_5786  // WHITE
    }

    // Stand-in for BossBar.Style.
    public enum class_1261 {
        field_5795, // PROGRESS
        field_5796, // NOTCHED_6
        field_5791, // NOTCHED_10
        field_5793, // NOTCHED_12
        field_5790  // NOTCHED_20
    }
}
