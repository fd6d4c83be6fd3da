/*
 * Decides whether a plan needs upgrading and, if so, refines it in up to two passes. `prepare`
 * scores the original, and returns it untouched unless the plan or prompt counts as demanding.
 * Otherwise it keeps asking `PlanRefinementFactory` for the next pass while the current plan fails
 * its role's thresholds. Each accepted plan is re-analysed before the next check. The result
 * carries the final plan, the pass count, before and after scores, and a Turkish note.
 */
package com.alnovo.build;

import com.alnovo.ArchitectRole;

public final class BuildQualityGate {
    public record Result(BuildPlan plan, boolean revised, int passes, int beforeScore, int afterScore, String note) {
    }

    /**
     * Compared against the raw placement count, not distinct positions.
     */
    private static final int MAX_BLOCKS = 7200;

    private BuildQualityGate() {
    }

    public static Result prepare(BuildPlan original, String prompt) {
        BuildAnalysis before = BuildAnalysis.of(original);
        int beforeScore = architecturalScore(before);
        if (!demanding(original, prompt)) {
            return new Result(original, false, 0, beforeScore, beforeScore, "standart kalite");
        }

        BuildPlan current = original;
        BuildAnalysis currentAnalysis = before;
        int applied = 0;
        // At most two passes, numbered 1 and 2 when passed to the factory.
        while (!passes(current, currentAnalysis) && applied < 2) {
            PlanRefinementFactory.Result upgraded = PlanRefinementFactory.refine(current, applied + 1);
            // An oversized refinement ends the loop and keeps the previous plan.
            if (upgraded.combined().placements().size() > MAX_BLOCKS) break;
            current = upgraded.combined();
            currentAnalysis = BuildAnalysis.of(current);
            applied++;
        }
        int afterScore = architecturalScore(currentAnalysis);
        String note = applied == 0 ? "ilk taslak kalite kapısından geçti"
                : "ilk taslak yetersizdi; " + applied + " otomatik mimari revizyon eklendi ("
                + beforeScore + "→" + afterScore + ")";
        return new Result(current, applied > 0, applied, beforeScore, afterScore, note);
    }

    public static int architecturalScore(BuildAnalysis a) {
        // Capped terms sum to at most 100 before penalties. Example: 1800 blocks, 9 materials, 24
        // glass, 4 lights, 8 landscaping, 6 functional, 28 detail and height 9 give
        // 20+10+9+2+8+2+10+2+3 = 66.
        int score = 20
                + Math.min(14, a.blocks() / 180)
                + Math.min(12, a.materials())
                + Math.min(10, a.glass() / 12)
                + Math.min(10, a.lights() * 2)
                + Math.min(10, a.landscaping() / 4)
                + Math.min(10, a.functional() * 2)
                + Math.min(10, a.detailBlocks() / 14)
                + Math.min(4, a.height() / 3);
        if (a.width() < 14 || a.depth() < 12) score -= 8;
        if (a.functional() < 4) score -= 10;
        if (a.lights() < 3) score -= 7;
        return Math.max(0, Math.min(100, score));
    }

    private static boolean passes(BuildPlan plan, BuildAnalysis a) {
        // A switch expression with no default must cover every role, so adding a role requires new
        // thresholds here.
        int minBlocks = switch (plan.role()) {
            case CHATGPT -> 1200;
            case CLAUDE -> 1450;
            case GEMINI -> 900;
        };
        int minScore = switch (plan.role()) {
            case CHATGPT -> 74;
            case CLAUDE -> 78;
            case GEMINI -> 68;
        };
        // All numeric minimums and the role's score must hold. The 66-point example above fails
        // even GEMINI's 68.
        return a.blocks() >= minBlocks
                && a.materials() >= 9
                && a.width() >= 14
                && a.depth() >= 12
                && a.height() >= 7
                && a.glass() >= 20
                && a.lights() >= 4
                && a.functional() >= 6
                && a.detailBlocks() >= 20
                && a.landscaping() >= 8
                && architecturalScore(a) >= minScore;
    }

    private static boolean demanding(BuildPlan plan, String prompt) {
        boolean residence = plan.theme() == BuildTheme.HOUSE || plan.theme() == BuildTheme.VILLA
                || plan.theme() == BuildTheme.MANSION;
        // Modern houses, villas and mansions are always refined, whatever the prompt says.
        if (plan.style() == BuildStyle.MODERN && residence) return true;
        String normalized = BuildTheme.normalize(prompt);
        // Needles are plain ASCII because `normalize` folds Turkish letters, e.g. "Lüks" becomes
        // "luks".
        return contains(normalized, "luks", "premium", "muhtesem", "devasa", "malikane", "villa", "saray",
                "en iyi", "daha iyi", "gosterisli");
    }

    private static boolean contains(String input, String... needles) {
        for (String needle : needles) if (input.contains(needle)) return true;
        return false;
    }
}
