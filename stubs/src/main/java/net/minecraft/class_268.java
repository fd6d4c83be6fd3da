// Stand-in for Minecraft's Team (intermediary class_268): a scoreboard team as plain data.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_268 {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private class_2561 displayName;
    private class_2561 prefix = class_2561.method_43473();
    /**
     * Null here means uncoloured, where Minecraft's Team starts at RESET; none of these setters
     * notify a scoreboard, unlike Minecraft's.
     */
    private class_124 color;
    private boolean friendlyFire = true;

    public class_268(String name) {
        this.name = name;
        this.displayName = class_2561.method_43470(name);
    }

    public String method_1197() { return name; }              // getName
    public Set<String> method_1204() { return players; }      // getPlayerList
    public class_2561 method_1140() { return displayName; }   // getDisplayName
    public class_2561 method_1144() { return prefix; }        // getPrefix
    public class_124 method_1202() { return color; }          // getColor
    public boolean method_1205() { return friendlyFire; }     // isFriendlyFireAllowed

    public void method_1137(class_2561 text) { displayName = text; } // setDisplayName
    public void method_1138(class_2561 text) { prefix = text; }      // setPrefix
    public void method_1141(class_124 value) { color = value; }      // setColor
    public void method_1135(boolean value) { friendlyFire = value; } // setFriendlyFireAllowed
}
