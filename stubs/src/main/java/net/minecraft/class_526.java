// Stand-in for Minecraft's SelectWorldScreen (intermediary class_526): lists the saves under
// <run folder>/saves (a Play button each, handled by PLAY_HANDLER), Create New World and Cancel.
package net.minecraft;

import java.io.File;
import java.util.Arrays;
import java.util.function.Consumer;

public class class_526 extends class_437 {
    public static Consumer<String> PLAY_HANDLER;
    protected final class_437 parent;

    public class_526(class_437 parent) {
        super(class_2561.method_43470("Select World"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        File[] saves = new File(field_22787.field_1697, "saves").listFiles(File::isDirectory);
        if (saves != null) {
            // Saves are sorted by folder name, where the game lists worlds by last played.
            Arrays.sort(saves);
            int y = 40;
            for (File save : saves) {
                // There is no scrolling: with a height of 240, buttons go at y 40 to 160, so six
                // saves get one and any later saves get none.
                if (y > field_22790 - 80) break;
                String name = save.getName();
                method_37063(class_4185.method_46430(class_2561.method_43470("Play " + name), b -> {
                    if (PLAY_HANDLER != null) PLAY_HANDLER.accept(name);
                }).method_46434(field_22789 / 2 - 100, y, 200, 20).method_46431());
                y += 24;
            }
        }
        method_37063(class_4185.method_46430(class_2561.method_43470("Create New World"), b -> class_525.method_31130(field_22787, this))
                .method_46434(field_22789 / 2 - 154, field_22790 - 52, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> method_25419())
                .method_46434(field_22789 / 2 + 4, field_22790 - 52, 150, 20).method_46431());
    }

    @Override
    public void method_25419() { field_22787.method_1507(parent); }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 16, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
