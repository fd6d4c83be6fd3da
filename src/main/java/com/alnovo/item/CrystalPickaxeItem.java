/*
 * Pickaxe on CrystalToolMaterial.INSTANCE, built with the constructor values 2 and -2.7;
 * method_7886 always returns true, and the tooltip adds one line.
 */
package com.alnovo.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public final class CrystalPickaxeItem extends class_1810 {
    public CrystalPickaxeItem(class_1792.class_1793 settings) {
        super(CrystalToolMaterial.INSTANCE, 2, -2.7f, settings);
    }

    public boolean method_7886(class_1799 stack) {
        return true;
    }

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470("Netherit seviyesinde kazım • yüksek büyülenebilirlik").method_27692(class_124.field_1075));
    }
}
