/*
 * Follows one duel on a client, from the start to the rematch, through three ordered tests that
 * share the client. Each relies on the state the previous one leaves. The HUD test ticks 200 into
 * the fight, the replay test waits for the result screen and leaves it open, and the result test
 * reads that screen's record and clicks rematch. The boot takes a reference frame before arming an
 * Arcanist-against-Vanguard Brutal match, then rejoins so the join starts it.
 */
package com.alnovo.client;

import com.alnovo.TestGame;
import com.alnovo.adventure.AlnovoAdventureManager;
import com.alnovo.client.hud.AlnovoAdventureHud;
import com.alnovo.client.screen.AlnovoResultScreen;
import com.alnovo.entity.ArchitectEntity;
import com.alnovo.network.ArenaNetworking;

import host.Launcher;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import static com.alnovo.TestGame.pixels;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** C21 duel HUD, C23 cinematic replay, C22 result and rematch: one duel watched from the client, in that order. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DuelHudResultReplayTest {
    /**
     * TestGame.pixels counts exact matches of these ARGB values, so the checks depend on these
     * precise colours.
     */
    static final int AZURE = 0xFF4EC8FF, EMBER = 0xFFFF6B52, GOLD = 0xFFFFD471, WHITE = 0xFFFFFFFF;
    @TempDir static Path runDir;
    static Launcher launcher;
    static class_310 client;
    static BufferedImage beforeDuel;

    @BeforeAll
    static void boot() throws Exception {
        launcher = TestGame.clientInWorld(runDir, "Tester");
        client = class_310.method_1551();
        AlnovoAdventureManager.clearRuntime();
        // Taken before the duel is armed, this frame is the reference showing that the minimap is
        // drawn outside a duel.
        beforeDuel = frame();
        AlnovoPendingMatch.arm(new AlnovoPendingMatch.Config(7, 0, 1, 1, 0)); // Arcanist vs Vanguard, Brutal
        launcher.run("as Tester"); // the next join sends start_duel
        launcher.run("tick 2");
    }

    /**
     * Draws the rendered image into a new TYPE_INT_ARGB image and returns that copy, so each
     * stored frame is its own image.
     */
    static BufferedImage frame() {
        BufferedImage image = client.renderFrame().image();
        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        copy.getGraphics().drawImage(image, 0, 0, null);
        return copy;
    }

    /** The minimap's corner: a row there that is not one sky colour is the minimap drawn. */
    static boolean minimapDrawn(BufferedImage image) {
        // Scans x 740 to 829 on rows y 100 to 179. The first pixel that differs from its row's
        // pixel at x 740 returns true, while rows of one colour count as plain sky.
        for (int y = 100; y < 180; y++) for (int x = 740; x < 830; x++) if (image.getRGB(x, y) != image.getRGB(740, y)) return true;
        return false;
    }

    @Test @Order(1)
    void hudShowsBothBarsTheCountdownAndTheTimerWhileMinimapAndAdventureHudHide() {
        assertTrue(minimapDrawn(beforeDuel));
        BufferedImage countdown = frame();
        // Equal azure and ember counts mean the two bars have the same length, which during the
        // countdown means both are full.
        assertTrue(pixels(countdown, AZURE) > 500 && pixels(countdown, EMBER) == pixels(countdown, AZURE), "two full health bars");
        assertTrue(pixels(countdown, GOLD) > 0, "countdown");
        assertFalse(minimapDrawn(countdown));
        assertFalse(AlnovoAdventureHud.shouldReplaceVanilla());
        launcher.run("tick 200");
        BufferedImage fight = frame();
        assertEquals(0, pixels(fight, GOLD), "countdown over");
        // The timer is searched for in the box from (396, 44) to (456, 64).
        assertTrue(pixels(fight, WHITE, 396, 44, 456, 64) > 0, "timer");
        assertTrue(pixels(fight, EMBER) < pixels(countdown, EMBER), "Ember's bar shows the damage taken");
        assertFalse(minimapDrawn(fight));
    }

    /** x of the replay's playhead dot on its progress bar. */
    static int dot() {
        BufferedImage image = frame();
        // The playhead is the first gold pixel on row y 380, scanning from the left. -1 means none
        // was found.
        for (int x = 0; x < image.getWidth(); x++) if (image.getRGB(x, 380) == GOLD) return x;
        return -1;
    }

    @Test @Order(2)
    void cinematicReplayPlaysTheRecordedFramesWithPauseSpeedAndRestart() {
        // Ticks 20 at a time, up to 1900 ticks, until the result screen opens.
        for (int t = 0; t < 1900 && !(client.field_1755 instanceof AlnovoResultScreen); t += 20) launcher.run("tick 20");
        assertInstanceOf(AlnovoResultScreen.class, client.field_1755);
        assertTrue(AlnovoReplayStore.frames().size() > 60);
        launcher.run("click 260 190"); // CINEMATIC REPLAY
        int start = dot();
        launcher.run("tick 40");
        int oneX = dot() - start;
        assertTrue(oneX > 0, "plays");
        launcher.run("click 107 208"); // PAUSE
        launcher.run("tick 40");
        assertEquals(start + oneX, dot(), "paused");
        launcher.run("click 107 208"); // PLAY
        launcher.run("click 199 208"); // 1x -> 2x
        launcher.run("tick 40");
        // At 2x, the extra distance over the same 40 ticks must exceed 1.5 times the 1x distance.
        // For example, oneX 10 needs more than 15.
        assertTrue(dot() - start - oneX > oneX * 3 / 2, "twice as fast");
        launcher.run("click 291 208"); // RESTART
        assertEquals(start, dot());
        launcher.run("key escape");
        assertInstanceOf(AlnovoResultScreen.class, client.field_1755);
    }

    @Test @Order(3)
    void resultShowsWinnerTimeDamageAndHitsAndRematchStartsANewDuel() throws Exception {
        assertInstanceOf(AlnovoResultScreen.class, client.field_1755);
        // The result record sits in a private field, so it is read by reflection.
        Field field = AlnovoResultScreen.class.getDeclaredField("result");
        field.setAccessible(true);
        AlnovoResultScreen.Result result = (AlnovoResultScreen.Result) field.get(client.field_1755);
        String chat = String.join("", TestGame.messages(launcher.player));
        assertTrue(chat.contains(result.winner().toUpperCase() + " WINS!"), result.toString());
        assertTrue(result.duration() > 3 && result.azureHits() + result.emberHits() > 0 && result.azureDamage() + result.emberDamage() > 0, result.toString());

        // said is the message count before the rematch, so get(said) is the first message the
        // rematch produced.
        int said = launcher.player.messages.size();
        launcher.run("click 117 190"); // REMATCH
        assertNull(client.field_1755);
        assertEquals(1, ClientPlayNetworking.sent(ArenaNetworking.REMATCH_DUEL).count);
        launcher.run("tick 1");
        assertTrue(launcher.player.messages.get(said).getString().contains("ALNOVO DUEL"));
        // Exactly two entities tagged alnovo_duel with a method_6032 of 54 must be within 64
        // blocks. 54 is the value DuelSetupTest checks for Brutal.
        assertEquals(2, launcher.player.method_51469().method_8390(ArchitectEntity.class, launcher.player.method_5829().method_1014(64),
                e -> e.method_5752().contains("alnovo_duel") && e.method_6032() == 54f).size(), "fresh champions, same Brutal settings");
    }
}
