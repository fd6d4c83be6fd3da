/*
 * Watches each player who is not a duel host and has at least one live owned companion within 160
 * units. Every 10 time units it compares health, food, burning, sleep, night, diamond count and
 * dimension against a per-player snapshot from the previous check, and has a companion speak at
 * most once per check. The snapshot lives in STATES keyed by player UUID; it is created on first
 * sight and overwritten after every check, so each change is seen only once. A shared cooldown
 * spaces out lines, though several branches ignore it. forget and clearRuntime discard snapshots.
 */
package com.alnovo.survival;

import com.alnovo.ArchitectRole;
import com.alnovo.arena.AlnovoDuelManager;
import com.alnovo.entity.ArchitectEntity;
import com.alnovo.network.DialogueChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3489;

public final class CompanionReactionManager {
    private static final Map<UUID, State> STATES = new HashMap<>();

    private CompanionReactionManager() {
    }

    public static void clearRuntime() {
        STATES.clear();
    }

    public static void tick(class_3218 world) {
        if (world.method_8510() % 10L != 0L) {
            return;
        }
        for (class_3222 owner : world.method_18456()) {
            if (AlnovoDuelManager.isHost(owner) || !hasTeam(owner)) {
                continue;
            }
            // capture takes the current values, so on a player's first check no change branch
            // fires.
            State state = STATES.computeIfAbsent(owner.method_5667(), ignored -> State.capture(owner));
            // age and cooldown step by the same 10 as the check interval, so their thresholds are
            // in the same units as method_8510().
            state.age += 10;
            if (state.cooldown > 0) {
                state.cooldown -= 10;
            }

            float health = owner.method_6032();
            int food = owner.method_7344().method_7586();
            int diamonds = count(owner, class_1802.field_8477);
            boolean burning = owner.method_5809();
            boolean sleeping = owner.method_6113();
            // Night means method_8532() mod 24000 is at least 13000.
            boolean night = world.method_8532() % 24_000L >= 13_000L;
            String dimension = world.method_27983().method_29177().toString();
            // Only the first matching branch speaks, so branch order sets the priority. A hurt
            // line needs a drop of more than 1 since the previous check, and its role rotates
            // through nextRole.
            if (health + 1.0F < state.health && state.cooldown <= 0) {
                ArchitectRole role = nextRole(state);
                say(owner, role, hurtLine(role, health), true);
                state.cooldown = 220;
            } else if (health <= 6.0F && !state.lowHealth) {
                say(owner, ArchitectRole.CHATGPT, "Canın kritik. Geri çekil; ben çevreyi tutarken yemek ye ve kalkanını kaldır.", true);
                state.cooldown = 240;
            } else if (food <= 5 && !state.lowFood && state.cooldown <= 0) {
                say(owner, ArchitectRole.GEMINI, "Açlık çubuğun bana bakıp yardım istiyor. Bir şey ye; ekmek dekor değildir!", true);
                state.cooldown = 240;
            } else if (burning && !state.burning && state.cooldown <= 0) {
                say(owner, ArchitectRole.CLAUDE, "Yanıyorsun. Koşmayı bırak; suya gir ya da kendini güvenli bir bloğa kapat.", true);
                state.cooldown = 240;
            } else if (diamonds > state.diamonds) {
                say(owner, ArchitectRole.GEMINI, "Elmas! Tamamen sakinim. Hayır, değilim; onu hemen güvenli sandığa koy!", true);
                state.cooldown = 200;
            } else if (!dimension.equals(state.dimension)) {
                say(owner, ArchitectRole.CLAUDE, dimension.contains("nether")
                        ? "Nether'a geçtik. Portal koordinatını unutma; altın parçanı giy ve lav sesini dinle."
                        : dimension.contains("end")
                        ? "End sessiz görünür ama boşluk sabırsızdır. Köprü kurarken korkuluk kullan."
                        : "Tekrar Overworld. Önce yönümüzü ve dönüş sandığını kontrol edelim.", true);
                state.cooldown = 300;
            } else if (sleeping && !state.sleeping) {
                say(owner, ArchitectRole.CLAUDE, "Uyu. Nöbet sırasını biz paylaşırız; sabah planı kaldığı yerden sürer.", false);
            } else if (night && !state.night && state.cooldown <= 0) {
                say(owner, ArchitectRole.CHATGPT, "Gece başladı: yatağı, ışığı ve dönüş rotasını kontrol ettim. Açıkta kalma.", false);
                state.cooldown = 200;
            } else if (state.cooldown <= 0 && state.age - state.lastObservation >= 1_100) {
                String observation = observation(owner, state);
                if (observation != null) {
                    ArchitectRole role = nextRole(state);
                    say(owner, role, observationLine(role, observation, owner), false);
                    state.lastObservation = state.age;
                    state.cooldown = 200;
                }
            }

            // The snapshot is stored even when nothing was said. A change that happens during
            // cooldown, such as starting to burn, is therefore never announced later.
            state.health = health;
            state.lowHealth = health <= 6.0F;
            state.lowFood = food <= 5;
            state.burning = burning;
            state.sleeping = sleeping;
            state.night = night;
            state.diamonds = diamonds;
            state.dimension = dimension;
        }
    }

    public static void forget(UUID owner) {
        STATES.remove(owner);
    }

    /**
     * True when any live entity owned by this player lies within the box grown by 160.
     */
    private static boolean hasTeam(class_3222 owner) {
        return !owner.method_51469()
                .method_8390(ArchitectEntity.class, owner.method_5829().method_1014(160.0),
                        entity -> entity.method_5805() && entity.isOwnedBy(owner)).isEmpty();
    }

