// Stand-in for Minecraft's Sprite (intermediary class_1058): only names what it shows; class_332
// draws sprites as placeholder squares.
package net.minecraft;

public class class_1058 {
    public final Object source;

    public class_1058(Object source) { this.source = source; }
}
