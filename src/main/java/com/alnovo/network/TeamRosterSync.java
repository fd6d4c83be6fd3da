/*
 * Every 30th call to tick, builds a roster of each online player's living architects and sends it
 * on TEAM_ROSTER to every player whose client accepts that channel. For each owner, only the
 * nearest living architect of each role is kept, and those architects are listed in role order.
 * The list is capped at 120 entries, and every listener receives the same entries. Entry.write
 * fixes the field order that the reader must follow.
 */
package com.alnovo.network;

import com.alnovo.ArchitectRole;
import com.alnovo.arena.ArenaBattleManager;
import com.alnovo.entity.ArchitectEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class TeamRosterSync {
    /**
     * A static call counter shared by all calls, so the 30-call period does not depend on which
     * server is passed.
     */
    private static int ticks;

    private TeamRosterSync() {
    }

    public static void tick(MinecraftServer server) {
        // Pre-increment means the first broadcast happens on the 30th call, not the first.
        if (++ticks % 30 != 0) return;

        List<Entry> entries = new ArrayList<>();
        for (class_3222 owner : server.method_3760().method_14571()) {
            // Only the closest living architect of each role counts for this owner
            EnumMap<ArchitectRole, ArchitectEntity> canonical =
                new EnumMap<>(ArchitectRole.class);
            // Scans every entity in the owner's world. For each role it keeps the architect with
            // the smaller method_5858 value to the owner; on a tie, the first one found stays.
            for (class_1297 entity : owner.method_51469().method_27909()) {
                if (!(entity instanceof ArchitectEntity architect)
                    || !architect.method_5805() || !architect.isOwnedBy(owner)) continue;
                ArchitectEntity previous = canonical.get(architect.getRole());
                if (previous == null
                    || architect.method_5858(owner)
                    < previous.method_5858(owner)) {
                    canonical.put(architect.getRole(), architect);
                }
            }
            canonical.values().stream()
                .sorted(Comparator.comparingInt(
                    architect -> architect.getRole().ordinal()))
                .forEach(architect -> entries.add(new Entry(owner, architect)));
        }
        // Entries after the 120th, in player-list order, are left out for every listener.
        int safeCount = Math.min(120, entries.size());

        for (class_3222 listener : server.method_3760().method_14571()) {
            if (!ServerPlayNetworking
                .canSend(listener, ArenaNetworking.TEAM_ROSTER)) continue;
            class_2540 packet = PacketByteBufs.create();
            // The entry count is written first so the reader knows how many entries follow.
            packet.method_10804(safeCount);
            for (int i = 0; i < safeCount; i++) entries.get(i).write(packet);
            ServerPlayNetworking.send(listener, ArenaNetworking.TEAM_ROSTER, packet);
        }
    }

    private record Entry(class_3222 owner, ArchitectEntity architect) {
        private void write(class_2540 packet) {
            packet.method_10797(owner.method_5667());
            // Strings are capped at 32 characters for the player name, 18 for the nickname and 48
            // for the activity.
            packet.method_10788(ArenaBattleManager.playerDisplayName(owner), 32);
            packet.writeByte(architect.getRole().id());
            packet.method_10788(architect.getNickname(), 18);
            packet.method_10788(architect.getActivity(), 48);
            // Health as a percentage clamped to 0..100; for example, 15 of 20 gives 75.
            packet.writeByte(Math.max(0, Math.min(100,
                Math.round(architect.method_6032() / architect.method_6063() * 100.0F))));
            // Bit flags: 1 building, 2 survival, 4 sleeping, 8 waiting
            int flags = 0;
            if (architect.isBuilding()) flags |= 1;
            if (architect.isSurvivalMode()) flags |= 2;
            if (architect.isSleepingCompanion()) flags |= 4;
            if (architect.isWaiting()) flags |= 8;
            packet.writeByte(flags);
            // Loyalty is written as a single byte.
            packet.writeByte(architect.getLoyalty());
        }
    }
}
