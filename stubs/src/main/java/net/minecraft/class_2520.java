// Stand-in for Minecraft's NbtElement (intermediary class_2520): any NBT value. Compounds and
// lists are class_2487 / class_2499; numbers, strings and arrays are the Value holder below.
// Type ids follow the NBT format (1 byte .. 12 long array).
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte method_10711();      // getType
    class_2520 method_10707(); // copy
    void write(DataOutput out) throws IOException;

    static class_2520 read(byte type, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT nested too deeply");
        switch (type) {
            case 10: {
                class_2487 c = new class_2487();
                for (byte t; (t = in.readByte()) != 0; ) {
                    String name = in.readUTF();
                    c.method_10566(name, read(t, in, depth + 1));
                }
                return c;
            }
            case 9: {
                byte t = in.readByte();
                int n = in.readInt();
                class_2499 l = new class_2499();
                for (int i = 0; i < n; i++) l.add(read(t, in, depth + 1));
                return l;
            }
            case 1: return new Value((byte) 1, in.readByte());
            case 2: return new Value((byte) 2, in.readShort());
            case 3: return new Value((byte) 3, in.readInt());
            case 4: return new Value((byte) 4, in.readLong());
            case 5: return new Value((byte) 5, in.readFloat());
            case 6: return new Value((byte) 6, in.readDouble());
            case 8: return new Value((byte) 8, in.readUTF());
            case 7: { byte[] a = new byte[in.readInt()]; in.readFully(a); return new Value((byte) 7, a); }
            case 11: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new Value((byte) 11, a); }
            case 12: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new Value((byte) 12, a); }
            default: throw new IOException("Invalid NBT tag type " + type);
        }
    }

    // A number (types 1-6, boxed), string (8) or array (7 byte[], 11 int[], 12 long[]).
    record Value(byte type, Object value) implements class_2520 {
        public byte method_10711() { return type; }

        public class_2520 method_10707() {
            Object v = value instanceof byte[] b ? b.clone() : value instanceof int[] i ? i.clone() : value instanceof long[] l ? l.clone() : value;
            return new Value(type, v);
        }

        public void write(DataOutput out) throws IOException {
            switch (type) {
                case 1 -> out.writeByte((Byte) value);
                case 2 -> out.writeShort((Short) value);
                case 3 -> out.writeInt((Integer) value);
                case 4 -> out.writeLong((Long) value);
                case 5 -> out.writeFloat((Float) value);
                case 6 -> out.writeDouble((Double) value);
                case 8 -> out.writeUTF((String) value);
                case 7 -> { byte[] a = (byte[]) value; out.writeInt(a.length); out.write(a); }
                case 11 -> { int[] a = (int[]) value; out.writeInt(a.length); for (int x : a) out.writeInt(x); }
                case 12 -> { long[] a = (long[]) value; out.writeInt(a.length); for (long x : a) out.writeLong(x); }
                default -> throw new IOException("bad type " + type);
            }
        }

        public Number number() { return value instanceof Number n ? n : 0; }

        @Override public boolean equals(Object o) {
            return o instanceof Value v && v.type == type && java.util.Objects.deepEquals(v.value, value);
        }

        @Override public int hashCode() { return java.util.Arrays.deepHashCode(new Object[]{value}); }

        /**
         * Numbers and arrays print as plain Java values here, so a byte 1 shows as "1" and a long
         * array as "[1, 2]", while Minecraft prints SNBT with type suffixes and array prefixes
         * such as "1b" or "[L;1L,2L]".
         */
        @Override public String toString() {
            return switch (type) {
                case 8 -> '"' + ((String) value).replace("\"", "\\\"") + '"';
                case 7 -> java.util.Arrays.toString((byte[]) value);
                case 11 -> java.util.Arrays.toString((int[]) value);
                case 12 -> java.util.Arrays.toString((long[]) value);
                default -> String.valueOf(value);
            };
        }
    }
}
