// Stand-in for Minecraft's NbtIo (intermediary class_2507): reads and writes NBT files in the
// real binary format, gzip-compressed or plain.
package net.minecraft;

import java.io.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    // readCompressed(File)
    public static class_2487 method_10633(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) { return method_10629(in); }
    }

    // readCompressed(InputStream)
    public static class_2487 method_10629(InputStream in) throws IOException {
        return method_10627(new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))));
    }

    // read(File): uncompressed; null when the file does not exist.
    public static class_2487 method_30613(File file) throws IOException {
        if (!file.exists()) return null;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) { return method_10627(in); }
    }

    // read(DataInput): a root compound with its (ignored) name.
    public static class_2487 method_10627(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (class_2487) class_2520.read(type, in, 0);
    }

    // writeCompressed(NbtCompound, File)
    public static void method_10630(class_2487 nbt, File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) { method_10634(nbt, out); }
    }

    // writeCompressed(NbtCompound, OutputStream)
    public static void method_10634(class_2487 nbt, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        method_10628(nbt, data);
        data.close();
    }

    // write(NbtCompound, DataOutput): root compound with an empty name.
    public static void method_10628(class_2487 nbt, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        nbt.write(out);
    }
}
