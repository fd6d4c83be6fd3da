// Stand-in for Minecraft's GameRenderer (intermediary class_757): owns the camera the client's view
// uses; world rendering itself belongs to the renderer stand-ins.
package net.minecraft;

public class class_757 {
    private final class_4184 camera = new class_4184();

    // getCamera
    public class_4184 method_19418() { return camera; }
}
