// Stand-in for Minecraft's MovementType (intermediary class_1313): who caused an entity move.
package net.minecraft;

public enum class_1313 {
    field_6308 // SELF
}
