// Stand-in for Minecraft's BedPart (intermediary class_2742): the two halves of a bed.
package net.minecraft;

public enum class_2742 {
    field_12560, // HEAD
    field_12557  // FOOT
}
