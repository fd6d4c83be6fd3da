/*
 * Shows three skill paths side by side, each as a card with a title, a description and three tier
 * dots, above one upgrade button per path and a back button. Ranks and spendable points come from
 * AlnovoClientProfile, keyed by path index 0..2 and by the player's level, which counts as 0 when
 * there is no player. Clicking an upgrade asks AlnovoClientProfile.tryUpgradeSkill to spend a
 * point; on success it runs method_41843, because button labels are only set when method_25426
 * builds them. Card and button columns use the same width formula in method_25426 and
 * method_25394, so each button sits under its card.
 */
package com.alnovo.client.screen;

import com.alnovo.client.AlnovoClientProfile;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/** Tiered class paths that spend rune points earned every five levels. */
public final class AlnovoSkillScreen extends class_437 {
    /**
     * TITLES, DESCRIPTIONS and the rows of TIERS all share the path index 0..2; TIERS[path][tier]
     * names that path's three tiers in order.
     */
    private static final String[] TITLES = {"MUHAFIZ", "ARKANİST", "GEZGİN"};
    private static final String[] DESCRIPTIONS = {
        "Guard dayanıklılığı ve yakın dövüş direnci",
        "Kristal imza yetenekleri ve rune rezonansı",
        "Kaçınma mesafesi, hız ve keşif hareketliliği"
    };
    private static final String[][] TIERS = {
        {"Kalkan Adımı", "Runik Direnç", "Son Siper"},
        {"Güçlenen İmza", "Geniş Rezonans", "Yarık Ustalığı"},
        {"Uzun Kaçınma", "Rüzgâr Adımı", "İz Bırakmaz"}
    };
    private final class_437 parent;

