// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): the concrete client-side
// player; messages sent to it are kept (chat lines and action-bar lines apart).
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

public class class_746 extends class_742 {
    public final List<class_2561> chatMessages = new ArrayList<>();
    public final List<class_2561> actionBarMessages = new ArrayList<>();

    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    // sendMessage(text, overlay)
    @Override public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBarMessages : chatMessages).add(message);
    }
}
