/*
 * Shows a credits page with the ALNOVO wordmark and four translated lines centred at fixed heights
 * over the shared gradient background. A single back button sits near the bottom edge, and both it
 * and Escape return to the parent screen.
 */
package com.alnovo.client.screen;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * All text comes from translation keys except the literal ALNOVO wordmark.
 */
public final class AlnovoCreditsScreen extends class_437 {
    private final class_437 parent;

    public AlnovoCreditsScreen(class_437 parent) {
        super(class_2561.method_43471("screen.alnovo.credits.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Placed 38 pixels above the bottom so it follows the window height, while the text lines
        // sit at fixed distances from the top.
        this.method_37063(new AlnovoButton(this.field_22789 / 2 - 90, this.field_22790 - 38, 180, 20, class_2561.method_43471("screen.alnovo.credits.back"), this::method_25419, 0xFF8EA5AA));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        AlnovoScreenArt.background(context, this.field_22789, this.field_22790, 0xFF08131A, 0xFF19362E);
        int cx = this.field_22789 / 2;
        context.method_27534(this.field_22793, class_2561.method_43470("ALNOVO"), cx, 32, 0xFFF4D181);
        context.method_27534(this.field_22793, class_2561.method_43471("screen.alnovo.credits.subtitle"), cx, 54, 0xFF9EC7BD);
        context.method_27534(this.field_22793, class_2561.method_43471("screen.alnovo.credits.direction"), cx, 88, 0xFFE1E9E6);
        context.method_27534(this.field_22793, class_2561.method_43471("screen.alnovo.credits.technology"), cx, 106, 0xFFE1E9E6);
        context.method_27534(this.field_22793, class_2561.method_43471("screen.alnovo.credits.independent"), cx, 138, 0xFF8FA7A2);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) this.field_22787.method_1507(this.parent);
    }
}
