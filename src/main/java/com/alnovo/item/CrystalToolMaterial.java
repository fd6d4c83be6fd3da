package com.alnovo.item;

import com.alnovo.AlnovoMod;

import net.minecraft.class_1832;
import net.minecraft.class_1856;

/**
 * Shared material of the crystal sword, pickaxe and axe. Mines at netherite level and is as
 * enchantable as the crystal armor; repaired with the crystal core like CrystalArmorMaterial.
 */
public enum CrystalToolMaterial implements class_1832 {
    INSTANCE;

    public int method_8025() {
        return 1900;
    }

    public float method_8027() {
        return 9.0F;
    }

    public float method_8028() {
        return 4.0F;
    }

    public int method_8024() {
        return 4;
    }

    public int method_8026() {
        return 22;
    }

    public class_1856 method_8023() {
        return class_1856.method_8091(AlnovoMod.CRYSTAL_CORE);
    }
}
