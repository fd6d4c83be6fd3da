// Stand-in for Minecraft's StatType (intermediary class_3445); only the custom stats of class_3468
// are used, as identifiers.
package net.minecraft;

public class class_3445<T> {
}
