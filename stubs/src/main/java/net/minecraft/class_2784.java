// Stand-in for Minecraft's WorldBorder (intermediary class_2784): the default border, a square of
// side 59,999,968 around 0,0.
package net.minecraft;

public class class_2784 {
    private static final double HALF = 29_999_984;

    public boolean method_11952(class_2338 pos) { // contains(BlockPos)
        return Math.abs(pos.method_10263() + 0.5) < HALF && Math.abs(pos.method_10260() + 0.5) < HALF;
    }

    public boolean method_11966(class_238 box) { // contains(Box)
        return box.field_1323 > -HALF && box.field_1320 < HALF && box.field_1321 > -HALF && box.field_1324 < HALF;
    }
}
