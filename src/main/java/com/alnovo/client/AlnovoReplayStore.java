/*
 * Holds the most recent list of replay frames, each with position, yaw and health for both sides
 * plus an event int. update() stores an unmodifiable copy, so later changes to the caller's list
 * do not show here.
 */
package com.alnovo.client;

import java.util.List;

public final class AlnovoReplayStore {
	public record Frame(float leftX, float leftY, float leftZ, float leftYaw, float leftHealth, float rightX, float rightY, float rightZ, float rightYaw, float rightHealth, int events) {}
	private static List<Frame> frames = List.of();

	private AlnovoReplayStore() {}

	public static void update(List<Frame> next) { frames = List.copyOf(next); }
	public static List<Frame> frames() { return frames; }
	public static void reset() { frames = List.of(); }
}
