// Stand-in for Minecraft's TitleScreen (intermediary class_442): the main menu with Singleplayer,
// Multiplayer, Options and Quit Game.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Title Screen"));
    }

    /**
     * The fade flag is ignored, so this stub never fades the menu in.
     */
    public class_442(boolean doBackgroundFade) {
        this();
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 100, y = field_22790 / 4 + 48;
        // Literal English labels stand in for the game's translatable keys, and no Realms button
        // fills the y + 48 row.
        method_37063(class_4185.method_46430(class_2561.method_43470("Singleplayer"), b -> field_22787.method_1507(new class_526(this)))
                .method_46434(x, y, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Multiplayer"), b -> field_22787.method_1507(new class_500(this)))
                .method_46434(x, y + 24, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Options..."), b -> field_22787.method_1507(new class_429(this, field_22787.field_1690)))
                .method_46434(x, y + 72, 98, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Quit Game"), b -> field_22787.method_1592())
                .method_46434(x + 102, y + 72, 98, 20).method_46431());
    }

    @Override
    public boolean method_25422() { return false; }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        context.method_27534(field_22793, class_2561.method_43470("MINECRAFT"), field_22789 / 2, 30, 0xFFFFFFFF);
        context.method_25303(field_22793, "Minecraft 1.20.1 (stand-in)", 2, field_22790 - 10, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
