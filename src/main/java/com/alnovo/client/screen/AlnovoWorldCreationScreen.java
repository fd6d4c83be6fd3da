/*
 * Alnovo create-world page that collects a name, seed, profile, game mode, difficulty and three
 * on/off rules, then passes them as one Settings record to AlnovoWorldCreationBridge.launch. Setup
 * builds two text fields, one button per Profile and five control buttons. Their labels are
 * written by refreshLabels after each change. Rendering recomputes the same layout formulas to
 * draw the panel, the profile cards above their buttons and the captions, so both methods must
 * change together. Mode and difficulty are linked: the field_20625 mode, labelled HARDCORE, forces
 * field_5807 and disables the difficulty button.
 */
package com.alnovo.client.screen;

import net.minecraft.class_1267;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_8100;

/**
 * The native create-world flow with Alnovo's own layout. Profiles only pick among
 * the standard world presets.
 */
public final class AlnovoWorldCreationScreen extends class_437 {
    private final class_437 parent;
    private class_342 nameField;
    private class_342 seedField;

    /**
     * Starting choices: RUNEBOUND, mode field_20624, difficulty field_5802, structures and bonus
     * chest on, cheats off; launch receives these if nothing is clicked.
     */
    private AlnovoWorldCreationBridge.Profile profile = AlnovoWorldCreationBridge.Profile.RUNEBOUND;
    private class_8100.class_4539 mode = class_8100.class_4539.field_20624;
    private class_1267 difficulty = class_1267.field_5802;
    private boolean structures = true;
    private boolean bonusChest = true;
    private boolean cheats;

    private AlnovoButton modeButton;
    private AlnovoButton difficultyButton;
    private AlnovoButton structuresButton;
    private AlnovoButton bonusButton;
    private AlnovoButton cheatsButton;

