// Stand-in for the host that loads the mod (Minecraft with Fabric loader): it reads fabric.mod.json,
// creates the entrypoints, starts the stand-in server with its three worlds, joins a player and then
// takes lines from standard input. A line starting with "/" is a command typed by the current player,
// a known verb below does what the player's hands would, anything else is chat.
package host;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public final class Launcher {
    static final String VERBS = "verbs: tick [n] | give <item> [count] | use [x y z [side]] | interact <entity> | attack <entity>"
            + " | join <name> | as <name> | sneak on|off | look [radius] | quit; /command; anything else is chat";

    public final MinecraftServer server;
    public final Map<String, class_3222> players = new LinkedHashMap<>();
    public class_3222 player;
    private final PrintStream out;

    public Launcher(String playerName, PrintStream out) throws IOException {
        this.out = out;
        Files.createDirectories(FabricLoader.getInstance().getConfigDir());
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        server = new MinecraftServer(FabricLoader.getInstance().getGameDir());
        join(playerName);
    }

    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        Launcher launcher = new Launcher(args.length > 0 ? args[0] : "Player", out);
        out.println("joined as " + launcher.player.method_7334().getName() + "; " + VERBS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!launcher.run(line)) break;
        }
        launcher.quit();
    }

    /** Runs one console line; false once the player quits. */
    public boolean run(String line) {
        line = line.strip();
        if (line.isEmpty()) return true;
        String[] w = line.split("\\s+");
        try {
            if (line.startsWith("/")) server.executeCommand(player, line);
            else switch (w[0]) {
                case "quit" -> { return false; }
                case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                case "give" -> give(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1);
                case "use" -> use(w);
                case "interact" -> out.println("interact: " + player.interactEntity(nearest(w[1]), class_1268.field_5808));
                case "attack" -> out.println("attack: " + player.attackEntity(nearest(w[1])));
                case "join" -> join(w[1]);
                case "as" -> {
                    if (!players.containsKey(w[1])) throw new IllegalArgumentException("no player " + w[1]);
                    player = players.get(w[1]);
                }
                case "sneak" -> player.method_5660(w.length < 2 || w[1].equals("on"));
                case "look" -> look(w.length > 1 ? Integer.parseInt(w[1]) : 8);
                case "help" -> out.println(VERBS);
                default -> server.chat(player, line);
            }
        } catch (RuntimeException e) {
            out.println("error: " + e);
        }
        return true;
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    public void quit() {
        server.stop();
    }

    private void join(String name) {
        player = server.connectPlayer(name);
        players.put(name, player);
    }

    /** Puts the item in the main hand; what was held goes into the inventory. */
    private void give(String id, int count) {
        class_1799 held = player.method_6047();
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(new class_2960(id.contains(":") ? id : "alnovo:" + id)), count);
        if (stack.method_7960()) throw new IllegalArgumentException("unknown item " + id);
        player.method_6122(class_1268.field_5808, stack);
        if (!held.method_7960()) player.method_31548().method_7394(held);
        out.println("holding " + stack.method_7947() + " " + stack.method_7964().getString());
    }

    private void use(String[] w) {
        if (w.length < 4) {
            out.println("use: " + player.useItem(class_1268.field_5808));
            return;
        }
        class_2338 pos = new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
        class_2350 side = class_2350.field_11036;
        if (w.length > 4) for (class_2350 d : class_2350.values()) if (d.method_15434().equals(w[4])) side = d;
        out.println("use on " + pos.method_23854() + ": " + player.useItemOnBlock(class_1268.field_5808, pos, side));
    }

    /** The nearest living entity (not the player) whose type id is given, within 64 blocks. */
    private class_1297 nearest(String type) {
        String id = type.contains(":") ? type : "minecraft:" + type;
        return player.method_51469().entityList().stream()
                .filter(e -> e != player && !e.method_31481() && e.method_5858(player) < 64 * 64)
                .filter(e -> class_7923.field_41177.method_10221(e.method_5864()).toString().equals(id)
                        || class_7923.field_41177.method_10221(e.method_5864()).toString().equals("alnovo:" + type))
                .min(Comparator.comparingDouble(e -> e.method_5858(player)))
                .orElseThrow(() -> new IllegalArgumentException("no " + type + " within 64 blocks"));
    }

    /** Prints the player's place, the entities around by type with health, and the blocks in a box. */
    private void look(int radius) {
        class_3218 world = player.method_51469();
        class_2338 at = player.method_24515();
        out.printf("%s at %s in %s, health %.1f%n", player.method_7334().getName(), at.method_23854(),
                world.method_27983().method_29177(), player.method_6032());
        Map<String, StringBuilder> entities = new TreeMap<>();
        for (class_1297 e : world.entityList()) {
            if (e == player || e.method_31481() || e.method_5858(player) > radius * radius * 4) continue;
            StringBuilder sb = entities.computeIfAbsent(class_7923.field_41177.method_10221(e.method_5864()).toString(), k -> new StringBuilder());
            sb.append(sb.length() == 0 ? "" : ", ").append(e.method_5476().getString());
            if (e instanceof class_1309 living) sb.append(String.format(" %.1f/%.1f", living.method_6032(), living.method_6063()));
        }
        entities.forEach((type, list) -> out.println("  " + type + ": " + list));
        Map<String, Integer> blocks = new TreeMap<>();
        for (class_2338 pos : class_2338.method_10097(at.method_10069(-radius, -1, -radius), at.method_10069(radius, radius, radius))) {
            var state = world.method_8320(pos);
            if (!state.method_26215()) blocks.merge(class_7923.field_41175.method_10221(state.method_26204()).toString(), 1, Integer::sum);
        }
        out.println("  blocks: " + blocks);
    }
}
