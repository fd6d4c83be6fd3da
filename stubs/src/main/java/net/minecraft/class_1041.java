// Stand-in for Minecraft's Window (intermediary class_1041): a fixed framebuffer size and a GUI scale
// (set from the GUI Scale option), no real window.
package net.minecraft;

public class class_1041 {
    private final int framebufferWidth, framebufferHeight;
    private int scale;

    public class_1041(int framebufferWidth, int framebufferHeight, int scale) {
        this.framebufferWidth = framebufferWidth;
        this.framebufferHeight = framebufferHeight;
        this.scale = Math.max(1, scale);
    }

    // getScaledWidth / getScaledHeight
    public int method_4486() { return framebufferWidth / scale; }
    public int method_4502() { return framebufferHeight / scale; }

    // getFramebufferWidth / getFramebufferHeight / getScaleFactor
    public int method_4489() { return framebufferWidth; }
    public int method_4506() { return framebufferHeight; }
    public double method_4495() { return scale; }

    // setScaleFactor
    public void method_15997(double scaleFactor) { this.scale = Math.max(1, (int) scaleFactor); }
}
