// Stand-in for Minecraft's BlockPos (intermediary class_2338): immutable block coordinates with
// the offset/packing helpers the mod calls; class_2339 is the mutable cursor variant.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    public class_2338(int x, int y, int z) { super(x, y, z); }

    // ofFloored
    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static class_2338 method_49638(class_243 v) { return method_49637(v.field_1352, v.field_1351, v.field_1350); }

    // asLong / fromLong: x in the top 26 bits, z in the next 26, y in the low 12.
    public long method_10063() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    public static class_2338 method_10092(long l) {
        return new class_2338((int) (l >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38));
    }

    // iterate: every position of the box spanned by a and b (fresh immutable positions).
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        List<class_2338> out = new ArrayList<>();
        for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++)
            for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++)
                for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++) out.add(new class_2338(x, y, z));
        return out;
    }

    public class_2338 method_10062() { return this; } // toImmutable
    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); } // add
    public class_2338 method_10084() { return method_10086(1); } // up
    public class_2338 method_10086(int n) { return new class_2338(x, y + n, z); }
    public class_2338 method_10074() { return method_10087(1); } // down
    public class_2338 method_10087(int n) { return new class_2338(x, y - n, z); }
    public class_2338 method_10093(class_2350 d) { return method_10079(d, 1); } // offset
    public class_2338 method_10079(class_2350 d, int n) {
        return new class_2338(x + d.method_10148() * n, y + d.method_10164() * n, z + d.method_10165() * n);
    }

    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    // Stand-in for BlockPos.Mutable: a reusable cursor; toImmutable copies it.
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }

        public class_2339 method_10103(int x, int y, int z) { // set
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override public class_2338 method_10062() { return new class_2338(x, y, z); }
    }
}
