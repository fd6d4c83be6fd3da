// Stand-in for the game client's half of single-player: the stand-in client (class_310) runs beside
// the in-process server, creates the mod's client entrypoints, shows the title screen, joins the
// world over the in-process connection, keeps client-side copies of the players in view (as the
// game's client entities, hand swings included; the client's own swing goes to the server), shows
// the boss bars the player is on and, as a plain screen titled with its factory's name, the screen
// handler the server opened for the player (closing that screen closes the handler on the server,
// as the game's close-screen packets do), ticks with the server and draws a frame each tick (HUD
// and the open screen). It also gives the console the player's eyes and hands on the screen, and
// starts the AI companion client program (CompanionClient) beside it.
package host;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_1293;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_412;
import net.minecraft.class_465;
import net.minecraft.class_5134;
import net.minecraft.class_525;
import net.minecraft.class_526;
import net.minecraft.class_638;
import net.minecraft.class_746;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class ClientSide {
    final class_310 client;
    private final Launcher launcher;
    private final PrintStream out;
    private final Map<UUID, class_746> mirrors = new HashMap<>();
    private class_3222 connected;
    private int chatShown, barShown;
    private HandledScreen handledScreen; // the screen of the server's open handler

    ClientSide(Launcher launcher, Path runDir, PrintStream out) {
        this.launcher = launcher;
        this.out = out;
        client = new class_310(runDir);
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
        CompanionClient.start(out); // the AI companion program beside the client, on its connection
        class_526.PLAY_HANDLER = level -> launcher.enterWorld();
        class_525.CREATE_HANDLER = launcher::createWorld;
        class_412.CONNECT_HANDLER = (screen, address) -> launcher.enterWorld();
        client.disconnectHook = launcher::leaveWorld;
        client.started();
        client.renderFrame(); // the game draws its first frame at start (running the tasks start-up queued)
    }

    /** Joins the client to this player of the in-process server (the player's own connection). */
    void connect(class_3222 player) {
        if (connected != null && connected != player) ServerPlayNetworking.detachClient(connected);
        connected = player;
        client.integratedServer = (class_1132) launcher.server;
        mirrors.clear();
        chatShown = barShown = 0;
        client.field_1687 = null;
        sync();
        ClientPlayNetworking.connectLocal(client, player);
        if (client.field_1755 != null) client.method_1507(null);
        handledScreen = null;
    }

    /** Leaves the world on the client side (the server side is the launcher's). */
    void disconnect() {
        ClientPlayNetworking.disconnect();
        if (connected != null) ServerPlayNetworking.detachClient(connected);
        connected = null;
        mirrors.clear();
        client.bossBars.clear();
        if (client.field_1687 != null) client.field_1687.method_8525();
        client.field_1687 = null;
        client.field_1724 = null;
        client.integratedServer = null;
    }

    void tick() {
        SoundDevice.tick(); // the sound device's clock moves with the game's
        sync();
        client.tick();
        client.renderFrame();
        printClientMessages();
    }

    /** The client's view of the connected player's world: one client copy per player in it. */
    private void sync() {
        if (connected == null) return;
        if (client.field_1687 == null || client.field_1687.method_27983() != connected.method_37908().method_27983()) {
            client.field_1687 = new class_638(connected.method_37908().method_27983(), connected.method_37908());
            mirrors.clear();
        }
        for (class_3222 player : launcher.server.method_3760().method_14571()) {
            if (player.method_37908() != connected.method_37908()) continue;
            class_746 copy = mirrors.computeIfAbsent(player.method_5667(), id -> {
                class_746 created = new class_746(client.field_1687, player.method_7334());
                client.field_1687.method_8649(created);
                return created;
            });
            // the client's own swing reaches the server as the game's hand-swing packet does
            if (player == connected && copy.field_6252 && copy.field_6279 < 0) player.method_6104(copy.field_6266);
            copyState(player, copy);
        }
        for (Iterator<Map.Entry<UUID, class_746>> it = mirrors.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<UUID, class_746> entry = it.next();
            class_3222 player = launcher.server.method_3760().method_14602(entry.getKey());
            if (player == null || player.method_37908() != connected.method_37908()) {
                client.field_1687.detachEntity(entry.getValue());
                it.remove();
            }
        }
        client.field_1724 = mirrors.get(connected.method_5667());
        client.bossBars.clear();
        client.bossBars.addAll(connected.bossBars);
        syncHandledScreen();
    }

    /** The server's open handler opens its screen on the client, and its closing on the server closes that screen. */
    private void syncHandledScreen() {
        class_1703 open = connected.openHandler;
        if (handledScreen != null && handledScreen.method_17577() == open) return;
        if (handledScreen != null && client.field_1755 == handledScreen) client.method_1507(null);
        handledScreen = open == null ? null : new HandledScreen(open, connected.method_31548(), connected.openScreenFactory.method_5476());
        if (handledScreen != null) client.method_1507(handledScreen);
    }

    /** A plain screen over a handler the server opened: a grey panel, the title and the slots. */
    private final class HandledScreen extends class_465<class_1703> {
        HandledScreen(class_1703 handler, class_1661 inventory, class_2561 title) { super(handler, inventory, title); }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
            method_25420(context);
            super.method_25394(context, mouseX, mouseY, delta);
        }

        @Override
        protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
            context.method_25294(field_2776, field_2800, field_2776 + field_2792, field_2800 + field_2779, 0xFFC6C6C6);
        }

        // close: the player closed it, so the handler closes on the server too
        @Override
        public void method_25419() {
            if (connected != null && connected.openHandler == field_2797) connected.method_7346();
            super.method_25419();
        }
    }

    private static void copyState(class_3222 from, class_746 to) {
        to.method_5808(from.field_6014, from.field_6036, from.field_5969, from.field_5982, from.field_6004);
        to.method_5814(from.method_23317(), from.method_23318(), from.method_23321());
        to.method_36456(from.method_36454());
        to.method_36457(from.method_36455());
        to.field_6283 = from.field_6283;
        to.field_6241 = from.field_6241;
        to.method_18799(from.method_18798());
        to.method_24830(from.method_24828());
        to.field_6012 = from.field_6012;
        to.field_6252 = from.field_6252;
        to.field_6279 = from.field_6279;
        to.field_6251 = from.field_6251;
        to.field_6266 = from.field_6266;
        to.method_5660(from.method_5715());
        to.method_5996(class_5134.field_23716).method_6192(from.method_6063());
        to.method_6033(from.method_6032());
        to.method_6012();
        for (class_1293 effect : from.method_6026()) to.method_6092(new class_1293(effect));
        class_1661 inventory = from.method_31548(), copy = to.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++) copy.method_5447(slot, inventory.method_5438(slot).method_7972());
        copy.field_7545 = inventory.field_7545;
    }

    private void printClientMessages() {
        if (!(client.field_1724 instanceof class_746 self)) return;
        for (; chatShown < self.chatMessages.size(); chatShown++) out.println("[client] " + self.chatMessages.get(chatShown).getString());
        for (; barShown < self.actionBarMessages.size(); barShown++) out.println("[client, action bar] " + self.actionBarMessages.get(barShown).getString());
    }

    // ---- the player's eyes and hands on the screen ----

    /** Presses a key: a key binding by its name (key.alnovo.journal, key.inventory) or a key (j, escape, f5, left_alt). */
    void key(String name, int holdTicks) {
        int code = keyCode(name);
        client.keyPress(code, 0, 0);
        for (int i = 0; i < holdTicks; i++) launcher.tick(1);
        client.keyRelease(code, 0, 0);
    }

    /** Holds a key down (on) or lets it go (off), across the ticks and frames in between. */
    void hold(String name, boolean down) {
        if (down) client.keyPress(keyCode(name), 0, 0);
        else client.keyRelease(keyCode(name), 0, 0);
    }

    private int keyCode(String name) {
        for (class_304 binding : client.field_1690.field_1839)
            if (binding.method_1431().equals(name)) return binding.boundKey().method_1444();
        String key = name.toLowerCase(Locale.ROOT);
        if (key.length() == 1 && Character.isLetterOrDigit(key.charAt(0))) return Character.toUpperCase(key.charAt(0));
        if (key.matches("f([1-9]|1[0-2])")) return 289 + Integer.parseInt(key.substring(1));
        return switch (key) { // GLFW key codes
            case "esc", "escape" -> 256;
            case "enter" -> 257;
            case "tab" -> 258;
            case "backspace" -> 259;
            case "right" -> 262;
            case "left" -> 263;
            case "down" -> 264;
            case "up" -> 265;
            case "space" -> 32;
            case "shift", "left_shift" -> 340;
            case "ctrl", "left_control" -> 341;
            case "alt", "left_alt" -> 342;
            default -> throw new IllegalArgumentException("unknown key " + name);
        };
    }

    void click(double x, double y) { client.click(x, y); }

    /** Presses the left button at (x1, y1), moves to (x2, y2) holding it, and releases it there. */
    void drag(double x1, double y1, double x2, double y2) {
        client.mousePress(x1, y1, 0);
        client.mouseMove(x2, y2);
        client.mouseRelease(x2, y2, 0);
    }

    void scroll(double x, double y, double amount) { client.mouseScroll(x, y, amount); }

    void type(String text) { for (char c : text.toCharArray()) client.charTyped(c); }

    /** Draws a frame now and saves it as PNG (the window's full size). */
    void frame(Path file) throws IOException {
        client.renderFrame().savePng(file);
        out.println("frame " + file.toAbsolutePath() + (client.field_1755 == null ? " (in game)" : " (" + screenName() + ")"));
    }

    String screenName() {
        return client.field_1755 == null ? "no screen" : client.field_1755.getClass().getSimpleName() + " " + client.field_1755.method_25440().getString();
    }
}
