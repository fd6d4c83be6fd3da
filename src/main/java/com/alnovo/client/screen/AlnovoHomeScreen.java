/*
 * Acts as a main menu: a grid of buttons that each open another screen with this one as parent,
 * plus direct connect and quit. Rows are 25 pixels apart, and half-width buttons are 124 wide with
 * an 8-pixel gap, so pairs fill the same 256 width as the full-width rows. Direct connect prefills
 * a server entry with the stored address and, when accepted, saves the entry's address back to
 * AlnovoClientConfig before connecting. Rendering draws a hero background, two portraits in the
 * bottom corners and a panel behind the buttons.
 */
package com.alnovo.client.screen;

import com.alnovo.client.AlnovoClientConfig;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_412;
import net.minecraft.class_420;
import net.minecraft.class_437;
import net.minecraft.class_500;
import net.minecraft.class_526;
import net.minecraft.class_639;
import net.minecraft.class_642;

public final class AlnovoHomeScreen extends class_437 {
    private final class_437 parent;

    public AlnovoHomeScreen(class_437 parent) {
        super(class_2561.method_43470("Alnovo"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int x = this.field_22789 / 2 - 128;
        // Same formula as buttonY in method_25394, so the panel drawn there lines up with these
        // buttons.
        int y = Math.max(88, this.field_22790 / 2 - 72);

        this.method_37063(new AlnovoButton(x, y, 124, 20, class_2561.method_43470("MACERA"), () -> this.field_22787.method_1507(new class_526(this)), 0xFFF0C96E));
        this.method_37063(new AlnovoButton(x + 132, y, 124, 20, class_2561.method_43470("ÇEVRİMİÇİ"), () -> this.field_22787.method_1507(new class_500(this))));

        this.method_37063(new AlnovoButton(x, y + 25, 256, 20, class_2561.method_43470("AI ŞAMPİYON ARENASI"), () -> this.field_22787.method_1507(new AlnovoArenaSetupScreen(this)), 0xFFF0C96E));
        this.method_37063(new AlnovoButton(x, y + 50, 256, 20, class_2561.method_43470("KARAKTERİM"), () -> this.field_22787.method_1507(new AlnovoAvatarScreen(this))));

        this.method_37063(new AlnovoButton(x, y + 75, 124, 20, class_2561.method_43470("DOĞRUDAN IP"), this::openDirectConnect));
        this.method_37063(new AlnovoButton(x + 132, y + 75, 124, 20, class_2561.method_43470("SES & AYARLAR"), () -> this.field_22787.method_1507(new AlnovoSettingsScreen(this))));

        this.method_37063(new AlnovoButton(x, y + 100, 124, 20, class_2561.method_43470("KREDİLER"), () -> this.field_22787.method_1507(new AlnovoCreditsScreen(this))));
        // The method reference binds field_22787 when init runs, not when the button is pressed.
        this.method_37063(new AlnovoButton(x + 132, y + 100, 124, 20, class_2561.method_43470("OYUNDAN ÇIK"), this.field_22787::method_1592, 0xFFFF856A));
    }

    private void openDirectConnect() {
        class_310 minecraft = class_310.method_1551();
        // The callback reads field_3761 from this same object, so whatever value it holds when the
        // user accepts is both saved and used to connect.
        class_642 info = new class_642("Alnovo", AlnovoClientConfig.serverIp(), false);
        minecraft.method_1507(new class_420(this, (accepted) -> {
            if (accepted) {
                // The address is saved before connecting, so it is stored whatever the outcome of
                // the connection.
                AlnovoClientConfig.setServerIp(info.field_3761);
                class_412.method_36877(this, minecraft, class_639.method_2950(info.field_3761), info, false);
            } else {
                // Declining returns to this home screen, not to its parent.
                minecraft.method_1507(this);
            }
        }, info));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        AlnovoScreenArt.heroBackground(context, this.field_22789, this.field_22790);
        int cx = this.field_22789 / 2;
        int buttonY = Math.max(88, this.field_22790 / 2 - 72);
        // Portrait height is capped at 210 and leaves at least 64 pixels above; width is half the
        // height but at least 70. A 240-high window gives 176 by 88, drawn flush with the bottom
        // and 8 pixels in from each side.
        int portraitHeight = Math.min(this.field_22790 - 64, 210);
        int portraitWidth = Math.max(70, portraitHeight / 2);
        AlnovoScreenArt.championPortrait(context, 8, this.field_22790 - portraitHeight, portraitWidth, portraitHeight, true);
        AlnovoScreenArt.championPortrait(context, this.field_22789 - portraitWidth - 8, this.field_22790 - portraitHeight, portraitWidth, portraitHeight, false);
        // The panel extends 12 above the first row and 136 below it, covering the five rows that
        // end at buttonY + 120.
        AlnovoScreenArt.panel(context, cx - 142, buttonY - 12, cx + 142, buttonY + 136);
        context.method_27534(this.field_22793, class_2561.method_43470("P A V T A L E"), cx, 30, 0xFFF3D48B);
        context.method_27534(this.field_22793, class_2561.method_43470("RUNEBOUND VOXEL ADVENTURE"), cx, 47, 0xFF76D5C0);
        context.method_27534(this.field_22793, class_2561.method_43470("Keşfet  •  Üret  •  Ustalaş  •  Yapay zekânı arenaya çıkar"), cx, 65, 0xFFC6D7D4);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) this.field_22787.method_1507(this.parent);
    }
}
