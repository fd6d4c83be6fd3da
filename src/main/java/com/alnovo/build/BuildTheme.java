/*
 * Lists the build themes with their Turkish names and maps free text onto one of them. `detect`
 * runs ordered keyword checks on the normalized request and falls back to HOUSE. `normalize`
 * produces the shared lowercase ASCII form that the style detection and the quality gate also
 * match against.
 */
package com.alnovo.build;

import java.text.Normalizer;
import java.util.Locale;

public enum BuildTheme {
    HOUSE("ev"),
    VILLA("villa"),
    CASTLE("kale"),
    TOWER("kule"),
    FARM("çiftlik"),
    WORKSHOP("atölye"),
    FANTASY("fantastik yapı"),
    MANSION("malikâne"),
    TEMPLE("tapınak"),
    ARENA("arena"),
    LIBRARY("kütüphane"),
    INN("han");

    private final String displayName;

    BuildTheme(String displayName) {
        this.displayName = displayName;
    }

    public String displayName() {
        return displayName;
    }

    public static BuildTheme detect(String request) {
        String normalized = normalize(request);
        // The first matching check wins, e.g. "kale gibi villa" yields CASTLE.
        if (normalized.contains("kale") || normalized.contains("sato")) return CASTLE;
        if (normalized.contains("malikane") || normalized.contains("konak") || normalized.contains("saray"))
            return MANSION;
        if (normalized.contains("tapinak") || normalized.contains("mabet") || normalized.contains("kilise"))
            return TEMPLE;
        if (normalized.contains("arena") || normalized.contains("stadyum") || normalized.contains("kolezyum"))
            return ARENA;
        if (normalized.contains("kutuphane") || normalized.contains("kitaplik")) return LIBRARY;
        // "han" only counts as a word followed by a space or at the end, e.g. "eski han" yields
        // INN.
        if (normalized.contains("han ") || normalized.endsWith("han") || normalized.contains("taverna")
                || normalized.contains("otel")) return INN;
        // A bare "modern" request is also treated as a villa.
        if (normalized.contains("villa") || normalized.contains("modern")) return VILLA;
        if (normalized.contains("kule") || normalized.contains("gozetleme")) return TOWER;
        if (normalized.contains("ciftlik") || normalized.contains("tarla")) return FARM;
        if (normalized.contains("atolye") || normalized.contains("depo")) return WORKSHOP;
        if (normalized.contains("fantastik") || normalized.contains("buyulu") || normalized.contains("masal"))
            return FANTASY;
        return HOUSE;
    }

    public static String normalize(String request) {
        // Null becomes an empty string, which matches no keyword, so detection falls back to its
        // default.
        if (request == null) return "";
        // The Turkish locale lowercases 'I' to 'ı' and 'İ' to 'i'. The replacements that follow
        // then map the Turkish letters to ASCII.
        String lower = request.toLowerCase(new Locale("tr", "TR"))
                .replace('ı', 'i').replace('ğ', 'g').replace('ş', 's')
                .replace('ç', 'c').replace('ö', 'o').replace('ü', 'u');
        // NFD splits any remaining accented letters, and the marks are stripped, e.g. "malikâne"
        // becomes "malikane".
        String folded = Normalizer.normalize(lower, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        // Other characters become spaces and runs of spaces collapse, e.g. "Lüks Villa!" becomes
        // "luks villa".
        return folded.replaceAll("[^a-z0-9 ]", " ").replaceAll("\\s+", " ").trim();
    }
}
