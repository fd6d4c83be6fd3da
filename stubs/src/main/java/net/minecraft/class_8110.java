// Stand-in for Minecraft's DamageType (intermediary class_8110): a named kind of damage; the
// instances in DamageTypes (class_8111) also serve as their own registry keys.
package net.minecraft;

public final class class_8110 {
    private final String msgId;

    public class_8110(String msgId) { this.msgId = msgId; }

    public String comp_1242() { return msgId; } // msgId

    @Override public String toString() { return "minecraft:" + msgId; }
}
