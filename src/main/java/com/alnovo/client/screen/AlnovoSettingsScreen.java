/*
 * Builds a centred settings panel whose buttons change game sound volumes, field of view, camera
 * perspective and view bobbing through the client's options object, and change shoulder-camera
 * state, side and distance through AlnovoClientConfig. method_25426 computes the panel geometry
 * into the fields and places the buttons. method_25394 redraws the current values each frame from
 * those same sources, so the screen keeps no copy of any setting. Game-option changes are followed
 * at once by method_1640, which runs again on close before the parent screen is reopened. Four
 * action buttons open ArchitectVoiceSettingsScreen, a shader screen, or the class_446 and
 * class_429 screens, each with this screen as parent.
 */
package com.alnovo.client.screen;

import com.alnovo.client.ArchitectVoiceSettingsScreen;
import com.alnovo.client.AlnovoClientConfig;

import java.lang.reflect.Constructor;
import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3419;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_446;
import net.minecraft.class_5498;
import net.minecraft.class_7172;

/**
 * Alnovo control interface for common audio, camera and shader options.
 */
public final class AlnovoSettingsScreen extends class_437 {
    /**
     * Screen reopened by method_25419 when this one closes.
     */
    private final class_437 parent;
    /**
     * Panel geometry, set in method_25426 and read by method_25394; these fields stay zero until
     * method_25426 runs.
     */
    private int panelX;
    private int panelY;
    private int panelWidth;

    /**
     * The parent is only stored here and reopened by method_25419.
     */
    public AlnovoSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Alnovo Ayarları"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The panel is at most 650 wide and keeps 14 px margins on narrower windows: a width of
        // 854 gives panelWidth 650 and panelX 102, and a width of 500 gives 472 and 14. Vertical
        // centring uses 414, not the 400 px panel height drawn later, and panelY never goes above
        // 10.
        this.panelWidth = Math.min(650, this.field_22789 - 28);
        this.panelX = (this.field_22789 - this.panelWidth) / 2;
        this.panelY = Math.max(10, (this.field_22790 - 414) / 2);

        // These column origins are repeated in method_25394, which uses a row offset of 88 (6 px
        // below the 82 here) so text lines up with the 20 px buttons. Change both methods together
        // or labels and buttons drift apart.
        int colLeft = this.panelX + 28;
        int colRight = this.panelX + this.panelWidth / 2 + 18;
        int y = this.panelY + 82;

        // Rows are 38 px apart. The third row is the effects category, and its adjustments also
        // overwrite four linked categories.
        addVolumeButtons(colLeft, y, class_3419.field_15250);
        addVolumeButtons(colLeft, y + 38, class_3419.field_15253);
        addVolumeButtons(colLeft, y + 76, class_3419.field_15245);

        // FOV buttons step by 5 degrees. The value is drawn at colRight + 100, just right of the +
        // button, which ends at colRight + 90.
        this.method_37063(new AlnovoButton(colRight, y, 42, 20, class_2561.method_43470("−"), () -> adjustFov(-5)));
        this.method_37063(new AlnovoButton(colRight + 48, y, 42, 20, class_2561.method_43470("+"), () -> adjustFov(5), -997010));
        this.method_37063(new AlnovoButton(colRight, y + 38, 154, 20, class_2561.method_43470("KAMERA AÇISINI DEĞİŞTİR"), this::cyclePerspective));
        this.method_37063(new AlnovoButton(colRight, y + 76, 154, 20, class_2561.method_43470("YÜRÜME SALINIMI"), this::toggleViewBobbing, -8989248));
        this.method_37063(new AlnovoButton(colRight, y + 114, 154, 20, class_2561.method_43470("OMUZ KAMERASI"), this::toggleShoulderCamera, -997010));
        // Shoulder side and distance share one row: a 74 px side button, then − and + at offsets
        // 80 and 122. The side and distance text starts at colRight + 164, past the + button's
        // right edge at 158.
        this.method_37063(new AlnovoButton(colRight, y + 152, 74, 20, class_2561.method_43470("OMUZ DEĞİŞ"), this::switchShoulder));
        this.method_37063(new AlnovoButton(colRight + 80, y + 152, 36, 20, class_2561.method_43470("−"), () -> adjustCameraDistance(-0.25)));
        this.method_37063(new AlnovoButton(colRight + 122, y + 152, 36, 20, class_2561.method_43470("+"), () -> adjustCameraDistance(0.25), -997010));

