/*
 * Collects the options for an AI duel: a class for each side, an arena, an AI difficulty and a
 * seed, each held as an index or int on this screen. Each cycle button advances its index modulo
 * the length of its name array and then rewrites its own label through the matching text helper,
 * so the label and the field stay in step. START MATCH hands all five values to
 * AlnovoPendingMatch.arm and then opens class_526 with this screen as its parent. Closing the
 * screen cancels any pending match before returning to the parent.
 */
package com.alnovo.client.screen;

import com.alnovo.client.AlnovoPendingMatch;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_526;

/**
 * Setup screen for an AI duel. The chosen indices and seed reach AlnovoPendingMatch only when
 * START MATCH is pressed.
 */
public final class AlnovoArenaSetupScreen extends class_437 {
    /**
     * Index 0 of each array is the default, since arena, difficulty and leftClass start at zero;
     * adding a name here adds one step to the matching button's cycle.
     */
    private static final String[] ARENAS = {"Verdant Ring", "Ember Ruins"};
    private static final String[] DIFFICULTIES = {"Balanced", "Brutal"};
    private static final String[] CLASSES = {"Vanguard", "Arcanist"};
    private final class_437 parent;
    private int arena;
    private int difficulty;
    private int leftClass;
    /**
     * Starts at 1 so the two sides begin with different classes, Vanguard against Arcanist.
     */
    private int rightClass = 1;
    /**
     * A fresh random seed for each screen instance; it can be negative, which is why seed() prints
     * it unsigned.
     */
    private int seed = ThreadLocalRandom.current().nextInt();
    private AlnovoButton arenaButton;
    private AlnovoButton difficultyButton;
    private AlnovoButton leftClassButton;
    private AlnovoButton rightClassButton;
    private AlnovoButton seedButton;

    public AlnovoArenaSetupScreen(class_437 parent) {
        super(class_2561.method_43470("Alnovo AI Arena"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        // Keeps the button block at least 88 pixels from the top on short windows; otherwise it
        // starts 54 above the vertical centre.
        int y = Math.max(88, this.field_22790 / 2 - 54);
        // Cycle example: with two classes, leftClass goes 0, 1, 0, since (1 + 1) % 2 is 0. The
        // lambda reads leftClassButton, which this same statement assigns before any press can run
        // it.
        this.leftClassButton = this.method_37063(new AlnovoButton(cx - 192, y + 45, 180, 20, leftClass(), () -> { this.leftClass = (this.leftClass + 1) % CLASSES.length; this.leftClassButton.method_25355(leftClass()); }, 0xFF67CEFF));
        this.rightClassButton = this.method_37063(new AlnovoButton(cx + 12, y + 45, 180, 20, rightClass(), () -> { this.rightClass = (this.rightClass + 1) % CLASSES.length; this.rightClassButton.method_25355(rightClass()); }, 0xFFFF7E62));
        this.arenaButton = this.method_37063(new AlnovoButton(cx - 192, y + 76, 180, 20, arena(), () -> { this.arena = (this.arena + 1) % ARENAS.length; this.arenaButton.method_25355(arena()); }));
        this.difficultyButton = this.method_37063(new AlnovoButton(cx + 12, y + 76, 180, 20, difficulty(), () -> { this.difficulty = (this.difficulty + 1) % DIFFICULTIES.length; this.difficultyButton.method_25355(difficulty()); }));
        // Rerolls rather than cycling, so a seed can only be replaced by another random one, not
        // chosen.
        this.seedButton = this.method_37063(new AlnovoButton(cx - 192, y + 100, 384, 20, seed(), () -> { this.seed = ThreadLocalRandom.current().nextInt(); this.seedButton.method_25355(seed()); }, 0xFFF0C96E));
        this.method_37063(new AlnovoButton(cx - 92, y + 132, 184, 20, class_2561.method_43470("START MATCH"), this::start, 0xFFF0C96E));
        this.method_37063(new AlnovoButton(cx - 92, y + 156, 184, 20, class_2561.method_43470("BACK"), this::method_25419, 0xFF8EA5AA));
    }

    /**
     * Arms the match before switching screens, so the config exists by the time class_526 opens;
     * the values are read from the fields at the moment of the press.
     */
    private void start() {
        AlnovoPendingMatch.arm(new AlnovoPendingMatch.Config(this.seed, this.arena, this.difficulty, this.leftClass, this.rightClass));
        this.field_22787.method_1507(new class_526(this));
    }

    private class_2561 leftClass() { return class_2561.method_43470("AZURE · " + CLASSES[this.leftClass]); }
    private class_2561 rightClass() { return class_2561.method_43470("EMBER · " + CLASSES[this.rightClass]); }
    private class_2561 arena() { return class_2561.method_43470("ARENA · " + ARENAS[this.arena]); }
    private class_2561 difficulty() { return class_2561.method_43470("AI · " + DIFFICULTIES[this.difficulty]); }
    /**
     * Integer.toUnsignedString shows a negative seed as its two's-complement value, so -1 appears
     * as 4294967295.
     */
    private class_2561 seed() { return class_2561.method_43470("SEED · " + Integer.toUnsignedString(this.seed)); }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        AlnovoScreenArt.background(context, this.field_22789, this.field_22790, 0xFF08131A, 0xFF19362E);
        int cx = this.field_22789 / 2;
        // Uses its own top (at least 58, otherwise 84 above centre) rather than init's y, so the
        // panel and headings are placed around the buttons by separate arithmetic.
        int top = Math.max(58, this.field_22790 / 2 - 84);
        AlnovoScreenArt.panel(context, cx - 210, top, cx + 210, top + 250);
        AlnovoScreenArt.crest(context, cx - 145, top + 34, 46, true);
        AlnovoScreenArt.crest(context, cx + 145, top + 34, 46, false);
        AlnovoScreenArt.divider(context, cx, top + 70, 104);
        context.method_27534(this.field_22793, class_2561.method_43470("AI ARENA · DUEL"), cx, top + 14, 0xFFF4D181);
        context.method_27534(this.field_22793, class_2561.method_43470("Two deterministic champions · server-authoritative combat"), cx, top + 30, 0xFF9EC7BD);
        context.method_27535(this.field_22793, class_2561.method_43470("AZURE"), cx - 190, top + 53, 0xFF6EC8FF);
        context.method_27535(this.field_22793, class_2561.method_43470("EMBER"), cx + 126, top + 53, 0xFFFF835F);
        // Widgets are drawn last so they sit over the background, panel and headings.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        // Runs for BACK and for Escape. class_526 is opened with this screen as parent, so if the
        // user comes back here and then leaves, the match armed by START is cancelled too.
        AlnovoPendingMatch.cancel();
        if (this.field_22787 != null) this.field_22787.method_1507(this.parent);
    }
}
