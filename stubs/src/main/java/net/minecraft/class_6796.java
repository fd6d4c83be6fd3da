// Stand-in for Minecraft's PlacedFeature (intermediary class_6796): nothing generates here, so it
// is only a type for registry keys.
package net.minecraft;

public final class class_6796 {
}
