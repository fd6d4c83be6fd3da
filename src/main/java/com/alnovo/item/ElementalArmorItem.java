/*
 * Armor piece whose material comes from ElementalArmorMaterial.of(theme). It stores the theme so
 * ElementalSetManager can check that worn pieces match, and its tooltip shows the set name in the
 * theme's color and the full-set bonus.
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

public final class ElementalArmorItem extends class_1738 {
    private final ElementalTheme theme;

    public ElementalArmorItem(ElementalTheme theme, class_1738.class_8051 type, class_1792.class_1793 settings) {
        super(ElementalArmorMaterial.of(theme), type, settings);
        this.theme = theme;
    }

    public ElementalTheme theme() {
        return theme;
    }

    public boolean method_7886(class_1799 stack) {
        return true;
    }

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470(theme.displayName() + " seti").method_27692(theme.color()));
        // The switch covers the four themes with no default, so adding a theme constant stops
        // compilation until a bonus line is added.
        String bonus = switch (theme) {
            case EMBER -> "Tam set: ateş bağışıklığı + güç";
            case GLACIER -> "Tam set: direnç + su altında nefes";
            case ASCENSION -> "Tam set: hız + sıçrama + yavaş düşüş";
            case STORMGLASS -> "Tam set: hız + acele + yıldırım direnci";
        };
        tooltip.add(class_2561.method_43470(bonus).method_27692(class_124.field_1080));
    }
}
