// Stand-in for Minecraft's ServerBossBar (intermediary class_3213): a boss bar with the players who see it
// (each player keeps the bars shown to it, for its client's HUD).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class class_3213 extends class_1259 {
    private final List<class_3222> players = new ArrayList<>();

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(name, color, style);
    }

    public void method_14088(class_3222 player) { if (!players.contains(player)) { players.add(player); player.bossBars.add(this); } } // addPlayer
    public void method_14089(class_3222 player) { if (players.remove(player)) player.bossBars.remove(this); }                     // removePlayer
    public void method_14094() { for (class_3222 player : players) player.bossBars.remove(this); players.clear(); }              // clearPlayers
    public Collection<class_3222> method_14092() { return Collections.unmodifiableList(players); }       // getPlayers
}
