// Stand-in for Minecraft's MutableText (intermediary class_5250): a literal or translatable piece
// of text with a style and appended siblings. Translations come from every
// assets/<ns>/lang/en_us.json on the classpath (loaded once, lazily); a missing key prints the key;
// arguments replace %s, %N$s and %d.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class class_5250 implements class_2561 {
    private final String literal, key;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : Lang.format(Lang.get(key), args));
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override public class_2583 method_10866() { return style; }
    @Override public List<class_2561> method_10855() { return siblings; }

    @Override public class_5250 method_27661() {
        class_5250 c = new class_5250(literal, key, args);
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    public class_5250 method_27692(class_124 f) { style = style.method_27706(f); return this; } // formatted

    public class_5250 method_27695(class_124... fs) { // formatted
        for (class_124 f : fs) method_27692(f);
        return this;
    }

    public class_5250 method_10852(class_2561 t) { siblings.add(t); return this; }                      // append
    public class_5250 method_27693(String s) { return method_10852(class_2561.method_43470(s)); }       // append literal

    @Override public String toString() { return getString(); }

    static final class Lang {
        /**
         * Here %d is filled like %s, while the game's translations accept only s, so such a
         * pattern shows unformatted there.
         */
        private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
        private static final Pattern VANILLA = Pattern.compile("(?:item|block|entity)\\.minecraft\\.([a-z0-9_]+)");
        private static Map<String, String> table;

        static synchronized String get(String key) {
            if (table == null) table = load();
            String text = table.get(key);
            if (text != null) return text;
            // No vanilla lang file here: a vanilla item, block or entity key reads as its id path.
            Matcher vanilla = VANILLA.matcher(key);
            if (!vanilla.matches()) return key;
            // So block.minecraft.oak_planks reads Oak Planks, but block.minecraft.tnt reads Tnt,
            // where the game's lang file says TNT.
            StringBuilder name = new StringBuilder();
            for (String word : vanilla.group(1).split("_"))
                if (!word.isEmpty()) name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            return name.toString();
        }

        static String format(String pattern, Object[] args) {
            // With no arguments %% stays doubled here, while the game turns it into % whatever the
            // arguments.
            if (args == null || args.length == 0) return pattern;
            StringBuilder out = new StringBuilder();
            Matcher m = ARG.matcher(pattern);
            int last = 0, next = 0;
            while (m.find()) {
                out.append(pattern, last, m.start());
                last = m.end();
                if (m.group(2).equals("%")) { out.append('%'); continue; }
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object a = i >= 0 && i < args.length ? args[i] : null;
                // A null argument keeps its placeholder here, where the game prints null, and a
                // text argument loses its style.
                out.append(a instanceof class_2561 t ? t.getString() : a != null ? String.valueOf(a) : m.group());
            }
            return out.append(pattern.substring(last)).toString();
        }

        private static Map<String, String> load() {
            Map<String, String> map = new HashMap<>();
            List<String> places = new ArrayList<>(List.of(System.getProperty("java.class.path", "").split(File.pathSeparator)));
            try {
                ClassLoader cl = class_5250.class.getClassLoader();
                for (Enumeration<URL> e = cl.getResources("assets"); e.hasMoreElements(); ) {
                    URL u = e.nextElement();
                    if (u.getProtocol().equals("file")) places.add(new File(u.toURI()).getParent());
                }
            } catch (Exception ignored) { }
            for (String place : new java.util.LinkedHashSet<>(places)) {
                File f = new File(place);
                // One unreadable lang file silently ends the scan of the rest of its folder or
                // jar, where the game reads each language file on its own.
                try {
                    if (f.isDirectory()) {
                        File[] nss = new File(f, "assets").listFiles();
                        if (nss == null) continue;
                        for (File ns : nss) {
                            File lang = new File(ns, "lang/en_us.json");
                            if (lang.isFile()) try (InputStream in = new java.io.FileInputStream(lang)) { read(in, map); }
                        }
                    } else if (f.isFile() && place.endsWith(".jar")) {
                        try (ZipFile zip = new ZipFile(f)) {
                            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                                ZipEntry z = e.nextElement();
                                if (z.getName().matches("assets/[^/]+/lang/en_us\\.json"))
                                    try (InputStream in = zip.getInputStream(z)) { read(in, map); }
                            }
                        }
                    }
                } catch (Exception ignored) { }
            }
            return map;
        }

        private static void read(InputStream in, Map<String, String> map) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                map.put(e.getKey(), e.getValue().getAsString());
        }
    }
}
