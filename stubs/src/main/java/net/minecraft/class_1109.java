// Stand-in for Minecraft's PositionedSoundInstance (intermediary class_1109): which sound, at what
// volume and pitch; nothing plays it.
package net.minecraft;

public class class_1109 {
    public final class_3414 sound;
    public final float volume;
    public final float pitch;

    public class_1109(class_3414 sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    // master(sound, pitch, volume): a UI sound
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, volume, pitch);
    }

    // master(sound, pitch) at volume 0.25, as the game's click sounds use
    public static class_1109 method_4758(class_3414 sound, float pitch) { return method_4757(sound, pitch, 0.25F); }
}
