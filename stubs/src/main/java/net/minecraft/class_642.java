// Stand-in for Minecraft's ServerInfo (intermediary class_642): a named server address entry.
package net.minecraft;

public class class_642 {
    public String field_3752; // name
    public String field_3761; // address
    public final boolean local;

    public class_642(String name, String address, boolean local) {
        this.field_3752 = name;
        this.field_3761 = address;
        this.local = local;
    }
}
