/*
 * Defines three fixed architect roles, each bundling a byte id, a display name, a class_124 colour
 * value, an RGB float triple, a voice name and two integer ratings. Callers read the fields
 * through accessors and turn a stored number back into a role with fromId.
 */
package com.alnovo;

import net.minecraft.class_124;

public enum ArchitectRole {
    /**
     * Ids run 0, 1, 2 with no duplicates, which fromId depends on because it returns the first
     * match.
     */
    GEMINI((byte) 0, "Gemini", class_124.field_1054, 0.96f, 0.82f, 0.12f, "Puck", 3, 72),
    CHATGPT((byte) 1, "ChatGPT", class_124.field_1075, 0.10f, 0.72f, 1.00f, "Orus", 4, 84),
    CLAUDE((byte) 2, "Claude", class_124.field_1076, 0.86f, 0.28f, 0.52f, "Charon", 5, 92);

    private final byte id;
    private final String displayName;
    private final class_124 color;
    /**
     * The red, green and blue components are floats, and every constant here keeps them between 0
     * and 1.
     */
    private final float red;
    private final float green;
    private final float blue;
    private final String voice;
    private final int buildSpeed;
    private final int quality;

    ArchitectRole(
            final byte id,
            final String displayName,
            final class_124 color,
            final float red,
            final float green,
            final float blue,
            final String voice,
            final int buildSpeed,
            final int quality
    ) {
        this.id = id;
        this.displayName = displayName;
        this.color = color;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.voice = voice;
        this.buildSpeed = buildSpeed;
        this.quality = quality;
    }

    public byte id() {
        return this.id;
    }

    public String displayName() {
        return this.displayName;
    }

    public class_124 color() {
        return this.color;
    }

    public float red() {
        return this.red;
    }

    public float green() {
        return this.green;
    }

    public float blue() {
        return this.blue;
    }

    public String voice() {
        return this.voice;
    }

    public int buildSpeed() {
        return this.buildSpeed;
    }

    public int quality() {
        return this.quality;
    }

    /**
     * The byte id is widened to int for the comparison, so fromId(2) returns CLAUDE. Any unmatched
     * value, such as 7 or -1, falls back to GEMINI, so this never returns null.
     */
    public static ArchitectRole fromId(final int id) {
        for (final ArchitectRole role : values()) {
            if (role.id == id) {
                return role;
            }
        }
        return GEMINI;
    }
}
