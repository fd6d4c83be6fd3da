// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the game client without real
// graphics or input devices. It holds the run folder, options, text renderer, a fixed window
// (default 854x480 at GUI scale 2, i.e. 427x240 scaled; the GUI Scale option can change the
// scale), the current screen (setScreen inits it), the player and client world, the server info,
// and a task queue (execute). tick() runs queued tasks, ticks the open screen or handles the
// vanilla keys in game, then fires END_CLIENT_TICK; renderFrame() places the camera at the player
// (class_4184.update, as the game renderer does) and draws the world (class_757.renderWorld),
// the HUD (the boss bars the player is shown, name and progress, then the HUD callbacks), the
// screen and the loading overlay into a class_332 image. At start the loading overlay (class_425)
// is up while the resources load, which takes the first two ticks.
// keyPress/keyRelease/charTyped/mouse* feed input as the game's keyboard and mouse handlers would.
package net.minecraft;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 implements Executor {
    private static class_310 instance;

    public final File field_1697; // runDirectory
    public final class_315 field_1690; // options
    public final class_327 field_1772 = new class_327(); // textRenderer
    public final class_757 field_1773 = new class_757(); // gameRenderer
    public final class_761 field_1769 = new class_761(); // worldRenderer
    public class_437 field_1755; // currentScreen
    public class_1657 field_1724; // player
    public class_638 field_1687; // world
    public class_425 field_18175; // overlay (loading screen)
    public class_642 serverInfo; // what method_1558 returns
    public class_1132 integratedServer; // what method_1576 returns
    public final List<class_1259> bossBars = new ArrayList<>(); // the bars the server shows the player (the HUD's boss bars)
    /** Draws the world (camera, WorldRenderEvents...) into the frame; set by whoever renders worlds. */
    public Consumer<class_332> worldRenderHook;
    /** Runs on disconnect (method_18096), e.g. to close the connection to the server. */
    public Runnable disconnectHook;
    public float tickDelta = 1.0F;
    public double mouseX = -1, mouseY = -1; // scaled GUI coordinates
    private int heldButton = -1;
    private final class_1041 window;
    private final int autoGuiScale; // the scale "Auto" (GUI Scale option 0) stands for
    private final class_1060 textureManager = new class_1060();
    private final class_1144 soundManager = new class_1144();
    private final class_4074 statusEffectSprites = new class_4074();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private boolean running = true;
    private class_332 lastFrame;
    private int resourceTicks; // the start's resource loading is done after two ticks

    public class_310(Path runDir) {
        this(runDir, 854, 480, 2);
    }

    public class_310(Path runDir, int framebufferWidth, int framebufferHeight, int guiScale) {
        instance = this;
        this.field_1697 = runDir.toAbsolutePath().toFile();
        this.window = new class_1041(framebufferWidth, framebufferHeight, guiScale);
        this.autoGuiScale = guiScale;
        this.field_1690 = new class_315(runDir.toAbsolutePath());
        method_15993();
        this.field_18175 = new class_425(() -> Math.min(1.0, resourceTicks / 2.0));
    }

    // onResolutionChanged: applies the GUI Scale option and re-inits the open screen at the new size
    public void method_15993() {
        int chosen = field_1690.method_42474().method_41753();
        window.method_15997(chosen > 0 ? chosen : autoGuiScale);
        if (field_1755 != null) field_1755.method_25410(this, window.method_4486(), window.method_4502());
    }

    // getInstance
    public static class_310 method_1551() { return instance; }

    /** Finishes start-up: opens the title screen (when nothing else is open) and fires CLIENT_STARTED. */
    public void started() {
        if (field_1755 == null) method_1507(null);
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(this);
    }

    // setScreen: the old screen is told it is removed, the new one is initialised at the scaled size;
    // no screen outside a world means the title screen
    public void method_1507(class_437 screen) {
        if (screen == null && field_1687 == null) screen = new class_442();
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) {
            class_304.method_1437();
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    // setOverlay
    public void method_18502(class_425 overlay) { this.field_18175 = overlay; }

    // getWindow / getTextureManager / getSoundManager / getStatusEffectSpriteManager
    public class_1041 method_22683() { return window; }
    public class_1060 method_1531() { return textureManager; }
    public class_1144 method_1483() { return soundManager; }
    public class_4074 method_18505() { return statusEffectSprites; }

    // getCurrentServerEntry / getServer / isInSingleplayer
    public class_642 method_1558() { return serverInfo; }
    public class_1132 method_1576() { return integratedServer; }
    public boolean method_1542() { return integratedServer != null; }

    // disconnect(screen): leaves the world and shows the given screen
    public void method_18096(class_437 screen) {
        if (disconnectHook != null) disconnectHook.run();
        field_1687 = null;
        field_1724 = null;
        integratedServer = null;
        serverInfo = null;
        method_1507(screen);
    }

    // disconnect
    public void method_18099() { method_18096(new class_424(class_2561.method_43470("Disconnecting"))); }

    // scheduleStop
    public void method_1592() { running = false; }

    public boolean isRunning() { return running; }

    /** Queues the task; queued tasks run at the start of the next tick or frame. */
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public void runTasks() {
        for (int n = tasks.size(); n > 0; n--) {
            Runnable task = tasks.poll();
            if (task == null) break;
            task.run();
        }
    }

    /** One client tick. */
    public void tick() {
        resourceTicks++;
        runTasks();
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (field_1755 != null) {
            field_1755.method_25393();
        } else if (field_1724 != null) {
            while (field_1690.field_1824.method_1436()) field_1690.method_31043(field_1690.method_31044().method_31036());
            while (field_1690.field_1822.method_1436()) method_1507(new class_490(field_1724));
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Draws one frame and returns it (its image() can be saved as PNG). */
    public class_332 renderFrame() {
        runTasks();
        class_332 context = new class_332(window.method_4486(), window.method_4502(), (int) window.method_4495());
        int mx = (int) mouseX, my = (int) mouseY;
        if (field_1687 != null) {
            if (field_1724 != null) field_1773.method_19418().update(field_1687, field_1724, !field_1690.method_31044().method_31034(),
                    field_1690.method_31044().method_31035(), tickDelta); // the game renderer places the camera first
            field_1773.renderWorld(context, this, tickDelta);
            if (worldRenderHook != null) worldRenderHook.accept(context);
            if (!field_1690.field_1842 || field_1755 != null) {
                drawBossBars(context);
                HudRenderCallback.EVENT.invoker().onHudRender(context, tickDelta);
            }
        }
        if (field_1755 != null) field_1755.method_25394(context, mx, my, tickDelta);
        if (field_18175 != null) field_18175.render(context, mx, my, tickDelta);
        lastFrame = context;
        return context;
    }

    public class_332 lastFrame() { return lastFrame; }

    // the boss bar HUD: each bar 182x5 at the top centre, its name above it, one under another down to a third of the screen
    private static final int[] BAR_COLORS = {0xFFEC00B8, 0xFF00B7EC, 0xFFEC0000, 0xFF0EEC00, 0xFFE8EC00, 0xFF7B00EC, 0xFFECECEC}; // by class_1260
    private void drawBossBars(class_332 context) {
        int x = context.method_51421() / 2 - 91, y = 12;
        for (class_1259 bar : bossBars) {
            if (y >= context.method_51443() / 3) break;
            context.method_25294(x, y, x + 182, y + 5, 0xFF3A3A3A);
            context.method_25294(x, y, x + (int) (bar.method_5412() * 183.0f), y + 5, BAR_COLORS[bar.method_5420().ordinal()]);
            context.method_27534(field_1772, bar.method_5414(), x + 91, y - 9, 0xFFFFFF);
            y += 19;
        }
    }

    // keyboard: an open screen gets the key; in game Escape opens the pause menu, F1 hides the HUD,
    // and other keys press the key binding bound to them
    public void keyPress(int keyCode, int scanCode, int modifiers) {
        if (field_1755 != null) {
            field_1755.method_25404(keyCode, scanCode, modifiers);
            return;
        }
        if (keyCode == 256) {
            if (field_1687 != null) method_1507(new class_433(true));
            return;
        }
        if (keyCode == 290) field_1690.field_1842 = !field_1690.field_1842;
        class_3675.class_306 key = class_3675.class_307.field_1668.method_1447(keyCode);
        class_304.method_1416(key, true);
        class_304.method_1420(key);
    }

    public void keyRelease(int keyCode, int scanCode, int modifiers) {
        class_304.method_1416(class_3675.class_307.field_1668.method_1447(keyCode), false);
        if (field_1755 != null) field_1755.method_16803(keyCode, scanCode, modifiers);
    }

    public void charTyped(char chr) {
        if (field_1755 != null) field_1755.method_25400(chr, 0);
    }

    // mouse, in scaled GUI coordinates: press/release/move (a move with a button held drags) and scroll
    public void mousePress(double x, double y, int button) {
        mouseX = x;
        mouseY = y;
        heldButton = button;
        if (field_1755 != null) field_1755.method_25402(x, y, button);
    }

    public void mouseRelease(double x, double y, int button) {
        mouseX = x;
        mouseY = y;
        heldButton = -1;
        if (field_1755 != null) field_1755.method_25406(x, y, button);
    }

    public void mouseMove(double x, double y) {
        double dx = x - mouseX, dy = y - mouseY;
        mouseX = x;
        mouseY = y;
        if (heldButton >= 0 && field_1755 != null) field_1755.method_25403(x, y, heldButton, dx, dy);
    }

    public void mouseScroll(double x, double y, double amount) {
        if (field_1755 != null) field_1755.method_25401(x, y, amount);
    }

    /** A left click: press and release at (x, y). */
    public void click(double x, double y) {
        mousePress(x, y, 0);
        mouseRelease(x, y, 0);
    }
}
