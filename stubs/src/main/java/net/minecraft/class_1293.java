// Stand-in for Minecraft's StatusEffectInstance (intermediary class_1293): an effect with its
// remaining duration (ticks) and amplifier.
package net.minecraft;

public class class_1293 {
    private final class_1291 type;
    private int duration, amplifier;
    private final boolean ambient, showParticles, showIcon;

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_1293(class_1291 type, int duration, int amplifier) { this(type, duration, amplifier, false, true, true); }

    public class_1293(class_1291 type, int duration) { this(type, duration, 0); }

    public class_1293(class_1293 other) {
        this(other.type, other.duration, other.amplifier, other.ambient, other.showParticles, other.showIcon);
    }

    public class_1291 method_5579() { return type; }     // getEffectType
    public int method_5584() { return duration; }        // getDuration
    public int method_5578() { return amplifier; }       // getAmplifier
    public boolean method_5591() { return ambient; }     // isAmbient
    public boolean method_5581() { return showParticles; } // shouldShowParticles
    public boolean method_5592() { return showIcon; }    // shouldShowIcon

    // Merges a newly applied instance of the same effect: the stronger amplifier wins, and the
    // longer duration at an equal amplifier. Returns whether anything changed.
    public boolean method_5590(class_1293 other) { // upgrade
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            return true;
        }
        if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            return true;
        }
        return false;
    }

    // One tick of the effect on the entity; false once it has run out.
    boolean tickStandIn(class_1309 entity) {
        if (duration <= 0) return false;
        if (type == class_1294.field_5924 && duration % Math.max(1, 50 >> amplifier) == 0) {
            if (entity.method_6032() < entity.method_6063()) entity.method_6025(1.0F);
        } else if (type == class_1294.field_5899 && duration % Math.max(1, 25 >> amplifier) == 0) {
            if (entity.method_6032() > 1.0F) entity.method_5643(entity.method_48923().method_48831(), 1.0F);
        } else if (type == class_1294.field_5920 && duration % Math.max(1, 40 >> amplifier) == 0) {
            entity.method_5643(entity.method_48923().wither(), 1.0F);
        }
        return --duration > 0;
    }

    @Override public String toString() { return type + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
