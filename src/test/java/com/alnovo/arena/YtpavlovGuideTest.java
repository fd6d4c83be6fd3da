/*
 * Checks the guide villager's question, its one-time reward for yes followed by a wait, and its
 * dirt for no. It then checks the Korvin totem's supply and a villager sale paid in rune marks.
 * Each reward text is matched against the player's inventory, so every message must name a stack
 * the player actually holds.
 */
package com.alnovo.arena;

import com.alnovo.AlnovoMod;
import com.alnovo.TestGame;

import host.Launcher;

import java.nio.file.Path;
import java.util.stream.IntStream;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1802;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** S25 the guide villager, and the reward messages that name what was handed over. */
class YtpavlovGuideTest {
    @TempDir static Path runDir;
    static Launcher launcher;

    @BeforeAll
    static void boot() throws Exception {
        launcher = TestGame.serverWithoutAdventure(runDir, "Steve");
    }

    static String said(class_3222 p, String... lines) { return TestGame.said(launcher, p, lines); }

    /** True when the text names a stack the player now holds (an emptied stack is named "Air"). */
    static boolean namesAHeldStack(class_3222 p, String text) {
        // Walks every slot by index and reports whether any non-empty stack's display name appears
        // in the text.
        return IntStream.range(0, p.method_31548().method_5439()).mapToObj(p.method_31548()::method_5438)
                .anyMatch(s -> !s.method_7960() && text.contains(s.method_7964().getString()));
    }

    @Test
    void guideAsksAndRewardsYesOnceAndGivesDirtForNo() {
        class_3222 steve = launcher.player;
        launcher.run("/arena pavlov");
        assertTrue(said(steve, "interact villager").contains("Kanala abone misiniz?"));
        String reward = said(steve, "evet");
        // Only the text from "Drop: " on is matched, so earlier words of the message cannot match
        // a stack by chance.
        assertTrue(reward.contains("Abone doğrulandı! Drop: ") && namesAHeldStack(steve, reward.substring(reward.indexOf("Drop: "))), reward);
        // Asking again at once hits the wait, so yes is rewarded only once.
        assertTrue(said(steve, "interact villager").contains("saniye bekle"));
        launcher.run("join Alex");
        class_3222 alex = launcher.player;
        // Alex is new, so he is asked afresh; answering no leaves him exactly one of the counted
        // item.
        assertTrue(said(alex, "interact villager", "hayır").contains("şüpheli toprak"));
        assertEquals(1, TestGame.count(alex, class_1802.field_8831));
    }

    @Test
    void korvinTotemAndVillagerSaleNameTheStackHandedOver() {
        launcher.run("as Steve");
        class_3222 steve = launcher.player;
        String supply = said(steve, "give ytorven_totem", "use");
        assertTrue(supply.contains("KORVIN ikmali: ") && namesAHeldStack(steve, supply), supply);
        // The villager is spawned at (40.5, 64, 40.5), away from the guide.
        class_1646 villager = class_1299.field_6077.method_5883(steve.method_51469());
        villager.method_5808(40.5, 64, 40.5, 0, 0);
        steve.method_51469().method_8649(villager);
        launcher.run("give rune_mark 5");
        // The sale spends all five rune marks, and the action bar names the stack given in return.
        steve.interactEntity(villager, class_1268.field_5808);
        String sale = steve.lastActionBar.getString();
        assertTrue(sale.startsWith("ÖZEL PAZAR • ") && namesAHeldStack(steve, sale), sale);
        assertEquals(0, TestGame.count(steve, AlnovoMod.RUNE_MARK));
    }
}
