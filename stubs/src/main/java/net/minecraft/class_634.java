// Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): the client side of
// the in-process connection; the client connection events and packet receivers get it.
package net.minecraft;

public class class_634 {
}
