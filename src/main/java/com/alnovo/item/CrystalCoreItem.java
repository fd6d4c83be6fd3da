/*
 * Plain item that CrystalArmorMaterial names as its repair ingredient; method_7886 always returns
 * true, and it shows two tooltip lines.
 */
package com.alnovo.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public final class CrystalCoreItem extends class_1792 {
    public CrystalCoreItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public boolean method_7886(class_1799 stack) {
        return true;
    }

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470("Kristal ekipmanlarının ana malzemesi").method_27692(class_124.field_1075));
        // This line is tooltip text only; nothing in this class checks or consumes the listed
        // materials.
        tooltip.add(class_2561.method_43470("4 ametist parçası + 1 elmas").method_27692(class_124.field_1064));
    }
}
