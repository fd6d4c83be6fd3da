// Stand-in for Minecraft's SignedMessage (intermediary class_7471): a chat line as sent by a player.
package net.minecraft;

import java.util.UUID;

public class class_7471 {
    private final UUID sender;
    private final class_2561 content;

    public class_7471(UUID sender, class_2561 content) {
        this.sender = sender;
        this.content = content;
    }

    public class_2561 method_46291() { return content; } // getContent
    public UUID method_46292() { return sender; }        // getSender
}
