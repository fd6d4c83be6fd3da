/*
 * A pressable widget that runs a Runnable when pressed, plays AlnovoMod.UI_CLICK_SOUND and draws
 * itself from a region of AlnovoScreenArt.UI_ATLAS, with an accent underline while hovered. The
 * other screens in this package build their buttons from it, passing a label, a callback and
 * optionally an accent color.
 */
package com.alnovo.client.screen;

import com.alnovo.AlnovoMod;

import net.minecraft.class_1109;
import net.minecraft.class_1144;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_6382;

final class AlnovoButton extends class_4264 {
    private final Runnable action;
    private final int accent;

    /**
     * Without an accent argument the teal 0xFF73D8C4 is used.
     */
    AlnovoButton(int x, int y, int width, int height, class_2561 message, Runnable action) { this(x, y, width, height, message, action, 0xFF73D8C4); }
    AlnovoButton(int x, int y, int width, int height, class_2561 message, Runnable action, int accent) {
        super(x, y, width, height, message); this.action = action; this.accent = accent;
    }

    @Override public void method_25306() { this.action.run(); }
    /**
     * Replaces the default press sound with AlnovoMod.UI_CLICK_SOUND.
     */
    @Override public void method_25354(class_1144 soundManager) { soundManager.method_4873(class_1109.method_4757(AlnovoMod.UI_CLICK_SOUND, 1.0F, 0.72F)); }

    @Override protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int left = this.method_46426(); int top = this.method_46427(); boolean hover = this.method_49606();
        // Hovered, active buttons use a different region of the UI atlas.
        float u = hover && this.field_22763 ? 663.0F : 52.0F; int regionWidth = hover && this.field_22763 ? 548 : 563;
        // Stretches the chosen region (starting at v 45, 220 high) of the 1254 by 1254 atlas to
        // the widget's full width and height.
        context.method_25293(AlnovoScreenArt.UI_ATLAS, left, top, this.field_22758, this.field_22759, u, 45.0F, regionWidth, 220, 1254, 1254);
        // Inactive buttons get a translucent dark overlay inset 3 pixels from each edge.
        if (!this.field_22763) context.method_25294(left + 3, top + 3, left + this.field_22758 - 3, top + this.field_22759 - 3, 0x99101820);
        // The underline spans the middle three fifths, one pixel high near the bottom; on a
        // 180-wide button it runs from 36 to 144.
        if (hover && this.field_22763) context.method_25294(left + this.field_22758 / 5, top + this.field_22759 - 3, left + this.field_22758 * 4 / 5, top + this.field_22759 - 2, this.accent);
        int color = !this.field_22763 ? 0xFF68777A : hover ? 0xFFFFFFFF : 0xFFE7F2EF;
        // Centres 8-pixel-high text vertically: on a 20-high button it starts 6 pixels down.
        context.method_27534(class_310.method_1551().field_1772, this.method_25369(), left + this.field_22758 / 2, top + (this.field_22759 - 8) / 2, color);
    }

    @Override protected void method_47399(class_6382 output) { this.method_37021(output); }
}
