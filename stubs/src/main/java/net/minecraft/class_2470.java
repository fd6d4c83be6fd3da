// Stand-in for Minecraft's BlockRotation (intermediary class_2470): the four quarter-turn
// rotations; method_10503 turns a horizontal direction accordingly.
package net.minecraft;

public enum class_2470 {
    field_11467, // NONE
    field_11463, // CLOCKWISE_90
    field_11464, // CLOCKWISE_180
    field_11465; // COUNTERCLOCKWISE_90

    // rotate(Direction): vertical directions are unchanged.
    public class_2350 method_10503(class_2350 d) {
        if (!d.method_10166().method_10179()) return d;
        int turns = switch (this) { case field_11467 -> 0; case field_11463 -> 1; case field_11464 -> 2; case field_11465 -> 3; };
        for (int i = 0; i < turns; i++) d = d.method_10170();
        return d;
    }
}
