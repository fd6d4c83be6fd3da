/*
 * Lets the player cycle body, hair, outfit and accent color on AlnovoClientProfile and previews a
 * figure built from filled rectangles in the accent color. Each cycle button calls the profile's
 * matching next method, then refreshes its own label from the profile's current name. SAVE
 * persists with AlnovoClientProfile.save and then closes, and every close reloads the profile, so
 * after SAVE it reloads what was just written and after CANCEL it discards the edits.
 */
package com.alnovo.client.screen;

import com.alnovo.client.AlnovoClientProfile;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Edits the client profile in place, since every button calls AlnovoClientProfile directly.
 * Closing without SAVE (CANCEL or Escape) reloads the saved profile, undoing those changes.
 */
public final class AlnovoAvatarScreen extends class_437 {
    private final class_437 parent;
    private AlnovoButton bodyButton;
    private AlnovoButton hairButton;
    private AlnovoButton outfitButton;
    private AlnovoButton colorButton;

    public AlnovoAvatarScreen(class_437 parent) {
        super(class_2561.method_43470("Alnovo Avatar"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int left = this.field_22789 / 2 - 190;
        int top = Math.max(74, this.field_22790 / 2 - 76);
        this.bodyButton = this.method_37063(new AlnovoButton(left, top + 24, 170, 20, bodyText(), () -> { AlnovoClientProfile.nextBody(); this.bodyButton.method_25355(bodyText()); }));
        this.hairButton = this.method_37063(new AlnovoButton(left, top + 48, 170, 20, hairText(), () -> { AlnovoClientProfile.nextHair(); this.hairButton.method_25355(hairText()); }));
        this.outfitButton = this.method_37063(new AlnovoButton(left, top + 72, 170, 20, outfitText(), () -> { AlnovoClientProfile.nextOutfit(); this.outfitButton.method_25355(outfitText()); }));
        // Has no label to refresh; the change shows only in the preview's accent color.
        this.colorButton = this.method_37063(new AlnovoButton(left, top + 96, 170, 20, class_2561.method_43470("ACCENT COLOR"), () -> AlnovoClientProfile.nextColor(), 0xFFF0C96E));
        // save must run before method_25419, because the close reloads the profile and would
        // otherwise drop the edits.
        this.method_37063(new AlnovoButton(left, top + 132, 82, 20, class_2561.method_43470("SAVE"), () -> { AlnovoClientProfile.save(); this.method_25419(); }, 0xFFF0C96E));
        this.method_37063(new AlnovoButton(left + 88, top + 132, 82, 20, class_2561.method_43470("CANCEL"), this::method_25419, 0xFF8EA5AA));
    }

    private class_2561 bodyText() { return class_2561.method_43470("BODY · " + AlnovoClientProfile.bodyName()); }
    private class_2561 hairText() { return class_2561.method_43470("HAIR · " + AlnovoClientProfile.hairName()); }
    private class_2561 outfitText() { return class_2561.method_43470("OUTFIT · " + AlnovoClientProfile.outfitName()); }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        AlnovoScreenArt.background(context, this.field_22789, this.field_22790, 0xFF0A1720, 0xFF173A33);
        int cx = this.field_22789 / 2;
        int top = Math.max(52, this.field_22790 / 2 - 98);
        AlnovoScreenArt.panel(context, cx - 210, top, cx + 210, top + 230);
        context.method_27534(this.field_22793, class_2561.method_43470("MY AVATAR"), cx, top + 13, 0xFFF4D181);
        int px = cx + 92;
        int py = top + 55;
        // OR with 0xFF000000 forces full alpha, so only the low 24 bits of accentColor affect the
        // preview.
        int accent = 0xFF000000 | AlnovoClientProfile.accentColor();
        // Figure offsets are relative to (px, py): a 36 by 34 head, a 48 by 58 torso, accent arms
        // on both sides, legs down to py + 140 and two eye strips. Only the accent color changes
        // the drawing; body and outfit appear only in the caption below.
        context.method_25294(px - 18, py, px + 18, py + 34, accent);
        context.method_25294(px - 24, py + 34, px + 24, py + 92, 0xFF253D4D);
        context.method_25294(px - 32, py + 40, px - 24, py + 82, accent);
        context.method_25294(px + 24, py + 40, px + 32, py + 82, accent);
        context.method_25294(px - 20, py + 92, px - 4, py + 140, 0xFF17242E);
        context.method_25294(px + 4, py + 92, px + 20, py + 140, 0xFF17242E);
        context.method_25294(px - 18, py + 10, px - 10, py + 15, 0xFFBDEBFF);
        context.method_25294(px + 10, py + 10, px + 18, py + 15, 0xFFBDEBFF);
        context.method_27534(this.field_22793, class_2561.method_43470(AlnovoClientProfile.bodyName() + " · " + AlnovoClientProfile.outfitName()), px, py + 151, 0xFFC6D7D4);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() { AlnovoClientProfile.load(); if (this.field_22787 != null) this.field_22787.method_1507(this.parent); }
}