    public AlnovoSkillScreen(class_437 parent) {
        super(class_2561.method_43470("Alnovo Rune Paths"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Same formula as the cards in method_25394: a width of 854 gives min(188, 263) = 188, a
        // total of 580 and left 137.
        int width = Math.min(188, (this.field_22789 - 64) / 3);
        int gap = 8;
        int total = width * 3 + gap * 2;
        int left = (this.field_22789 - total) / 2;
        // Cards end at y 244, so on tall windows the buttons sit below them at 260. Shorter
        // windows pull the buttons up to 64 px above the bottom edge.
        int buttonY = Math.min(this.field_22790 - 64, 260);
        for (int skill = 0; skill < 3; skill++) {
            // A per-iteration copy, needed because the lambda cannot capture the changing loop
            // variable.
            int index = skill;
            this.method_37063(new AlnovoButton(left + skill * (width + gap), buttonY, width, 20,
                    class_2561.method_43470(buttonLabel(index)), () -> {
                        // The level is read at click time, not when the button was built.
                        int level = this.field_22787.field_1724 == null
                                ? 0 : this.field_22787.field_1724.field_7520;
                        if (AlnovoClientProfile.tryUpgradeSkill(index, level)) {
                            this.method_41843();
                        }
                    }, index == 1 ? -30108 : -9185084));
        }
        this.method_37063(new AlnovoButton(this.field_22789 / 2 - 92, buttonY + 32, 184, 20,
                class_2561.method_43470("GERİ"), this::method_25419, -7428694));
    }

    private String buttonLabel(int skill) {
        int rank = AlnovoClientProfile.skillRank(skill);
        // Rank 0 reads "YÜKSELT  0 → I" and rank 2 reads "YÜKSELT  II → III"; rank 3 or higher
        // shows the completed label.
        return rank >= 3 ? "TAMAMLANDI  III" : "YÜKSELT  " + roman(rank) + " → " + roman(rank + 1);
    }

    private static String roman(int rank) {
        // Any rank outside 1..3, including 0, renders as "0".
        return switch (rank) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            default -> "0";
        };
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        AlnovoScreenArt.heroBackground(context, this.field_22789, this.field_22790);
        context.method_25294(0, 0, this.field_22789, this.field_22790, -2013066738);
        int level = this.field_22787.field_1724 == null ? 0 : this.field_22787.field_1724.field_7520;
        // Recomputed every frame from the current level, so the count follows the player's
        // progress while the screen is open.
        int points = AlnovoClientProfile.availableSkillPoints(level);
        context.method_27534(this.field_22793, class_2561.method_43470("RUNE YOLLARI"), this.field_22789 / 2, 24, -929404);
        context.method_27534(this.field_22793,
                class_2561.method_43470("Her 5 seviyede 1 rune puanı  •  Kullanılabilir: " + points),
                this.field_22789 / 2, 42, points > 0 ? -8989248 : -6309710);
        AlnovoScreenArt.divider(context, this.field_22789 / 2, 58, 220);
        int cardWidth = Math.min(188, (this.field_22789 - 64) / 3);
        int gap = 8;
        int total = cardWidth * 3 + gap * 2;
        int left = (this.field_22789 - total) / 2;
        int top = 66;
        for (int skill = 0; skill < 3; skill++) {
            int x = left + skill * (cardWidth + gap);
            AlnovoScreenArt.panel(context, x, top, x + cardWidth, top + 178);
            // The icon arguments are (0, 3) for path 0 and (path, 0) for paths 1 and 2.
            AlnovoScreenArt.itemIcon(context, skill == 0 ? 0 : skill, skill == 0 ? 3 : 0,
                    x + cardWidth / 2 - 29, top + 13, 58);
            int titleColour = skill == 1 ? -30108 : (skill == 2 ? -7149178 : -9448449);
            context.method_27534(this.field_22793, class_2561.method_43470(TITLES[skill]),
                    x + cardWidth / 2, top + 75, titleColour);
            this.drawWrappedCentered(context, DESCRIPTIONS[skill], x + 10, x + cardWidth - 10, top + 91, -4600889);
            int rank = AlnovoClientProfile.skillRank(skill);
            for (int tier = 0; tier < 3; tier++) {
                // Integer maths spreads the dots: with cardWidth 188, (cardWidth - 48) is 140, and
                // the tiers land at x + 17, x + 63 and x + 110.
                int dotX = x + 17 + tier * (cardWidth - 48) / 3;
                int dotY = top + 126;
                if (tier > 0) {
                    context.method_25294(dotX - 15, dotY + 6, dotX, dotY + 8, tier <= rank ? -10365244 : -14071728);
                }
                AlnovoScreenArt.slot(context, dotX, dotY, 14, tier < rank);
                context.method_27534(this.field_22793, class_2561.method_43470(roman(tier + 1)),
                        dotX + 7, dotY + 3, tier < rank ? -1518964 : -9337466);
            }
            // The three branches keep the TIERS index within 0..2 for any rank. For example, rank
            // 1 names TIERS[path][1] as next, and rank 3 or higher names the last tier as
            // mastered.
            String status = rank <= 0 ? "Sıradaki: " + TIERS[skill][0]
                    : (rank >= 3 ? "Ustalık: " + TIERS[skill][2] : "Sıradaki: " + TIERS[skill][rank]);
            context.method_27534(this.field_22793, class_2561.method_43470(status), x + cardWidth / 2,
                    top + 151, rank >= 3 ? -929404 : -7352380);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void drawWrappedCentered(class_332 context, String text, int left, int right, int top, int colour) {
        int y = top;
        // Wraps the text to the column width and centres each line on the column midpoint, 10 px
        // apart, with no limit on the number of lines.
        for (class_5481 line : this.field_22793.method_1728(class_2561.method_43470(text), right - left)) {
            context.method_35719(this.field_22793, line, (left + right) / 2, y, colour);
            y += 10;
        }
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            // Returns to the parent without storing anything itself.
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override
    public boolean method_25421() {
        // Returns true, while the villager dialogue screen returns false for the same override.
        return true;
    }
}
