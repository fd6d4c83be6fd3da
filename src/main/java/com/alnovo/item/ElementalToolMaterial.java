/*
 * Provides one tool material per elemental theme, used by the weapon item. All four share the same
 * stats and differ only in which core item repairs them.
 */
package com.alnovo.item;

import com.alnovo.AlnovoMod;

import net.minecraft.class_1832;
import net.minecraft.class_1856;

public enum ElementalToolMaterial implements class_1832 {
    EMBER(ElementalTheme.EMBER),
    GLACIER(ElementalTheme.GLACIER),
    ASCENSION(ElementalTheme.ASCENSION),
    STORMGLASS(ElementalTheme.STORMGLASS);

    private final ElementalTheme theme;

    ElementalToolMaterial(ElementalTheme theme) {
        this.theme = theme;
    }

    /**
     * Indexes values() by the theme's ordinal, so it relies on both enums declaring their
     * constants in the same order. Inserting a theme in one enum without the matching material
     * would return the wrong material or throw ArrayIndexOutOfBoundsException.
     */
    public static ElementalToolMaterial of(ElementalTheme theme) {
        return values()[theme.ordinal()];
    }

    public int method_8025() {
        return 1780;
    }

    public float method_8027() {
        return 9.0F;
    }

    public float method_8028() {
        return 3.5F;
    }

    public int method_8024() {
        return 4;
    }

    public int method_8026() {
        return 20;
    }

    /**
     * The exhaustive switch ties each material's repair ingredient to its element's core item.
     */
    public class_1856 method_8023() {
        return switch (theme) {
            case EMBER -> class_1856.method_8091(AlnovoMod.EMBER_CORE);
            case GLACIER -> class_1856.method_8091(AlnovoMod.GLACIER_CORE);
            case ASCENSION -> class_1856.method_8091(AlnovoMod.ASCENSION_CORE);
            case STORMGLASS -> class_1856.method_8091(AlnovoMod.STORMGLASS_CORE);
        };
    }
}
