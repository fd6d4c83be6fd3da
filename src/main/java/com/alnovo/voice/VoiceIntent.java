/*
 * Turns a spoken transcript into a VoiceIntent, which holds an action, the addressed architect
 * role, an optional second role and a build theme. parse normalizes the text, then tests phrase
 * lists as plain substrings in a fixed order and returns on the first match. An earlier, more
 * specific list therefore shadows later, broader ones. Roles are placed by the earliest alias
 * found in the text, which lets review commands tell a judge from the role being judged, and
 * requestsRecall is a separate check with its own phrases.
 */
package com.alnovo.voice;

import com.alnovo.ArchitectRole;
import com.alnovo.build.BuildTheme;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

/**
 * For REVIEW, role holds the judge and may be null, and targetRole is set only for that action.
 */
public record VoiceIntent(Action action, ArchitectRole role, ArchitectRole targetRole, BuildTheme theme) {
    public enum Action { TALK, BUILD, IMPROVE, RACE, REVIEW, FOLLOW, WAIT, STOP, SUMMON,
        SURVIVAL_START, SURVIVAL_STOP, SURVIVAL_STATUS, GATHER_WOOD, GATHER_STONE,
        GATHER_FOOD, GATHER_COAL, GATHER_IRON, GATHER_DIAMOND, GATHER_ALL,
        DELIVER_PLAYER, DELIVER_CHEST, ANALYZE, FLATTEN, MISSION, CAMP,
        CRAFTING_TABLE, CRAFT_AXE, TAME_HORSE }

