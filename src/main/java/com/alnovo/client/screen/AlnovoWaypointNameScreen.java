/*
 * Collects a name for a new map waypoint of one marker type at fixed block X and Z, stores it
 * through AlnovoExplorationMap.addWaypoint and goes back to the world-map screen that opened it.
 * Setup builds the name field, seeded with the type's defaultName, plus save and cancel buttons.
 * The save button and Enter both call save, which then closes like cancel through method_25419,
 * reopening the parent. Each frame draws the parent map first, dims it, then draws a panel with
 * the type title, the coordinates, the field and the buttons.
 */
package com.alnovo.client.screen;

import com.alnovo.client.map.AlnovoExplorationMap;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

final class AlnovoWaypointNameScreen extends class_437 {
    /**
     * Map screen drawn beneath this dialog every frame and reopened whenever the dialog closes,
     * whether by saving or cancelling.
     */
    private final AlnovoWorldMapScreen parent;
    private final AlnovoExplorationMap.MarkerType type;
    private final int blockX;
    private final int blockZ;
    private class_342 nameField;

    AlnovoWaypointNameScreen(
        AlnovoWorldMapScreen parent,
        AlnovoExplorationMap.MarkerType type,
        int blockX,
        int blockZ
    ) {
        super(class_2561.method_43470("Checkpoint adı"));
        this.parent = parent;
        this.type = type;
        this.blockX = blockX;
        this.blockZ = blockZ;
    }

    @Override
    protected void method_25426() {
        int centerX = field_22789 / 2;
        nameField = new class_342(
            field_22793,
            centerX - 110,
            field_22790 / 2 - 8,
            220,
            20,
            class_2561.method_43470("Checkpoint adı")
        );
        nameField.method_1880(28);
        nameField.method_1852(type.defaultName);
        nameField.method_1875(0);
        nameField.method_1884(nameField.method_1882().length());
        method_25429(nameField);
        method_48265(nameField);

        method_37063(new AlnovoButton(centerX - 110, field_22790 / 2 + 22, 106, 21, class_2561.method_43470("KAYDET"), this::save));
        method_37063(new AlnovoButton(centerX + 4, field_22790 / 2 + 22, 106, 21, class_2561.method_43470("İPTAL"), this::method_25419, 0xFF8A9EA2));
    }

    private void save() {
        // The text goes to addWaypoint without trimming or an empty check, together with the type
        // and block coordinates fixed at construction.
        AlnovoExplorationMap.addWaypoint(nameField.method_1882(), type, blockX, blockZ);
        method_25419();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter or keypad Enter saves the waypoint
        if (keyCode == 257 || keyCode == 335) {
            save();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Passing -9999 as the mouse position draws the parent as if the cursor were far outside
        // it, so it does not react to the pointer over this dialog.
        parent.method_25394(context, -9999, -9999, delta);
        // 0xA9000000 is black with alpha 0xA9, dimming the map behind the panel.
        context.method_25294(0, 0, field_22789, field_22790, 0xA9000000);
        int left = field_22789 / 2 - 132;
        int top = field_22790 / 2 - 57;
        AlnovoScreenArt.panel(context, left, top, left + 264, top + 122);
        context.method_27534(field_22793, class_2561.method_43470(type.defaultName.toUpperCase() + " CHECKPOINT"), field_22789 / 2, top + 17, type.color);
        context.method_27534(field_22793, class_2561.method_43470("X " + blockX + "   Z " + blockZ), field_22789 / 2, top + 33, 0xFF8EAAA9);
        nameField.method_25394(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        // With a null field_22787 nothing happens and this screen stays open.
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }
}
