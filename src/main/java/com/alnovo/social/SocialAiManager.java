/*
 * Routes player chat to architects. A chat line can rename an architect, become a command passed
 * to AlnovoMod.handleTextInput, or become a conversation prompt. A prompt is sent on CHAT_PROMPT
 * to the client of the architect's owner. The answer comes back through receiveReply, which
 * matches it by request id to a Pending record, queues it in DialogueChannel and, for team-wide
 * messages, prompts the next architect. Pending prompts expire 500 world ticks after sending, and
 * tick and forget remove them along with the per-player chat times and round-robin counters.
 */
package com.alnovo.social;

import com.alnovo.ArchitectRole;
import com.alnovo.AlnovoMod;
import com.alnovo.build.BuildTheme;
import com.alnovo.entity.ArchitectEntity;
import com.alnovo.network.ArenaNetworking;
import com.alnovo.network.DialogueChannel;
import com.alnovo.voice.VoiceIntent;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class SocialAiManager {
    /**
     * Matches a role word, an optional possessive suffix, a word for name and a new nickname of
     * 2–18 letters, digits, underscores or hyphens. Group 1 is the role word and group 2 is the
     * nickname.
     */
    private static final Pattern RENAME = Pattern.compile(
        "(?iu)\\b(gemini|chat\\s*gpt|claude|klod)\\b(?:'?(?:nin|in|un|ün))?\\s+(?:yeni\\s+)?(?:ad[ıi]|ismi?)\\s+([\\p{L}\\p{N}_-]{2,18})(?:\\s+olsun)?");
    /**
     * The same nickname rule, for wording addressed to an architect already mentioned; group 1 is
     * the nickname.
     */
    private static final Pattern RENAME_MENTIONED = Pattern.compile(
        "(?iu)(?:senin\\s+)?(?:yeni\\s+)?(?:ad[ıi]n|ismin)\\s+([\\p{L}\\p{N}_-]{2,18})(?:\\s+olsun)?");
    /**
     * Pending prompts keyed by random request id.
     */
    private static final Map<UUID, Pending> PENDING = new HashMap<>();
    /**
     * World time of each sender's last accepted prompt.
     */
    private static final Map<UUID, Long> LAST_CHAT = new HashMap<>();
    /**
     * Running count for each sender that picks the next speaker.
     */
    private static final Map<UUID, Integer> ROUND_ROBIN = new HashMap<>();

    private SocialAiManager() {
    }

    public static void clearRuntime() {
        PENDING.clear();
        LAST_CHAT.clear();
        ROUND_ROBIN.clear();
    }

    public static void onPlayerChat(class_3222 sender, String raw) {
        // The 280 cap matches the text limit written in sendPrompt.
        String text = sanitize(raw, 280);
        if (text.isBlank()) return;
        // The rename check runs first, so a rename sentence is never treated as a command or a
        // prompt.
        if (tryRename(sender, text)) return;

        ArchitectEntity mentioned = findMentioned(sender, text);
        // Only the owner can rename a mentioned architect.
        if (mentioned != null && mentioned.isOwnedBy(sender)) {
            Matcher renameMentioned = RENAME_MENTIONED.matcher(text);
            if (renameMentioned.find()) {
                rename(sender, mentioned.getRole(), renameMentioned.group(1));
                return;
            }
        }

        VoiceIntent intent = VoiceIntent.parse(text);
        // Any intent other than TALK becomes a command unless it names another player's architect.
        // A mention prefixes the role's display name so the command reaches that role.
        if (intent.action() != VoiceIntent.Action.TALK
            && (mentioned == null || mentioned.isOwnedBy(sender))) {
            String command = mentioned == null ? text
                : mentioned.getRole().displayName() + " " + text;
            AlnovoMod.handleTextInput(sender, command);
            return;
        }
        // Chat that names no architect is ignored unless it invites conversation, for example by
        // containing a question mark.
        if (mentioned == null && !invitesConversation(text)) return;

        ArchitectEntity target = mentioned != null ? mentioned : chooseOwnSpeaker(sender);
        if (target == null) return;
        List<UUID> remaining = List.of();
        String normalized = BuildTheme.normalize(text);
        // A message to the whole team is answered by each architect in turn
        if (mentioned == null && (normalized.contains("hepiniz")
            || normalized.contains("sirayla") || normalized.contains("isimleriniz")
            || normalized.contains("fikriniz"))) {
            // The first architect in role order answers now and the rest go into remaining as
            // UUIDs. If the group is empty, the round-robin pick stays.
            List<ArchitectEntity> group = ownedTeam(sender);
            target = group.isEmpty() ? target : group.get(0);
            remaining = group.stream().skip(1).map(class_1297::method_5667).toList();
        }

        // A prompt less than 24 world ticks after the sender's last accepted one is dropped; chat
        // at 100 then 120 sends only the first. The default Long.MIN_VALUE / 4 lets the first
        // message pass without overflowing the subtraction.
        long now = sender.method_51469().method_8510();
        long previous = LAST_CHAT.getOrDefault(
            sender.method_5667(), Long.MIN_VALUE / 4L);
        if (now - previous < 24) return;
        LAST_CHAT.put(sender.method_5667(), now);
        sendPrompt(sender, target, text, remaining, true);
    }

    private static void sendPrompt(class_3222 sender,
                                   ArchitectEntity target, String text,
                                   List<UUID> remaining, boolean first) {
        // Resolves the architect's owner among online players; the result is null when the owner
        // is offline or the architect has no owner.
        class_3222 brainOwner = target.getOwnerUuid()
            .map(sender.method_5682().method_3760()::method_14602)
            .orElse(null);
        // Without a reachable owner client, the sender only gets a notice and no Pending entry is
        // stored.
        if (brainOwner == null || !ServerPlayNetworking.canSend(
            brainOwner, ArenaNetworking.CHAT_PROMPT)) {
            sender.method_7353(class_2561.method_43470(target.getNickname()
                + " şu an düşüncelerini seslendiremiyor; sahibinin Client 1.7.0 paketi açık olmalı.")
                .method_27692(class_124.field_1080), false);
            return;
        }

        UUID requestId = UUID.randomUUID();
        String context = context(sender, target);
        // The prompt expires 500 world ticks from now, and a copy of remaining is stored with it.
        PENDING.put(requestId, new Pending(requestId, brainOwner.method_5667(),
            sender.method_5667(), target.method_5667(), target.getRole(),
            sender.method_51469().method_8510() + 500L, text,
            List.copyOf(remaining), first));

        // The packet is written as request id, owner UUID, role id, nickname (18), sender name
        // (32), text (280) and context (900).
        class_2540 packet = PacketByteBufs.create();
        packet.method_10797(requestId);
        packet.method_10797(brainOwner.method_5667());
        packet.writeByte(target.getRole().id());
        packet.method_10788(target.getNickname(), 18);
        packet.method_10788(sender.method_7334().getName(), 32);
        packet.method_10788(text, 280);
        packet.method_10788(context, 900);
        ServerPlayNetworking.send(brainOwner, ArenaNetworking.CHAT_PROMPT, packet);
        target.setActivity(sender == brainOwner ? "sahibiyle sohbet ediyor"
            : sender.method_7334().getName() + " ile konuşuyor");
        // This also runs for each follow-up prompt, so team-wide praise or insults change every
        // answering architect's loyalty.
        adjustFromTone(target, text);
    }

    public static void receiveReply(MinecraftServer server,
                                    class_3222 brainOwner,
                                    UUID requestId, String rawReply) {
        // The entry is removed before any check, so it is used up even when the reply comes from
        // the wrong player or is later dropped.
        Pending pending = PENDING.remove(requestId);
        if (pending == null || !pending.brainOwner().equals(brainOwner.method_5667())) return;
        class_3222 requester = server.method_3760()
            .method_14602(pending.requester());
        // Expiry is checked against the requester's world time.
        if (requester == null || requester.method_51469().method_8510() > pending.expiresAt())
            return;
        // The target must still be alive, owned and within 160 units of its owner, or the reply is
        // dropped.
        ArchitectEntity target = findByUuid(brainOwner, pending.entity());
        if (target == null) return;
        String reply = sanitize(rawReply, 220);
        if (reply.isBlank()) return;
        // Only the first reply of a chain is queued as important; follow-ups are ordinary lines.
        DialogueChannel.enqueue(brainOwner, target.getNickname() + " ["
                + brainOwner.method_7334().getName() + "]", pending.role().color(),
            pending.role(), reply, pending.first());
        target.setActivity("sohbeti dinliyor");
        // The next architect is prompted only after this reply arrives. If that architect cannot
        // be found, the chain stops.
        if (!pending.remaining().isEmpty()) {
            UUID nextId = pending.remaining().get(0);
            ArchitectEntity next = findByUuid(brainOwner, nextId);
            if (next != null) {
                sendPrompt(requester, next, pending.message(),
                    pending.remaining().subList(1, pending.remaining().size()), false);
            }
        }
    }

    public static void tick(MinecraftServer server) {
        // Every 40 server ticks, prompts with no reply are dropped once their requester is offline
        // or past expiresAt.
        if (server.method_3780() % 40 != 0) return;
        PENDING.entrySet().removeIf(entry -> {
            class_3222 requester = server.method_3760()
                .method_14602(entry.getValue().requester());
            return requester == null || requester.method_51469().method_8510()
                > entry.getValue().expiresAt();
        });
    }

    public static void forget(UUID player) {
        LAST_CHAT.remove(player);
        ROUND_ROBIN.remove(player);
        // Removes prompts where the player is either the owner or the requester.
        PENDING.entrySet().removeIf(entry -> entry.getValue().brainOwner().equals(player)
            || entry.getValue().requester().equals(player));
    }

    public static boolean rename(class_3222 owner,
                                 ArchitectRole role, String nickname) {
        // Picks the owned architect of that role that comes first among those within 160 units. If
        // there is none, the owner is told and the method returns false.
        ArchitectEntity target = ownedTeam(owner).stream()
            .filter(entity -> entity.getRole() == role).findFirst().orElse(null);
        if (target == null) {
            owner.method_7353(class_2561.method_43470("Önce /architects summon kullan.")
                .method_27692(class_124.field_1054), false);
            return false;
        }
        String old = target.getNickname();
        target.setNickname(nickname);
        // A rename raises loyalty by 3 and queues an important confirmation line.
        target.adjustLoyalty(3);
        DialogueChannel.enqueue(owner, target.getNickname() + " ["
                + owner.method_7334().getName() + "]", role.color(), role,
            "Tamam. Bundan sonra adım " + target.getNickname()
                + "; " + old + " adını da unutmayacağım.", true);
        return true;
    }

    private static boolean tryRename(class_3222 sender, String text) {
        Matcher matcher = RENAME.matcher(text);
        if (!matcher.find()) return false;
        // Maps the matched role word to an ArchitectRole through role().
        ArchitectRole role = role(matcher.group(1));
        return rename(sender, role, matcher.group(2));
    }

    private static ArchitectEntity findMentioned(class_3222 sender, String text) {
        String normalized = BuildTheme.normalize(text);
        // Looks at living architects within 52 units of the sender and matches the nickname or
        // role display name as a whole word in the normalized text. Because && binds tighter than
        // ||, a blank nickname still allows a match on the role name.
        List<ArchitectEntity> nearby = sender.method_51469().method_8390(
            ArchitectEntity.class, sender.method_5829().method_1014(52.0D),
            class_1309::method_5805);
        // Prefer the sender's own architects, then the closest one
        return nearby.stream()
            .filter(entity -> {
                String nickname = BuildTheme.normalize(entity.getNickname());
                return !nickname.isBlank() && containsWord(normalized, nickname)
                    || containsWord(normalized, BuildTheme.normalize(
                        entity.getRole().displayName()));
            })
            .sorted(Comparator.comparing(
                (ArchitectEntity entity) -> !entity.isOwnedBy(sender))
                .thenComparingDouble(entity -> entity.method_5858(sender)))
            .findFirst().orElse(null);
    }

    private static ArchitectEntity chooseOwnSpeaker(class_3222 sender) {
        List<ArchitectEntity> team = ownedTeam(sender);
        if (team.isEmpty()) return null;
        // merge returns the new count, so the first call gives index 0. floorMod keeps the index
        // valid when the team size changes; a count of 5 with 3 architects gives index 4 mod 3 =
        // 1.
        int next = ROUND_ROBIN.merge(sender.method_5667(), 1, Integer::sum) - 1;
        return team.get(Math.floorMod(next, team.size()));
    }

    private static List<ArchitectEntity> ownedTeam(class_3222 owner) {
        // Living architects owned by the player inside its bounding box grown by 160, sorted by
        // role ordinal.
        return owner.method_51469().method_8390(
            ArchitectEntity.class, owner.method_5829().method_1014(160.0D),
            entity -> entity.method_5805() && entity.isOwnedBy(owner)).stream()
            .sorted(Comparator.comparingInt(
                (ArchitectEntity entity) -> entity.getRole().ordinal()))
            .toList();
    }

    private static ArchitectEntity findByUuid(class_3222 owner, UUID entityId) {
        return ownedTeam(owner).stream().filter(entity -> entity.method_5667().equals(entityId))
            .findFirst().orElse(null);
    }

    private static boolean invitesConversation(String text) {
        String n = BuildTheme.normalize(text);
        // The question mark is checked on the raw text and the keywords on the normalized text.
        return text.contains("?") || n.contains("sizce") || n.contains("sence")
            || n.contains("ne dusun") || n.contains("konusalim")
            || n.contains("sohbet") || n.contains("nasilsiniz")
            || n.contains("fikriniz") || n.contains("isimleriniz");
    }

    private static String context(class_3222 sender, ArchitectEntity target) {
        StringBuilder others = new StringBuilder();
        // Lists up to 5 other living architects within 28 units of the target, nearest first. Each
        // is marked as team or rival by comparing owner UUIDs.
        sender.method_51469().method_8390(ArchitectEntity.class,
                target.method_5829().method_1014(28.0D),
                entity -> entity != target && entity.method_5805()).stream()
            .sorted(Comparator.comparingDouble(target::method_5858))
            .limit(5).forEach(entity -> others.append(entity.getNickname())
                .append("[").append(entity.getOwnerUuid().equals(target.getOwnerUuid())
                    ? "takım" : "rakip").append(", ").append(entity.getActivity())
                .append("], "));
        // Day time is taken modulo 24000, and values below 12000 count as daytime.
        long time = sender.method_51469().method_8532() % 24000L;
        return "Konuşan oyuncu=" + sender.method_7334().getName()
            + ", can=" + Math.round(sender.method_6032())
            + ", açlık=" + sender.method_7344().method_7586()
            + ", Y=" + sender.method_31478()
            + ", zaman=" + (time < 12000L ? "gündüz" : "gece")
            + ", senin görevin=" + target.getActivity()
            + ", sadakat=" + target.getLoyalty()
            + ", yakındaki yapay zekalar=" + (others.isEmpty() ? "yok" : others);
    }

    private static void adjustFromTone(ArchitectEntity target, String text) {
        String n = BuildTheme.normalize(text);
        // Both checks can apply, so text with both a praise word and an insult nets -2.
        if (n.contains("tesekkur") || n.contains("aferin") || n.contains("harika")
            || n.contains("seviyorum")) target.adjustLoyalty(2);
        if (n.contains("salak") || n.contains("aptal") || n.contains("malsin")
            || n.contains("kovuyorum")) target.adjustLoyalty(-4);
    }

    private static ArchitectRole role(String value) {
        String n = BuildTheme.normalize(value).replace(" ", "");
        // A "chatgpt" match wins, then "claude" or "klod"; any other value maps to the remaining
        // role.
        if (n.contains("chatgpt")) return ArchitectRole.CHATGPT;
        return n.contains("claude") || n.contains("klod")
            ? ArchitectRole.CLAUDE : ArchitectRole.GEMINI;
    }

    private static boolean containsWord(String text, String word) {
        // Padding with spaces makes "bob" match in "hi bob" but not in "bobby".
        return (" " + text + " ").contains(" " + word + " ");
    }

    private static String sanitize(String value, int max) {
        if (value == null) return "";
        // Control characters and § become spaces, whitespace collapses, and the result is cut to
        // max characters; null gives "".
        String safe = value.replaceAll("[\\p{Cntrl}§]", " ").replaceAll("\\s+", " ").trim();
        return safe.substring(0, Math.min(max, safe.length()));
    }

    /**
     * Holds one prompt that is waiting for a reply. remaining lists the architects still to
     * answer, and first marks the first prompt of a chain.
     */
    private record Pending(UUID id, UUID brainOwner, UUID requester, UUID entity,
                           ArchitectRole role, long expiresAt, String message,
                           List<UUID> remaining, boolean first) {
    }
}
