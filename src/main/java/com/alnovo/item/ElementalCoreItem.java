/*
 * Item that carries an ElementalTheme and shows the theme's name in its color plus a usage line;
 * method_7886 always returns true, and ElementalArmorMaterial names the four core items as repair
 * ingredients.
 */
package com.alnovo.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public final class ElementalCoreItem extends class_1792 {
    private final ElementalTheme theme;

    public ElementalCoreItem(ElementalTheme theme, class_1792.class_1793 settings) {
        super(settings);
        this.theme = theme;
    }

    public boolean method_7886(class_1799 stack) {
        return true;
    }

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470(theme.displayName() + " çekirdeği").method_27692(theme.color()));
        tooltip.add(class_2561.method_43470("Set üretimi ve onarımı için kullanılır.").method_27692(class_124.field_1080));
    }
}
