/*
 * Paints a full loading screen on top at the end of each render. It draws background gradients,
 * star specks, a crest with two text lines, a progress bar filled from the shadowed field_17770, a
 * percentage and a footer. Every element is placed from the window's scaled width and height, with
 * the crest centre as the anchor for the text and bar below it.
 */
package com.alnovo.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_425;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_425.class)
public abstract class SplashOverlayMixin {
    @Shadow private float field_17770;

    @Inject(method = "render", at = @At("TAIL"))
    private void alnovo$renderLoadingScreen(class_332 context, int mouseX, int mouseY,
                                             float delta, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        float shownProgress = class_3532.method_15363(field_17770, 0.0F, 1.0F);

        context.method_25296(0, 0, width, height, 0xFF030812, 0xFF071921);
        context.method_25296(0, height / 2, width, height, 0x000A2630, 0xCC02070D);
        // Scattered star specks.
        for (int i = 0; i < 54; i++) {
            // Star positions depend only on the index, so the specks stay put between frames.
            // Math.max(1, …) keeps the floorMod divisor positive on tiny windows. For i 1 at 854
            // by 480, sx is (137 + 122) mod 854 = 259 and sy is 9 + 71 = 80; odd i draws 2-pixel
            // specks.
            int sx = Math.floorMod(i * 137 + width / 7, Math.max(1, width));
            int sy = 9 + Math.floorMod(i * 71, Math.max(1, height - 34));
            int color = i % 7 == 0 ? 0x99E6C56B : 0x6654D9D0;
            context.method_25294(sx, sy, sx + 1 + (i % 2), sy + 1 + (i % 2), color);
        }

        int crestY = height / 2 - 48;
        int crestX = width / 2;
        context.method_25294(crestX - 42, crestY, crestX + 42, crestY + 1, 0xFF8A6A31);
        context.method_25294(crestX - 26, crestY - 2, crestX + 26, crestY + 3, 0xFF123A46);
        context.method_25294(crestX - 7, crestY - 8, crestX + 7, crestY + 9, 0xFFB98D3C);
        context.method_25294(crestX - 4, crestY - 6, crestX + 4, crestY + 7, 0xFF1F6973);
        context.method_25294(crestX - 2, crestY - 4, crestX + 2, crestY + 5, 0xFF77F1DD);
        context.method_27534(client.field_1772,
                class_2561.method_43470("ALNOVO"),
                crestX, crestY + 18, 0xFFF1D184);
        context.method_27534(client.field_1772,
                class_2561.method_43470("RUNES AWAKEN • RÜNLER UYANIYOR"),
                crestX, crestY + 32, 0xFF75CFC2);

        // Bar width is the window width less 80, held between 150 and 286: a width of 300 gives
        // 220, 854 gives 286 and 200 gives 150.
        int barWidth = Math.min(286, Math.max(150, width - 80));
        int barX = crestX - barWidth / 2;
        int barY = crestY + 53;
        context.method_25294(barX - 2, barY - 2, barX + barWidth + 2, barY + 12, 0xE2040B10);
        context.method_25294(barX - 1, barY - 1, barX + barWidth + 1, barY + 11, 0xFF9A7436);
        context.method_25294(barX, barY, barX + barWidth, barY + 10, 0xFF102733);
        // filled rounds the bar share, so 286 at 0.5 gives 143. The highlight needs filled above 2
        // so that its span, from barX + 1 to barX + filled - 1, is not empty.
        int filled = Math.round(barWidth * shownProgress);
        context.method_25296(barX, barY + 1, barX + filled, barY + 9,
                0xFF35A7B8, 0xFF6DE1C7);
        if (filled > 2)
            context.method_25294(barX + 1, barY + 1, barX + filled - 1, barY + 2, 0xAAE5FFF6);
        context.method_27534(client.field_1772,
                class_2561.method_43470(Math.round(shownProgress * 100.0F) + "%"),
                crestX, barY + 16, 0xFFE9F5F1);
        context.method_27534(client.field_1772,
                class_2561.method_43470("Korvin • korvin.example"),
                crestX, height - 22, 0xFF638F92);
    }
}
