/*
 * Restyles the player inventory screen: it enlarges the background area, draws its own panels,
 * slot frames, player model and decorative item icons, and adds headings and two stat boxes. The
 * background pass adds field_2776 and field_2800 to every position, while the label pass uses
 * small and negative coordinates with no offset added. The stat boxes show the player's armor
 * value and experience level, and one line shows a skill rank read from AlnovoClientProfile.
 */
package com.alnovo.client.screen;

import com.alnovo.client.AlnovoClientProfile;

import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_490;

public final class AlnovoInventoryScreen extends class_490 {
    private final class_1657 player;

    public AlnovoInventoryScreen(class_1657 player) {
        super(player);
        this.player = player;
    }

    @Override
    protected void method_25426() {
        // Set before super.method_25426 so the inherited setup lays out the panel using the 252 by
        // 166 size.
        this.field_2792 = 252;
        this.field_2779 = 166;
        super.method_25426();
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        AlnovoScreenArt.heroBackground(context, this.field_22789, this.field_22790);
        // A translucent dark wash over the whole window dims the hero art before the panels are
        // drawn.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xA6051015);
        // The outer panel runs from 42 left of the origin to 294 right of it, 336 wide around the
        // 252-wide area.
        AlnovoScreenArt.panel(context, this.field_2776 - 42, this.field_2800 - 28, this.field_2776 + 294, this.field_2800 + 194);
        context.method_25294(this.field_2776 - 29, this.field_2800 - 8, this.field_2776 + 82, this.field_2800 + 84, 0xC805101A);
        context.method_25294(this.field_2776 + 90, this.field_2800 - 8, this.field_2776 + 180, this.field_2800 + 84, 0xB9081420);
        context.method_25294(this.field_2776 + 184, this.field_2800 - 8, this.field_2776 + 281, this.field_2800 + 178, 0xC0081420);
        context.method_25294(this.field_2776 + 190, this.field_2800 + 139, this.field_2776 + 275, this.field_2800 + 140, 0xFF315B61);
        // One frame per slot in the handler, shifted one pixel up and left so an 18-pixel frame
        // surrounds each 16-pixel slot.
        for (class_1735 slot : this.method_17577().field_7761) {
            AlnovoScreenArt.slot(context, this.field_2776 + slot.field_7873 - 1, this.field_2800 + slot.field_7872 - 1, 18, false);
        }
        // The player model is drawn at size 31; the last two offsets are the mouse position
        // relative to a point near the model's head, so the model faces toward the cursor.
        class_490.method_2486(context, this.field_2776 + 30, this.field_2800 + 78, 31, this.field_2776 + 30 - mouseX, this.field_2800 + 35 - mouseY, this.player);
        AlnovoScreenArt.itemIcon(context, 0, 3, this.field_2776 + 204, this.field_2800 + 16, 40);
        AlnovoScreenArt.itemIcon(context, 1, 3, this.field_2776 + 237, this.field_2800 + 53, 34);
        AlnovoScreenArt.itemIcon(context, 2, 3, this.field_2776 + 204, this.field_2800 + 88, 34);
        AlnovoScreenArt.divider(context, this.field_2776 + 232, this.field_2800 + 132, 76);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Centred at x 126, half of the 252 width, and 18 pixels above the origin.
        context.method_27534(this.field_22793, class_2561.method_43470("ENVANTER & DONANIM"), 126, -18, 0xFFF1D184);
        context.method_27535(this.field_22793, class_2561.method_43470("KARAKTER"), -21, -1, 0xFF76D5C0);
        context.method_27535(this.field_22793, class_2561.method_43470("ÜRETİM"), 99, -1, 0xFF76D5C0);
        context.method_27534(this.field_22793, class_2561.method_43470("RUNE YÜKÜ"), 232, -1, 0xFF76D5C0);
        context.method_27535(this.field_22793, class_2561.method_43470("İmza"), 192, 113, 0xFF9FB8B2);
        // The rank from AlnovoClientProfile.skillRank(1) is shown out of a fixed 3.
        context.method_27535(this.field_22793, class_2561.method_43470("R • Arkanist " + AlnovoClientProfile.skillRank(1) + "/3"), 192, 124, 0xFF76D5C0);
        // Two boxes side by side, 192 to 231 and 237 to 275; the second ends at the same x as the
        // divider line drawn at 275 in the background pass.
        this.stat(context, "ZIRH", Integer.toString(this.player.method_6096()), 192, 145, 39);
        this.stat(context, "SV", Integer.toString(this.player.field_7520), 237, 145, 38);
    }

    /**
     * Draws a 25-high box with the label 3 pixels and the value 14 pixels below its top, both
     * centred on the box width.
     */
    private void stat(class_332 context, String label, String value, int left, int top, int width) {
        context.method_25294(left, top, left + width, top + 25, 0xC906131D);
        context.method_27534(this.field_22793, class_2561.method_43470(label), left + width / 2, top + 3, 0xFF7FA9A5);
        context.method_27534(this.field_22793, class_2561.method_43470(value), left + width / 2, top + 14, 0xFFF1D184);
    }
}
