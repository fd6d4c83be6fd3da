/*
 * Holds the latest adventure snapshot as one record in a static field, replaced whole by update
 * and restored to an inactive default by reset.
 */
package com.alnovo.client;

public final class AlnovoAdventureState {
    public record State(boolean active, int stage, int progress, int goal,
                        float bossHealth, float bossMax, String objective) {
    }

    /**
     * Reset builds this same inactive default.
     */
    private static State state = new State(false, -1, 0, 0, 0.0F, 0.0F, "");

    private AlnovoAdventureState() {
    }

    public static void update(State next) {
        state = next;
    }

    public static State get() {
        return state;
    }

    public static void reset() {
        state = new State(false, -1, 0, 0, 0.0F, 0.0F, "");
    }
}