        int actionY = this.panelY + 304;
        int actionGap = 8;
        // The four action buttons split the panel width. With panelWidth 650, actionWidth is (650
        // - 84) / 4 = 141, and the buttons cover panelX + 28 to panelX + 616 with 8 px gaps.
        int actionWidth = (this.panelWidth - 84) / 4;
        // Each opened screen gets this screen as its parent so it can come back here.
        this.method_37063(new AlnovoButton(this.panelX + 28, actionY, actionWidth, 22, class_2561.method_43470("YAKINLIK SESİ"), () -> this.field_22787.method_1507(new ArchitectVoiceSettingsScreen(this)), -8989248));
        this.method_37063(new AlnovoButton(this.panelX + 28 + (actionWidth + actionGap), actionY, actionWidth, 22, class_2561.method_43470("SHADER"), this::openShaderPacks, -8989248));
        this.method_37063(new AlnovoButton(this.panelX + 28 + (actionWidth + actionGap) * 2, actionY, actionWidth, 22, class_2561.method_43470("GRAFİK"), () -> this.field_22787.method_1507(new class_446(this, this.field_22787.field_1690))));
        this.method_37063(new AlnovoButton(this.panelX + 28 + (actionWidth + actionGap) * 3, actionY, actionWidth, 22, class_2561.method_43470("TÜM AYARLAR"), () -> this.field_22787.method_1507(new class_429(this, this.field_22787.field_1690))));
        // The bottom button runs method_25419, which stores the options before returning to the
        // parent.
        this.method_37063(new AlnovoButton(this.panelX + 28, this.panelY + 360, this.panelWidth - 56, 22, class_2561.method_43470("AYARLARI KAYDET & GERİ"), this::method_25419, -997010));
    }

    /**
     * Places the − and + buttons for one category to the right of the 66 px bar that drawVolume
     * draws from x + 92 to x + 158; each click moves the volume by 0.1.
     */
    private void addVolumeButtons(int x, int y, class_3419 category) {
        this.method_37063(new AlnovoButton(x + 176, y, 38, 20, class_2561.method_43470("−"), () -> adjustVolume(category, -0.1)));
        this.method_37063(new AlnovoButton(x + 220, y, 38, 20, class_2561.method_43470("+"), () -> adjustVolume(category, 0.1), -997010));
    }

    private void adjustVolume(class_3419 category, double delta) {
        double old = this.field_22787.field_1690.method_45578(category).method_41753();
        // Clamps to 0..1, so 0.95 + 0.1 stores 1.0 and 0.05 - 0.1 stores 0.0. Repeated 0.1 steps
        // use double arithmetic and may not land on exact tenths; drawVolume hides this by
        // rounding to a whole percent.
        this.field_22787.field_1690.method_45578(category).method_41748(Math.max(0.0D, Math.min(1.0D, old + delta)));
        if (category == class_3419.field_15245) {
            // The effects slider also drives the linked mob and environment categories.
            double effects = this.field_22787.field_1690.method_45578(class_3419.field_15245).method_41753();
            for (class_3419 others : new class_3419[]{class_3419.field_15248, class_3419.field_15251, class_3419.field_15254, class_3419.field_15256}) {
                this.field_22787.field_1690.method_45578(others).method_41748(effects);
            }
        }
        // Called after every change, as in the other game-option setters here, so the result does
        // not depend on the close button.
        this.field_22787.field_1690.method_1640();
    }

    private void adjustFov(int delta) {
        int old = this.field_22787.field_1690.method_41808().method_41753();
        // Clamped to 55..110: from 108 a + click gives 110, and from 57 a − click gives 55.
        this.field_22787.field_1690.method_41808().method_41748(Math.max(55, Math.min(110, old + delta)));
        this.field_22787.field_1690.method_1640();
    }

    private void cyclePerspective() {
        class_5498 current = this.field_22787.field_1690.method_31044();
        // Cycles field_26664 → field_26665 → field_26666 → field_26664, the same order in which
        // drawPerspective labels first person, shoulder/back and front cinematic.
        class_5498 next = current == class_5498.field_26664 ? class_5498.field_26665 : (current == class_5498.field_26665 ? class_5498.field_26666 : class_5498.field_26664);
        this.field_22787.field_1690.method_31043(next);
        this.field_22787.field_1690.method_1640();
    }

    private void toggleViewBobbing() {
        class_7172<Boolean> bobbing = this.field_22787.field_1690.method_42448();
        // The flip reads and writes the same option object, so it always starts from the value
        // currently stored.
        bobbing.method_41748(!bobbing.method_41753());
        this.field_22787.field_1690.method_1640();
    }

    /**
     * The shoulder camera settings live in AlnovoClientConfig rather than the game options, so
     * these toggles do not call method_1640.
     */
    private void toggleShoulderCamera() {
        AlnovoClientConfig.setShoulderCameraEnabled(!AlnovoClientConfig.shoulderCameraEnabled());
    }

    private void switchShoulder() {
        AlnovoClientConfig.setRightShoulder(!AlnovoClientConfig.rightShoulder());
    }

    /**
     * Moves the distance by the ±0.25 passed from the buttons. This method applies no bound,
     * leaving any limit to AlnovoClientConfig.setCameraDistance.
     */
    private void adjustCameraDistance(double delta) {
        AlnovoClientConfig.setCameraDistance(AlnovoClientConfig.cameraDistance() + delta);
    }

    private void openShaderPacks() {
        try {
            // The shader screen is looked up by name so this class runs without Iris present. The
            // lookup needs a public constructor that takes a single parent screen.
            Class<?> type = Class.forName("net.irisshaders.iris.gui.screen.ShaderPackScreen");
            Constructor<?> constructor = type.getConstructor(class_437.class);
            Object screen = constructor.newInstance(this);
            // If the created object is not a screen, control also falls through to the fallback
            // below.
            if (screen instanceof class_437 shaderScreen) {
                this.field_22787.method_1507(shaderScreen);
                return;
            }
        } catch (ReflectiveOperationException ignored) {
            // Iris is optional at runtime; the vanilla video menu remains a safe fallback.
        }
        // Reached on any reflective failure, including a missing class or constructor, or an
        // exception thrown inside the constructor, which arrives wrapped as
        // InvocationTargetException.
        this.field_22787.method_1507(new class_446(this, this.field_22787.field_1690));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Drawing order sets layering: background art, a full-screen fill, the 400 px panel, then
        // headings and values. super.method_25394 runs last so the buttons sit on top.
        AlnovoScreenArt.heroBackground(context, this.field_22789, this.field_22790);
        context.method_25294(0, 0, this.field_22789, this.field_22790, -1291646450);
        AlnovoScreenArt.panel(context, this.panelX, this.panelY, this.panelX + this.panelWidth, this.panelY + 400);
        AlnovoScreenArt.divider(context, this.field_22789 / 2, this.panelY + 53, this.panelWidth - 76);
        context.method_27534(this.field_22793, class_2561.method_43470("ALNOVO • SES, KAMERA & SHADER"), this.field_22789 / 2, this.panelY + 28, -929404);
        context.method_27535(this.field_22793, class_2561.method_43470("SES MİKSERİ"), this.panelX + 28, this.panelY + 59, -8989248);
        context.method_27535(this.field_22793, class_2561.method_43470("GÖRÜŞ & POV"), this.panelX + this.panelWidth / 2 + 18, this.panelY + 59, -8989248);

        int colLeft = this.panelX + 28;
        int colRight = this.panelX + this.panelWidth / 2 + 18;
        int y = this.panelY + 88;
        // Values come from the live options each frame, so changes made on other screens show here
        // without refreshing.
        drawVolume(context, "ANA SES", class_3419.field_15250, colLeft, y);
        drawVolume(context, "MÜZİK", class_3419.field_15253, colLeft, y + 38);
        drawVolume(context, "EFEKT / MOB", class_3419.field_15245, colLeft, y + 76);

        drawFov(context, colRight, y);
        drawPerspective(context, colRight, y + 38);
        drawBobbing(context, colRight, y + 76);
        drawShoulderCamera(context, colRight, y + 114);
        drawCameraDistance(context, colRight, y + 152);

        // A 1 px rule separates the settings area from the hint text and from the action buttons
        // at panelY + 304.
        context.method_25294(this.panelX + 28, this.panelY + 274, this.panelX + this.panelWidth - 28, this.panelY + 275, -13935774);
        context.method_27534(this.field_22793, class_2561.method_43470("Iris:  "
                + "K Shader aç/kapat yerine F9  •  R yenile yerine F10"), this.field_22789 / 2, this.panelY + 283, -6306370);
        context.method_27534(this.field_22793, class_2561.method_43470("V Yakınlık Sesi • R İmza • K Rune Yolları • F5 POV"), this.field_22789 / 2, this.panelY + 340, -8989248);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void drawVolume(class_332 context, String label, class_3419 category, int x, int y) {
        // Volume 0..1 becomes a whole percent. For example, 0.55 gives 55, and the fill is
        // Math.round(66 * 55 / 100f) = round(36.3) = 36 px of the 66 px track. Exactly 0% switches
        // the percent text to a different colour.
        int percent = (int) Math.round(this.field_22787.field_1690.method_45578(category).method_41753() * 100.0D);
        context.method_27535(this.field_22793, class_2561.method_43470(label), x, y, -4600889);
        context.method_27535(this.field_22793, class_2561.method_43470(percent + "%"), x + 92, y, percent == 0 ? -31382 : -8989248);
        int fill = Math.round(66 * percent / 100.0F);
        context.method_25294(x + 92, y + 12, x + 158, y + 16, -14403006);
        context.method_25294(x + 92, y + 12, x + 92 + fill, y + 16, -9381435);
    }

    private void drawFov(class_332 context, int x, int y) {
        context.method_27535(this.field_22793, class_2561.method_43470("FOV / GÖRÜŞ"), x + 100, y, -4600889);
        context.method_27535(this.field_22793, class_2561.method_43470(this.field_22787.field_1690.method_41808().method_41753() + "°"), x + 100, y + 12, -929404);
    }

    private void drawPerspective(class_332 context, int x, int y) {
        // As a switch expression with no default, it compiles only if these three cases cover
        // every constant of the type.
        String label = switch (this.field_22787.field_1690.method_31044()) {
            case field_26664 -> "BİRİNCİ ŞAHIS";
            case field_26665 -> "OMUZ / ARKA";
            case field_26666 -> "ÖN SİNEMATİK";
        };
        context.method_27535(this.field_22793, class_2561.method_43470(label), x + 162, y + 6, -929404);
    }


    private void drawBobbing(class_332 context, int x, int y) {
        String label = this.field_22787.field_1690.method_42448().method_41753() ? "AÇIK" : "KAPALI";
        int color = this.field_22787.field_1690.method_42448().method_41753() ? -8200312 : -31382;
        context.method_27535(this.field_22793, class_2561.method_43470(label), x + 162, y + 6, color);
    }

    private void drawShoulderCamera(class_332 context, int x, int y) {
        String label = AlnovoClientConfig.shoulderCameraEnabled() ? "AÇIK" : "KAPALI";
        int color = AlnovoClientConfig.shoulderCameraEnabled() ? -8200312 : -31382;
        context.method_27535(this.field_22793, class_2561.method_43470(label), x + 162, y + 6, color);
    }

    private void drawCameraDistance(class_332 context, int x, int y) {
        String side = AlnovoClientConfig.rightShoulder() ? "SAĞ" : "SOL";
        // Locale.ROOT keeps a dot as the decimal separator whatever the default locale, so 2.5
        // shows as 2.50, for example "SAĞ • 2.50" for the right shoulder.
        String distance = String.format(Locale.ROOT, "%.2f", AlnovoClientConfig.cameraDistance());
        context.method_27535(this.field_22793, class_2561.method_43470(side + " • " + distance), x + 164, y + 6, -929404);
    }

    @Override
    public void method_25419() {
        // Stores the options once more, then reopens the parent; without a client reference
        // nothing happens.
        if (this.field_22787 != null) {
            this.field_22787.field_1690.method_1640();
            this.field_22787.method_1507(this.parent);
        }
    }
}