    /**
     * Sums the method_7947() counts of every inventory slot whose stack matches the item via
     * method_31574.
     */
    private static int count(class_3222 owner, class_1792 item) {
        int result = 0;
        for (int i = 0; i < owner.method_31548().method_5439(); i++) {
            class_1799 stack = owner.method_31548().method_5438(i);
            if (stack.method_31574(item)) {
                result += stack.method_7947();
            }
        }
        return result;
    }

    private static ArchitectRole nextRole(State state) {
        // Cycles through the first three ArchitectRole values, and the post-increment advances the
        // cycle for the next call. Example: reactionIndex 4 gives 4 mod 3 = 1, so values()[1] is
        // used.
        return ArchitectRole.values()[Math.floorMod(state.reactionIndex++, 3)];
    }

    private static String hurtLine(ArchitectRole role, float health) {
        // Health is halved and rounded, so 7 becomes 3.5, which rounds to 4.
        int hearts = Math.max(0, Math.round(health / 2.0F));
        return switch (role) {
            case GEMINI -> "Hey! O vuruşu gördüm. " + hearts + " kalbin kaldı; kahramanlığı biraz azaltalım mı?";
            case CHATGPT -> "Hasar aldın; " + hearts + " kalp. Tehdidi işaretle, birlikte geri püskürtelim.";
            case CLAUDE -> "İyi misin? " + hearts + " kalbin var. Bir adım geri çekilmek yenilmek değildir.";
        };
    }

    /**
     * Held-item tags are tested in order and the first match wins. An untagged stack that is empty
     * or under 16 gives null, and any other untagged stack gives the last label. Repeating the
     * previous label also gives null, so the same activity is not described twice in a row.
     */
    private static String observation(class_3222 owner, State state) {
        class_1799 held = owner.method_6047();
        String current;
        if (held.method_31573(class_3489.field_42614)) {
            // method_31478() below 20 selects the first label.
            current = owner.method_31478() < 20 ? "derin madencilik" : "madencilik";
        } else if (held.method_31573(class_3489.field_42612)) {
            current = "odunculuk";
        } else if (held.method_31573(class_3489.field_42615)) {
            current = "arazi hazırlığı";
        } else if (held.method_31573(class_3489.field_42611)) {
            current = "çatışma hazırlığı";
        } else if (held.method_7960() || held.method_7947() < 16) {
            return null;
        } else {
            current = "inşa hazırlığı";
        }
        if (current.equals(state.lastActivity)) {
            return null;
        }
        state.lastActivity = current;
        return current;
    }

    private static String observationLine(ArchitectRole role, String activity, class_3222 owner) {
        return switch (role) {
            case GEMINI -> activity.equals("odunculuk")
                    ? "Ağaç kesiyorsun; en alttan başla ama fidanları da topla. Gelecekteki ben odun ister."
                    : "Seni " + activity + " yaparken izliyorum. Bir şey ters giderse önce ChatGPT'yi suçlarız.";
            case CHATGPT -> activity.contains("madencilik")
                    ? "Maden rotanı işaretle: meşaleleri tek tarafa koyarsan dönüş yönünü kaybetmezsin."
                    : "Şu anki işin: " + activity + ". Envanterde boş sıra bırak; toplama verimin artar.";
            case CLAUDE -> activity.equals("inşa hazırlığı")
                    ? "Blok seçimini gördüm. Önce silueti kur, ayrıntıyı sonra işle; iyi yapı uzaktan da okunur."
                    : "Seni " + activity + " sırasında izliyorum; acele yerine düzen, kayıptan daha ucuzdur.";
        };
    }

    /**
     * Uses the nickname of the first live owned companion with this role, or role.displayName()
     * when none is within 160.
     */
    private static void say(class_3222 owner, ArchitectRole role, String text, boolean important) {
        ArchitectEntity entity = owner.method_51469()
                .method_8390(ArchitectEntity.class, owner.method_5829().method_1014(160.0),
                        candidate -> candidate.method_5805() && candidate.isOwnedBy(owner) && candidate.getRole() == role)
                .stream().findFirst().orElse(null);
        String name = entity == null ? role.displayName() : entity.getNickname();
        DialogueChannel.enqueue(owner, name + " [" + owner.method_7334().getName() + "]", role.color(), role, text, important);
    }

    private static final class State {
        private float health;
        private boolean lowHealth;
        private boolean lowFood;
        private boolean burning;
        private boolean sleeping;
        private boolean night;
        private int diamonds;
        private String dimension;
        private int cooldown;
        private int age;
        private int reactionIndex;
        /**
         * Starting at -1000 means the first observation needs age of at least 100, since the gap
         * check requires 1100.
         */
        private int lastObservation = -1_000;
        private String lastActivity = "";

        private static State capture(class_3222 owner) {
            State state = new State();
            state.health = owner.method_6032();
            state.lowHealth = owner.method_6032() <= 6.0F;
            state.lowFood = owner.method_7344().method_7586() <= 5;
            state.burning = owner.method_5809();
            state.sleeping = owner.method_6113();
            state.night = owner.method_51469().method_8532() % 24_000L >= 13_000L;
            state.diamonds = count(owner, class_1802.field_8477);
            state.dimension = owner.method_51469().method_27983().method_29177().toString();
            return state;
        }
    }
}
