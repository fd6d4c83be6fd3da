// Stand-in for Minecraft's Properties (intermediary class_2741): the shared block-state properties.
// Only POWERED is named by the mod; the others serve the vanilla blocks of class_2246.
package net.minecraft;

import java.util.List;

/**
 * Only a few of the game's shared properties are here; the game's class has many more, such as
 * EXTENDED or ATTACHED.
 */
public final class class_2741 {
    public static final class_2746 field_12484 = class_2746.method_11825("powered"); // POWERED

    public static final class_2753 HORIZONTAL_FACING = new class_2753("facing",
            List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));
    public static final class_2753 FACING = new class_2753("facing", List.of(class_2350.field_11043, class_2350.field_11034,
            class_2350.field_11035, class_2350.field_11039, class_2350.field_11036, class_2350.field_11033));
    /**
     * The order here is y, x, z, as the name function shows; the game's axis property keeps the
     * enum order x, y, z.
     */
    public static final class_2754<class_2350.class_2351> AXIS = axis(class_2350.class_2351.field_11052,
            class_2350.class_2351.field_11048, class_2350.class_2351.field_11051);
    public static final class_2754<class_2350.class_2351> HORIZONTAL_AXIS = axis(class_2350.class_2351.field_11048,
            class_2350.class_2351.field_11051);
    /**
     * Foot comes before head here; the game's property takes the enum order, head first.
     */
    public static final class_2754<class_2742> BED_PART = new class_2754<>("part", class_2742.class,
            List.of(class_2742.field_12557, class_2742.field_12560), p -> p == class_2742.field_12560 ? "head" : "foot");

    public static final class_2746 WATERLOGGED = class_2746.method_11825("waterlogged");
    public static final class_2746 LIT = class_2746.method_11825("lit");
    public static final class_2746 OPEN = class_2746.method_11825("open");
    public static final class_2746 SNOWY = class_2746.method_11825("snowy");
    public static final class_2746 PERSISTENT = class_2746.method_11825("persistent");
    public static final class_2746 TRIGGERED = class_2746.method_11825("triggered");
    public static final class_2746 HANGING = class_2746.method_11825("hanging");
    public static final class_2746 OCCUPIED = class_2746.method_11825("occupied");
    public static final class_2746 HAS_RECORD = class_2746.method_11825("has_record");
    public static final class_2746 HAS_BOOK = class_2746.method_11825("has_book");
    public static final class_2746 SIGNAL_FIRE = class_2746.method_11825("signal_fire");
    public static final class_2746 BLOOM = class_2746.method_11825("bloom");
    public static final class_2746 SHRIEKING = class_2746.method_11825("shrieking");
    public static final class_2746 CAN_SUMMON = class_2746.method_11825("can_summon");

    public static final class_2758 AGE_3 = class_2758.method_11867("age", 0, 3);
    public static final class_2758 AGE_7 = class_2758.method_11867("age", 0, 7);
    public static final class_2758 AGE_15 = class_2758.method_11867("age", 0, 15);
    public static final class_2758 LEVEL_15 = class_2758.method_11867("level", 0, 15);
    public static final class_2758 LEVEL_8 = class_2758.method_11867("level", 0, 8);
    public static final class_2758 DISTANCE_1_7 = class_2758.method_11867("distance", 1, 7);
    public static final class_2758 POWER = class_2758.method_11867("power", 0, 15);
    public static final class_2758 LAYERS = class_2758.method_11867("layers", 1, 8);
    public static final class_2758 MOISTURE = class_2758.method_11867("moisture", 0, 7);
    public static final class_2758 ROTATION = class_2758.method_11867("rotation", 0, 15);
    public static final class_2758 STAGE = class_2758.method_11867("stage", 0, 1);
    public static final class_2758 BITES = class_2758.method_11867("bites", 0, 6);

    private class_2741() { }

    private static class_2754<class_2350.class_2351> axis(class_2350.class_2351... values) {
        return new class_2754<>("axis", class_2350.class_2351.class, List.of(values),
                a -> a == class_2350.class_2351.field_11048 ? "x" : a == class_2350.class_2351.field_11052 ? "y" : "z");
    }
}
