/*
 * Shows a villager's role, faction status and dialogue in a centred panel with six choice buttons.
 * role, dialogue and faction are passed to method_43471 as keys when drawn, the same call used
 * with the button keys, while reputation and marks appear as numbers in the status line. Any
 * choice sends the villager id and option index on ArenaNetworking.VILLAGER_CHOICE when that
 * channel can be sent on. The screen then closes to no screen at all.
 */
package com.alnovo.client.screen;

import com.alnovo.network.ArenaNetworking;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/** Villager dialogue menu whose choices are sent back to the server. */
public final class AlnovoVillagerDialogueScreen extends class_437 {
    /**
     * Only villagerId leaves the client, inside the choice packet; the other five fields are for
     * display.
     */
    private final int villagerId;
    private final String role;
    private final String dialogue;
    private final String faction;
    private final int reputation;
    private final int marks;
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;

    public AlnovoVillagerDialogueScreen(int villagerId, String role, String dialogue, String faction, int reputation, int marks) {
        super(class_2561.method_43471(role));
        this.villagerId = villagerId;
        this.role = role;
        this.dialogue = dialogue;
        this.faction = faction;
        this.reputation = reputation;
        this.marks = marks;
    }

    @Override
    protected void method_25426() {
        // The panel is capped at 620 by 372 and keeps 14 px margins on small windows.
        this.panelWidth = Math.min(620, this.field_22789 - 28);
        this.panelHeight = Math.min(372, this.field_22790 - 28);
        this.panelX = (this.field_22789 - this.panelWidth) / 2;
        this.panelY = (this.field_22790 - this.panelHeight) / 2;

        // With panelWidth 620, (620 - 76) / 2 = 272, so buttons are 250 wide, one on each side of
        // the centre with a 12 px gap between them.
        int buttonWidth = Math.min(250, (this.panelWidth - 76) / 2);
        int left = this.panelX + this.panelWidth / 2 - buttonWidth - 6;
        int right = this.panelX + this.panelWidth / 2 + 6;
        // Three rows 34 px apart start 130 px above the panel bottom, so the last row ends 38 px
        // above it.
        int row = this.panelY + this.panelHeight - 130;
        // The option numbers 0..5 in these lambdas are what the server receives, so reordering the
        // buttons must keep each number with its key.
        this.method_37063(new AlnovoButton(left, row, buttonWidth, 24,
                class_2561.method_43471("screen.alnovo.villager.quest"), () -> choose(0), -9250875));
        this.method_37063(new AlnovoButton(right, row, buttonWidth, 24,
                class_2561.method_43471("screen.alnovo.villager.trade"), () -> choose(1)));
        this.method_37063(new AlnovoButton(left, row + 34, buttonWidth, 24,
                class_2561.method_43471("screen.alnovo.villager.rune_market"), () -> choose(2), -997010));
        this.method_37063(new AlnovoButton(right, row + 34, buttonWidth, 24,
                class_2561.method_43471("screen.alnovo.villager.deliver"), () -> choose(3)));
        this.method_37063(new AlnovoButton(left, row + 68, buttonWidth, 24,
                class_2561.method_43471("screen.alnovo.villager.property"), () -> choose(4), -8200312));
        this.method_37063(new AlnovoButton(right, row + 68, buttonWidth, 24,
                class_2561.method_43471("screen.alnovo.villager.family"), () -> choose(5), -1664297));
    }

    private void choose(int option) {
        // Without a sendable channel, the click still closes the screen but nothing is sent.
        if (ClientPlayNetworking.canSend(ArenaNetworking.VILLAGER_CHOICE)) {
            class_2540 buffer = PacketByteBufs.create();
            // This field order is the wire format: the id first, then the option as a single byte,
            // which holds 0..5 without loss.
            buffer.method_10804(this.villagerId);
            buffer.writeByte(option);
            ClientPlayNetworking.send(ArenaNetworking.VILLAGER_CHOICE, buffer);
        }
        this.method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        AlnovoScreenArt.heroBackground(context, this.field_22789, this.field_22790);
        context.method_25294(0, 0, this.field_22789, this.field_22790, -1207694576);
        AlnovoScreenArt.panel(context, this.panelX, this.panelY, this.panelX + this.panelWidth, this.panelY + this.panelHeight);
        AlnovoScreenArt.divider(context, this.field_22789 / 2, this.panelY + 48, this.panelWidth - 88);
        context.method_27534(this.field_22793, class_2561.method_43471(this.role), this.field_22789 / 2, this.panelY + 24, -929930);
        context.method_27534(this.field_22793,
                class_2561.method_43469("screen.alnovo.villager.status", class_2561.method_43471(this.faction), this.reputation, this.marks),
                this.field_22789 / 2, this.panelY + 61, this.reputation >= 30 ? -8789606 : -9839922);

        // Dialogue wraps 52 px inside each panel edge and starts below the status line with 13 px
        // line spacing; the hint is drawn 27 px above the first button row.
        int textWidth = this.panelWidth - 104;
        List<class_5481> wrapped = this.field_22793.method_1728(
                class_2561.method_43471(this.dialogue), textWidth);
        int y = this.panelY + 91;
        for (class_5481 line : wrapped) {
            context.method_35719(this.field_22793, line, this.field_22789 / 2, y, -2497054);
            y += 13;
        }
        context.method_27534(this.field_22793,
                class_2561.method_43471("screen.alnovo.villager.hint"),
                this.field_22789 / 2, this.panelY + this.panelHeight - 157, -7886425);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        // Returns false, the opposite of AlnovoSkillScreen's override.
        return false;
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            // Closes to no screen rather than to a parent, which this class does not keep; every
            // choice also ends here.
            this.field_22787.method_1507(null);
        }
    }
}