    public static VoiceIntent parse(String transcript) {
        // The addressed role is the first one named, or GEMINI when none is named. The theme is
        // detected once and carried by whichever action is chosen.
        String text = BuildTheme.normalize(transcript);
        ArchitectRole role = namedRole(text).orElse(ArchitectRole.GEMINI);
        BuildTheme theme = BuildTheme.detect(text);
        // The order of these checks decides the result. For example, "burayi incele" becomes
        // ANALYZE before the REVIEW check, which also lists "incele", and "medeniyeti gelistir"
        // becomes MISSION before IMPROVE sees "gelistir".
        if (has(text, "survival durum", "hayatta kalma durum", "ekip stogu", "ekip durumu"))
            return new VoiceIntent(Action.SURVIVAL_STATUS, role, null, theme);
        if (has(text, "survival kapat", "hayatta kalma modunu kapat", "survival bitir"))
            return new VoiceIntent(Action.SURVIVAL_STOP, role, null, theme);
        if (has(text, "survival baslat", "hayatta kalma baslat", "adada hayatta kal", "survival modu"))
            return new VoiceIntent(Action.SURVIVAL_START, role, null, theme);
        if (has(text, "ati evcillestir", "at evcillestir", "ati egit", "at egit",
                "ati besle", "at besle", "bana at bul"))
            return new VoiceIntent(Action.TAME_HORSE, role, null, theme);
        if (has(text, "craft masasi yap", "calisma masasi yap", "crafting table yap",
                "craft masasi craft", "craft masasi getir"))
            return new VoiceIntent(Action.CRAFTING_TABLE, role, null, theme);
        if (has(text, "balta yap", "balta craft", "balta bul", "tas balta yap",
                "odun icin balta"))
            return new VoiceIntent(Action.CRAFT_AXE, role, null, theme);
        if (has(text, "cevreyi analiz", "etrafi analiz", "etrafa bak", "ne var ne yok",
                "burayi incele", "bolgeyi tara", "ne yapabiliriz", "plan yap"))
            return new VoiceIntent(Action.ANALYZE, role, null, theme);
        if (has(text, "zemini duzlestir", "araziyi duzlestir", "alani temizle",
                "yer ac", "insaat alani hazirla", "zemini hazirla"))
            return new VoiceIntent(Action.FLATTEN, role, null, theme);
        if (has(text, "oyunu bitir", "minecrafti bitir", "ender dragona git",
                "ender dragonu kes", "hayatta kalma serisini bitir",
                "oyunu beraber bitirelim", "kasilin", "hemen gelisin",
                "savasa hazirlan", "savas icin hazirlan", "medeniyeti gelistir",
                "ekibi gelistir", "kasilmaya basla", "kasilmaya baslayin",
                "gelismeye basla", "gelismeye baslayin", "hazirlik yapin",
                "savas hazirligi yapin"))
            return new VoiceIntent(Action.MISSION, role, null, theme);
        if (has(text, "sandiga koy", "sandiga birak", "sandiga getir", "depoya koy"))
            return new VoiceIntent(Action.DELIVER_CHEST, role, null, theme);
        if (has(text, "bana getir", "bana ver", "yanima getir",
                "envanterime koy", "teslim et"))
            return new VoiceIntent(Action.DELIVER_PLAYER, role, null, theme);
        if (has(text, "kamp kur", "siginak yap", "barinak yap", "gecelik ev yap"))
            return new VoiceIntent(Action.CAMP, role, null, theme);
        if (has(text, "odun topla", "odun kas", "odun getir", "oduna git", "agac kes",
                "agac kas", "kereste topla"))
            return new VoiceIntent(Action.GATHER_WOOD, role, null, theme);
        if (has(text, "elmas topla", "elmas kas", "elmas bul", "diamond kas"))
            return new VoiceIntent(Action.GATHER_DIAMOND, role, null, theme);
        if (has(text, "demir topla", "demir kas", "demir bul", "iron kas", "madene git",
                "madene gonder", "maden kas", "maden ara"))
            return new VoiceIntent(Action.GATHER_IRON, role, null, theme);
        if (has(text, "komur topla", "komur kas", "komur bul", "coal kas"))
            return new VoiceIntent(Action.GATHER_COAL, role, null, theme);
        if (has(text, "tas topla", "tas kas", "tas kaz", "maden kaz", "cobblestone topla"))
            return new VoiceIntent(Action.GATHER_STONE, role, null, theme);
        if (has(text, "yemek topla", "yemek kas", "yiyecek bul", "erzak topla",
                "aclik icin yemek"))
            return new VoiceIntent(Action.GATHER_FOOD, role, null, theme);
        if (has(text, "kaynak topla", "malzeme topla", "hepiniz toplayin",
                "erzak ve malzeme", "kaynaklara dagilin", "is bolumu yapin", "gorevlere dagilin"))
            return new VoiceIntent(Action.GATHER_ALL, role, null, theme);
        if (has(text, "bir ise yarayin", "bos durmayin", "oturmayin",
                "calismaya baslayin", "bir seyler yapin", "bir sey yapin",
                "kendinize is bulun", "hadi calisin"))
            return new VoiceIntent(Action.GATHER_ALL, role, null, theme);
        // The target is the role named in a possessive form if there is one, otherwise the second
        // role named, otherwise the only one, otherwise GEMINI. The judge is the first named role
        // other than the target, and only when at least two roles are named. For example, "claude
        // gemini nin evini yorumla" finds CLAUDE at 0 and GEMINI at 7, and the possessive makes
        // GEMINI the target, so CLAUDE judges.
        if (has(text, "yorumla", "yorum yap", "puan ver", "puanla", "incele", "elestir")) {
            List<ArchitectRole> ordered = rolesInOrder(text);
            ArchitectRole possessed = possessedRole(text);
            ArchitectRole target = possessed != null ? possessed : ordered.size() >= 2
                ? ordered.get(1) : (ordered.isEmpty() ? ArchitectRole.GEMINI : ordered.get(0));
            ArchitectRole judge = ordered.size() >= 2
                ? ordered.stream().filter(candidate -> candidate != target).findFirst().orElse(null) : null;
            return new VoiceIntent(Action.REVIEW, judge, target, theme);
        }
        if (has(text, "daha iyi yap", "gelistir", "iyilestir", "detay ekle",
                "seviye atlat", "upgrade", "daha luks yap", "daha guzel yap"))
            return new VoiceIntent(Action.IMPROVE, role, null, theme);
        // Stop phrases are checked before the build words, because negative forms such as
        // "yapmayin" contain "yap" and would otherwise read as BUILD. A bare "yapma" or "kurma"
        // means stop only as a whole word, and only when the text does not contain "yapma yarisi"
        // or "kurma yarisi".
        boolean contestInfinitive = has(text, "yapma yarisi", "kurma yarisi");
        if (has(text, "dur", "iptal", "yapmayin", "kurmayin", "birak")
            || (!contestInfinitive && (hasWord(text, "yapma") || hasWord(text, "kurma"))))
            return new VoiceIntent(Action.STOP, role, null, theme);
        // A build request becomes RACE when a party-wide word also appears. "hepiniz kule yapin"
        // matches "hepiniz" and "yap", which gives RACE, while "kule yap" alone gives BUILD.
        boolean race = has(text, "yaris", "ucunuz", "hepiniz", "hanginiz daha iyi",
            "herkes", "arkadaslar", "kunus", "kinus", "ekinus");
        boolean build = has(text, "yap", "kur", "insa", "hazirla", "dik");
        if (race && build) return new VoiceIntent(Action.RACE, role, null, theme);
        if (build) return new VoiceIntent(Action.BUILD, role, null, theme);
        // Movement requests come after the build check, so a transcript that also contains a build
        // word yields BUILD instead.
        if (has(text, "yanima gel", "yanima gelin", "hepiniz yanima", "buraya gel",
                "buraya gelin", "cagirin", "ortaya cikin", "takildiniz", "takilip kaldiniz"))
            return new VoiceIntent(Action.SUMMON, role, null, theme);
        if (has(text, "takip et", "takip edin", "beni takip et", "beni takip edin",
                "pesimden gel", "pesimden gelin", "benimle gel", "benimle gelin"))
            return new VoiceIntent(Action.FOLLOW, role, null, theme);
        if (has(text, "burada bekle", "bekleyin", "yerinde kal"))
            return new VoiceIntent(Action.WAIT, role, null, theme);
        return new VoiceIntent(Action.TALK, role, null, theme);
    }

