// Stand-in for Minecraft's VillagerProfession (intermediary class_3852): a named job constant
// kept in a villager's data.
package net.minecraft;

public class class_3852 {
    private static final java.util.Map<String, class_3852> BY_ID = new java.util.HashMap<>();
    public static final class_3852 field_17051 = new class_3852("none");
    public static final class_3852 field_17052 = new class_3852("armorer");
    public static final class_3852 field_17054 = new class_3852("cartographer");
    public static final class_3852 field_17055 = new class_3852("cleric");
    public static final class_3852 field_17056 = new class_3852("farmer");
    public static final class_3852 field_17058 = new class_3852("fletcher");
    public static final class_3852 field_17060 = new class_3852("librarian");
    public static final class_3852 field_17064 = new class_3852("toolsmith");
    /**
     * Only nine professions exist in this stub; the game also has butcher, fisherman,
     * leatherworker, mason, nitwit and shepherd, whose ids give none here.
     */
    public static final class_3852 field_17065 = new class_3852("weaponsmith");

    private final String id;

    private class_3852(String id) {
        this.id = id;
        BY_ID.put(id, this);
    }

    public static class_3852 byIdStandIn(String id) { return BY_ID.getOrDefault(id, field_17051); }

    @Override public String toString() { return id; }
}
