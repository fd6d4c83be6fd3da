// Stand-in for Minecraft's Perspective (intermediary class_5498): first person, third person back,
// third person front, in cycling order.
package net.minecraft;

public enum class_5498 {
    field_26664, field_26665, field_26666; // FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT

    // isFirstPerson / isFrontView / next
    public boolean method_31034() { return this == field_26664; }
    public boolean method_31035() { return this == field_26666; }
    public class_5498 method_31036() { return values()[(ordinal() + 1) % values().length]; }
}