    /**
     * Returns the role whose alias appears earliest in the normalized input, or empty when no
     * alias appears.
     */
    public static Optional<ArchitectRole> namedRole(String input) {
        List<ArchitectRole> ordered = rolesInOrder(BuildTheme.normalize(input));
        return ordered.isEmpty() ? Optional.empty() : Optional.of(ordered.get(0));
    }

    /** Whether the input asks the party to gather at or follow the player. */
    public static boolean requestsRecall(String input) {
        // The phrase list here does not depend on parse's ordering, so "beni takip et ve kule yap"
        // counts as a recall here while parse returns BUILD for it.
        String text = BuildTheme.normalize(input);
        return has(text, "yanima gel", "yanima gelin", "hepiniz yanima", "ordu yanima",
                "askerler yanima", "birlikler yanima", "takim yanima", "herkes yanima",
                "buraya gel", "buraya gelin", "yanimda toplan", "pesimden gel", "pesimden gelin",
                "beni takip et", "beni takip edin", "benimle gel", "benimle gelin",
                "takildiniz", "takilip kaldiniz");
    }

    /**
     * Each role appears at most once, at the index of its earliest alias, and the list is sorted
     * by that index. For example, "klod ve gemini" gives CLAUDE at 0, then GEMINI at 8.
     */
    private static List<ArchitectRole> rolesInOrder(String text) {
        List<RolePosition> positions = new ArrayList<>();
        addPosition(positions, text, ArchitectRole.GEMINI, "gemini", "cemini",
            "jemini", "gemeni", "cemeni");
        addPosition(positions, text, ArchitectRole.CHATGPT, "chatgpt", "chat gpt",
            "cetcipiti", "cet cipiti", "cet cipiti", "chat cipiti", "cecipiti", "ceti piti", "cetgpt");
        addPosition(positions, text, ArchitectRole.CLAUDE, "claude", "klod", "klaud", "klot", "k laud", "kilod");
        positions.sort(Comparator.comparingInt(RolePosition::position));
        return positions.stream().map(RolePosition::role).toList();
    }

    /**
     * Integer.MAX_VALUE marks the case where no alias occurs, and then no entry is added.
     */
    private static void addPosition(List<RolePosition> out, String text, ArchitectRole role, String... aliases) {
        int best = Integer.MAX_VALUE;
        for (String alias : aliases) {
            int index = text.indexOf(alias);
            if (index >= 0) best = Math.min(best, index);
        }
        if (best != Integer.MAX_VALUE) out.add(new RolePosition(role, best));
    }

    private record RolePosition(ArchitectRole role, int position) {}

    /**
     * The roles are checked in the order GEMINI, CHATGPT, CLAUDE. When two possessive forms
     * appear, the earlier role in this list wins, wherever it sits in the text.
     */
    private static ArchitectRole possessedRole(String text) {
        if (has(text, "gemini nin", "geminin")) return ArchitectRole.GEMINI;
        if (has(text, "chatgpt nin", "chat gpt nin", "chatgptnin")) return ArchitectRole.CHATGPT;
        if (has(text, "claude un", "claude nin", "klod un", "claudeun")) return ArchitectRole.CLAUDE;
        return null;
    }

    /**
     * This is a plain substring test, so a phrase also matches inside a longer word.
     */
    private static boolean has(String text, String... values) {
        for (String value : values) if (text.contains(value)) return true;
        return false;
    }

    /**
     * Padding both sides with spaces makes the value match only as a space-delimited word. "yapma"
     * is found in "bunu yapma" but not in "yapmak".
     */
    private static boolean hasWord(String text, String value) {
        return (" " + text + " ").contains(" " + value + " ");
    }
}
