// Stand-in for Minecraft's NativeImageBackedTexture (intermediary class_1043): a texture that owns
// a NativeImage; uploading only counts, since nothing reaches a GPU here.
package net.minecraft;

public class class_1043 implements AutoCloseable {
    private class_1011 image;
    public int uploads;
    public boolean bilinear;
    public boolean mipmap;

    public class_1043(int width, int height, boolean useMipmaps) {
        this.image = new class_1011(width, height);
        this.mipmap = useMipmaps;
    }

    // getImage (null once closed)
    public class_1011 method_4525() {
        return image;
    }

    // upload
    public void method_4524() {
        uploads++;
    }

    // setFilter(bilinear, mipmap)
    public void method_4527(boolean bilinear, boolean mipmap) {
        this.bilinear = bilinear;
        this.mipmap = mipmap;
    }

    @Override public void close() {
        if (image != null) image.close();
        image = null;
    }
}
