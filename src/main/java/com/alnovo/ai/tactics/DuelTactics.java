/*
 * Picks a duel action from a snapshot of distance, health, class, line of sight, attack readiness
 * and a 0 to 99 pulse. Callers build a Snapshot and pass it to choose.
 */
package com.alnovo.ai.tactics;

/**
 * Alnovo düello taktiklerinin saf Java modelidir; envanter ve Minecraft nesnelerine bağımlı değildir.
 */
public final class DuelTactics {
    public enum Action {
        ADVANCE,
        MELEE,
        RANGED,
        GUARD,
        DODGE,
        RECOVER
    }

    public record Snapshot(
            float distance,
            float healthRatio,
            boolean rangedClass,
            boolean lineOfSight,
            boolean attackReady,
            int pulse
    ) {
        /**
         * Clamps inputs: a negative distance becomes 0, health is held to 0..1, and the pulse
         * wraps, so -3 becomes 97.
         */
        public Snapshot {
            distance = Math.max(0.0F, distance);
            healthRatio = Math.max(0.0F, Math.min(1.0F, healthRatio));
            pulse = Math.floorMod(pulse, 100);
        }
    }

    private DuelTactics() {}

    /**
     * Rules run top-down and the first match wins: critical health near the enemy dodges before
     * low health recovers, and lost sight always advances.
     */
    public static Action choose(Snapshot state) {
        if (state.healthRatio() < 0.24F && state.distance() < 4.4F) return Action.DODGE;
        if (state.healthRatio() < 0.38F && state.pulse() < 12) return Action.RECOVER;
        if (!state.lineOfSight()) return Action.ADVANCE;
        if (state.rangedClass()) {
            if (state.distance() < 2.8F && state.pulse() < 42) return Action.DODGE;
            if (state.distance() <= 12.0F && state.attackReady()) return Action.RANGED;
            return state.distance() > 10.0F ? Action.ADVANCE : Action.GUARD;
        }
        if (state.distance() > 2.55F) return Action.ADVANCE;
        return state.attackReady() ? Action.MELEE : (state.pulse() < 18 ? Action.DODGE : Action.GUARD);
    }
}
