// Stand-in for Minecraft's TrackedData (intermediary class_2940): the key of one synced entity value.
package net.minecraft;

public class class_2940<T> {
    private final int id;
    private final class_2941<T> type;

    public class_2940(int id, class_2941<T> type) {
        this.id = id;
        this.type = type;
    }

    public int method_12713() { return id; }           // getId
    public class_2941<T> method_12712() { return type; } // getType
}
