/*
 * Builds the in-game pause menu: a centred panel sized to the window, a column of buttons that
 * open other Alnovo screens, and a button that leaves the world. Init and render each compute the
 * same panel geometry, so any size change must be made in both. Below 520 pixels of panel width
 * the layout is compact: buttons span the panel, the title is centred, and the portrait column is
 * dropped.
 */
package com.alnovo.client.screen;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_424;
import net.minecraft.class_437;
import net.minecraft.class_442;

public final class AlnovoPauseScreen extends class_437 {
    public AlnovoPauseScreen() {
        super(class_2561.method_43470("Alnovo Pause"));
    }

    @Override
    protected void method_25426() {
        // The panel is capped at 620 by 354 with a margin on each side; for example an 854 by 480
        // window gives 620 by 354 at x = 117, y = 63.
        int w = Math.min(620, field_22789 - 32);
        int h = Math.min(354, field_22790 - 28);
        int x = (field_22789 - w) / 2;
        int y = (field_22790 - h) / 2;
        boolean compact = w < 520;
        // In the wide layout buttons take at most 270 pixels (min(270, 620 / 2 - 30) = 270),
        // leaving the right half for the portrait.
        int bw = compact ? w - 42 : Math.min(270, w / 2 - 30);
        int bx = x + 22;
        int by = y + 62;
        // Rows are 31 pixels apart on 23 pixel buttons, leaving an 8 pixel gap. The exit button is
        // pinned 39 pixels above the panel bottom instead of following the rows.
        int gap = 31;
        method_37063(new AlnovoButton(bx, by, bw, 23, class_2561.method_43470("OYUNA DÖN"), this::method_25419, -997010));
        method_37063(new AlnovoButton(bx, by + gap, bw, 23, class_2561.method_43470("ENVANTER & DONANIM"),
                () -> field_22787.method_1507(new AlnovoInventoryScreen(field_22787.field_1724))));
        method_37063(new AlnovoButton(bx, by + gap * 2, bw, 23, class_2561.method_43470("RUNE YOLLARI"),
                () -> field_22787.method_1507(new AlnovoSkillScreen(this))));
        method_37063(new AlnovoButton(bx, by + gap * 3, bw, 23, class_2561.method_43470("MACERA GÜNLÜĞÜ"),
                () -> field_22787.method_1507(new AlnovoJournalScreen(this))));
        method_37063(new AlnovoButton(bx, by + gap * 4, bw, 23, class_2561.method_43470("SES & AYARLAR"),
                () -> field_22787.method_1507(new AlnovoSettingsScreen(this))));
        method_37063(new AlnovoButton(bx, by + gap * 5, bw, 23, class_2561.method_43470("AI ARENA"),
                () -> field_22787.method_1507(new AlnovoArenaSetupScreen(this))));
        method_37063(new AlnovoButton(bx, y + h - 39, bw, 23, class_2561.method_43470("ANA MENÜYE DÖN"),
                this::returnToMenu, -31382));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        context.method_25296(0, 0, field_22789, field_22790, -653979368, -351858673);
        int w = Math.min(620, field_22789 - 32);
        int h = Math.min(354, field_22790 - 28);
        int x = (field_22789 - w) / 2, y = (field_22790 - h) / 2;
        boolean compact = w < 520;
        AlnovoScreenArt.panel(context, x, y, x + w, y + h);
        // The title centres over the whole window when compact, otherwise over the left half of
        // the panel.
        int titleX = compact ? field_22789 / 2 : x + w / 4;
        context.method_27534(field_22793, class_2561.method_43470("P A V T A L E"), titleX, y + 20, -929404);
        context.method_27534(field_22793, class_2561.method_43470("MACERA DURAKLATILDI"), titleX, y + 36, -8989248);
        if (!compact) {
            int hero = Math.min(h - 42, 296);
            int hw = hero / 2;
            int hx = x + w * 3 / 4 - hw / 2;
            AlnovoScreenArt.championPortrait(context, hx, y + h - hero - 14, hw, hero, true);
            context.method_27534(field_22793, class_2561.method_43470("AZURE • RUNEBORN"), x + w * 3 / 4, y + 30, -7412524);
            context.method_27534(field_22793, class_2561.method_43470("R  İmza     ALT  Kaçın     K  Rune"), x + w * 3 / 4, y + h - 28, -5718086);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        // Closing clears the current screen, so the game resumes instead of showing a parent.
        if (field_22787 != null) field_22787.method_1507(null);
    }

    private void returnToMenu() {
        if (field_22787 == null || field_22787.field_1687 == null) {
            return;
        }
        // The single-player flag is read before the world is disconnected, since the branch below
        // depends on it. Single player disconnects behind the saving-level message screen;
        // otherwise a plain disconnect is used.
        boolean singlePlayer = field_22787.method_1542();
        field_22787.field_1687.method_8525();
        if (singlePlayer) {
            field_22787.method_18096(new class_424(class_2561.method_43471("menu.savingLevel")));
        } else {
            field_22787.method_18099();
        }
        // Whichever disconnect path runs, the home screen is opened last, wrapping a new title
        // screen.
        field_22787.method_1507(new AlnovoHomeScreen(new class_442()));
    }

    @Override
    public boolean method_25421() {
        return true;
    }
}
