/*
 * Armor material with one constant per ElementalTheme; only the equip sound, repair ingredient and
 * name depend on the theme, and every other value is shared.
 */
package com.alnovo.item;

import com.alnovo.AlnovoMod;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1856;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

public enum ElementalArmorMaterial implements class_1741 {
    EMBER(ElementalTheme.EMBER),
    GLACIER(ElementalTheme.GLACIER),
    ASCENSION(ElementalTheme.ASCENSION),
    STORMGLASS(ElementalTheme.STORMGLASS);

    private final ElementalTheme theme;

    ElementalArmorMaterial(ElementalTheme theme) {
        this.theme = theme;
    }

    public static ElementalArmorMaterial of(ElementalTheme theme) {
        // Indexes values() by the theme's ordinal, so both enums must declare their constants in
        // the same order; a theme past the end of this enum throws ArrayIndexOutOfBoundsException.
        return values()[theme.ordinal()];
    }

    public int method_48402(class_1738.class_8051 type) {
        int base = switch (type) {
            case field_41934 -> 11;
            case field_41935 -> 16;
            case field_41936 -> 15;
            case field_41937 -> 13;
        };
        // Durability is base times 35, e.g. 16 × 35 = 560 for field_41935 and 11 × 35 = 385 for
        // field_41934.
        return base * 35;
    }

    public int method_48403(class_1738.class_8051 type) {
        return switch (type) {
            // Protection totals 3 + 8 + 6 + 3 = 20 across the four slot types.
            case field_41934, field_41937 -> 3;
            case field_41935 -> 8;
            case field_41936 -> 6;
        };
    }

    public int method_7699() {
        return 19;
    }

    public class_3414 method_7698() {
        // EMBER gets field_15013; the other three share field_26980.
        return theme == ElementalTheme.EMBER ? class_3417.field_15013 : class_3417.field_26980;
    }

    public class_1856 method_7695() {
        // Each theme is repaired only by its matching core item.
        return switch (theme) {
            case EMBER -> class_1856.method_8091(AlnovoMod.EMBER_CORE);
            case GLACIER -> class_1856.method_8091(AlnovoMod.GLACIER_CORE);
            case ASCENSION -> class_1856.method_8091(AlnovoMod.ASCENSION_CORE);
            case STORMGLASS -> class_1856.method_8091(AlnovoMod.STORMGLASS_CORE);
        };
    }

    public String method_7694() {
        // Name is "alnovo_" followed by the theme's textureName().
        return "alnovo_" + theme.textureName();
    }

    public float method_7700() {
        return 2.8f;
    }

    public float method_24355() {
        return 0.08f;
    }
}
