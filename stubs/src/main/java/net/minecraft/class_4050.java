// Stand-in for Minecraft's EntityPose (intermediary class_4050); only standing is modelled.
package net.minecraft;

public enum class_4050 {
    field_18076 // STANDING
}
