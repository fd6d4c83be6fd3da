/*
 * Plays incoming mono voice packets as panned, distance-attenuated stereo, with one output line
 * per speaker. play works out the left and right gains from the camera position and yaw. It
 * converts the packet to stereo and queues it on that speaker's SpeakerLine, creating one on first
 * use. Each SpeakerLine owns a daemon thread that opens a playback line and writes queued packets
 * as they arrive. tickCleanup closes lines that have had no packet for three seconds, and reset
 * closes all of them.
 */
package com.alnovo.client.voice;

import com.alnovo.AlnovoMod;
import com.alnovo.client.AlnovoClientConfig;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;

final class SpatialVoicePlayer {
    private static final AudioFormat STEREO = new AudioFormat(16_000.0f, 16, 2, true, false);
    /**
     * Keyed by speaker UUID. Entries are created on demand by play and removed only by tickCleanup
     * or reset.
     */
    private static final Map<UUID, SpeakerLine> LINES = new ConcurrentHashMap<>();

    private SpatialVoicePlayer() {}

    static void play(UUID speaker, byte[] mono, class_243 source) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || !AlnovoClientConfig.proximityVoiceEnabled()) return;
        class_243 listener = client.field_1773.method_19418().method_19326();
        class_243 delta = source.method_1020(listener);
        double distance = delta.method_1033();
        // Sources 48 blocks or more away are dropped without creating a line.
        if (distance >= 48.0D) return;
        // The constant is pi/180, which converts the camera yaw from degrees to radians.
        float yaw = client.field_1773.method_19418().method_19330() * 0.017453292f;
        class_243 right = new class_243(-Math.cos(yaw), 0.0D, -Math.sin(yaw));
        // Pan is the cosine between the direction to the source and the listener's right vector,
        // from -1 (left) to 1 (right). A source within 0.01 blocks is centred to avoid normalizing
        // a near-zero vector.
        double pan = distance < 0.01D ? 0.0D : class_3532.method_15350(delta.method_1029().method_1026(right), -1.0D, 1.0D);
        // Volume falls off quadratically: at 24 blocks near is 0.5, giving 0.25 of the configured
        // volume.
        double near = 1.0D - (distance / 48.0D);
        double volume = near * near * AlnovoClientConfig.proximityVoiceVolume();
        // Equal-power panning: at pan 0 both gains are about 0.707 of volume, and at pan 1 the
        // left gain is 0 and the right gain is the full volume.
        double leftGain = volume * Math.sqrt((1.0D - pan) * 0.5D);
        double rightGain = volume * Math.sqrt((1.0D + pan) * 0.5D);
        byte[] stereo = toStereo(mono, leftGain, rightGain);
        LINES.computeIfAbsent(speaker, SpeakerLine::new).offer(stereo);
    }

    static void tickCleanup() {
        long now = System.nanoTime();
        LINES.entrySet().removeIf(entry -> {
            // A line idle for three seconds or more is closed and removed in the same pass.
            if (now - entry.getValue().lastPacketNanos < 3_000_000_000L) return false;
            entry.getValue().close();
            return true;
        });
    }

    static void reset() {
        LINES.values().forEach(SpeakerLine::close);
        LINES.clear();
    }

    private static byte[] toStereo(byte[] mono, double leftGain, double rightGain) {
        // Each 2-byte mono sample becomes 4 stereo bytes (left then right), so a 2560-byte packet
        // becomes 5120 bytes.
        byte[] stereo = new byte[mono.length * 2];
        int out = 0;
        for (int i = 0; i + 1 < mono.length; i += 2) {
            short sample = (short) ((mono[i] & 0xFF) | (mono[i + 1] << 8));
            short left = clamp(sample * leftGain);
            short right = clamp(sample * rightGain);
            stereo[out++] = (byte) left;
            stereo[out++] = (byte) (left >>> 8);
            stereo[out++] = (byte) right;
            stereo[out++] = (byte) (right >>> 8);
        }
        return stereo;
    }

    private static short clamp(double value) {
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(value)));
    }

    private static final class SpeakerLine {
        private final UUID speaker;
        /**
         * Holds up to 12 packets, about 960 ms at 80 ms per packet.
         */
        private final ArrayBlockingQueue<byte[]> queue = new ArrayBlockingQueue<>(12);
        private volatile boolean open = true;
        private volatile long lastPacketNanos = System.nanoTime();
        private SourceDataLine line;
        private final Thread worker;

        private SpeakerLine(UUID speaker) {
            this.speaker = speaker;
            this.worker = new Thread(this::run, "Alnovo-Voice-" + speaker);
            worker.setDaemon(true);
            worker.start();
        }

        private void offer(byte[] pcm) {
            lastPacketNanos = System.nanoTime();
            // When the queue is full the oldest packet is discarded, so latency stays bounded and
            // the newest audio is kept.
            if (!queue.offer(pcm)) {
                queue.poll();
                queue.offer(pcm);
            }
        }

        private void run() {
            try {
                DataLine.Info info = new DataLine.Info(SourceDataLine.class, STEREO);
                line = (SourceDataLine) AudioSystem.getLine(info);
                // A 16000-byte buffer holds 250 ms of 16 kHz 16-bit stereo audio (64000 bytes per
                // second).
                line.open(STEREO, 16_000);
                line.start();
                while (open) {
                    // Blocks until a packet arrives. close interrupts this wait so the thread can
                    // exit.
                    byte[] pcm = queue.take();
                    line.write(pcm, 0, pcm.length);
                }
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            } catch (Exception error) {
                AlnovoMod.LOGGER.warn("Alnovo speaker stream {} failed: {}", speaker, error.getMessage());
            } finally {
                // The line is closed on every exit path, including failure and interruption.
                if (line != null) {
                    line.stop();
                    line.close();
                }
            }
        }

        private void close() {
            // Clearing the flag and interrupting cover both a blocked take and a thread between
            // writes. Closing the line also stops a write that is blocked.
            open = false;
            worker.interrupt();
            if (line != null) line.close();
        }
    }
}
