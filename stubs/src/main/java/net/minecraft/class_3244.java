// Stand-in for Minecraft's ServerPlayNetworkHandler (intermediary class_3244): a player's
// connection on the server side; the connection events hand it out.
package net.minecraft;

public class class_3244 {
    public final class_3222 field_14140; // player

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }
}
