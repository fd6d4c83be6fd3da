// Stand-in for Minecraft's StatusEffectSpriteManager (intermediary class_4074): hands out a
// placeholder sprite per status effect.
package net.minecraft;

public class class_4074 {
    // getSprite(effect)
    public class_1058 method_18663(class_1291 effect) { return new class_1058(effect); }
}
