// Stand-in for Minecraft's NbtCompound (intermediary class_2487): named NBT values with typed
// get/put; a missing or mismatched key reads as 0 / "" / false / an empty compound or list.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    /**
     * Keeps insertion order, so keys, written output and the string form follow the order of the
     * puts, while the game's compound is backed by a hash map with no set order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() { }

    @Override public byte method_10711() { return 10; }
    @Override public class_2520 method_10707() { return method_10553(); }

    public class_2487 method_10553() { // copy (deep)
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.method_10707()));
        return c;
    }

    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            out.writeByte(e.getValue().method_10711());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    public Set<String> method_10541() { return entries.keySet(); }  // getKeys
    public boolean method_33133() { return entries.isEmpty(); }     // isEmpty
    public boolean method_10545(String k) { return entries.containsKey(k); } // contains
    public class_2520 method_10580(String k) { return entries.get(k); }    // get

    // contains(key, type); type 99 accepts any number.
    public boolean method_10573(String k, int type) {
        class_2520 e = entries.get(k);
        if (e == null) return false;
        int t = e.method_10711();
        return t == type || type == 99 && t >= 1 && t <= 6;
    }

    /**
     * A null value is stored as given, while the game's compound throws IllegalArgumentException
     * for a null value.
     */
    public class_2520 method_10566(String k, class_2520 v) { return entries.put(k, v); } // put
    public void method_10551(String k) { entries.remove(k); }             // remove

    private void put(String k, int type, Object v) { entries.put(k, new Value((byte) type, v)); }
    public void method_10567(String k, byte v) { put(k, 1, v); }            // putByte
    public void method_10569(String k, int v) { put(k, 3, v); }             // putInt
    public void method_10544(String k, long v) { put(k, 4, v); }            // putLong
    public void method_10548(String k, float v) { put(k, 5, v); }           // putFloat
    public void method_10549(String k, double v) { put(k, 6, v); }          // putDouble
    /**
     * A null string is stored here, while the game's string tag rejects null.
     */
    public void method_10582(String k, String v) { put(k, 8, v); }          // putString
    public void method_10570(String k, byte[] v) { put(k, 7, v); }          // putByteArray
    public void method_10556(String k, boolean v) { put(k, 1, (byte) (v ? 1 : 0)); } // putBoolean

    public void method_25927(String k, UUID id) { // putUuid: an int array of four
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        put(k, 11, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    private Number num(String k) { return method_10573(k, 99) ? ((Value) entries.get(k)).number() : 0; }
    public byte method_10571(String k) { return num(k).byteValue(); }       // getByte
    public int method_10550(String k) { return num(k).intValue(); }         // getInt
    public long method_10537(String k) { return num(k).longValue(); }       // getLong
    public float method_10583(String k) { return num(k).floatValue(); }     // getFloat
    public double method_10574(String k) { return num(k).doubleValue(); }   // getDouble
    public boolean method_10577(String k) { return method_10571(k) != 0; }  // getBoolean

    public String method_10558(String k) { // getString
        return method_10573(k, 8) ? (String) ((Value) entries.get(k)).value() : "";
    }

    public byte[] method_10547(String k) { // getByteArray
        return method_10573(k, 7) ? (byte[]) ((Value) entries.get(k)).value() : new byte[0];
    }

    public class_2487 method_10562(String k) { // getCompound
        return method_10573(k, 10) ? (class_2487) entries.get(k) : new class_2487();
    }

    // getList(key, elementType): the stored list if its elements have that type (or it is empty).
    public class_2499 method_10554(String k, int type) {
        if (method_10573(k, 9)) {
            class_2499 l = (class_2499) entries.get(k);
            if (l.isEmpty() || l.elementType() == type) return l;
        }
        return new class_2499();
    }

    public boolean method_25928(String k) { // containsUuid
        return method_10573(k, 11) && ((int[]) ((Value) entries.get(k)).value()).length == 4;
    }

    public UUID method_25926(String k) { // getUuid
        if (!method_25928(k)) throw new IllegalArgumentException("No UUID under " + k);
        int[] a = (int[]) ((Value) entries.get(k)).value();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }

    /**
     * Keys are written unquoted, while the game's text form quotes any key with characters other
     * than letters, digits and ._+-.
     */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        entries.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
