/*
 * Draws the adventure HUD when shouldReplaceVanilla allows it: a quest panel at the top left, a
 * boss bar at the top center, and a bottom frame. The bottom frame holds two stat readouts, two
 * ability tiles and a nine-slot hotbar. layout computes every position in that frame from the
 * screen size, shrinking parts on narrow screens, and render places each element from that single
 * HudLayout. Quest and boss data come from AlnovoAdventureState, while stamina and cooldowns come
 * from AlnovoAbilityClient. drawBar is the fill bar shared by all of them.
 */
package com.alnovo.client.hud;

import com.alnovo.client.AlnovoAbilityClient;
import com.alnovo.client.AlnovoAdventureState;
import com.alnovo.client.screen.AlnovoScreenArt;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class AlnovoAdventureHud {

    private AlnovoAdventureHud() {
    }

    /**
     * True only with a player present, method_7325 false for that player, and no duel HUD active;
     * render repeats this check, so it draws nothing whenever this is false.
     */
    public static boolean shouldReplaceVanilla() {
        class_310 client = class_310.method_1551();
        return client.field_1724 != null && !client.field_1724.method_7325()
                && !AlnovoDuelHud.active();
    }

    public static void render(class_332 context, float tickDelta) {
        if (!shouldReplaceVanilla()) return;
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1690.field_1842) return;

        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        drawQuest(context, width);
        drawBoss(context, width);

        // Layout is recomputed every frame, so a change in window size takes effect at once.
        HudLayout hud = layout(width, height);
        AlnovoScreenArt.hudCombatFrame(context, hud.frameX(), hud.frameY(), hud.frameWidth(),
                hud.frameHeight());

        class_1661 inventory = client.field_1724.method_31548();
        // Each of the 9 slots is offset by slotSize + slotGap from hotbarX; the index equal to
        // field_7545 is highlighted and gets its number drawn in gold.
        for (int i = 0; i < 9; i++) {
            int x = hud.hotbarX() + i * (hud.slotSize() + hud.slotGap());
            boolean selected = inventory.field_7545 == i;
            AlnovoScreenArt.slot(context, x, hud.slotY(), hud.slotSize(), selected);
            class_1799 stack = inventory.method_5438(i);
            // Centers a 16-pixel item in the slot: a 24-pixel slot gives an offset of 4, while a
            // 16-pixel slot would give 0, which is raised to 1.
            int itemX = x + Math.max(1, (hud.slotSize() - 16) / 2);
            int itemY = hud.slotY() + Math.max(1, (hud.slotSize() - 16) / 2);
            context.method_51427(stack, itemX, itemY);
            context.method_51431(client.field_1772, stack, itemX, itemY);
            context.method_51433(client.field_1772, Integer.toString(i + 1),
                    x + 2, hud.slotY() + 2, selected ? 0xFFFFE294 : 0xFF708C91, false);
        }

        // The thin bar goes 3 pixels under the slots unless that would be lower than 10 pixels
        // above the frame's bottom edge.
        int xpY = Math.min(hud.frameY() + hud.frameHeight() - 10, hud.slotY() + hud.slotSize() + 3);
        // field_7510 is drawn against a maximum of 1, so drawBar treats it as a fraction clamped
        // to 0..1.
        drawBar(context, hud.hotbarX(), xpY, hud.hotbarWidth(), 2,
                client.field_1724.field_7510, 1.0F, 0xFF4ED8C6, 0xBB07141C);

        class_1799 selected = inventory.method_7391();
        if (!selected.method_7960()) {
            context.method_27534(client.field_1772, selected.method_7964(),
                    width / 2, hud.frameY() + 13, 0xFFF1D58A);
        }

        int leftCenter = hud.frameX() + hud.orbSize() / 2;
        int rightCenter = hud.rightOrbX() + hud.orbSize() / 2;
        // Stat bars are 26 pixels narrower than the orb but never narrower than 36: orb 72 gives
        // 46, and orb 50 gives 36.
        int statWidth = Math.max(36, hud.orbSize() - 26);
        // method_6067 is added to both the current and the maximum, so the bar counts it, while
        // the text line shows only method_6032 over method_6063, rounded.
        float health = client.field_1724.method_6032() + client.field_1724.method_6067();
        float maxHealth = client.field_1724.method_6063() + client.field_1724.method_6067();
        drawStat(context, leftCenter, hud.frameY(), statWidth, "CAN", Math.round(client.field_1724.method_6032())
                        + " / " + Math.round(client.field_1724.method_6063()),
                "ZIRH " + client.field_1724.method_6096(), health, maxHealth, 0xFFFFAAA2, 0xFFE96562, 0xBB170C12);
        drawStat(context, rightCenter, hud.frameY(), statWidth, "STAMINA",
                Math.round(AlnovoAbilityClient.stamina()) + " / 100", "SEVİYE " + client.field_1724.field_7520,
                AlnovoAbilityClient.stamina(), 100.0F, 0xFFFFDE8C, 0xFFF1C967, 0xBB16130A);

        // Ability tiles taller than a slot are centered vertically on the slot row; with size 30
        // and slot 24 they start 3 pixels above the slots.
        int abilityY = hud.slotY() - Math.max(0, (hud.abilitySize() - hud.slotSize()) / 2);
        // The left tile shades its cooldown against a fixed maximum of 18; the right tile uses the
        // maximum reported by AlnovoAbilityClient.
        drawAbility(context, hud.leftAbilityX(), abilityY, hud.abilitySize(), "ALT", "KAÇIN",
                AlnovoAbilityClient.dodgeCooldown(), 18, 2, 0);
        drawAbility(context, hud.rightAbilityX(), abilityY, hud.abilitySize(), "R", "İMZA",
                AlnovoAbilityClient.signatureCooldown(), AlnovoAbilityClient.signatureCooldownMaximum(),
                0, 0);
        context.method_27534(client.field_1772, class_2561.method_43470(
                        "K  RUNE YOLLARI   •   J  GÜNLÜK   •   M  DÜNYA HARİTASI"),
                width / 2, hud.frameY() - 10, 0xFF86C9BE);
    }

    private static void drawStat(class_332 context, int centerX, int frameY, int statWidth,
                                 String title, String value, String footer, float current,
                                 float maximum, int titleColor, int barColor, int barBackground) {
        class_310 client = class_310.method_1551();
        context.method_27534(client.field_1772, class_2561.method_43470(title), centerX, frameY + 13, titleColor);
        drawBar(context, centerX - statWidth / 2, frameY + 27, statWidth, 5,
                current, maximum, barColor, barBackground);
        context.method_27534(client.field_1772, class_2561.method_43470(value), centerX, frameY + 36, 0xFFF5EAE4);
        context.method_27534(client.field_1772, class_2561.method_43470(footer), centerX, frameY + 48, 0xFF86AFB3);
    }

    private static void drawQuest(class_332 context, int screenWidth) {
        AlnovoAdventureState.State state = AlnovoAdventureState.get();
        if (!state.active()) return;
        class_310 client = class_310.method_1551();
        // Panel width is a fifth of the screen, clamped to 192..232: a 1000-pixel screen gives
        // 200, and 1400 gives 232.
        int width = Math.min(232, Math.max(192, screenWidth / 5));
        int height = 62;
        int x = 9;
        int y = 9;
        AlnovoScreenArt.hudQuestFrame(context, x, y, width, height);
        String chapter = state.stage() >= 2 ? "GÖK YANKISI" : "YARIK MÜHRÜ";
        context.method_27535(client.field_1772, class_2561.method_43470(chapter), x + 17, y + 12, 0xFFF1D17A);
        // Only stages 0 and 2 show a progress counter and a measured bar; stage 4 shows a full
        // green bar, and every other stage shows a fixed 70% fill.
        boolean countedStage = state.stage() == 0 || state.stage() == 2;
        String objective = countedStage
                ? state.objective() + "  " + state.progress() + "/" + state.goal() : state.objective();
        int objectiveColor = state.stage() == 4 ? 0xFF91E582 : 0xFFD5E6E1;
        context.method_27535(client.field_1772, class_2561.method_43470(objective), x + 17, y + 27, objectiveColor);
        // Math.max(1, goal) keeps a zero goal from dividing by zero.
        float progress = countedStage ? (float) state.progress() / Math.max(1, state.goal())
                : state.stage() == 4 ? 1.0F : 0.70F;
        drawBar(context, x + 17, y + 42, width - 34, 4, progress,
                1.0F, state.stage() == 4 ? 0xFF82DF88 : 0xFF47D7C9, 0xCC07131A);
        context.method_27535(client.field_1772, class_2561.method_43470("J  GÜNLÜK & BESTIARY"), x + 17,
                y + height + 1, 0xFF75B9B0);
    }

    private static void drawBoss(class_332 context, int screenWidth) {
        AlnovoAdventureState.State state = AlnovoAdventureState.get();
        // Read as (stage not 1 and not 3) or bossMax ≤ 0, so the bar appears only in stages 1 and
        // 3 and only with a positive maximum.
        if (state.stage() != 1 && state.stage() != 3 || state.bossMax() <= 0.0F) return;
        class_310 client = class_310.method_1551();
        // A third of the screen width, capped at 360, centered horizontally.
        int width = Math.min(360, screenWidth / 3);
        int x = screenWidth / 2 - width / 2;
        int y = 10;
        context.method_25294(x - 6, y - 4, x + width + 6, y + 25, 0xDD07131D);
        String bossName = state.stage() == 3 ? "GÖKPERDESİ ANA VATOZU" : "RUNİK MUHAFIZ";
        context.method_27534(client.field_1772, class_2561.method_43470(bossName),
                screenWidth / 2, y, 0xFFF1CA6B);
        drawBar(context, x, y + 14, width, 7, state.bossHealth(), state.bossMax(), 0xFF39D5CC, 0xCC0A131A);
    }

    private static void drawAbility(class_332 context, int x, int y, int size, String key,
                                    String name, int cooldown, int maximum, int itemColumn,
                                    int itemRow) {
        class_310 client = class_310.method_1551();
        boolean ready = cooldown <= 0;
        AlnovoScreenArt.hudAbilityFrame(context, x, y, size, ready);
        AlnovoScreenArt.itemIcon(context, itemColumn, itemRow, x + 6, y + 6, size - 12);
        if (!ready) {
            // The dark cover rises from the bottom in proportion to the remaining cooldown: size
            // 30, cooldown 9 and maximum 18 cover 26 × 9 / 18 = 13 pixels. Math.max(1, maximum)
            // guards against a zero maximum.
            int cover = Math.round((float) ((size - 4) * cooldown) / Math.max(1, maximum));
            context.method_25294(x + 2, y + size - 2 - cover, x + size - 2, y + size - 2, 0xB8081018);
        }
        context.method_27534(client.field_1772, class_2561.method_43470(key),
                x + size / 2, y - 9, ready ? 0xFFFFDB82 : 0xFF789095);
        context.method_27534(client.field_1772, class_2561.method_43470(name),
                x + size / 2, y + size + 1, ready ? 0xFFE7F2EF : 0xFF6E8084);
    }

    private static void drawBar(class_332 context, int x, int y, int width, int height,
                                float value, float maximum, int color, int background) {
        context.method_25294(x, y, x + width, y + height, background);
        // A non-positive maximum gives an empty bar; otherwise the ratio is clamped to 0..1, so
        // width 100, value 30 and maximum 40 fill 75 pixels.
        float ratio = maximum <= 0.0F ? 0.0F : Math.max(0.0F, Math.min(1.0F, value / maximum));
        int filled = Math.round(width * ratio);
        if (filled > 0) {
            context.method_25294(x, y, x + filled, y + height, color);
        }
        // A one-pixel highlight line is drawn across the top after the fill, over both the
        // background and the filled part.
        context.method_25294(x, y, x + width, y + 1, 0x554AD7CA);
    }

    /**
     * Starts from a size set chosen by screen width, with widths under 700 using the smaller set.
     * While the row is wider than the space available, it shrinks slots down to 16, then orbs down
     * to 50, then ability tiles down to 22. As a last step it cuts the section gaps to 2.
     */
    private static HudLayout layout(int width, int height) {
        // Available width is the screen width minus 12, never below 250.
        int available = Math.max(250, width - 12);
        int orb = width < 700 ? 64 : 72;
        int ability = width < 700 ? 26 : 30;
        int slot = width < 700 ? 20 : 24;
        int slotGap = 2;
        int sectionGap = width < 700 ? 5 : 6;
        int hotbarWidth = slot * 9 + slotGap * 8;
        // The row is orb, gap, ability, gap, hotbar, gap, ability, gap, orb. At width 854 the
        // total is 72×2 + 30×2 + 232 + 6×4 = 460, which fits in 842. At width 400 it is 64×2 +
        // 26×2 + 196 + 5×4 = 396, which exceeds 388. Shrinking the slot to 19 then gives a hotbar
        // of 187 and a total of 387.
        int total = orb * 2 + ability * 2 + hotbarWidth + sectionGap * 4;
        while (total > available && slot > 16) {
            slot--;
            hotbarWidth = slot * 9 + slotGap * 8;
            total = orb * 2 + ability * 2 + hotbarWidth + sectionGap * 4;
        }
        while (total > available && orb > 50) {
            orb--;
            total = orb * 2 + ability * 2 + hotbarWidth + sectionGap * 4;
        }
        while (total > available && ability > 22) {
            ability--;
            total = orb * 2 + ability * 2 + hotbarWidth + sectionGap * 4;
        }
        if (total > available) {
            sectionGap = 2;
            total = orb * 2 + ability * 2 + hotbarWidth + sectionGap * 4;
        }
        // If even the smallest sizes do not fit, the frame is clamped to the available width, but
        // the parts keep their computed positions and can extend past it.
        int frameWidth = Math.min(total, available);
        int frameHeight = orb;
        int frameX = width / 2 - frameWidth / 2;
        // Frame height equals the orb size, and the frame sits 2 pixels above the screen bottom.
        int frameY = height - frameHeight - 2;
        int leftAbilityX = frameX + orb + sectionGap;
        int hotbarX = leftAbilityX + ability + sectionGap;
        int rightAbilityX = hotbarX + hotbarWidth + sectionGap;
        int rightOrbX = rightAbilityX + ability + sectionGap;
        // Slots start a third of the way down the frame, and at least 21 pixels down: orb 72 gives
        // 24, and orb 64 gives 21.
        int slotY = frameY + Math.max(21, frameHeight / 3);
        return new HudLayout(frameX, frameY, frameWidth, frameHeight, orb, ability, slot, slotGap,
                hotbarX, hotbarWidth, slotY, leftAbilityX, rightAbilityX, rightOrbX);
    }

    private record HudLayout(int frameX, int frameY, int frameWidth, int frameHeight,
                             int orbSize, int abilitySize, int slotSize, int slotGap,
                             int hotbarX, int hotbarWidth, int slotY,
                             int leftAbilityX, int rightAbilityX, int rightOrbX) {
    }
}
