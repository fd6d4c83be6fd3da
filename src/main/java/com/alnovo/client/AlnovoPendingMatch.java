/*
 * Holds a duel setup chosen on the client until the start-duel channel can be sent on. arm()
 * stores it both as pending and as the last setup. sendIfReady() sends the pending setup once and
 * clears it. rematch() sends the last setup again. cancel() drops only the pending one.
 */
package com.alnovo.client;

import com.alnovo.network.ArenaNetworking;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;

public final class AlnovoPendingMatch {
	public record Config(int seed, int arena, int difficulty, int leftClass, int rightClass) {}
	private static Config pending;
	private static Config last;

	private AlnovoPendingMatch() {}

	public static void arm(Config config) {
		pending = config;
		last = config;
	}

	public static boolean isArmed() {
		return pending != null;
	}

	public static void sendIfReady() {
		Config config = pending;
		// While the channel cannot be sent on, the setup stays pending, so a later call can retry.
		if (config == null || !ClientPlayNetworking.canSend(ArenaNetworking.START_DUEL)) return;
		// Cleared before sending, so repeated calls send the setup only once.
		pending = null;
		ClientPlayNetworking.send(ArenaNetworking.START_DUEL, packet(config));
	}

	public static void rematch() {
		Config config = last;
		if (config != null && ClientPlayNetworking.canSend(ArenaNetworking.REMATCH_DUEL)) {
			ClientPlayNetworking.send(ArenaNetworking.REMATCH_DUEL, packet(config));
		}
	}

	/**
	 * The wire layout is an int seed followed by four single bytes. writeByte keeps only the low 8
	 * bits, so values above 255 do not survive.
	 */
	private static class_2540 packet(Config config) {
		class_2540 packet = PacketByteBufs.create();
		packet.writeInt(config.seed());
		packet.writeByte(config.arena());
		packet.writeByte(config.difficulty());
		packet.writeByte(config.leftClass());
		packet.writeByte(config.rightClass());
		return packet;
	}

	public static void cancel() {
		pending = null;
	}
}
