// Stand-in for Minecraft's MessageType (intermediary class_2556): only the parameters handed to
// chat listeners.
package net.minecraft;

public class class_2556 {
    // Stand-in for MessageType.Parameters: who the message is from.
    public record class_7602(class_2561 name) {
    }
}
