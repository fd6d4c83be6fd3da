// Stand-in for Minecraft's CreateWorldScreen (intermediary class_525): keeps its parent screen and
// a WorldCreator; createLevel shows "Creating world" and hands the settings to CREATE_HANDLER (the
// launcher's way to start the world).
package net.minecraft;

import java.util.function.Consumer;

public class class_525 extends class_437 {
    public static Consumer<class_8100> CREATE_HANDLER;
    private final class_437 parent;
    private final class_8100 worldCreator = new class_8100();
    private class_342 nameField;

    private class_525(class_437 parent) {
        super(class_2561.method_43470("Create New World"));
        this.parent = parent;
    }

    // create(client, parent)
    public static void method_31130(class_310 client, class_437 parent) { client.method_1507(new class_525(parent)); }

    // getWorldCreator
    public class_8100 method_48657() { return worldCreator; }

    private void createLevel() {
        field_22787.method_1507(new class_424(class_2561.method_43470("Creating world " + worldCreator.worldName)));
        // With no CREATE_HANDLER set, nothing moves on from the Creating world screen, where the
        // game builds and opens the world itself.
        if (CREATE_HANDLER != null) CREATE_HANDLER.accept(worldCreator);
    }

    @Override
    protected void method_25426() {
        // Only the name can be edited, unlike the game's tabbed screen with game mode, difficulty
        // and world options.
        nameField = new class_342(field_22793, field_22789 / 2 - 104, 60, 208, 20, class_2561.method_43470("World Name"));
        nameField.method_1852(worldCreator.worldName);
        nameField.method_1863(worldCreator::method_48710);
        method_37063(nameField);
        method_37063(class_4185.method_46430(class_2561.method_43470("Create New World"), b -> createLevel())
                .method_46434(field_22789 / 2 - 155, field_22790 - 28, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> method_25419())
                .method_46434(field_22789 / 2 + 5, field_22790 - 28, 150, 20).method_46431());
    }

    @Override
    public void method_25419() { field_22787.method_1507(parent); }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 20, 0xFFFFFFFF);
        context.method_25303(field_22793, "World Name", field_22789 / 2 - 104, 48, 0xFFA0A0A0);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
