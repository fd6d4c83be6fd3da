/*
 * Provides a settings screen for voice chat, laid out as a centred column: a proximity toggle,
 * volume and microphone sliders, an NPC voice toggle, and a Done button. Every control writes
 * straight to AlnovoClientConfig as it changes, and each toggle rebuilds its label from the stored
 * value. Render draws the headings and a bar filled from ProximityVoiceClient.inputLevel().
 * Closing switches back to the screen given at construction.
 */
package com.alnovo.client;

import com.alnovo.client.voice.ProximityVoiceClient;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class ArchitectVoiceSettingsScreen extends class_437 {
    private final class_437 parent;
    private class_4185 enabledButton;
    private class_4185 npcButton;

    public ArchitectVoiceSettingsScreen(class_437 parent) {
        super(class_2561.method_43471("screen.alnovo.voice.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // x centres a 320-wide column; rows then sit 34 px apart at y 74, 108, 142 and 176.
        int x = this.field_22789 / 2 - 160;
        int y = 74;
        this.enabledButton = this.method_37063(class_4185
                .method_46430(this.enabledLabel(), button -> {
                    // Flips the stored flag, then rebuilds the label from the config so it shows
                    // what was saved.
                    AlnovoClientConfig.setProximityVoiceEnabled(
                            !AlnovoClientConfig.proximityVoiceEnabled());
                    button.method_25355(this.enabledLabel());
                    // Turning voice off also resets ProximityVoiceClient; turning it on does
                    // nothing more here.
                    if (!AlnovoClientConfig.proximityVoiceEnabled()) {
                        ProximityVoiceClient.reset();
                    }
                })
                .method_46434(x, y, 320, 20)
                .method_46431());

        this.method_37063(new VoiceVolumeSlider(x, y + 34, 320, 20));
        this.method_37063(new MicrophoneSlider(x, y + 68, 320, 20));
        this.npcButton = this.method_37063(class_4185
                .method_46430(this.npcLabel(), button -> {
                    AlnovoClientConfig.setNpcVoiceEnabled(!AlnovoClientConfig.npcVoiceEnabled());
                    button.method_25355(this.npcLabel());
                })
                .method_46434(x, y + 102, 320, 20)
                .method_46431());
        // Done is centred on its own 200 px width, 38 px above the bottom edge.
        this.method_37063(class_4185
                .method_46430(class_2561.method_43471("gui.done"), button -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 38, 200, 20)
                .method_46431());
    }

    /**
     * Both labels pass an on or off translation key as the argument of their format key.
     */
    private class_2561 enabledLabel() {
        return class_2561.method_43469("screen.alnovo.voice.proximity",
                class_2561.method_43471(AlnovoClientConfig.proximityVoiceEnabled()
                        ? "options.on" : "options.off"));
    }

    private class_2561 npcLabel() {
        return class_2561.method_43469("screen.alnovo.voice.npc",
                class_2561.method_43471(AlnovoClientConfig.npcVoiceEnabled()
                        ? "options.on" : "options.off"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2,
                24, 0xFFF1C86A);
        context.method_27534(this.field_22793,
                class_2561.method_43471("screen.alnovo.voice.help"),
                this.field_22789 / 2, 44, 0xFF63E9E0);
        context.method_27534(this.field_22793,
                class_2561.method_43471("screen.alnovo.voice.privacy"),
                this.field_22789 / 2, 57, 0xFFA8B8C8);

        int meterWidth = 210;
        int meterX = this.field_22789 / 2 - meterWidth / 2;
        int meterY = 220;
        context.method_25294(meterX, meterY, meterX + meterWidth, meterY + 7, 0xCC07121D);
        // Fill width is 210 scaled by the input level and rounded, e.g. a level of 0.5 gives 105
        // px over the dark full-width bar.
        context.method_25294(meterX, meterY, meterX + Math.round(meterWidth * ProximityVoiceClient.inputLevel()), meterY + 7, 0xFF45E6CF);
        context.method_27534(this.field_22793,
                class_2561.method_43471("screen.alnovo.voice.meter"),
                this.field_22789 / 2, meterY - 13, 0xFFDBE9F2);
        // The base render runs last, drawing the added widgets after the custom text and meter.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        // Returns to the parent only when the client field is set; otherwise closing does nothing.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    /**
     * Maps slider position 0..1 to volume 0..1.5: a stored volume of 1.2 starts at 0.8, and the
     * label shows round(0.8 × 150) = 120.
     */
    private static final class VoiceVolumeSlider extends class_357 {
        private VoiceVolumeSlider(int x, int y, int width, int height) {
            super(x, y, width, height, class_2561.method_43473(),
                    AlnovoClientConfig.proximityVoiceVolume() / 1.5D);
            // The label is built once here, since the base constructor gets an empty text.
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43469("screen.alnovo.voice.volume",
                    Math.round(this.field_22753 * 150.0D)));
        }

        @Override
        protected void method_25344() {
            // Applies the inverse of the constructor's mapping, writing straight to the config.
            AlnovoClientConfig.setProximityVoiceVolume(this.field_22753 * 1.5D);
        }
    }

    /**
     * Maps position 0..1 to sensitivity 0.6..2.0: a stored 1.3 starts at (1.3 − 0.6) / 1.4 = 0.5,
     * labelled round((0.6 + 0.7) × 100) = 130.
     */
    private static final class MicrophoneSlider extends class_357 {
        private MicrophoneSlider(int x, int y, int width, int height) {
            super(x, y, width, height, class_2561.method_43473(),
                    (AlnovoClientConfig.microphoneSensitivity() - 0.6D) / 1.4D);
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43469("screen.alnovo.voice.sensitivity",
                    Math.round((0.6D + this.field_22753 * 1.4D) * 100.0D)));
        }

        @Override
        protected void method_25344() {
            AlnovoClientConfig.setMicrophoneSensitivity(0.6D + this.field_22753 * 1.4D);
        }
    }
}
