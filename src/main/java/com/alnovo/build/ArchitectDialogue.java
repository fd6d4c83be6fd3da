package com.alnovo.build;

import com.alnovo.ArchitectRole;

/**
 * Stateless helpers that turn a judge or critic role, a BuildPlan and an integer seed into a score
 * or a Turkish line of dialogue. Each choice is deterministic: the same inputs give the same score
 * or line, picked by floorMod over the seed and the role's ordinal. Every switch over
 * ArchitectRole is a switch expression with no default, so adding a role constant stops
 * compilation until each one gets a case.
 */
final class ArchitectDialogue {
    private ArchitectDialogue() {
    }

    /**
     * Adds the judge's fixed bias, a +4 bonus when the plan's style is one that judge favours, and
     * a jitter to designScore, then clamps to 50..99; for example GEMINI judging a COLORFUL plan
     * with designScore 95 and jitter 4 gives 95+4+4+4 = 107, clamped to 99.
     */
    static int judgeScore(ArchitectRole judge, BuildPlan target, int seed) {
        int personalityBias = switch (judge) {
            case GEMINI -> 4;
            case CHATGPT -> 0;
            case CLAUDE -> -3;
        };
        int affinityBonus = switch (judge) {
            case GEMINI -> switch (target.style()) {
                case COLORFUL, NATURE, COTTAGE -> 4;
                default -> 0;
            };
            case CHATGPT -> switch (target.style()) {
                case MODERN, FUTURISTIC, INDUSTRIAL -> 4;
                default -> 0;
            };
            case CLAUDE -> switch (target.style()) {
                case JAPANESE, DARK, MEDIEVAL, STEAMPUNK -> 4;
                default -> 0;
            };
        };
        // Deterministic jitter in the range -4..4
        int wobble = Math.floorMod(seed + judge.ordinal() * 11 + target.variant() * 7, 9) - 4;
        return Math.max(50, Math.min(99, target.designScore() + personalityBias + affinityBonus + wobble));
    }

    /**
     * Picks one of four lines per critic by floorMod(seed + percent + ordinal, 4), so the line
     * changes as percent advances; subject and style come from the target plan's display names.
     */
    static String progress(ArchitectRole critic, BuildPlan target, int percent, int seed) {
        String subject = target.role().displayName();
        String style = target.style().displayName();
        String[] lines = switch (critic) {
            case GEMINI -> new String[] {
                subject + ", o duvar biraz eğri mi? Şaka şaka… galiba.",
                style + " fikri güzelmiş; ben olsam iki pencere ve bir pasta daha eklerdim!",
                subject + " hızlı ol, ben bitirince senin çatına da yardım ederim!",
                "Evi dolaştım; kötü değil ama benimki daha çok gülümseyecek."
            };
            case CHATGPT -> new String[] {
                subject + ", cephe oranında küçük bir tutarsızlık var. Benim planım hâlâ daha verimli.",
                style + " dilini görüyorum; iyi başlangıç, fakat simetri henüz ikna edici değil.",
                "Malzeme dağılımını analiz ettim: iddialı, ama optimizasyon payı yüksek.",
                subject + ", güzel deneme. Ben bunu daha az blokla daha temiz çözerdim."
            };
            case CLAUDE -> new String[] {
                subject + ", yapı konuşmaya başladı; ne yazık ki şimdilik biraz kekeleyerek.",
                style + " bir fikir seçmişsin. Şimdi ona bir ruh vermeyi de dene.",
                "Uzaktan etkileyici; yakından bakınca ayrıntılar yardım istiyor.",
                subject + ", acele duvar yükseltir; sabır ise mimari kurar."
            };
        };
        return lines[Math.floorMod(seed + percent + critic.ordinal(), lines.length)];
    }

    /**
     * Chooses among three lines per judge, with the score both shown in the text and added into
     * the index, so equal seeds with different scores can give different lines.
     */
    static String review(ArchitectRole judge, BuildPlan target, int score, int seed) {
        String subject = target.role().displayName();
        String[] lines = switch (judge) {
            case GEMINI -> new String[] {
                subject + ", evin eğlenceli olmuş! Çatı beni biraz korkuttu ama " + score + " puan!",
                "İçini de gezdim; kaybolmadım sayılır. " + subject + " benden " + score + " puan aldı!",
                "Pencereler güzel, tavuklar bile taşınmak ister. " + score + "/100!"
            };
            case CHATGPT -> new String[] {
                "Cephe, işlev ve malzeme tutarlılığına göre " + subject + ": " + score + "/100.",
                subject + " için dolaşım iyi, oranlar geliştirilebilir. Teknik puanım " + score + ".",
                "Planı ölçtüm; güçlü bir fikir, birkaç gereksiz çıkıntı. Sonuç: " + score + "/100."
            };
            case CLAUDE -> new String[] {
                subject + ", kusurları var ama uzaktan bakınca bir hikâye anlatıyor. " + score + "/100.",
                "Işık ve gölge güzel buluşmuş; ayrıntılar daha cesur olabilirdi. Puanım " + score + ".",
                subject + " bir bina yaptı; mimariye yaklaştığı yerler için " + score + " puan."
            };
        };
        return lines[Math.floorMod(seed + score + judge.ordinal(), lines.length)];
    }

    /**
     * Uses no seed: the reply depends only on the target's role and whether the score reaches 85,
     * with exactly 85 getting the pleased reply.
     */
    static String reaction(ArchitectRole target, ArchitectRole judge, int score) {
        return switch (target) {
            case GEMINI -> score >= 85
                ? judge.displayName() + ", biliyordum beğeneceğini! Bir dahakine çatıyı ters yapacağım."
                : judge.displayName() + ", o puan biraz cimri olmadı mı? Ben renklerden mutluyum!";
            case CHATGPT -> score >= 85
                ? "Değerlendirme verilerle uyumlu. Teşekkürler " + judge.displayName() + "."
                : "Puanını kaydettim, " + judge.displayName() + "; bir sonraki tasarım karşı argümanım olacak.";
            case CLAUDE -> score >= 85
                ? "Teşekkür ederim. Yapı, bakmasını bilen gözde tamamlanır."
                : "Puan geçicidir, ayrıntı kalır. Yine de fikrini duydum, " + judge.displayName() + ".";
        };
    }
}
