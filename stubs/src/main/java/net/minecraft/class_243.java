// Stand-in for Minecraft's Vec3d (intermediary class_243): an immutable double vector with the
// arithmetic the mod calls.
package net.minecraft;

public class class_243 {
    public static final class_243 field_1353 = new class_243(0, 0, 0); // ZERO
    public final double field_1352, field_1351, field_1350;             // x, y, z

    public class_243(double x, double y, double z) {
        field_1352 = x;
        field_1351 = y;
        field_1350 = z;
    }

    public static class_243 method_24953(class_2382 p) { // ofCenter
        return new class_243(p.method_10263() + 0.5, p.method_10264() + 0.5, p.method_10260() + 0.5);
    }

    public static class_243 method_24955(class_2382 p) { // ofBottomCenter
        return new class_243(p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5);
    }

    // fromPolar(pitch, yaw) in degrees: the look vector of an entity with that rotation.
    public static class_243 method_1030(float pitch, float yaw) {
        // Exact double trigonometry is used here, while the game computes this with float
        // sine-table lookups, so results can differ in the last digits.
        double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
        return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public class_243 method_1019(class_243 o) { return method_1031(o.field_1352, o.field_1351, o.field_1350); } // add
    public class_243 method_1031(double x, double y, double z) { return new class_243(field_1352 + x, field_1351 + y, field_1350 + z); }
    public class_243 method_1020(class_243 o) { return method_1031(-o.field_1352, -o.field_1351, -o.field_1350); } // subtract
    public class_243 method_1021(double f) { return method_18805(f, f, f); } // multiply
    public class_243 method_18805(double x, double y, double z) { return new class_243(field_1352 * x, field_1351 * y, field_1350 * z); }
    public double method_1026(class_243 o) { return field_1352 * o.field_1352 + field_1351 * o.field_1351 + field_1350 * o.field_1350; } // dot
    public double method_1027() { return method_1026(this); } // lengthSquared
    public double method_1033() { return Math.sqrt(method_1027()); } // length
    public double method_37268() { return field_1352 * field_1352 + field_1350 * field_1350; } // horizontalLengthSquared
    public double method_37267() { return Math.sqrt(method_37268()); } // horizontalLength
    public double method_1025(class_243 o) { return method_1020(o).method_1027(); } // squaredDistanceTo
    public double method_1022(class_243 o) { return Math.sqrt(method_1025(o)); } // distanceTo

    public class_243 method_1029() { // normalize (zero stays zero)
        double len = method_1033();
        return len < 1.0E-4 ? field_1353 : new class_243(field_1352 / len, field_1351 / len, field_1350 / len);
    }

    public class_243 method_1024(float angle) { // rotateY (radians)
        // Uses exact double sine and cosine, while the game uses its float lookup table.
        double c = Math.cos(angle), s = Math.sin(angle);
        return new class_243(field_1352 * c + field_1350 * s, field_1351, field_1350 * c - field_1352 * s);
    }

    public class_243 method_35590(class_243 to, double delta) { // lerp
        return new class_243(field_1352 + (to.field_1352 - field_1352) * delta, field_1351 + (to.field_1351 - field_1351) * delta,
                field_1350 + (to.field_1350 - field_1350) * delta);
    }

    /**
     * Coordinates are compared with ==, so 0.0 equals -0.0 and NaN never matches, whereas the
     * game's vector compares each one with Double.compare.
     */
    @Override public boolean equals(Object o) {
        return o instanceof class_243 v && v.field_1352 == field_1352 && v.field_1351 == field_1351 && v.field_1350 == field_1350;
    }

    @Override public int hashCode() { return Double.hashCode(field_1352) * 961 + Double.hashCode(field_1351) * 31 + Double.hashCode(field_1350); }

    @Override public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
