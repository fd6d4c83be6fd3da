// Stand-in for the host that loads the mod (Minecraft with Fabric loader): it reads fabric.mod.json,
// creates the entrypoints, starts the stand-in server with its three worlds, joins a player and then
// takes lines from standard input. A line starting with "/" is a command typed by the current player,
// a known verb below does what the player's hands would, anything else is chat. With the client
// (the default for main) the game client runs beside the server as in single-player: it starts on
// the title screen and the player joins the world with `play` (or through the screens).
package host;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2540;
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
import java.nio.file.Path;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public final class Launcher {
    static final String VERBS = "verbs: tick [n] | give <item> [count] | use [x y z [side]] | interact <entity> | attack <entity>"
            + " | join <name> | as <name> | sneak on|off | tp x y z | break x y z | swap | respawn | look [radius] | speak <name> [packets] | voice <transcript> | wait <ms> | quit; /command; anything else is chat"
            + "; client: play | key <binding-or-key> [hold-ticks] | hold <binding-or-key> on|off | click x y | drag x1 y1 x2 y2 | type <text> | scroll x y amount | frame <file.png> | screen";

    public MinecraftServer server;
    public final ClientSide clientSide;
    private final String firstPlayer;
    public final Map<String, class_3222> players = new LinkedHashMap<>();
    public class_3222 player;
    private final PrintStream out;
    private int voiceSequence = 1_000_000; // speak's own packet count, far from the in-process client's so the server takes both as new

    /** Server only: the player joins at once. */
    public Launcher(String playerName, PrintStream out) throws IOException {
        this(playerName, out, false);
    }

    /** With the client, the game starts on the title screen and the player joins on `play`. */
    public Launcher(String playerName, PrintStream out, boolean withClient) throws IOException {
        this.out = out;
        this.firstPlayer = playerName;
        Files.createDirectories(FabricLoader.getInstance().getConfigDir());
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        clientSide = withClient ? new ClientSide(this, FabricLoader.getInstance().getGameDir(), out) : null;
        if (!withClient) enterWorld();
    }

    /** Starts the in-process server (single-player's integrated server) and joins the first player. */
    public void enterWorld() {
        if (server != null) return;
        server = new class_1132(FabricLoader.getInstance().getGameDir(), "world");
        join(firstPlayer);
    }

    /** Creates the world from the create-world screen: the stand-in server takes its name, difficulty and game mode. */
    public void createWorld(net.minecraft.class_8100 creator) {
        if (server != null) return;
        server = new class_1132(FabricLoader.getInstance().getGameDir(), creator.worldName);
        for (class_3218 world : server.method_3738()) world.setDifficultyStandIn(creator.difficulty);
        join(firstPlayer);
        player.method_7336(creator.gameMode == net.minecraft.class_8100.class_4539.field_20626 ? net.minecraft.class_1934.field_9220 : net.minecraft.class_1934.field_9215);
        out.printf("created world \"%s\": seed \"%s\", %s, %s, preset %s, structures %s, bonus chest %s, cheats %s%n", creator.worldName, creator.seed,
                creator.gameMode, creator.difficulty, creator.worldType.comp_1238().method_40230().map(k -> k.method_29177().method_12832()).orElse("?"),
                creator.generateStructures, creator.bonusChest, creator.cheatsEnabled);
    }

    /** Leaving the world stops the in-process server, which saves it. */
    void leaveWorld() {
        if (server == null) return;
        if (clientSide != null) clientSide.disconnect();
        server.stop();
        server = null;
        player = null;
        players.clear();
    }

    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        boolean serverOnly = args.length > 0 && args[0].equals("--server");
        String name = args.length > (serverOnly ? 1 : 0) ? args[serverOnly ? 1 : 0] : "Player";
        Launcher launcher = new Launcher(name, out, !serverOnly);
        out.println((serverOnly ? "joined as " + name : "title screen up; " + launcher.clientSide.screenName()) + "; " + VERBS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!launcher.run(line)) break;
            if (launcher.clientSide != null && !launcher.clientSide.client.isRunning()) break; // the game was quit from a screen
        }
        launcher.quit();
    }

    /** Runs one console line; false once the player quits. */
    public boolean run(String line) {
        line = line.strip();
        if (line.isEmpty()) return true;
        String[] w = line.split("\\s+");
        try {
            if (clientSide != null && runClientVerb(w, line)) return true;
            if (player == null && !w[0].equals("quit") && !w[0].equals("help") && !w[0].equals("tick")) throw new IllegalStateException("not in a world: type play");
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
                    if (clientSide != null) clientSide.connect(player);
                }
                case "sneak" -> player.method_5660(w.length < 2 || w[1].equals("on"));
                case "tp" -> player.method_14251(player.method_51469(), Double.parseDouble(w[1]), Double.parseDouble(w[2]),
                        Double.parseDouble(w[3]), player.method_36454(), player.method_36455());
                case "break" -> out.println("break: " + player.breakBlock(new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]))));
                case "swap" -> {
                    class_1799 main = player.method_6047();
                    player.method_6122(class_1268.field_5808, player.method_6079());
                    player.method_6122(class_1268.field_5810, main);
                }
                case "respawn" -> respawn();
                case "look" -> look(w.length > 1 ? Integer.parseInt(w[1]) : 8);
                case "speak" -> speak(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 10);
                case "voice" -> { if (!CompanionClient.sendTranscript(line.substring(5).strip())) out.println("voice: no companion client is connected"); }
                case "wait" -> Thread.sleep(Long.parseLong(w[1])); // a script's pause, as a person's between lines
                case "help" -> out.println(VERBS);
                default -> server.chat(player, line);
            }
        } catch (RuntimeException | IOException | InterruptedException e) {
            out.println("error: " + e);
        }
        return true;
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            if (server != null) server.tick();
            if (clientSide != null) clientSide.tick();
        }
    }

    public void quit() {
        if (server != null) server.stop();
    }

    /**
     * That player's own game client (not this process's) speaks: the person's voice (SoundDevice.Voice)
     * goes out in 80 ms packets on alnovo:proximity_voice as the mod's client sends them (sequence,
     * NPC-voice consent on, PCM), one packet per tick.
     */
    private void speak(String name, int packets) {
        class_3222 speaker = players.get(name);
        if (speaker == null) throw new IllegalArgumentException("no player " + name);
        SoundDevice.Voice voice = new SoundDevice.Voice(16_000f);
        for (int i = 0; i < packets; i++) {
            byte[] pcm = new byte[2_560];
            voice.fill(pcm);
            class_2540 packet = PacketByteBufs.create().method_10804(++voiceSequence).writeBoolean(true).method_10813(pcm);
            ServerPlayNetworking.receive(speaker, new class_2960("alnovo", "proximity_voice"), packet.toByteArray());
            tick(1);
        }
        out.printf("%s's client sent %d voice packets (%.2f s)%n", name, packets, packets * 0.08);
    }

    private void join(String name) {
        player = server.connectPlayer(name);
        players.put(name, player);
        if (clientSide != null) clientSide.connect(player);
    }

    /** The client verbs; false when the line is not one of them. */
    private boolean runClientVerb(String[] w, String line) throws IOException {
        switch (w[0]) {
            case "play" -> enterWorld();
            case "key" -> clientSide.key(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
            case "hold" -> clientSide.hold(w[1], w.length < 3 || w[2].equals("on"));
            case "click" -> clientSide.click(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
            case "type" -> clientSide.type(line.substring(line.indexOf(' ') + 1));
            case "drag" -> clientSide.drag(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            case "scroll" -> clientSide.scroll(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
            case "frame" -> clientSide.frame(Path.of(w[1]));
            case "screen" -> out.println(clientSide.screenName());
            default -> { return false; }
        }
        return true;
    }

    /** The death screen's Respawn button: only a dead player has it. */
    private void respawn() {
        if (player.method_5805()) throw new IllegalStateException(player.method_7334().getName() + " is not dead");
        player.respawn();
        out.println("respawned at " + player.method_24515().method_23854());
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
        class_1799 held = player.method_6047();
        if (!held.method_7960()) out.println("  holding " + held.method_7947() + " " + held.method_7964().getString() + (held.method_7963() ? ", worn " + held.method_7919() + "/" + held.method_7936() : ""));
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
