/*
 * Turns a use on a block into one of fourteen modes. method_7884 requires a class_3218 world, a
 * class_3222 player and no active cooldown on this item. SHIELD applies effects directly, VILLA
 * calls BuildCompetitionManager.startSingle, and the other twelve hand the mode, the neighbouring
 * block and the player's method_5735 to PavlovStructureManager.queue. Only a true result sets the
 * cooldown and consumes an item. method_7851 builds mode-specific tooltip lines.
 */
package com.alnovo.item;

import com.alnovo.ArchitectRole;
import com.alnovo.arena.PavlovStructureManager;
import com.alnovo.build.BuildCompetitionManager;
import com.alnovo.build.BuildTheme;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class PavlovUtilityTotemItem extends class_1792 {

    /**
     * Both method_7884 and method_7851 switch over every constant with no default, so a new
     * constant will not compile until both switches get a case for it.
     */
    public enum Mode {
        SHIELD, CAMP, VILLA, HOUSE, SMALL_CASTLE, LARGE_CASTLE, BARRACKS, WATCHTOWER,
        FARM, FORGE, TNT_ARTILLERY, MARKET, HEALING_TEMPLE, CRYSTAL_SPIRE
    }

    private final Mode mode;

    public PavlovUtilityTotemItem(class_1792.class_1793 settings, Mode mode) {
        super(settings);
        this.mode = mode;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // Any other world or player type returns field_5812 with no effect.
        if (!(context.method_8045() instanceof class_3218 world) || !(context.method_8036() instanceof class_3222 player)) {
            return class_1269.field_5812;
        }
        // An active cooldown returns field_21466, the same as success, but nothing is built or
        // consumed.
        if (player.method_7357().method_7904(this)) return class_1269.field_21466;

        boolean used = switch (mode) {
            case SHIELD -> activateShield(player, world);
            // VILLA ignores the clicked position and passes a fixed role, theme and prompt text.
            case VILLA -> BuildCompetitionManager.startSingle(player, ArchitectRole.CLAUDE, BuildTheme.HOUSE,
                    "lüks modern Pavlov villa otomatik tam donanımlı");
            // As in the other placers, the target is the clicked block's neighbour in the
            // method_8038 direction, and the facing comes from method_5735.
            case CAMP, HOUSE, SMALL_CASTLE, LARGE_CASTLE, BARRACKS, WATCHTOWER,
                    FARM, FORGE, TNT_ARTILLERY, MARKET, HEALING_TEMPLE, CRYSTAL_SPIRE ->
                    PavlovStructureManager.queue(player, mode, context.method_8037().method_10093(context.method_8038()), player.method_5735());
        };

        if (used) {
            // SHIELD gets 1800, twice its 900 effect length; the other modes get 600.
            player.method_7357().method_7906(this, mode == Mode.SHIELD ? 1800 : 600);
            if (!player.method_31549().field_7477) context.method_8041().method_7934(1);
            return class_1269.field_21466;
        }
        // field_5814 is returned when the manager refused, so no cooldown is set and no item is
        // lost.
        return class_1269.field_5814;
    }

    /**
     * This always returns true, so a SHIELD use is always consumed.
     */
    private boolean activateShield(class_3222 player, class_3218 world) {
        // All three effects last 900, with amplifiers 2, 3 and 0.
        player.method_6092(new class_1293(class_1294.field_5907, 900, 2));
        player.method_6092(new class_1293(class_1294.field_5898, 900, 3));
        player.method_6092(new class_1293(class_1294.field_5918, 900, 0));
        world.method_14199(class_2398.field_11220, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 120, 2.3, 1.6, 2.3, 0.12);
        world.method_8396(null, player.method_24515(), class_3417.field_14931, class_3419.field_15248, 1f, 0.75f);
        player.method_7353(class_2561.method_43470("PAVLOV KALKANI • 45 saniye aktif").method_27695(new class_124[]{class_124.field_1075, class_124.field_1067}), false);
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        String line = switch (mode) {
            case SHIELD -> "45 saniyelik güçlü takım kalkanı";
            case VILLA -> "Claude'a lüks villa kurdurur";
            case CAMP -> "Tek tıkla yataklı sefer kampı";
            case HOUSE -> "İşlevsel taş-ahşap savaş evi";
            case SMALL_CASTLE -> "Kuleli küçük savunma kalesi";
            case LARGE_CASTLE -> "Dört kuleli büyük Pavlov kalesi";
            case BARRACKS -> "60 saniyede ilk asker; sonra 45-90 saniye";
            case WATCHTOWER -> "Uzak hedefleri tarar ve savaşta otomatik ok atar";
            case FARM -> "Her 30 saniyede takım yiyeceği üretir";
            case FORGE -> "Taşı demire çevirir, birlik zırhını güçlendirir";
            case TNT_ARTILLERY -> "Savaşta 12 saniyede bir kontrollü TNT atışı";
            case MARKET -> "Odun ve yiyeceği düzenli olarak demir ve XP'ye çevirir";
            case HEALING_TEMPLE -> "Yakındaki takım üyelerini ve birlikleri iyileştirir";
            case CRYSTAL_SPIRE -> "Kristal Çağı'nı açar; düşmana enerji ışını yollar";
        };
        tooltip.add(class_2561.method_43470(line).method_27692(class_124.field_1065));
        // The extra line is added only for the twelve queued structure modes.
        if (mode != Mode.SHIELD && mode != Mode.VILLA) tooltip.add(class_2561.method_43470("TPS dostu, parça parça kurulur.").method_27692(class_124.field_1075));
        // This last line is added for every mode.
        tooltip.add(class_2561.method_43470("Maç sonu arena onarımına dahildir.").method_27692(class_124.field_1080));
    }
}
