// Stand-in for Minecraft's Advancement (intermediary class_161): its id, its criteria and, when its
// display says announce_to_chat, the title the chat announces; granting is kept by the player's
// advancement tracker.
package net.minecraft;

import java.util.Set;

public class class_161 {
    private final class_2960 id;
    public final Set<String> criteria;
    public final class_2561 announcedTitle; // null when the advancement is not announced

    public class_161(class_2960 id, Set<String> criteria, class_2561 announcedTitle) {
        this.id = id;
        this.criteria = criteria;
        this.announcedTitle = announcedTitle;
    }

    public class_2960 method_688() { return id; } // getId

    @Override public String toString() { return "Advancement[" + id + "]"; }
}
