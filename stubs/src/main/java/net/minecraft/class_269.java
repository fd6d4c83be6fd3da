// Stand-in for Minecraft's Scoreboard (intermediary class_269): teams and who is in them.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps teams by name and maps each player to at most one team; adding a player elsewhere first
 * removes them from their old team.
 */
public class class_269 {
    private final Map<String, class_268> teams = new LinkedHashMap<>();
    private final Map<String, class_268> teamOfPlayer = new LinkedHashMap<>();

    public class_268 method_1153(String name) { return teams.get(name); } // getTeam

    public class_268 method_1171(String name) { // addTeam
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        class_268 team = new class_268(name);
        teams.put(name, team);
        return team;
    }

    public void method_1191(class_268 team) { // removeTeam
        teams.remove(team.method_1197());
        for (String player : team.method_1204()) teamOfPlayer.remove(player);
        team.method_1204().clear();
    }

    public boolean method_1172(String player, class_268 team) { // addPlayerToTeam
        class_268 old = teamOfPlayer.get(player);
        if (old == team) return false;
        if (old != null) old.method_1204().remove(player);
        teamOfPlayer.put(player, team);
        team.method_1204().add(player);
        return true;
    }

    public class_268 method_1164(String player) { return teamOfPlayer.get(player); } // getPlayerTeam
}
