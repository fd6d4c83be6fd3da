/*
 * Captures microphone audio as 16 kHz 16-bit mono little-endian PCM and hands it to a sink one
 * packet at a time. start opens the capture line and launches a daemon thread running captureLoop.
 * That loop fills a packet buffer, cleans up each packet with condition, then passes a fresh copy
 * to the sink. condition keeps the filter memory and the smoothed gain in fields between packets,
 * and start resets them. stop clears the recording flag and closes the line, which ends the loop.
 */
package com.alnovo.client.voice;

import com.alnovo.AlnovoMod;
import com.alnovo.client.AlnovoClientConfig;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.TargetDataLine;

final class ProximityMicrophone {
    /**
     * Sample rate 16000 Hz, 16 bits, one channel, signed, little-endian; sample, write and the
     * packet sizes below all assume this layout.
     */
    private static final AudioFormat FORMAT = new AudioFormat(16_000.0f, 16, 1, true, false);
    private static final int PACKET_BYTES = 2_560; // 80 ms
    private static final double HIGH_PASS_ALPHA = 0.9672; // ~80 Hz on 16 kHz audio
    /**
     * Read by the capture thread on every pass and by callers on other threads, so stop's
     * getAndSet both ends the loop and tells whether there was anything to stop.
     */
    private final AtomicBoolean recording = new AtomicBoolean();
    private final Consumer<byte[]> sink;
    /**
     * Updated once per packet by condition as a 0..1 meter value, and reset to 0 when capture
     * ends.
     */
    private volatile float inputLevel;
    private TargetDataLine line;
    private Thread thread;
    /**
     * High-pass filter memory carried across packets so the filter has no jump at packet
     * boundaries.
     */
    private double previousInput;
    private double previousOutput;
    /**
     * Smoothed gain, in the range 0.75 to 3.5 once it has settled.
     */
    private double gain = 1.0;

    ProximityMicrophone(Consumer<byte[]> sink) {
        this.sink = sink;
    }

    float inputLevel() { return inputLevel; }
    boolean isRecording() { return recording.get(); }

    /**
     * Returns true if already recording or on success, false if the format is unsupported or
     * opening fails. The flag is set before the thread starts, so the loop does not exit at once.
     */
    synchronized boolean start() {
        if (recording.get()) return true;
        try {
            DataLine.Info info = new DataLine.Info(TargetDataLine.class, FORMAT);
            if (!AudioSystem.isLineSupported(info)) return false;
            line = (TargetDataLine) AudioSystem.getLine(info);
            // A buffer of five packets is 12800 bytes, or 400 ms of audio.
            line.open(FORMAT, PACKET_BYTES * 5);
            previousInput = 0.0;
            previousOutput = 0.0;
            gain = 1.0;
            recording.set(true);
            line.start();
            thread = new Thread(this::captureLoop, "Alnovo-Proximity-Microphone");
            thread.setDaemon(true);
            thread.start();
            return true;
        } catch (Exception error) {
            AlnovoMod.LOGGER.warn("Alnovo proximity microphone could not open: {}", error.getMessage());
            recording.set(false);
            return false;
        }
    }

    synchronized void stop() {
        if (!recording.getAndSet(false)) return;
        inputLevel = 0.0f;
        if (line != null) {
            line.stop();
            line.close();
            line = null;
        }
    }

    private void captureLoop() {
        byte[] packet = new byte[PACKET_BYTES];
        while (recording.get()) {
            int offset = 0;
            try {
                // Keeps reading until the packet is full. If stop clears the flag partway through,
                // it leaves with whatever offset was reached.
                while (offset < packet.length && recording.get()) {
                    int read = line.read(packet, offset, packet.length - offset);
                    if (read > 0) {
                        offset += read;
                    }
                }
            } catch (RuntimeException closed) {
                // A RuntimeException from a read that was cut short ends the loop.
                break;
            }
            // Skip fragments shorter than 10 ms
            if (offset < 320) continue;
            // A partial packet is trimmed to an even length so it holds only whole samples, for
            // example 1001 bytes becomes 1000.
            byte[] conditioned = offset == packet.length ? Arrays.copyOf(packet, packet.length) : Arrays.copyOf(packet, offset & ~1);
            condition(conditioned);
            sink.accept(conditioned);
        }
        inputLevel = 0.0f;
    }

    private void condition(byte[] pcm) {
        double sum = 0.0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            double input = sample(pcm, i);
            // One-pole high-pass: y = a * (y_prev + x - x_prev). The filtered value is written
            // back in place, so the second loop below scales filtered audio.
            double filtered = HIGH_PASS_ALPHA * (previousOutput + input - previousInput);
            previousInput = input;
            previousOutput = filtered;
            write(pcm, i, filtered);
            double normalized = filtered / 32_768.0;
            sum += normalized * normalized;
        }
        // RMS over the sample count; Math.max guards against an empty array.
        double rms = Math.sqrt(sum / Math.max(1, pcm.length / 2));
        double db = rms < 0.00001 ? -96.0 : 20.0 * Math.log10(rms);
        // Maps -55 dB to 0 and -17 dB to 1, so -36 dB gives 0.5.
        inputLevel = (float) clamp((db + 55.0) / 38.0, 0.0, 1.0);
        double sensitivity = AlnovoClientConfig.microphoneSensitivity();
        // Sensitivity 1 puts the gate threshold at -53 dB; sensitivity 2 lowers it to -62 dB.
        double threshold = -53.0 - ((sensitivity - 1.0) * 9.0);
        // The gate ramps linearly over 8 dB below the threshold. At sensitivity 1, -61 dB gives 0,
        // -57 dB gives 0.5 and -53 dB or more gives 1.
        double gate = db < threshold - 8.0 ? 0.0 : clamp((db - threshold + 8.0) / 8.0, 0.0, 1.0);
        // Aims the RMS at 0.1. For example, an RMS of 0.05 wants a gain of 2.0, clamped between
        // 0.75 and 3.5.
        double desiredGain = rms > 0.0001 ? clamp(0.1 / rms, 0.75, 3.5) : 1.0;
        // The gain falls quickly (18% of the gap per packet) and rises slowly (5%), which keeps
        // loud bursts from being boosted.
        gain += (desiredGain - gain) * (desiredGain < gain ? 0.18 : 0.05);
        double finalGain = gate * gain;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            write(pcm, i, sample(pcm, i) * finalGain);
        }
    }

    private static short sample(byte[] pcm, int offset) {
        // Builds a signed little-endian sample: the low byte is masked to unsigned and the high
        // byte keeps its sign.
        return (short) ((pcm[offset] & 0xFF) | (pcm[offset + 1] << 8));
    }

    private static void write(byte[] pcm, int offset, double value) {
        // Rounds and saturates to the short range, so an amplified peak clips instead of wrapping
        // around.
        short safe = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(value)));
        pcm[offset] = (byte) safe;
        pcm[offset + 1] = (byte) (safe >>> 8);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
