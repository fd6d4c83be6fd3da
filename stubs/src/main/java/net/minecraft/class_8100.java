// Stand-in for Minecraft's WorldCreator (intermediary class_8100): the settings of a world about to
// be created (name, seed, game mode, difficulty, structures, bonus chest, cheats, world preset)
// with the standard presets to choose from.
package net.minecraft;

import java.util.List;

public class class_8100 {
    public String worldName = "New World";
    public String seed = "";
    public class_4539 gameMode = class_4539.field_20624;
    public class_1267 difficulty = class_1267.field_5802;
    public boolean generateStructures = true;
    public boolean bonusChest;
    public boolean cheatsEnabled;
    private final List<class_8101> worldTypes = List.of(preset("normal"), preset("flat"), preset("large_biomes"),
            preset("amplified"), preset("single_biome_surface"));
    public class_8101 worldType = worldTypes.get(0);

    private static class_8101 preset(String name) {
        class_5321<class_2378<Object>> registry = class_5321.method_29180(new class_2960("minecraft", "worldgen/world_preset"));
        return new class_8101(class_6880.of(class_5321.method_29179(registry, new class_2960("minecraft", name)), (Object) name));
    }

    // Stand-in for WorldCreator.Mode.
    public enum class_4539 {
        field_20624, field_20625, field_20626, field_20627 // SURVIVAL, HARDCORE, CREATIVE, DEBUG
    }

    // Stand-in for WorldCreator.WorldType: a world preset entry.
    public record class_8101(class_6880<?> comp_1238) {
        // isAmplified
        public boolean method_48739() {
            return comp_1238.method_40230().map(k -> k.method_29177().method_12832().equals("amplified")).orElse(false);
        }
    }

    public void method_48710(String name) { this.worldName = name; }
    public void method_48716(String seed) { this.seed = seed; }
    public void method_48696(class_1267 difficulty) { this.difficulty = difficulty; }
    public void method_48717(boolean generateStructures) { this.generateStructures = generateStructures; }
    public void method_48720(boolean bonusChest) { this.bonusChest = bonusChest; }
    public void method_48713(boolean cheats) { this.cheatsEnabled = cheats; }
    public void method_48705(class_8101 worldType) { this.worldType = worldType; }
    public List<class_8101> method_48732() { return worldTypes; }

    // setGameMode: hardcore also means hard difficulty
    public void method_48704(class_4539 mode) {
        this.gameMode = mode;
        if (mode == class_4539.field_20625) difficulty = class_1267.field_5807;
    }
}
