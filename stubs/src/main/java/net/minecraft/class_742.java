// Stand-in for Minecraft's AbstractClientPlayerEntity (intermediary class_742): a player entity as
// the client sees it, living in a client world.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 world, GameProfile profile) {
        super(class_1299.field_6097, world, profile);
    }
}
