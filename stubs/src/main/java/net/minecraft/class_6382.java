// Stand-in for Minecraft's NarrationMessageBuilder (intermediary class_6382): widgets hand it on,
// nothing is narrated here.
package net.minecraft;

public interface class_6382 {
}
