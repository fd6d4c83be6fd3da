/*
 * Keeps short-lived outline previews of block sets, each with a role color and a tick countdown.
 * add registers or replaces a preview by id. tick counts every preview down and drops the expired
 * ones. render draws a box outline around each block of every live preview, with pulsing
 * brightness. All of them work on one shared list, which tick clears whenever there is no world.
 */
package com.alnovo.client.fx;

import com.alnovo.ArchitectRole;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_761;

public final class BlueprintPreviewManager {

    private static final List<Preview> PREVIEWS = new ArrayList<>();

    private BlueprintPreviewManager() {
    }

    public static void add(long footprintId, ArchitectRole role, int ticks, String teacher,
                           List<class_2338> blocks) {
        // Removing any preview with the same id first means a repeated add replaces it and
        // restarts its countdown instead of adding a duplicate.
        PREVIEWS.removeIf(preview -> preview.id == footprintId);
        // ticks is raised to at least 1, so a zero or negative duration still lasts until the next
        // tick; the block list is copied, so later changes by the caller do not alter the outline.
        PREVIEWS.add(new Preview(footprintId, role, Math.max(1, ticks), teacher,
                List.copyOf(blocks)));
    }

    public static void tick(class_310 client) {
        if (client.field_1687 == null) {
            PREVIEWS.clear();
            return;
        }
        Iterator<Preview> iterator = PREVIEWS.iterator();
        while (iterator.hasNext()) {
            Preview preview = iterator.next();
            // A preview added with ticks 1 drops to 0 on its first tick and is removed; removal
            // goes through the iterator because the list is being looped over.
            preview.ticks--;
            if (preview.ticks <= 0) iterator.remove();
        }
    }

    public static void render(WorldRenderContext context) {
        if (PREVIEWS.isEmpty() || context.matrixStack() == null || context.consumers() == null) return;
        class_4587 matrices = context.matrixStack();
        class_4597 consumers = context.consumers();
        class_4588 lines = consumers.getBuffer(class_1921.method_23594());
        class_243 camera = context.camera().method_19326();
        matrices.method_22903();
        matrices.method_22904(-camera.field_1352, -camera.field_1351, -camera.field_1350);
        for (Preview preview : PREVIEWS) {
            // The brightness factor 0.75 + 0.20 × sin(ticks × 0.2) swings between 0.55 and 0.95 as
            // the countdown runs, scaling each role color channel.
            float pulse = 0.75F + 0.20F * (float) Math.sin(preview.ticks * 0.20D);
            for (class_2338 pos : preview.blocks) {
                // Each block's unit box is grown by 0.003 on every side, so the lines sit just
                // outside the block faces; alpha is fixed at 0.62.
                class_761.method_22982(matrices, lines, new class_238(pos).method_1014(0.003D),
                        preview.role.red() * pulse, preview.role.green() * pulse,
                        preview.role.blue() * pulse, 0.62F);
            }
        }
        matrices.method_22909();
    }

    public static void reset() {
        PREVIEWS.clear();
    }

    private static final class Preview {
        private final long id;
        private final ArchitectRole role;
        private final String name;
        private final List<class_2338> blocks;
        private int ticks;

        private Preview(long id, ArchitectRole role, int ticks, String name,
                        List<class_2338> blocks) {
            this.id = id;
            this.role = role;
            this.ticks = ticks;
            this.name = name;
            this.blocks = blocks;
        }
    }
}
