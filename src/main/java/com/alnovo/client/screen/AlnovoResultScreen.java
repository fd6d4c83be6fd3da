/*
 * Shows the outcome of a duel from the `Result` record passed to the constructor, with three
 * buttons below the stats. `method_25426` places the buttons and `method_25394` draws the art,
 * text and stats. Both compute the same `top`, so the buttons stay aligned with the panel. REMATCH
 * calls `AlnovoPendingMatch.rematch()` before passing null to `method_1507`. CINEMATIC REPLAY
 * opens `AlnovoReplayScreen` with this screen and the same result.
 */
package com.alnovo.client.screen;

import com.alnovo.client.AlnovoPendingMatch;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class AlnovoResultScreen extends class_437 {
    public record Result(String winner, int duration, float azureDamage, float emberDamage, int azureHits, int emberHits) {}

    private final Result result;

    public AlnovoResultScreen(Result result) {
        super(class_2561.method_43470("Alnovo Result"));
        this.result = result;
    }

    @Override
    protected void method_25426() {
        int centerX = field_22789 / 2;
        int top = Math.max(14, (field_22790 - 238) / 2);
        // The two button rows sit at top+166 and top+192, so both end inside the panel's bottom
        // edge at top+238.
        int y = top + 166;
        // REMATCH spans centerX-142 to -50 and CINEMATIC REPLAY spans -46 to +142, leaving a
        // 4-pixel gap between them.
        method_37063(new AlnovoButton(centerX - 142, y, 92, 20, class_2561.method_43470("REMATCH"), () -> {
            AlnovoPendingMatch.rematch();
            this.field_22787.method_1507(null);
        }, -997010));
        method_37063(new AlnovoButton(centerX - 46, y, 188, 20, class_2561.method_43470("CINEMATIC REPLAY"), () -> this.field_22787.method_1507(new AlnovoReplayScreen(this, this.result))));
        method_37063(new AlnovoButton(centerX - 92, y + 26, 184, 20, class_2561.method_43470("RETURN TO WORLD"), () -> this.field_22787.method_1507(null), -7428694));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        AlnovoScreenArt.background(context, field_22789, field_22790, -16313574, -14600917);
        int centerX = field_22789 / 2;
        int top = Math.max(14, (field_22790 - 238) / 2);
        AlnovoScreenArt.panel(context, centerX - 210, top, centerX + 210, top + 238);
        // Any winner other than "Azure", in any letter case, gets the Ember crest and accent. A
        // null winner throws here.
        boolean azureWon = result.winner.equalsIgnoreCase("Azure");
        AlnovoScreenArt.crest(context, centerX - 155, top + 14, 62, azureWon);
        AlnovoScreenArt.divider(context, centerX, top + 76, 144);

        int accent = azureWon ? -9448449 : -31382;
        context.method_27534(this.field_22793, class_2561.method_43470("DUEL COMPLETE"), centerX, top + 18, -929404);
        context.method_27534(this.field_22793, class_2561.method_43470(result.winner.toUpperCase() + " WINS"), centerX, top + 42, accent);
        // Duration is split as whole minutes and leftover seconds, so 125 renders as "02:05".
        context.method_27534(this.field_22793, class_2561.method_43470(String.format("Duration \u00b7 %02d:%02d", result.duration / 60, result.duration % 60)), centerX, top + 66, -4666426);

        // Damage floats are rounded to the nearest int for display, so 12.5 shows as 13.
        drawStat(context, centerX, top + 96, "DAMAGE", Math.round(result.azureDamage), Math.round(result.emberDamage));
        drawStat(context, centerX, top + 118, "LANDED HITS", result.azureHits, result.emberHits);
        context.method_27535(this.field_22793, class_2561.method_43470("AZURE"), centerX - 172, top + 78, -9448449);
        context.method_27535(this.field_22793, class_2561.method_43470("EMBER"), centerX + 130, top + 78, -31382);
        // This call comes after all the art, so anything the superclass draws lands on top of it.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    // Azure value left-aligned, label centered, Ember value right-aligned.
    private void drawStat(class_332 context, int centerX, int y, String label, int azure, int ember) {
        context.method_27535(this.field_22793, class_2561.method_43470(Integer.toString(azure)), centerX - 165, y, -1378574);
        context.method_27534(this.field_22793, class_2561.method_43470(label), centerX, y, -6376017);
        // Measuring the text makes the Ember value end at centerX+165, mirroring the Azure value's
        // start at centerX-165. A value 12 pixels wide starts at centerX+153.
        int width = this.field_22793.method_1727(Integer.toString(ember));
        context.method_27535(this.field_22793, class_2561.method_43470(Integer.toString(ember)), centerX + 165 - width, y, -1378574);
    }

    @Override
    public boolean method_25421() { return false; }
}
