/*
 * Single-constant armor material that gives per-slot durability and protection and fixed
 * enchantability, equip sound, repair ingredient, name, toughness and knockback resistance.
 */
package com.alnovo.item;

import com.alnovo.AlnovoMod;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1856;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

public enum CrystalArmorMaterial implements class_1741 {
    INSTANCE;

    public int method_48402(class_1738.class_8051 type) {
        int base = switch (type) {
            case field_41934 -> 11;
            case field_41935 -> 16;
            case field_41936 -> 15;
            case field_41937 -> 13;
        };
        // Durability is base times 39, e.g. 16 × 39 = 624 for field_41935 and 11 × 39 = 429 for
        // field_41934.
        return base * 39;
    }

    public int method_48403(class_1738.class_8051 type) {
        return switch (type) {
            // Protection totals 4 + 9 + 7 + 4 = 24 across the four slot types.
            case field_41934, field_41937 -> 4;
            case field_41935 -> 9;
            case field_41936 -> 7;
        };
    }

    public int method_7699() {
        return 22;
    }

    public class_3414 method_7698() {
        return class_3417.field_26980;
    }

    public class_1856 method_7695() {
        // Repairs with the CRYSTAL_CORE item.
        return class_1856.method_8091(AlnovoMod.CRYSTAL_CORE);
    }

    public String method_7694() {
        return "alnovo_crystal";
    }

    public float method_7700() {
        return 3.5f;
    }

    public float method_24355() {
        return 0.12f;
    }
}
