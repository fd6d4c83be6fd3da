/*
 * Shared constants for the mod's networking: the channel identifiers that the server and client
 * must both use, plus the size and range limits tied to them. Classes in this package read them
 * directly. DialogueChannel trims speech to MAX_REPLY_CHARS and sends it on SPEECH, and
 * TeamRosterSync broadcasts on TEAM_ROSTER.
 */
package com.alnovo.network;

import net.minecraft.class_2960;

/**
 * Channel identifiers under the "alnovo" namespace. Each one must match the identifier the client
 * registers, or packets on that channel are not delivered.
 */
public final class ArenaNetworking {
    public static final class_2960 VOICE_COMMAND = new class_2960("alnovo", "voice_command");
    public static final class_2960 BLUEPRINT = new class_2960("alnovo", "blueprint");
    public static final class_2960 SPEECH = new class_2960("alnovo", "speech");
    public static final class_2960 TEAM_ROSTER = new class_2960("alnovo", "team_roster");
    public static final class_2960 CHAT_PROMPT = new class_2960("alnovo", "chat_prompt");
    public static final class_2960 CHAT_REPLY = new class_2960("alnovo", "chat_reply");
    public static final class_2960 PROXIMITY_VOICE = new class_2960("alnovo", "proximity_voice");
    public static final class_2960 PROXIMITY_VOICE_RELAY = new class_2960("alnovo", "proximity_voice_relay");
    public static final class_2960 VILLAGER_DIALOGUE = new class_2960("alnovo", "villager_dialogue");
    public static final class_2960 VILLAGER_CHOICE = new class_2960("alnovo", "villager_choice");
    public static final class_2960 START_DUEL = new class_2960("alnovo", "start_duel");
    public static final class_2960 REMATCH_DUEL = new class_2960("alnovo", "rematch_duel");
    public static final class_2960 DUEL_HUD = new class_2960("alnovo", "duel_hud");
    public static final class_2960 DUEL_RESULT = new class_2960("alnovo", "duel_result");
    public static final class_2960 DUEL_REPLAY = new class_2960("alnovo", "duel_replay");
    public static final class_2960 PLAYER_DODGE = new class_2960("alnovo", "player_dodge");
    public static final class_2960 PLAYER_SIGNATURE = new class_2960("alnovo", "player_signature");
    public static final class_2960 ADVENTURE_STATE = new class_2960("alnovo", "adventure_state");
    public static final class_2960 DISCOVERY_MARKER = new class_2960("alnovo", "discovery_marker");
    /**
     * Character caps for string fields.
     */
    public static final int MAX_TRANSCRIPT_CHARS = 300;
    /**
     * DialogueChannel uses MAX_REPLY_CHARS twice: once to cut a line and again as the maximum when
     * writing that line into a SPEECH packet. A cut line therefore always fits in the packet.
     */
    public static final int MAX_REPLY_CHARS = 220;
    /**
     * Byte limit for one voice packet payload.
     */
    public static final int MAX_VOICE_PACKET_BYTES = 3200;

    /**
     * Proximity voice radius, kept as a double so it can be compared with entity coordinates
     * without conversion.
     */
    public static final double PROXIMITY_VOICE_RANGE = 48.0D;

    /**
     * The class only holds constants and cannot be instantiated.
     */
    private ArenaNetworking() {
    }
}
