// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): real bytes in a growable
// array with a read cursor. Big-endian numbers, VarInt/VarLong, UTF-8 strings with a VarInt
// length, UUIDs as two longs, block positions as their packed long. toByteArray() /
// class_2540(byte[]) move a packet between sides.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class class_2540 {
    private byte[] data;
    private int size, reader;

    public class_2540() { data = new byte[64]; }

    public class_2540(byte[] bytes) {
        data = bytes.clone();
        size = bytes.length;
    }

    public byte[] toByteArray() { return Arrays.copyOf(data, size); }
    public int readableBytes() { return size - reader; }

    private void put(int b) {
        if (size == data.length) data = Arrays.copyOf(data, Math.max(64, size * 2));
        data[size++] = (byte) b;
    }

    private int next() {
        if (reader >= size) throw new IndexOutOfBoundsException("readerIndex(" + reader + ") + 1 exceeds writerIndex(" + size + ")");
        return data[reader++] & 0xFF;
    }

    public class_2540 writeByte(int v) { put(v); return this; }
    public class_2540 writeBoolean(boolean v) { put(v ? 1 : 0); return this; }
    public class_2540 writeInt(int v) { for (int s = 24; s >= 0; s -= 8) put(v >>> s); return this; }
    public class_2540 writeLong(long v) { for (int s = 56; s >= 0; s -= 8) put((int) (v >>> s)); return this; }
    public class_2540 writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public class_2540 writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }

    public byte readByte() { return (byte) next(); }
    public short readUnsignedByte() { return (short) next(); }
    public boolean readBoolean() { return next() != 0; }
    public int readInt() { return next() << 24 | next() << 16 | next() << 8 | next(); }
    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    public class_2540 method_10804(int v) { return method_10791(v & 0xFFFFFFFFL); } // writeVarInt

    public class_2540 method_10791(long v) { // writeVarLong
        while ((v & ~0x7FL) != 0) {
            put((int) (v & 0x7F) | 0x80);
            v >>>= 7;
        }
        put((int) v);
        return this;
    }

    public int method_10816() { // readVarInt
        long v = readVar(5);
        return (int) v;
    }

    public long method_10792() { return readVar(10); } // readVarLong

    private long readVar(int maxBytes) {
        long v = 0;
        for (int i = 0; ; i++) {
            if (i >= maxBytes) throw new IllegalStateException("VarInt too big");
            int b = next();
            v |= (long) (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) return v;
        }
    }

    /**
     * Only the character count is checked here; Minecraft's writeString also rejects a string
     * whose UTF-8 encoding is longer than maxLength * 3 bytes, so a string of multi-byte
     * characters can pass here and fail there.
     */
    public class_2540 method_10788(String s, int maxLength) { // writeString
        if (s.length() > maxLength) throw new IllegalStateException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        return method_10813(s.getBytes(StandardCharsets.UTF_8));
    }

    public String method_10800(int maxLength) { // readString
        String s = new String(method_10803(maxLength * 3), StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new IllegalStateException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        return s;
    }

    public class_2540 method_10813(byte[] a) { // writeByteArray: VarInt length + bytes
        method_10804(a.length);
        for (byte b : a) put(b);
        return this;
    }

    public byte[] method_10803(int maxSize) { // readByteArray(maxSize)
        int n = method_10816();
        if (n < 0 || n > maxSize) throw new IllegalStateException("ByteArray with size " + n + " is bigger than allowed " + maxSize);
        if (n > readableBytes()) throw new IndexOutOfBoundsException("ByteArray of " + n + " bytes exceeds readable " + readableBytes());
        byte[] a = Arrays.copyOfRange(data, reader, reader + n);
        reader += n;
        return a;
    }

    public class_2540 method_10797(UUID id) { return writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()); } // writeUuid
    public UUID method_10790() { return new UUID(readLong(), readLong()); } // readUuid
    public class_2540 method_10807(class_2338 p) { return writeLong(p.method_10063()); } // writeBlockPos
    public class_2338 method_10811() { return class_2338.method_10092(readLong()); }      // readBlockPos
}
