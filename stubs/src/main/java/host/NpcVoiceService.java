// Stand-in for the outside NPC voice service that voice/AlnovoNpcVoiceGateway posts villager-bound
// speech to: a local HTTP server (loopback only). It checks the bearer token, reads the 16-bit
// little-endian PCM body (audio/L16;rate=...) and answers {"reply": ..., "action": "talk"|"quest"}
// made from what it heard: how long the voice in the clip lasts (20 ms windows louder than 1% of
// full scale) and how loud it is. No speech recognition. At least QUEST_SECONDS of voice asks for a
// quest. Run it with the same ALNOVO_NPC_VOICE_ENDPOINT
// (http://127.0.0.1:PORT/PATH) and ALNOVO_NPC_VOICE_TOKEN as the game:
//   java -cp target/alnovo-0.6.0.jar host.NpcVoiceService
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NpcVoiceService {
    static final double QUEST_SECONDS = 1.5;
    private static final Pattern RATE = Pattern.compile("rate=(\\d+)");

    private NpcVoiceService() {}

    /** Starts the service on 127.0.0.1:port (0 picks a free port) answering at path. */
    public static HttpServer start(int port, String path, String token) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(path, exchange -> {
            try (exchange) { answer(exchange, token); }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String endpoint = System.getenv("ALNOVO_NPC_VOICE_ENDPOINT"), token = System.getenv("ALNOVO_NPC_VOICE_TOKEN");
        if (endpoint == null || token == null || token.isBlank()) throw new IllegalStateException("set ALNOVO_NPC_VOICE_ENDPOINT and ALNOVO_NPC_VOICE_TOKEN");
        URI uri = URI.create(endpoint.trim());
        if (!"http".equals(uri.getScheme()) || !("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())) || uri.getPort() < 0)
            throw new IllegalStateException("the endpoint must be http://127.0.0.1:PORT/PATH on this machine: " + endpoint);
        start(uri.getPort(), uri.getPath().isEmpty() ? "/" : uri.getPath(), token);
        System.out.println("NPC voice service listening at " + uri);
    }

    private static void answer(HttpExchange exchange, String token) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) { send(exchange, 405, "{\"error\":\"POST only\"}"); return; }
        if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) { send(exchange, 401, "{\"error\":\"bad token\"}"); return; }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!type.toLowerCase(Locale.ROOT).startsWith("audio/l16")) { send(exchange, 415, "{\"error\":\"audio/L16 expected\"}"); return; }
        byte[] pcm;
        try (InputStream in = exchange.getRequestBody()) { pcm = in.readNBytes(4_000_000); }
        if (pcm.length < 2) { send(exchange, 400, "{\"error\":\"no audio\"}"); return; }
        Matcher rate = RATE.matcher(type);
        int window = (int) ((rate.find() ? Double.parseDouble(rate.group(1)) : 16_000.0) / 50); // 20 ms of samples
        int voiced = 0;
        double sum = 0;
        for (int start = 0; start + 2 * window <= pcm.length; start += 2 * window) {
            double part = 0;
            for (int i = start; i < start + 2 * window; i += 2) {
                double v = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8)) / 32_768.0;
                part += v * v;
            }
            if (Math.sqrt(part / window) > 0.01) { voiced++; sum += part; }
        }
        double seconds = voiced / 50.0, rms = voiced == 0 ? 0 : Math.sqrt(sum / voiced / window);
        String player = String.valueOf(exchange.getRequestHeaders().getFirst("X-Alnovo-Player"));
        String loudness = rms < 0.02 ? "fısıldıyorsun, zar zor duydum" : rms > 0.3 ? "bağırmana gerek yok, buradayım" : "sesin gayet net";
        boolean quest = seconds >= QUEST_SECONDS;
        String reply = String.format(Locale.ROOT, "%s, %s; %.1f saniye konuştun. %s", player, loudness, seconds,
                quest ? "Bu kadar anlattığına göre sana bir iş vereyim." : "Başka ne anlatacaksın?");
        System.out.printf(Locale.ROOT, "[npc voice service] %s: %.2f s, rms %.3f -> %s%n", player, seconds, rms, quest ? "quest" : "talk");
        send(exchange, 200, "{\"reply\":\"" + reply.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"action\":\"" + (quest ? "quest" : "talk") + "\"}");
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
    }
}
