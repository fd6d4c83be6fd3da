// Stand-in for Minecraft's NativeImage (intermediary class_1011): a width x height array of
// pixels in the game's ABGR int format.
package net.minecraft;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public class_1011(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    // setColor(x, y, abgr)
    public void method_4305(int x, int y, int abgr) {
        if (x < 0 || y < 0 || x >= width || y >= height)
            throw new IllegalArgumentException("pixel " + x + "," + y + " outside " + width + "x" + height);
        pixels[y * width + x] = abgr;
    }

    // getColor(x, y)
    public int method_4315(int x, int y) {
        return pixels[y * width + x];
    }

    // getWidth / getHeight
    public int method_4307() { return width; }
    public int method_4323() { return height; }

    @Override public void close() {
    }
}
