// Stand-in for Minecraft's DustParticleEffect (intermediary class_2390): coloured dust of a scale.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements class_2394 {
    public static final class_2396<class_2390> DUST = new class_2396<>("dust");

    private final Vector3f color;
    private final float scale;

    /**
     * The scale is kept exactly as passed in, while the game's dust effect clamps it to 0.01..4.
     */
    public class_2390(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    @Override public class_2396<?> method_10295() { return DUST; }

    @Override public String toString() { return "dust " + color + " " + scale; }
}
