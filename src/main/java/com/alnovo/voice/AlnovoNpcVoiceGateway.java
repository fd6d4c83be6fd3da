/*
 * Collects microphone audio from players standing near a villager, posts each finished utterance
 * to an external HTTP voice service, and shows the service's reply to the player as chat from that
 * villager. accept buffers incoming PCM per player in a Capture. tick closes a capture once it has
 * been quiet for about half a second and hands it to submit. submit sends it asynchronously and
 * queues deliver back on the server thread. CAPTURES is the state these steps share, and nothing
 * is recorded until both environment variables hold usable values.
 */
package com.alnovo.voice;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alnovo.AlnovoMod;
import com.alnovo.adventure.AlnovoReputationManager;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Optional bridge to an external voice service. Inactive unless configured through environment variables. */
public final class AlnovoNpcVoiceGateway {
    private static final String ENDPOINT_ENV = "ALNOVO_NPC_VOICE_ENDPOINT";
    private static final String TOKEN_ENV = "ALNOVO_NPC_VOICE_TOKEN";
    /**
     * The cap is six seconds of the 16 kHz, 16-bit mono audio named in the request's Content-Type:
     * 16,000 × 2 × 6 = 192,000 bytes per capture, and bytes beyond it are dropped.
     */
    private static final int MAX_AUDIO_BYTES = 16_000 * 2 * 6;
    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(8)).build();
    /**
     * Keyed by player UUID, so a player has at most one open capture; tick, accept, forget and
     * clearRuntime remove entries.
     */
    private static final Map<UUID, Capture> CAPTURES = new HashMap<>();

    private AlnovoNpcVoiceGateway() {
    }

    public static boolean available() {
        return endpoint() != null && secret() != null;
    }

    /**
     * Any reason not to record also discards the player's partial capture: recording switched off,
     * service unconfigured, an empty packet or no villager in range. A stale fragment is then
     * never sent later.
     */
    public static void accept(class_3222 player, byte[] pcm, boolean enabled) {
        if (!enabled || !available() || pcm.length == 0) {
            CAPTURES.remove(player.method_5667());
            return;
        }
        class_1646 villager = nearestVillager(player);
        if (villager == null) {
            CAPTURES.remove(player.method_5667());
            return;
        }
        Capture capture = CAPTURES.get(player.method_5667());
        // Turning to a different villager starts a fresh capture and drops audio aimed at the
        // previous one, so each submission has a single listener.
        if (capture == null || !capture.villagerId.equals(villager.method_5667())) {
            capture = new Capture(player.method_5667(), villager.method_5667(),
                    player.method_51469().method_27983().method_29177().toString(),
                    player.method_5477().getString());
            CAPTURES.put(player.method_5667(), capture);
        }
        // With 191,000 bytes already held and a 2,000-byte packet, only 1,000 bytes are written.
        int accepted = Math.min(pcm.length, MAX_AUDIO_BYTES - capture.audio.size());
        if (accepted > 0) {
            capture.audio.write(pcm, 0, accepted);
        }
        // This is updated even when the buffer is full, so speaking past six seconds keeps the
        // capture open until the player pauses.
        capture.lastPacketNanos = System.nanoTime();
    }

    public static void tick(MinecraftServer server) {
        long now = System.nanoTime();
        Iterator<Capture> iterator = CAPTURES.values().iterator();
        while (iterator.hasNext()) {
            Capture capture = iterator.next();
            // 520,000,000 ns is 0.52 s since the last packet; a shorter gap means the player may
            // still be talking.
            if (now - capture.lastPacketNanos < 520_000_000L) continue;
            iterator.remove();
            // 3,200 bytes is 0.1 s of 16 kHz 16-bit audio; shorter or near-silent captures are
            // dropped without a request.
            if (capture.audio.size() >= 3_200 && audible(capture.audio.toByteArray())) submit(server, capture);
        }
    }

    public static void forget(UUID playerId) {
        CAPTURES.remove(playerId);
    }

    public static void clearRuntime() {
        CAPTURES.clear();
    }

    public static void status(class_3222 player) {
        player.method_7353(class_2561.method_43471(available()
                ? "message.alnovo.npc_voice.available" : "message.alnovo.npc_voice.unavailable")
                .method_27692(available() ? class_124.field_1060 : class_124.field_1054), false);
    }

    /**
     * Searches a box grown by 6.0 around the player's block position. best starts at 36.0, the
     * square of that 6.0, and each villager with a lower distance value replaces the pick, which
     * leaves the closest villager or null.
     */
    private static class_1646 nearestVillager(class_3222 player) {
        class_1646 nearest = null; double best = 36.0D;
        for (class_1646 villager : player.method_51469().method_8390(class_1646.class,
                new class_238(player.method_24515()).method_1014(6.0D), class_1309::method_5805)) {
            double distance = player.method_5858(villager);
            if (distance < best) { best = distance; nearest = villager; }
        }
        return nearest;
    }

    private static void submit(MinecraftServer server, Capture capture) {
        URI endpoint = endpoint(); String token = secret();
        if (endpoint == null || token == null) return;
        HttpRequest request = HttpRequest.newBuilder(endpoint).timeout(Duration.ofSeconds(18))
                .header("Authorization", "Bearer " + token)
                .header("Content-Type", "audio/L16;rate=16000;channels=1")
                .header("X-Alnovo-Player", safeHeader(capture.playerName))
                .header("X-Alnovo-World", safeHeader(capture.worldKey))
                .POST(HttpRequest.BodyPublishers.ofByteArray(capture.audio.toByteArray())).build();
        // The callback runs off the server thread, so only parsing happens here, and
        // server.execute queues deliver before the world is touched.
        HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofString()).thenAccept(response -> {
            if (response.statusCode() / 100 != 2) {
                AlnovoMod.LOGGER.warn("NPC voice gateway returned HTTP {}", response.statusCode()); return;
            }
            VoiceReply reply = parse(response.body());
            if (reply == null) return;
            server.execute(() -> deliver(server, capture, reply));
        }).exceptionally(error -> {
            AlnovoMod.LOGGER.warn("NPC voice gateway request failed: {}", error.getClass().getSimpleName());
            return null;
        });
    }

    /**
     * The player may have left or moved by the time the reply arrives, so both are looked up again
     * by UUID. The reply is dropped unless the same villager is inside the 8.0 box and within a
     * distance value of 64, which is eight squared.
     */
    private static void deliver(MinecraftServer server, Capture capture, VoiceReply reply) {
        class_3222 player = server.method_3760().method_14602(capture.playerId); if (player == null) return;
        class_1646 villager = null;
        for (class_1646 candidate : player.method_51469().method_8390(class_1646.class,
                new class_238(player.method_24515()).method_1014(8.0D),
                entity -> entity.method_5667().equals(capture.villagerId))) {
            villager = candidate; break;
        }
        if (villager == null || player.method_5858(villager) > 64.0D) return;
        if (!reply.text.isBlank()) player.method_7353(villager.method_5476().method_27661()
                .method_27693(": ").method_10852(class_2561.method_43470(reply.text))
                .method_27692(class_124.field_1065), false);
        if ("quest".equalsIgnoreCase(reply.action)) AlnovoReputationManager.talkOrQuest(player, villager);
    }

    /**
     * Plain text is used whole with action talk, and a JSON object supplies optional reply and
     * action fields. Malformed JSON returns null, so nothing is delivered. For example,
     * {"reply":"Hi\nthere","action":"QUEST"} gives "Hi there" with action "quest"; any other
     * action becomes talk, and the text is cut at 300 characters.
     */
    private static VoiceReply parse(String body) {
        if (body == null || body.isBlank()) return null;
        String text = body.trim(); String action = "talk";
        try {
            if (text.startsWith("{")) {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                text = json.has("reply") ? json.get("reply").getAsString() : "";
                if (json.has("action")) action = json.get("action").getAsString();
            }
        } catch (RuntimeException malformed) { return null; }
        text = text.replaceAll("[\\r\\n]+", " ").trim();
        if (text.length() > 300) text = text.substring(0, 300);
        return new VoiceReply(text, "quest".equalsIgnoreCase(action) ? "quest" : "talk");
    }

    /**
     * Only https is accepted, or plain http when the host is exactly localhost or 127.0.0.1.
     * Anything else, including text that URI.create rejects, yields null and keeps the gateway
     * unavailable.
     */
    private static URI endpoint() {
        String value = System.getenv(ENDPOINT_ENV); if (value == null || value.isBlank()) return null;
        try {
            URI uri = URI.create(value.trim()); String host = uri.getHost();
            boolean local = "localhost".equalsIgnoreCase(host) || "127.0.0.1".equals(host);
            return ("https".equalsIgnoreCase(uri.getScheme()) || local && "http".equalsIgnoreCase(uri.getScheme())) ? uri : null;
        } catch (IllegalArgumentException invalid) { return null; }
    }

    private static String secret() {
        String value = System.getenv(TOKEN_ENV); return value == null || value.isBlank() ? null : value;
    }

    /**
     * Each character outside the listed set becomes an underscore, so "café" is sent as "caf_".
     */
    private static String safeHeader(String value) { return value.replaceAll("[^A-Za-z0-9_.:@ -]", "_"); }

    /**
     * Computes the RMS level of 16-bit samples, reading each sample low byte first and scaling it
     * to -1..1. Audio counts as audible above 0.006 of full scale. An odd trailing byte is
     * ignored, and Math.max keeps the divisor at least 1.
     */
    private static boolean audible(byte[] pcm) {
        double sum = 0.0D;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            short sample = (short) ((pcm[i] & 255) | (pcm[i + 1] << 8));
            double normalized = sample / 32768.0D; sum += normalized * normalized;
        }
        return Math.sqrt(sum / Math.max(1, pcm.length / 2)) > 0.006D;
    }

    private static final class Capture {
        private final UUID playerId;
        private final UUID villagerId;
        private final String worldKey;
        private final String playerName;
        private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
        private long lastPacketNanos;

        private Capture(UUID playerId, UUID villagerId, String worldKey, String playerName) {
            this.playerId = playerId; this.villagerId = villagerId; this.worldKey = worldKey; this.playerName = playerName;
        }
    }

    private record VoiceReply(String text, String action) {}
}
