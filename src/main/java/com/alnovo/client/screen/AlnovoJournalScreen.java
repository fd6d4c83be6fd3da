/*
 * Draws a two-column adventure journal: a quest panel on the left that reads the shared adventure
 * state, and a paged two-by-two bestiary of creature cards on the right. The cards are built from
 * three parallel static arrays. Init adds two page buttons and a back button. Render lays out the
 * backdrop and the panel, then both columns, then the buttons. The page field is the only mutable
 * state, written by the page buttons and read by drawBestiary.
 */
package com.alnovo.client.screen;

import com.alnovo.client.AlnovoAdventureState;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

public final class AlnovoJournalScreen extends class_437 {
    /**
     * NAMES, TYPES and LORE are read with one shared creature index, so they must keep the same
     * length and order. That index also selects the portrait routine and the name colour in
     * drawBestiary.
     */
    private static final String[] NAMES = {"MOSSKIN FİLİZİ", "YARIK AVCISI", "RUNİK MUHAFIZ", "GÖKPERDESİ VATOZU", "LÜMEN PERİSİ", "KORBOYNUZ", "KRİSTAL BÖCEĞİ"};
    private static final String[] TYPES = {"DOST • ORMAN", "SALDIRGAN • YARIK", "BOSS • HARABE", "UÇAN • DAĞLAR", "DOST • IŞIK", "SALDIRGAN • BADLANDS", "NÖTR • MAĞARA"};
    private static final String[] LORE = {"Ametist ile dost olur; yakındaki gezginlerin yaralarını iyileştirir.", "Karanlığı beklemez. Görüş dışına çıktığında arkana yarık sıçrayışı yapar.", "Taş mührün antik bekçisi. Alan darbesinde geri çekil, çekirdeği açıldığında saldır.", "Bulut çizgisinde avlanan elektrik yüklü bir yırtıcı. Dalışından yana kaç.", "Yaralı gezginleri izleyen dost bir ışık ruhu; karanlık geçitleri aydınlatır.", "Lav damarlı koç-domuz. Uzakta hizaya girerse boynuz hücumundan yana sıyrıl.", "Ametist yedirildiğinde dört setten birinin çekirdeğini örer; sonra dinlenir."};
    /**
     * Step i counts as complete when the stage is above i and active when the stage equals i, so
     * stage 4 shows all four steps as complete.
     */
    private static final String[] QUEST_STEPS = {"Yarık Avcıları", "Runik Muhafız", "Dört Cevher", "Gökperdesi Ana Vatozu"};
    private final class_437 parent;
    /**
     * Zero-based bestiary page, kept between 0 and 1 by the page buttons; page 1 shows creatures 4
     * to 6.
     */
    private int page;

