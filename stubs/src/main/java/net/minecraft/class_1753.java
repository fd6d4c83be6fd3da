// Stand-in for Minecraft's BowItem (intermediary class_1753); shooting is done by the mod's own code.
package net.minecraft;

public class class_1753 extends class_1792 {
    public class_1753(class_1792.class_1793 settings) { super(settings); }
}
