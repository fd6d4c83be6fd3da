/*
 * Holds a roster of entries supplied through update and draws it as a side panel while field_1907
 * reports method_1434. update swaps in an unmodifiable copy of the given list. render sorts its
 * own copy of whatever list is current when it runs. Rows are grouped by owner, with the local
 * player's entries first.
 */
package com.alnovo.client.hud;

import com.alnovo.ArchitectRole;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class ArchitectTabRoster {

    public record Entry(UUID ownerId, String ownerName, ArchitectRole role,
                        String nickname, String activity, int healthPercent,
                        int flags, int loyalty) {
    }

    /**
     * Replaced as a whole and never changed in place; volatile makes each newly assigned list
     * visible to the thread that renders.
     */
    private static volatile List<Entry> entries = List.of();

    private ArchitectTabRoster() {
    }

    public static void update(List<Entry> next) {
        entries = List.copyOf(next);
    }

    public static void reset() {
        entries = List.of();
    }

    public static void render(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1690 == null
                || !client.field_1690.field_1907.method_1434()
                || entries.isEmpty()) return;
        List<Entry> sorted = new ArrayList<>(entries);
        UUID self = client.field_1724.method_5667();
        // false sorts before true, so the local player's entries come first, followed by the
        // others ordered by ownerName and then by role order.
        sorted.sort(Comparator.comparing((Entry entry) -> !entry.ownerId().equals(self))
                .thenComparing(Entry::ownerName)
                .thenComparingInt(entry -> entry.role().ordinal()));

        int width = 360;
        int rowHeight = 13;
        // The header takes 22 pixels plus 13 per row, so three entries give 61. The panel sits 7
        // pixels in from the right edge but never starts left of 6.
        int height = 22 + sorted.size() * rowHeight;
        int x = Math.max(6, context.method_51421() - width - 7);
        int y = Math.max(7, context.method_51443() / 2 - height / 2);
        context.method_25294(x, y, x + width, y + height, 0xD5141820);
        context.method_25294(x, y, x + 3, y + height, 0xFF35D7FF);
        context.method_51439(client.field_1772, class_2561.method_43470("ALNOVO  •  "
                        + sorted.size() + " AKTİF YAPAY ZEKÂ")
                .method_27695(new class_124[]{class_124.field_1075, class_124.field_1067}), x + 9, y + 7,
                0xFFFFFFFF, true);

        // Starting from an empty string gives the first row the shaded band; because rows are
        // sorted by owner, the band marks the first row of each owner group.
        String previousOwner = "";
        for (int i = 0; i < sorted.size(); i++) {
            Entry entry = sorted.get(i);
            int rowY = y + 22 + i * rowHeight;
            if (!entry.ownerName().equals(previousOwner)) {
                context.method_25294(x + 4, rowY, x + width - 4, rowY + rowHeight, 0x302D3948);
                previousOwner = entry.ownerName();
            }
            // A role color with no method_532 value falls back to white; 0xFF000000 is ORed in so
            // the nickname text is opaque.
            int color = entry.role().color().method_532() == null ? 0xFFFFFF
                    : entry.role().color().method_532().intValue();
            String owner = entry.ownerId().equals(self) ? entry.ownerName() + " (sen)" : entry.ownerName();
            String state = compactState(entry);
            context.method_51433(client.field_1772, "●", x + 9, rowY + 2, 0xFF00E676, true);
            context.method_51433(client.field_1772, entry.nickname(), x + 21, rowY + 2,
                    0xFF000000 | color, true);
            context.method_51433(client.field_1772, "• " + owner, x + 102, rowY + 2, 0xFFD4D9E1, false);
            int statusX = x + 205;
            context.method_51433(client.field_1772, state, statusX, rowY + 2, 0xFFB5C0CE, false);
            String hp = "♥" + entry.healthPercent() + "  S" + entry.loyalty();
            // Right-aligned by measuring its width with method_1727; it turns red at 35% health or
            // less.
            context.method_51433(client.field_1772, hp,
                    x + width - 9 - client.field_1772.method_1727(hp), rowY + 2,
                    entry.healthPercent() <= 35 ? 0xFFFF6262 : 0xFF77ED92, false);
        }
    }

    private static String compactState(Entry entry) {
        // A null activity shows as hazır; flag bit 4 takes precedence over bit 1, and either one
        // replaces the activity text.
        String activity = entry.activity() == null ? "hazır" : entry.activity();
        if ((entry.flags() & 4) != 0) {
            activity = "uyuyor";
        } else if ((entry.flags() & 1) != 0) {
            activity = "inşa ediyor";
        }
        // Text longer than 18 characters is cut to 17 plus an ellipsis, so the result never
        // exceeds 18 characters.
        if (activity.length() > 18) {
            activity = activity.substring(0, 17) + "…";
        }
        return activity;
    }
}