    public AlnovoJournalScreen(class_437 parent) {
        super(class_2561.method_43470("Alnovo Macera Günlüğü"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int y = field_22790 - 28;
        // The page is clamped to 0..1 because seven creatures at four per page fit in two pages.
        // More than eight creatures would need a higher bound here and in the "/2" label.
        method_37063(new AlnovoButton(field_22789 / 2 - 105, y, 70, 20, class_2561.method_43470("◀ SAYFA"), () -> page = Math.max(0, page - 1)));
        method_37063(new AlnovoButton(field_22789 / 2 - 29, y, 58, 20, class_2561.method_43470("GERİ"), this::method_25419, -7428694));
        method_37063(new AlnovoButton(field_22789 / 2 + 35, y, 70, 20, class_2561.method_43470("SAYFA ▶"), () -> page = Math.min(1, page + 1)));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        AlnovoScreenArt.heroBackground(context, field_22789, field_22790);
        context.method_25294(0, 0, field_22789, field_22790, -1207694576);
        // The panel is capped at 1100 wide and keeps an 11 pixel margin per side; for example a
        // width of 854 gives w = 832 and left = 11.
        int w = Math.min(1100, field_22789 - 22);
        int left = (field_22789 - w) / 2, top = 10, bottom = field_22790 - 34, h = bottom - top;
        AlnovoScreenArt.panel(context, left, top, left + w, bottom);
        context.method_27534(field_22793, class_2561.method_43470("ALNOVO • MACERA GÜNLÜĞÜ & BESTIARY"), field_22789 / 2, top + 16, -929404);
        AlnovoScreenArt.divider(context, field_22789 / 2, top + 34, w - 72);
        // The quest column is a third of the panel, clamped to 224..300 (w = 832 gives 277). The
        // bestiary takes what remains after a 14 pixel gap and 20 pixels of right padding.
        int qw = Math.max(224, Math.min(300, w / 3));
        int qx = left + 20;
        int qy = top + 48;
        drawQuestPanel(context, qx, qy, qw, h - 64);
        int bx = qx + qw + 14;
        int bw = left + w - 20 - bx;
        drawBestiary(context, bx, qy, bw, h - 64, mouseX, mouseY);
        // Buttons are drawn by super after the columns so they stay on top.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void drawQuestPanel(class_332 c, int x, int y, int w, int h) {
        AlnovoAdventureState.State q = AlnovoAdventureState.get();
        c.method_25294(x, y, x + w, y + h, -637070048);
        c.method_25294(x, y, x + w, y + 2, -9906228);
        String chapter = q.stage() >= 2 ? "BÖLÜM II • GÖK YANKISI" : "BÖLÜM I • YARIK MÜHRÜ";
        c.method_27535(field_22793, class_2561.method_43470(chapter), x + 14, y + 14, -929404);
        // Without an active adventure a start prompt replaces the objective; the wrapped text is
        // cut to two lines so it stays above the counter row.
        String objective = q.active() ? q.objective() : "Yeni bir solo dünyada macerayı başlat";
        int row = 0;
        for (class_5481 line : field_22793.method_1728(class_2561.method_43470(objective), w - 28)) {
            if (row >= 2) break;
            c.method_35720(field_22793, line, x + 14, y + 31 + row++ * 10, -1903890);
        }
        // Only stages 0 and 2 show a counter and a proportional bar. Other stages draw a fixed
        // fill, full at stage 4 and 0.55 otherwise.
        if (q.active() && (q.stage() == 0 || q.stage() == 2)) {
            c.method_27535(field_22793, class_2561.method_43470(q.progress() + " / " + q.goal()), x + w - 45, y + 52, -8989248);
            // The goal is raised to at least 1 so a zero goal cannot divide by zero; for example
            // progress 3 of 5 gives 0.6. drawBar clamps any overshoot.
            float ratio = q.progress() / (float) Math.max(1, q.goal());
            drawBar(c, x + 14, y + 65, w - 28, ratio);
        } else {
            drawBar(c, x + 14, y + 65, w - 28, q.stage() == 4 ? 1f : 0.55f);
        }
        int sy = y + 88;
        for (int i = 0; i < QUEST_STEPS.length; i++) {
            boolean complete = q.stage() > i;
            boolean active = q.stage() == i;
            // Each step takes 37 pixels, so the connector from ny + 12 to ny + 37 ends exactly at
            // the next step's square.
            int ny = sy + i * 37;
            int color = complete ? -8396911 : active ? -931734 : -13085861;
            c.method_25294(x + 16, ny, x + 28, ny + 12, color);
            // connector line down to the next step
            if (i < QUEST_STEPS.length - 1) c.method_25294(x + 21, ny + 12, x + 23, ny + 37, complete ? -10114695 : -14271421);
            c.method_27535(field_22793, class_2561.method_43470(QUEST_STEPS[i]), x + 38, ny + 1, active ? -929404 : -4666426);
            c.method_51439(field_22793, class_2561.method_43470(complete ? "TAMAMLANDI" : active ? "AKTİF" : "KİLİTLİ"), x + 38, ny + 13, color, false);
        }
        // The rewards block is anchored 86 pixels above the column's bottom, so it moves with the
        // window height instead of following the step list.
        int ry = y + h - 86;
        c.method_25294(x + 14, ry, x + w - 14, ry + 1, -13542559);
        c.method_27535(field_22793, class_2561.method_43470("BÖLÜM ÖDÜLLERİ"), x + 14, ry + 10, -8989248);
        AlnovoScreenArt.itemIcon(c, 0, 0, x + 16, ry + 28, 38);
        AlnovoScreenArt.itemIcon(c, 2, 3, x + 59, ry + 28, 38);
        c.method_51439(field_22793, class_2561.method_43470("Runik Asa"), x + 104, ry + 31, -1903890, false);
        c.method_51439(field_22793, class_2561.method_43470("Fırtınacam Seti"), x + 104, ry + 45, -931734, false);
    }

    private void drawBestiary(class_332 c, int x, int y, int w, int h, int mx, int my) {
        int gap = 8;
        int cols = 2;
        int rows = 2;
        // One 8 pixel gap splits the width between two cards; for example w = 501 gives cardW =
        // (501 - 8) / 2 = 246.
        int cardW = (w - gap * (cols - 1)) / cols;
        int cardH = (h - gap) / rows;
        int start = page * 4;
        for (int n = 0; n < 4; n++) {
            int index = start + n;
            // On page 1, slot n = 3 maps to index 7, which is past the arrays, so that slot is
            // left empty.
            if (index >= NAMES.length) continue;
            int cx = n % cols;
            int cy = n / cols;
            int sx = x + cx * (cardW + gap), sy = y + cy * (cardH + gap);
            // The hover test uses half-open bounds, so a pointer in the gap between cards
            // highlights no card.
            boolean hover = mx >= sx && mx < sx + cardW && my >= sy && my < sy + cardH;
            c.method_25294(sx, sy, sx + cardW, sy + cardH, hover ? -536075984 : -771287259);
            int border = hover ? -997010 : -13542038;
            c.method_25294(sx, sy, sx + cardW, sy + 2, border);
            int artW = Math.min(150, cardW - 24);
            // Art height is half the card height, clamped to 54..100, and the name, type and lore
            // rows are placed below it.
            int artH = Math.min(100, Math.max(54, cardH / 2));
            int ax = sx + cardW / 2 - artW / 2;
            int ay = sy + 7;
            // Indices 0–2, 3–4 and 5–6 go to three portrait routines, and each routine is given an
            // index counted from 0 within its own range.
            if (index < 3) AlnovoScreenArt.creaturePortrait(c, index, ax, ay, artW, artH);
            else if (index < 5) AlnovoScreenArt.flyingCreaturePortrait(c, index - 3, ax, ay, artW, artH);
            else AlnovoScreenArt.newCreaturePortrait(c, index - 5, ax, ay, artW, artH);
            int nameColor = index == 0 ? -6562446 : index == 5 ? -33987 : index == 4 ? -7473456 : index == 1 || index == 3 || index == 6 ? -10690332 : -931734;
            c.method_27534(field_22793, class_2561.method_43470(NAMES[index]), sx + cardW / 2, ay + artH + 4, nameColor);
            c.method_27534(field_22793, class_2561.method_43470(TYPES[index]), sx + cardW / 2, ay + artH + 16, -8410715);
            int row = 0;
            for (class_5481 line : field_22793.method_1728(class_2561.method_43470(LORE[index]), cardW - 24)) {
                // Lore stops after three wrapped lines so it does not run past the card.
                if (row >= 3) break;
                c.method_35719(field_22793, line, sx + cardW / 2, ay + artH + 32 + row++ * 10, -3877167);
            }
        }
        c.method_27535(field_22793, class_2561.method_43470("BESTIARY  " + (page + 1) + "/2"), x + 8, y + h - 13, -8989248);
    }

    /**
     * The ratio is clamped to 0..1 so the fill never leaves the track. The fill is drawn over the
     * track, then a 1 pixel top line over both.
     */
    private static void drawBar(class_332 c, int x, int y, int w, float ratio) {
        ratio = Math.max(0f, Math.min(1f, ratio));
        c.method_25294(x, y, x + w, y + 6, -15456209);
        c.method_25294(x, y, x + Math.round(w * ratio), y + 6, -11544888);
        c.method_25294(x, y, x + w, y + 1, -10781826);
    }

    @Override
    public void method_25419() {
        // Closing returns to the screen that opened the journal rather than to the game.
        if (field_22787 != null) field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return true;
    }
}
