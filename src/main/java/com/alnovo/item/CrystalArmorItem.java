/*
 * Armor piece bound to CrystalArmorMaterial.INSTANCE for the given slot type; method_7886 always
 * returns true, and the tooltip names the full-set bonus.
 */
package com.alnovo.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public final class CrystalArmorItem extends class_1738 {
    public CrystalArmorItem(class_1738.class_8051 type, class_1792.class_1793 settings) {
        super(CrystalArmorMaterial.INSTANCE, type, settings);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470("Kristal Rezonansı").method_27692(class_124.field_1075));
        // This is tooltip text only; the effects come from CrystalSetManager.tick, which needs all
        // four crystal pieces worn.
        tooltip.add(class_2561.method_43470("Tam set: Hız I + Acele I + Direnç I").method_27692(class_124.field_1064));
    }
}
