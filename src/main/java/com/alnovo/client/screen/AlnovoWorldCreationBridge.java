/*
 * Routes the create-world flow through the Alnovo page but still creates worlds with the standard
 * class_525 page. replaceVanilla normally queues a swap from a freshly opened class_525 page to
 * AlnovoWorldCreationScreen on the next client task. launch stores the Settings and the calling
 * Alnovo page in shared static fields and opens class_525 again. replaceVanilla recognises that
 * page by its parent, clears the pending pair and later copies the settings into its creator and
 * starts level creation.
 */
package com.alnovo.client.screen;

import com.alnovo.mixin.CreateWorldScreenAccessor;

import java.util.Locale;

import net.minecraft.class_1267;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_525;
import net.minecraft.class_8100;

/** Connects the Alnovo create-world page to Minecraft's native generator. */
public final class AlnovoWorldCreationBridge {
    private static Settings pending;
    private static AlnovoWorldCreationScreen pendingParent;
    /**
     * Stops repeated calls made before the queued task runs from queuing more than one swap.
     */
    private static boolean replacementQueued;
    private static Profile lastCreatedProfile = Profile.RUNEBOUND;

    private AlnovoWorldCreationBridge() {}

    /**
     * Replaces Minecraft's create-world page, keeping its parent screen. If settings are
     * pending from the Alnovo page, they are applied and the world is created instead.
     */
    public static void replaceVanilla(class_310 client, class_525 vanilla) {
        // Second pass: launch() opened this vanilla page, so the settings are consumed once and
        // the world is created on the next client task. Later openings fall through to the Alnovo
        // page again.
        final class_437 parent = ((CreateWorldScreenAccessor) vanilla).alnovo$getParent();
        // Matching on the parent ties the pending settings to the Alnovo page that called launch,
        // so a class_525 page opened from anywhere else does not consume them.
        if (pending != null && parent == pendingParent) {
            final Settings settings = pending;
            pending = null;
            pendingParent = null;
            client.execute(() -> applyAndCreate(vanilla, settings));
            return;
        }
        if (replacementQueued) return;
        replacementQueued = true;
        client.execute(() -> {
            replacementQueued = false;
            // The swap happens only if field_1755 still holds this same vanilla page; if another
            // screen took its place meanwhile, nothing is opened.
            if (client.field_1755 == vanilla) client.method_1507(new AlnovoWorldCreationScreen(parent));
        });
    }

    public static void launch(class_310 client, AlnovoWorldCreationScreen parent, Settings settings) {
        pending = settings;
        pendingParent = parent;
        // Recorded before creation runs, so it names the last profile sent to launch even if that
        // world is never made.
        lastCreatedProfile = settings.profile();
        class_525.method_31130(client, parent);
    }

    private static void applyAndCreate(class_525 screen, Settings settings) {
        final class_8100 creator = screen.method_48657();
        creator.method_48710(settings.name());
        creator.method_48716(settings.seed());
        creator.method_48704(settings.mode());
        creator.method_48696(settings.difficulty());
        creator.method_48717(settings.structures());
        creator.method_48720(settings.bonusChest());
        creator.method_48713(settings.cheats());

        // RUNEBOUND keeps the creator's current preset. Otherwise the first matching candidate
        // wins: for SKYREACH one where method_48739 is true or whose key path contains amplified,
        // for DEEPWILD one whose path contains large_biomes. With no match the preset stays and
        // the world is still created.
        if (settings.profile() != Profile.RUNEBOUND) {
            for (class_8100.class_8101 candidate : creator.method_48732()) {
                final String path = candidate.comp_1238().method_40230()
                    .map(key -> key.method_29177().method_12832().toLowerCase(Locale.ROOT)).orElse("");
                final boolean matches = settings.profile() == Profile.SKYREACH
                    ? candidate.method_48739() || path.contains("amplified")
                    : path.contains("large_biomes");
                if (matches) {
                    creator.method_48705(candidate);
                    break;
                }
            }
        }
        ((CreateWorldScreenAccessor) screen).alnovo$createLevel();
    }

    public static Profile lastCreatedProfile() { return lastCreatedProfile; }

    public enum Profile {
        RUNEBOUND("RUNEBOUND", "Dengeli kıtalar, köyler ve ana görev akışı", 0xFF69D9C5),
        DEEPWILD("DEEPWILD", "Büyük biyomlar, geniş madenler ve sert keşif", 0xFF8ED36E),
        SKYREACH("SKYREACH", "Yükseltilmiş dağlar ve uçan yaratık bölgeleri", 0xFF8FCBF1);
        public final String title;
        public final String description;
        public final int color;
        Profile(String title, String description, int color) {
            this.title = title;
            this.description = description;
            this.color = color;
        }
    }

    public record Settings(
        String name,
        String seed,
        Profile profile,
        class_8100.class_4539 mode,
        class_1267 difficulty,
        boolean structures,
        boolean bonusChest,
        boolean cheats
    ) {}
}
