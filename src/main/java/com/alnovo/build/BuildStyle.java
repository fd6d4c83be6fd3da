/*
 * Lists the build styles with their Turkish display names and picks one from free text. `detect`
 * normalizes the request with `BuildTheme.normalize`, then checks keyword groups in a fixed order.
 * The first group with a substring match wins, and CLASSIC is returned when none match.
 */
package com.alnovo.build;

public enum BuildStyle {
    CLASSIC("klasik"), MODERN("modern"), MEDIEVAL("orta çağ"), JAPANESE("Japon"), VIKING("Viking"),
    COTTAGE("kır evi"), FUTURISTIC("fütüristik"), INDUSTRIAL("endüstriyel"), DARK("karanlık gotik"),
    COLORFUL("renkli"), NATURE("doğayla iç içe"), DESERT("çöl"), NETHER("Nether"),
    OCEAN("okyanus"), STEAMPUNK("steampunk");

    private final String displayName;

    BuildStyle(String displayName) {
        this.displayName = displayName;
    }

    public String displayName() {
        return displayName;
    }

    public static BuildStyle detect(String request) {
        String n = BuildTheme.normalize(request);
        // Order decides conflicts, e.g. "modern japon ev" yields JAPANESE because that group is
        // checked before MODERN.
        if (has(n, "japon", "japanese", "sakura", "pagoda", "samuray")) return JAPANESE;
        if (has(n, "viking", "iskandinav", "nordik", "norse")) return VIKING;
        if (has(n, "futuristik", "gelecek", "uzay", "siber", "sci fi")) return FUTURISTIC;
        if (has(n, "steampunk", "buhar", "disli")) return STEAMPUNK;
        if (has(n, "endustriyel", "fabrika", "sanayi", "loft")) return INDUSTRIAL;
        if (has(n, "orta cag", "medieval", "derebeyi")) return MEDIEVAL;
        if (has(n, "gotik", "karanlik", "lanetli", "vampir")) return DARK;
        if (has(n, "rengarenk", "renkli", "seker", "eglenceli")) return COLORFUL;
        if (has(n, "doga", "organik", "yesil", "orman", "agac ev")) return NATURE;
        // Keywords are substrings, so they also match inside longer words.
        if (has(n, "col", "misir", "vahasi", "sahra")) return DESERT;
        if (has(n, "nether", "cehennem temali", "cehennem tarzi", "lav temali", "lavdan ev", "lav evi", "lav kalesi")) return NETHER;
        if (has(n, "okyanus", "deniz", "su alti", "prismarine")) return OCEAN;
        if (has(n, "koy", "kir evi", "cottage", "rustik", "sicak")) return COTTAGE;
        if (has(n, "modern", "minimal", "cagdas", "lüks", "luks", "premium", "cok guzel",
                "en guzel", "muhtesem", "havuzlu", "pahali", "zengin")) return MODERN;
        return CLASSIC;
    }

    private static boolean has(String text, String... values) {
        for (String value : values) if (text.contains(value)) return true;
        return false;
    }
}
