// Stand-in for Minecraft's SpawnGroup (intermediary class_1311): the spawn categories entity types
// belong to.
package net.minecraft;

public enum class_1311 {
    field_6302("monster"),        // MONSTER
    field_6294("creature"),       // CREATURE
    field_6300("water_creature"), // WATER_CREATURE
    MISC("misc");

    private final String name;

    class_1311(String name) { this.name = name; }

    public String method_6133() { return name; } // getName
}
