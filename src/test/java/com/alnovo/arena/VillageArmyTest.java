/*
 * Runs arena matches for one player on a server without the adventure. The player gives army
 * orders by command and by chat, ticks the match and uses totems. The tests check the replies, the
 * food count, which units strike, the restored craters and the shield's effects. The launcher and
 * player are shared statics, and each test ends with /arena stop.
 */
package com.alnovo.arena;

import com.alnovo.TestGame;

import host.Launcher;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S6 the village army's orders and S7 the structure totems, during a match. */
class VillageArmyTest {
    @TempDir static Path runDir;
    static Launcher launcher;
    static class_3222 player;

    @BeforeAll
    static void boot() throws Exception {
        launcher = TestGame.serverWithoutAdventure(runDir, "Steve");
        player = launcher.player;
    }

    static void expect(String needle, String... lines) {
        String said = TestGame.said(launcher, player, lines);
        assertTrue(said.contains(needle), said);
    }

    @AfterEach
    void stopTheMatch() { launcher.run("/arena stop"); }

    @Test
    void ordersByCommandAndByChatChangeTheArmysStance() {
        expect("Aktif medeniyetin yok", "/army status");
        expect("MEDENİYET HAZIR", "/arena quicksetup 40", "/arena start");
        expect("duruş DEFEND", "/army defend", "/army status");
        // ATTACK after DEFEND shows that the chat order "ordu saldır" changed the same stance the
        // command had set.
        expect("duruş ATTACK", "ordu saldır", "/army plan");
        expect("düzen OWNER", "/army follow", "/army status");
        // Recruiting is refused while no barracks totem is built.
        expect("Önce Pavlov Kışla Totemi", "/army recruitmany 3");
    }

    @Test
    void farmersRaiseTheFoodOnTheirTurns() {
        launcher.run("/arena quicksetup 40");
        launcher.run("/arena start");
        // Takes the first number after the food label in everything said during 1000 ticks; it
        // must exceed the starting 80.
        Matcher food = Pattern.compile("görevli • yiyecek (\\d+)").matcher(TestGame.said(launcher, player, "tick 1000"));
        assertTrue(food.find() && Integer.parseInt(food.group(1)) > 80, "the economy report's food grows from 80");
    }

    @Test
    void meleeUnitsStrikeOnEachOfTheirTurnsInAWarWhoseTntCratersTheRestoreMends() {
        int ground = solidGround();
        expect("SAVAŞ İLAN EDİLDİ", "/arena quicksetup 40", "/arena start", "/arena debug decision", "savaş");
        // A red villager to strike; while it stands nothing takes damage, so the war goes on and the blue army stays twelve.
        class_1646 enemy = TestGame.stillMob(player, class_1299.field_6077, player.method_23317(), player.method_23321() + 4);
        enemy.method_5780("alnovo_army_red");
        Set<class_1297> strikers = new HashSet<>();
        // While the enemy lives, every damage event is cancelled and only the units that attacked
        // it are recorded, so nothing dies and the war goes on. Once it is gone, damage is allowed
        // again.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((victim, source, amount) -> {
            if (!enemy.method_5805()) return true;
            if (victim == enemy && source.method_5526() instanceof class_1646 unit) strikers.add(unit);
            return false;
        });
        // 1200 ticks give each of the twelve units many turns to strike.
        launcher.tick(1200);
        // Removing the villager also turns the listener back to allowing damage, before the stop
        // and the ground count.
        enemy.method_31472();
        assertTrue(strikers.size() > 6, "more of the twelve struck than the six whose turns fell on age % 20 == 0: " + strikers.size());
        launcher.run("/arena stop");
        // The count taken before the match must equal the one after stop, so every block the TNT
        // blew out was put back.
        assertEquals(ground, solidGround(), "the craters of the TNT thrown at the villager are restored");
    }

    /** The solid blocks of the ground's top ten layers across the arena. */
    static int solidGround() {
        int solid = 0;
        for (class_2338 pos : class_2338.method_10097(new class_2338(-40, 54, -30), new class_2338(40, 63, 30)))
            if (!player.method_51469().method_8320(pos).method_26215()) solid++;
        return solid;
    }

    @Test
    void totemsBuildPrefabsThatJoinTheArmyShieldAndStartAVilla() {
        // The villa totem is used before any match, right after the team is summoned.
        expect("Claude önce şeffaf planı düşünüyor", "/architects summon", "tick 20", "give ytorven_villa_totem", "use 3 63 3");
        launcher.run("/arena quicksetup 40");
        launcher.run("/arena start");
        expect("Pavlov kışlası kuruluyor", "give ytorven_barracks_totem", "use -28 63 18");
        // 140 ticks finish the barracks, and that unlocks the recruiting refused in the orders
        // test.
        expect("Pavlov kışlası hazır • ilk asker 60 saniye içinde", "tick 140");
        expect("3 asker eğitim sırasına alındı", "/army recruitmany 3");
        expect("PAVLOV KALKANI", "give ytorven_shield_totem", "use -20 63 0");
        // The shield totem must leave all three effects on the player at once.
        assertTrue(player.method_6059(class_1294.field_5907) && player.method_6059(class_1294.field_5898) && player.method_6059(class_1294.field_5918));
    }
}
