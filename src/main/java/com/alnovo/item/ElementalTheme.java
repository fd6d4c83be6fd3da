/*
 * Each constant bundles the look and feel of one element: a Turkish display name, a texture key, a
 * chat colour, a particle effect and a sound. The weapon item reads the name and colour for its
 * tooltip, the particle for its ability effects and the sound when an ability is cast. The tool
 * material looks up its own constants through this enum.
 */
package com.alnovo.item;

import net.minecraft.class_124;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

/**
 * The order of the constants is load-bearing, because ElementalToolMaterial.of maps a theme to the
 * material with the same ordinal.
 */
public enum ElementalTheme {
    EMBER("Kor Ateşi", "ember", class_124.field_1065, class_2398.field_11240, class_3417.field_15013),
    GLACIER("Buzul", "glacier", class_124.field_1075, class_2398.field_28013, class_3417.field_15081),
    ASCENSION("Yükseliş", "ascension", class_124.field_1076, class_2398.field_11207, class_3417.field_14869),
    STORMGLASS("Fırtınacam", "stormglass", class_124.field_1078, class_2398.field_29644, class_3417.field_14865);

    private final String displayName;
    private final String textureName;
    private final class_124 color;
    private final class_2394 particle;
    private final class_3414 sound;

    ElementalTheme(String displayName, String textureName, class_124 color, class_2394 particle, class_3414 sound) {
        this.displayName = displayName;
        this.textureName = textureName;
        this.color = color;
        this.particle = particle;
        this.sound = sound;
    }

    public String displayName() {
        return displayName;
    }

    public String textureName() {
        return textureName;
    }

    public class_124 color() {
        return color;
    }

    public class_2394 particle() {
        return particle;
    }

    public class_3414 sound() {
        return sound;
    }
}
