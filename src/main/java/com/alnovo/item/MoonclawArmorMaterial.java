/*
 * Defines the single Moonclaw armor material. It gives per-type durability and protection, and
 * shared values for enchantability, equip sound, repair with a moonshard, toughness and knockback
 * resistance. The name "alnovo_moonclaw" is the material's identifier string.
 */
package com.alnovo.item;

import com.alnovo.AlnovoMod;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1856;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

public enum MoonclawArmorMaterial implements class_1741 {
    INSTANCE;

    @Override
    public int method_48402(class_1738.class_8051 type) {
        return switch (type) {
            // Each type's durability is a base factor times 41, so this type gets 13 × 41 = 533.
            // The others get 615, 656 and 451.
            case field_41937 -> 13 * 41;
            case field_41936 -> 15 * 41;
            case field_41935 -> 16 * 41;
            case field_41934 -> 11 * 41;
        };
    }

    @Override
    public int method_48403(class_1738.class_8051 type) {
        return switch (type) {
            // Protection per type adds up to 4 + 4 + 7 + 9 = 24 for a full set.
            case field_41937, field_41934 -> 4;
            case field_41936 -> 7;
            case field_41935 -> 9;
        };
    }

    @Override
    public int method_7699() {
        return 21;
    }

    @Override
    public class_3414 method_7698() {
        return class_3417.field_26980;
    }

    @Override
    public class_1856 method_7695() {
        return class_1856.method_8091(AlnovoMod.MOONSHARD);
    }

    @Override
    public String method_7694() {
        return "alnovo_moonclaw";
    }

    @Override
    public float method_7700() {
        return 3.4F;
    }

    @Override
    public float method_24355() {
        // 0.12 of knockback resistance per piece, so four pieces give 0.48.
        return 0.12F;
    }
}
