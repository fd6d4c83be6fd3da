/*
 * Links the local microphone to the server and plays incoming voice on the client. The capture
 * thread feeds packets into OUTBOUND. tick, on the caller's thread, turns recording on or off from
 * the talk key and drains that queue into network packets. receive marks speakers as active for a
 * short window and passes their audio to SpatialVoicePlayer. The rest of the class reads that
 * shared state for indicators and the HUD. reset tears all of it down.
 */
package com.alnovo.client.voice;

import com.alnovo.client.ArchitectVoiceSettingsScreen;
import com.alnovo.client.AlnovoClient;
import com.alnovo.client.AlnovoClientConfig;
import com.alnovo.network.ArenaNetworking;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class ProximityVoiceClient {
    /**
     * Unbounded queue written by the microphone thread and drained only by tick.
     */
    private static final ConcurrentLinkedQueue<byte[]> OUTBOUND = new ConcurrentLinkedQueue<>();
    /**
     * Maps each speaker to a System.nanoTime deadline after which they no longer count as
     * speaking.
     */
    private static final Map<UUID, Long> SPEAKING_UNTIL = new ConcurrentHashMap<>();
    private static final ProximityMicrophone MICROPHONE = new ProximityMicrophone(OUTBOUND::offer);
    private static int sequence;

    private ProximityVoiceClient() {
    }

    public static void tick(class_310 client) {
        boolean voiceSettings = client.field_1755 instanceof ArchitectVoiceSettingsScreen;
        // Recording needs field_1724 present, either no screen or the voice settings screen open,
        // voice enabled in config and the talk key held.
        boolean shouldRecord = client.field_1724 != null
                && (client.field_1755 == null || voiceSettings)
                && AlnovoClientConfig.proximityVoiceEnabled()
                && AlnovoClient.TALK_KEY.method_1434();
        if (shouldRecord && !MICROPHONE.isRecording()) {
            MICROPHONE.start();
        } else if (!shouldRecord && MICROPHONE.isRecording()) {
            MICROPHONE.stop();
        }

        byte[] pcm;
        int sent = 0;
        // Sends at most three packets per call. The counter is checked before polling, so a fourth
        // packet stays queued.
        while (sent++ < 3 && (pcm = OUTBOUND.poll()) != null) {
            // Packets are still polled while the voice settings screen is open or the channel
            // cannot send, so they are dropped rather than piling up.
            if (voiceSettings || !ClientPlayNetworking.canSend(ArenaNetworking.PROXIMITY_VOICE)) continue;
            class_2540 packet = PacketByteBufs.create();
            // The sequence increases only for packets that are actually sent. It is followed by
            // the NPC voice flag and the PCM bytes.
            packet.method_10804(++sequence);
            packet.writeBoolean(AlnovoClientConfig.npcVoiceEnabled());
            packet.method_10813(pcm);
            ClientPlayNetworking.send(ArenaNetworking.PROXIMITY_VOICE, packet);
        }
        long now = System.nanoTime();
        SPEAKING_UNTIL.entrySet().removeIf(entry -> entry.getValue() < now);
        SpatialVoicePlayer.tickCleanup();
    }

    public static void receive(UUID speaker, class_243 position, int packetSequence, byte[] pcm) {
        if (!AlnovoClientConfig.proximityVoiceEnabled()) return;
        if (audible(pcm)) {
            // Each audible packet extends the speaking window to 350 ms from now.
            SPEAKING_UNTIL.put(speaker, System.nanoTime() + 350_000_000L);
        }
        // Playback happens whether or not the packet passed the audibility check.
        SpatialVoicePlayer.play(speaker, pcm, position);
    }

    public static boolean isSpeaking(UUID player) {
        return SPEAKING_UNTIL.getOrDefault(player, 0L) >= System.nanoTime();
    }

    public static boolean isLocallySpeaking() {
        // An inputLevel of 0.045 corresponds to about -53.3 dB on the microphone's meter scale.
        return MICROPHONE.isRecording() && MICROPHONE.inputLevel() > 0.045f;
    }

    public static float inputLevel() { return MICROPHONE.inputLevel(); }

    public static void renderHud(class_332 context, float tickDelta) {
        if (!MICROPHONE.isRecording()) return;
        int x = context.method_51421() / 2;
        int y = context.method_51443() - 72;
        int color = isLocallySpeaking() ? 0xFF5EF2D5 : 0xFF72899C;
        // Draws a 78-pixel-wide backing box centred on the label's anchor, 72 pixels above the
        // bottom edge.
        context.method_25294(x - 39, y - 3, x + 39, y + 11, 0xB808141E);
        context.method_27534(class_310.method_1551().field_1772,
                class_2561.method_43470(isLocallySpeaking() ? "\u25cf V  SES AKT\u0130F" : "V  D\u0130NL\u0130YOR"), x, y, color);
    }

    /**
     * Stops capture first, so no new packets arrive while the queue and the speaking map are
     * cleared.
     */
    public static void reset() {
        MICROPHONE.stop();
        OUTBOUND.clear();
        SPEAKING_UNTIL.clear();
        SpatialVoicePlayer.reset();
    }

    private static boolean audible(byte[] pcm) {
        double sum = 0.0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            short sample = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8));
            double n = sample / 32_768.0;
            sum += n * n;
        }
        // An RMS of 0.004 is about -48 dBFS. Quieter packets do not mark the speaker as talking.
        return Math.sqrt(sum / Math.max(1, pcm.length / 2)) > 0.004;
    }
}