    public AlnovoWorldCreationScreen(class_437 parent) {
        super(class_2561.method_43470("Alnovo Dünya Dokuma"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // At width 800, panelWidth is min(760, 776) = 760, left 20 and fieldWidth min(280, 350) =
        // 280, so the seed field starts at 20 + 760 - 280 - 24 = 476.
        final int panelWidth = Math.min(760, field_22789 - 24);
        final int left = (field_22789 - panelWidth) / 2;
        final int top = 18;
        final int fieldWidth = Math.min(280, panelWidth / 2 - 30);

        nameField = new class_342(field_22793, left + 24, top + 55, fieldWidth, 20, class_2561.method_43470("Dünya adı"));
        nameField.method_1880(32);
        nameField.method_1852("Alnovo Dünyası");
        seedField = new class_342(field_22793, left + panelWidth - fieldWidth - 24, top + 55, fieldWidth, 20, class_2561.method_43470("Seed"));
        seedField.method_1880(32);
        seedField.method_47404(class_2561.method_43470("Rastgele dünya tohumu"));
        method_37063(nameField);
        method_37063(seedField);

        final int cardGap = 8;
        // Three cards share the inner width minus two gaps: (760 - 48 - 16) / 3 = 232, so the
        // third card spans 524 to 756, the inner right edge.
        final int cardWidth = (panelWidth - 48 - cardGap * 2) / 3;
        final int cardY = top + 100;
        final AlnovoWorldCreationBridge.Profile[] profiles = AlnovoWorldCreationBridge.Profile.values();
        for (int i = 0; i < profiles.length; i++) {
            final AlnovoWorldCreationBridge.Profile value = profiles[i];
            // Each button sits at cardY + 74, just under the 69-pixel card drawn by render. Its
            // lambda captures that loop's profile. No relabel follows because render reads profile
            // every frame.
            method_37063(new AlnovoButton(
                left + 24 + i * (cardWidth + cardGap),
                cardY + 74,
                cardWidth,
                21,
                class_2561.method_43470(value.title),
                () -> profile = value,
                value.color
            ));
        }

        final int controlY = top + 216;
        final int controlGap = 7;
        // Five controls with four gaps: (760 - 48 - 28) / 5 = 136 after integer division, leaving
        // a few pixels unused at the right.
        final int controlWidth = (panelWidth - 48 - controlGap * 4) / 5;
        int x = left + 24;
        // These start with empty text; refreshLabels fills them at the end of setup and after
        // every change.
        modeButton = new AlnovoButton(x, controlY, controlWidth, 22, class_2561.method_43473(), this::cycleMode);
        x += controlWidth + controlGap;
        difficultyButton = new AlnovoButton(x, controlY, controlWidth, 22, class_2561.method_43473(), this::cycleDifficulty);
        x += controlWidth + controlGap;
        structuresButton = new AlnovoButton(x, controlY, controlWidth, 22, class_2561.method_43473(), () -> { structures = !structures; refreshLabels(); });
        x += controlWidth + controlGap;
        bonusButton = new AlnovoButton(x, controlY, controlWidth, 22, class_2561.method_43473(), () -> { bonusChest = !bonusChest; refreshLabels(); });
        x += controlWidth + controlGap;
        cheatsButton = new AlnovoButton(x, controlY, controlWidth, 22, class_2561.method_43473(), () -> { cheats = !cheats; refreshLabels(); });
        method_37063(modeButton);
        method_37063(difficultyButton);
        method_37063(structuresButton);
        method_37063(bonusButton);
        method_37063(cheatsButton);

        // On short screens the row stays 31 pixels above the bottom: at height 300 it lands at 269
        // instead of 296.
        final int buttonY = Math.min(field_22790 - 31, top + 278);
        method_37063(new AlnovoButton(field_22789 / 2 - 190, buttonY, 184, 23, class_2561.method_43470("DÜNYAYI DOKU"), this::createWorld, 0xFFF0C968));
        method_37063(new AlnovoButton(field_22789 / 2 + 6, buttonY, 184, 23, class_2561.method_43470("GERİ"), this::method_25419, 0xFF8CA1A4));
        refreshLabels();
        method_48265(nameField);
    }

    private void cycleMode() {
        // Cycles field_20624, field_20625, field_20626, then back; any other value also returns to
        // field_20624. Leaving field_20625 keeps field_5807: from field_20624 with field_5802, one
        // click gives field_20625 with field_5807 and the next field_20626, still field_5807.
        mode = switch (mode) {
            case field_20624 -> class_8100.class_4539.field_20625;
            case field_20625 -> class_8100.class_4539.field_20626;
            default -> class_8100.class_4539.field_20624;
        };
        // Hardcore always plays on hard difficulty
        if (mode == class_8100.class_4539.field_20625) difficulty = class_1267.field_5807;
        refreshLabels();
    }

    private void cycleDifficulty() {
        // Difficulty is locked in field_20625 mode, matching the button refreshLabels disables.
        if (mode == class_8100.class_4539.field_20625) return;
        // Order is field_5801, field_5805, field_5802, field_5807, then back to field_5801.
        difficulty = switch (difficulty) {
            case field_5801 -> class_1267.field_5805;
            case field_5805 -> class_1267.field_5802;
            case field_5802 -> class_1267.field_5807;
            case field_5807 -> class_1267.field_5801;
        };
        refreshLabels();
    }

    private void refreshLabels() {
        // Returns early until method_25426 has created the buttons, since every write below uses
        // them.
        if (modeButton == null) return;
        modeButton.method_25355(class_2561.method_43470("MOD: " + switch (mode) {
            case field_20625 -> "HARDCORE";
            case field_20626 -> "YARATICI";
            default -> "MACERA";
        }));
        difficultyButton.method_25355(class_2561.method_43470("ZORLUK: " + switch (difficulty) {
            case field_5801 -> "BARIŞÇIL";
            case field_5805 -> "KOLAY";
            case field_5807 -> "ZOR";
            default -> "NORMAL";
        }));
        // field_22763 on difficultyButton is false exactly while the mode is field_20625.
        difficultyButton.field_22763 = mode != class_8100.class_4539.field_20625;
        structuresButton.method_25355(class_2561.method_43470("YAPILAR: " + yesNo(structures)));
        bonusButton.method_25355(class_2561.method_43470("KAMP: " + yesNo(bonusChest)));
        cheatsButton.method_25355(class_2561.method_43470("KOMUT: " + yesNo(cheats)));
    }

    private static String yesNo(boolean enabled) { return enabled ? "AÇIK" : "KAPALI"; }

    private void createWorld() {
        if (field_22787 == null) return;
        // The name is stripped before the check and before sending, so a whitespace-only name
        // counts as empty; the seed goes on unstripped and may be empty.
        final String name = nameField.method_1882().strip();
        if (name.isEmpty()) {
            // On an empty name the field gets the color 0xFFFF6964 and nothing is launched.
            nameField.method_1868(0xFFFF6964);
            return;
        }
        // This screen becomes the pending parent that replaceVanilla compares to recognise the
        // class_525 page launch opens.
        AlnovoWorldCreationBridge.launch(field_22787, this, new AlnovoWorldCreationBridge.Settings(
            name, seedField.method_1882(), profile, mode, difficulty, structures, bonusChest, cheats
        ));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        AlnovoScreenArt.heroBackground(context, field_22789, field_22790);
        context.method_25294(0, 0, field_22789, field_22790, 0xA9071117);
        final int panelWidth = Math.min(760, field_22789 - 24);
        final int left = (field_22789 - panelWidth) / 2;
        final int top = 18;
        // The panel ends 8 pixels above the screen bottom or at top + 322, whichever is higher.
        final int bottom = Math.min(field_22790 - 8, top + 322);
        AlnovoScreenArt.panel(context, left, top, left + panelWidth, bottom);
        context.method_27534(field_22793, class_2561.method_43470("ALNOVO DÜNYA DOKUMA"), field_22789 / 2, top + 14, 0xFFF2D17A);
        context.method_27534(field_22793, class_2561.method_43470(
            "Bir dünya profili seç • Gez, keşfet, checkpoint yerleştir"), field_22789 / 2, top + 29, 0xFF74D1C1);

        context.method_27535(field_22793, class_2561.method_43470("DÜNYA ADI"), left + 24, top + 44, 0xFF9FC7C0);
        final int fieldWidth = Math.min(280, panelWidth / 2 - 30);
        context.method_27535(field_22793, class_2561.method_43470("DÜNYA TOHUMU"), left + panelWidth - fieldWidth - 24, top + 44, 0xFF9FC7C0);

        final int cardGap = 8;
        final int cardWidth = (panelWidth - 48 - cardGap * 2) / 3;
        final int cardY = top + 100;
        final AlnovoWorldCreationBridge.Profile[] profiles = AlnovoWorldCreationBridge.Profile.values();
        for (int i = 0; i < profiles.length; i++) {
            final AlnovoWorldCreationBridge.Profile value = profiles[i];
            final int x = left + 24 + i * (cardWidth + cardGap);
            final boolean selected = profile == value;
            // The selected card gets a lighter fill and borders in its profile color; the others
            // get a fixed dark border.
            context.method_25294(x, cardY, x + cardWidth, cardY + 69, selected ? 0xE5163040 : 0xD2091823);
            final int border = selected ? value.color : 0xFF31525D;
            context.method_25294(x, cardY, x + cardWidth, cardY + 2, border);
            context.method_25294(x, cardY, x + 2, cardY + 69, border);
            context.method_25294(x + cardWidth - 2, cardY, x + cardWidth, cardY + 69, border);
            context.method_27534(field_22793, class_2561.method_43470(value.title), x + cardWidth / 2, cardY + 9, value.color);
            int line = 0;
            // Descriptions wrap to cardWidth - 16, and at most three lines are drawn, at cardY +
            // 27, 37 and 47; any further lines are dropped.
            for (class_5481 text : field_22793.method_1728(class_2561.method_43470(value.description), cardWidth - 16)) {
                if (line >= 3) break;
                context.method_35719(field_22793, text, x + cardWidth / 2, cardY + 27 + line++ * 10, 0xFFB8CBC7);
            }
        }
        context.method_27534(field_22793, class_2561.method_43470("DÜNYA KURALLARI"), field_22789 / 2, top + 203, 0xFFEACB77);
        // The selected profile's description appears again below the controls, in its color.
        context.method_27534(field_22793, class_2561.method_43470(profile.description), field_22789 / 2, top + 248, profile.color);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        // Goes back to the screen given at construction, which for a swapped vanilla page is that
        // page's own parent.
        if (field_22787 != null) field_22787.method_1507(parent);
    }
}
