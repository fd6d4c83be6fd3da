/*
 * Replays recorded arena frames as a top-down animation. Tick advances a float playhead by the
 * chosen speed and loops it at the end of the frame list. Render draws the frame under the
 * playhead: a gridded arena, two figures, health bars, a progress dot and a timestamp. Frames are
 * fetched again from AlnovoReplayStore on each tick and render, so render clamps the playhead in
 * case the list has shrunk.
 */
package com.alnovo.client.screen;

import com.alnovo.client.AlnovoReplayStore;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class AlnovoReplayScreen extends class_437 {
    /**
     * Each speed is multiplied by 0.5 frames per tick in the tick method; speedIndex starts at 1,
     * so playback opens at 1x.
     */
    private static final float[] SPEEDS = {0.5f, 1f, 2f};
    private final class_437 parent;
    private final AlnovoResultScreen.Result result;
    private boolean playing = true;
    private int speedIndex = 1;
    private float playhead;
    private AlnovoButton playButton;
    private AlnovoButton speedButton;

    public AlnovoReplayScreen(class_437 parent, AlnovoResultScreen.Result result) {
        super(class_2561.method_43470("Alnovo Cinematic Replay"));
        this.parent = parent;
        this.result = result;
    }

    @Override
    protected void method_25426() {
        int cx = field_22789 / 2;
        int y = field_22790 - 42;
        // The toggle relabels its own button through the playButton field, which is assigned
        // before any click can happen.
        playButton = method_37063(new AlnovoButton(cx - 150, y, 88, 20, playText(),
                () -> { playing = !playing; playButton.method_25355(playText()); }));
        speedButton = method_37063(new AlnovoButton(cx - 58, y, 88, 20, speedText(),
                () -> { speedIndex = (speedIndex + 1) % SPEEDS.length; speedButton.method_25355(speedText()); }, -997010));
        method_37063(new AlnovoButton(cx + 34, y, 88, 20, class_2561.method_43470("RESTART"), () -> playhead = 0f));
        method_37063(new AlnovoButton(cx + 126, y, 88, 20, class_2561.method_43470("BACK"), this::method_25419, -7428694));
    }

    private class_2561 playText() {
        return class_2561.method_43470(playing ? "PAUSE" : "PLAY");
    }

    private class_2561 speedText() {
        return class_2561.method_43470(SPEEDS[speedIndex] + "x");
    }

    @Override
    public void method_25393() {
        if (!playing) return;
        int frames = AlnovoReplayStore.frames().size();
        if (frames == 0) return;
        // At 1x the playhead moves half a frame per tick. Once it reaches the frame count it
        // restarts at 0, dropping any fractional overshoot.
        playhead += SPEEDS[speedIndex] * 0.5f;
        if (playhead >= frames) playhead = 0f;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        AlnovoScreenArt.background(context, field_22789, field_22790, -16446962, -15324632);
        int cx = field_22789 / 2;
        context.method_27534(field_22793, class_2561.method_43470("CINEMATIC REPLAY"), cx, 18, -929404);
        int top = 48;
        int bottom = field_22790 - 68;
        int left = 34;
        int right = field_22789 - 34;
        context.method_25294(left, top, right, bottom, -14864343);
        for (int line = 1; line < 8; line++) {
            int x = left + (right - left) * line / 8;
            context.method_25294(x, top, x + 1, bottom, 858741583);
        }
        for (int line = 1; line < 6; line++) {
            int y = top + (bottom - top) * line / 6;
            context.method_25294(left, y, right, y + 1, 858741583);
        }
        context.method_25294(34, bottom - 16, field_22789 - 34, bottom, -15919337);
        List<AlnovoReplayStore.Frame> frames = AlnovoReplayStore.frames();
        // The playhead is floored and clamped to the last frame; for example playhead 12.7 with 10
        // frames gives index 9.
        int frameIndex = frames.isEmpty() ? 0 : Math.min(frames.size() - 1, (int) playhead);
        if (!frames.isEmpty()) {
            AlnovoReplayStore.Frame frame = frames.get(frameIndex);
            // Arena x in -11..11 and z in -8..8 are mapped into the inner rectangle; positions
            // outside those ranges are pinned to its edge.
            int azureX = map(frame.leftX(), -11f, 11f, left + 12, right - 12);
            int azureY = map(frame.leftZ(), -8f, 8f, top + 12, bottom - 28);
            int emberX = map(frame.rightX(), -11f, 11f, left + 12, right - 12);
            int emberY = map(frame.rightZ(), -8f, 8f, top + 12, bottom - 28);
            // event bit 1 marks the left champion attacking, bit 2 the right one
            drawChampion(context, azureX, azureY, -11616275, false, (frame.events() & 1) != 0);
            drawChampion(context, emberX, emberY, -1021102, true, (frame.events() & 2) != 0);
            // Both health bars are scaled against a maximum of 54.
            drawHealth(context, left + 10, top + 9, 90, frame.leftHealth(), 54f, -11616275);
            drawHealth(context, right - 100, top + 9, 90, frame.rightHealth(), 54f, -1021102);
        } else {
            context.method_27534(field_22793, class_2561.method_43470("Replay buffer is empty"), cx, (top + bottom) / 2, -6376017);
        }
        int barLeft = 50;
        int barRight = field_22789 - 50;
        context.method_25294(barLeft, bottom + 16, barRight, bottom + 20, -13548737);
        // With zero or one frame the progress is 0, which avoids dividing by zero; for example
        // index 5 of 11 frames gives 0.5.
        float progress = frames.size() <= 1 ? 0f : frameIndex / (float) (frames.size() - 1);
        int dot = barLeft + Math.round((barRight - barLeft) * progress);
        context.method_25294(dot - 2, bottom + 12, dot + 2, bottom + 24, -11151);
        // The elapsed time assumes 10 frames per second; index 125 gives 12.5, which rounds to 13
        // and shows "00:13". The total comes from the result's duration.
        int seconds = Math.round(frameIndex / 10f);
        context.method_27534(field_22793, class_2561.method_43470(String.format("%02d:%02d / %02d:%02d",
                seconds / 60, seconds % 60, result.duration() / 60, result.duration() % 60)), cx, bottom + 27, -2628384);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Head, body and legs are drawn as blocks around the anchor point. The blade sits 18 pixels
     * right, or left when flip is set, so the two figures face each other.
     */
    private void drawChampion(class_332 context, int x, int y, int color, boolean flip, boolean attack) {
        if (attack) context.method_25294(x - 16, y - 16, x + 16, y + 16, 1442829425);
        context.method_25294(x - 7, y - 24, x + 7, y - 10, color);
        context.method_25294(x - 10, y - 10, x + 10, y + 16, -14404030);
        context.method_25294(x - 8, y + 16, x - 1, y + 36, -15656157);
        context.method_25294(x + 1, y + 16, x + 8, y + 36, -15656157);
        int blade = x + (flip ? -18 : 18);
        context.method_25294(blade - 2, y - 8, blade + 2, y + 22, -2496792);
    }

    private void drawHealth(class_332 context, int x, int y, int width, float value, float max, int color) {
        context.method_25294(x, y, x + width, y + 5, -15721955);
        // The maximum is raised to at least 1 and the fill clamped to the bar width; for example
        // 27 of 54 over 90 pixels fills 45.
        int fill = Math.round(width * Math.max(0f, Math.min(1f, value / Math.max(1f, max))));
        context.method_25294(x, y, x + fill, y + 5, color);
    }

    /**
     * Linear remap clamped to the output range; for example value 0 in -11..11 gives ratio 0.5,
     * the midpoint.
     */
    private int map(float value, float min, float max, int outMin, int outMax) {
        float ratio = Math.max(0f, Math.min(1f, (value - min) / (max - min)));
        return outMin + Math.round((outMax - outMin) * ratio);
    }

    @Override
    public void method_25419() {
        if (field_22787 != null) field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        // Returns false, unlike the journal and pause screens, which return true from the same
        // override.
        return false;
    }
}
