// Stand-in for Minecraft's Frustum (intermediary class_4604): only passed to shouldRender
// (method_3933); this stand-in has no culling state.
package net.minecraft;

public class class_4604 {
}
