// Stand-in for Minecraft's Direction (intermediary class_2350): the six block faces with their
// unit offsets, axis, opposite and horizontal rotation.
package net.minecraft;

public enum class_2350 {
    field_11033("down", 0, -1, 0),   // DOWN
    field_11036("up", 0, 1, 0),      // UP
    field_11043("north", 0, 0, -1),  // NORTH
    field_11035("south", 0, 0, 1),   // SOUTH
    field_11039("west", -1, 0, 0),   // WEST
    field_11034("east", 1, 0, 0);    // EAST

    private final String id;
    private final int dx, dy, dz;

    class_2350(String id, int dx, int dy, int dz) {
        this.id = id;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public int method_10148() { return dx; } // getOffsetX
    public int method_10164() { return dy; } // getOffsetY
    public int method_10165() { return dz; } // getOffsetZ
    public String method_15434() { return id; } // asString ("north", ...)

    public class_2351 method_10166() { // getAxis
        return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    public class_2350 method_10153() { // getOpposite
        return switch (this) {
            case field_11033 -> field_11036; case field_11036 -> field_11033;
            case field_11043 -> field_11035; case field_11035 -> field_11043;
            case field_11039 -> field_11034; case field_11034 -> field_11039;
        };
    }

    public class_2350 method_10170() { // rotateYClockwise: north -> east -> south -> west
        return switch (this) {
            case field_11043 -> field_11034; case field_11034 -> field_11035;
            case field_11035 -> field_11039; case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + id);
        };
    }

    public class_2350 method_10160() { // rotateYCounterclockwise: north -> west -> south -> east
        return switch (this) {
            case field_11043 -> field_11039; case field_11039 -> field_11035;
            case field_11035 -> field_11034; case field_11034 -> field_11043;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + id);
        };
    }

    @Override public String toString() { return id; }

    // Stand-in for Direction.Axis.
    public enum class_2351 {
        field_11048, // X
        field_11052, // Y
        field_11051; // Z

        public boolean method_10179() { return this != field_11052; } // isHorizontal
    }
}
