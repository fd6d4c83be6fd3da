// Stand-in for Minecraft's CommandRegistryAccess (intermediary class_7157): handed to command
// registration callbacks; nothing here reads it.
package net.minecraft;

public class class_7157 {
}
