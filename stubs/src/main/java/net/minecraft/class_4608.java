// Stand-in for Minecraft's OverlayTexture (intermediary class_4608): only the packed default
// overlay coordinate the renderers pass along.
package net.minecraft;

public class class_4608 {
    // DEFAULT_UV: u 0, v 10 packed as (v << 16) | u
    public static final int field_21444 = 10 << 16;
}
