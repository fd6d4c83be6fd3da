/*
 * Queues chat lines for each owning player and lets them out one at a time, so several speakers do
 * not talk over each other. enqueue cleans a line, drops duplicates and files it in the owner's
 * Lane. tick handles only lanes whose owner is in the given world; after the lane's cooldown runs
 * out, it pops one line, shows it to players within 112 units and sends a SPEECH packet. Lanes
 * live in a static map keyed by owner UUID. tick removes a lane once its owner is offline, and
 * forget and clearRuntime remove lanes too.
 */
package com.alnovo.network;

import com.alnovo.ArchitectRole;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class DialogueChannel {
    /**
     * One queued message. Its key is the speaker and the text joined by a newline, and duplicates
     * are detected by comparing keys.
     */
    private record Line(String speaker, class_124 color, ArchitectRole voice,
                        String message, String key, boolean important) {
    }

    /**
     * A plain HashMap keyed by owner UUID; nothing in this class synchronizes access to it.
     */
    private static final Map<UUID, Lane> LANES = new HashMap<>();

    private DialogueChannel() {
    }

    public static void clearRuntime() {
        LANES.clear();
    }

    public static void enqueue(class_3222 owner, String speaker,
                               class_124 color, ArchitectRole voice, String message) {
        enqueue(owner, speaker, color, voice, message, false);
    }

    public static void enqueue(class_3222 owner, String speaker,
                               class_124 color, ArchitectRole voice, String message,
                               boolean important) {
        if (message == null || message.isBlank()) return;
        // Control characters become spaces and whitespace runs collapse, so "a\n\tb" becomes "a
        // b". The result is then cut to MAX_REPLY_CHARS (220).
        String safe = message.replaceAll("[\\p{Cntrl}]", " ")
            .replaceAll("\\s+", " ").trim();
        safe = safe.substring(0, Math.min(ArenaNetworking.MAX_REPLY_CHARS, safe.length()));
        String key = speaker + "\n" + safe;
        // A lane is created the first time an owner gets a line.
        Lane lane = LANES.computeIfAbsent(owner.method_5667(), ignored -> new Lane());
        // Skip a line that was just spoken or is already waiting in the queue
        if (key.equals(lane.lastKey) || lane.queue.stream().anyMatch(line -> line.key.equals(key))) return;
        Line line = new Line(speaker, color, voice, safe, key, important);
        // An important line discards every queued ordinary line and shortens a longer wait to 5
        // calls of tick. A cooldown of 80 becomes 5, while a cooldown of 3 stays 3.
        if (important) {
            lane.queue.removeIf(existing -> !existing.important);
            lane.cooldown = Math.min(lane.cooldown, 5);
        }
        // The queue holds at most 18 lines. When it is full, a new ordinary line is dropped, and a
        // new important line instead evicts the entry at the back.
        if (lane.queue.size() >= 18) {
            if (!important) return;
            lane.queue.pollLast();
        }
        // Important lines go to the front, so the most recent important line is spoken before
        // older ones.
        if (important) lane.queue.addFirst(line);
        else lane.queue.addLast(line);
    }

    public static void tick(class_3218 world) {
        Iterator<Map.Entry<UUID, Lane>> lanes = LANES.entrySet().iterator();
        while (lanes.hasNext()) {
            var entry = lanes.next();
            class_3222 owner = world.method_8503().method_3760()
                .method_14602(entry.getKey());
            // The owner is not in the player list, so the lane and its queue are dropped.
            if (owner == null) {
                lanes.remove();
                continue;
            }
            // A lane whose owner is in another world keeps its cooldown and queue unchanged until
            // tick runs for that world.
            if (owner.method_51469() != world) continue;
            Lane lane = entry.getValue();
            if (lane.cooldown > 0) {
                lane.cooldown--;
                continue;
            }
            Line line = lane.queue.pollFirst();
            if (line == null) continue;

            // Each player within 112 units of the owner, the owner included, gets the line twice:
            // as formatted chat text and as a SPEECH packet.
            for (class_3222 listener : PlayerLookup.around(
                world, owner.method_19538(), 112.0D)) {
                listener.method_7353(class_2561.method_43470(line.speaker + " » ")
                    .method_27695(line.color, class_124.field_1067)
                    .method_10852(class_2561.method_43470(line.message).method_27692(line.color)), false);
                class_2540 voice = PacketByteBufs.create();
                // The packet is written as voice id byte, text (capped at MAX_REPLY_CHARS) and
                // importance flag; a client reader must use the same order.
                voice.writeByte(line.voice.id());
                voice.method_10788(line.message, ArenaNetworking.MAX_REPLY_CHARS);
                voice.writeBoolean(line.important);
                ServerPlayNetworking.send(listener, ArenaNetworking.SPEECH, voice);
            }
            lane.lastKey = line.key;
            // Longer lines keep the lane busy a little longer
            lane.cooldown = Math.max(55, Math.min(130, 36 + line.message.length() / 3));
        }
    }

    public static void forget(UUID owner) {
        LANES.remove(owner);
    }

    /**
     * A line that was already sent and whose cooldown is still running does not count; only queued
     * lines do.
     */
    public static boolean isIdle(UUID owner) {
        Lane lane = LANES.get(owner);
        return lane == null || lane.queue.isEmpty();
    }

    private static final class Lane {
        private final ArrayDeque<Line> queue = new ArrayDeque<>();
        private int cooldown;
        /**
         * No key can equal this empty start value, because every key contains a newline.
         */
        private String lastKey = "";
    }
}
