// Stand-in for Minecraft's EntityType (intermediary class_1299): a factory with spawn group,
// dimensions and fire immunity. The vanilla types the mod (and the stand-in player, items, arrows)
// use are created here and register themselves as "minecraft:<name>" (contract 1).
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1646> field_6077 = vanilla("villager", class_1646::new, class_1311.MISC, 0.6F, 1.95F);
    public static final class_1299<class_1564> field_6090 = vanilla("evoker", class_1564::new, class_1311.field_6302, 0.6F, 1.95F);
    public static final class_1299<class_1640> field_6145 = vanilla("witch", class_1640::new, class_1311.field_6302, 0.6F, 1.95F);
    public static final class_1299<class_1498> field_6139 = vanilla("horse", class_1498::new, class_1311.field_6294, 1.3964844F, 1.6F);
    public static final class_1299<class_1538> field_6112 = vanilla("lightning_bolt", class_1538::new, class_1311.MISC, 0.0F, 0.0F);
    public static final class_1299<class_1428> field_6132 = vanilla("chicken", class_1428::new, class_1311.field_6294, 0.4F, 0.7F);
    public static final class_1299<class_1493> field_6055 = vanilla("wolf", class_1493::new, class_1311.field_6294, 0.6F, 0.85F);
    public static final class_1299<class_1528> field_6119 = vanilla("wither", class_1528::new, class_1311.field_6302, 0.9F, 3.5F);
    public static final class_1299<class_1642> field_6051 = vanilla("zombie", class_1642::new, class_1311.field_6302, 0.6F, 1.95F);
    public static final class_1299<class_1613> field_6137 = vanilla("skeleton", class_1613::new, class_1311.field_6302, 0.6F, 1.99F);
    public static final class_1299<class_1548> field_6046 = vanilla("creeper", class_1548::new, class_1311.field_6302, 0.6F, 1.7F);
    public static final class_1299<class_1628> field_6079 = vanilla("spider", class_1628::new, class_1311.field_6302, 1.4F, 0.9F);
    public static final class_1299<class_1542> field_6052 = vanilla("item", class_1542::new, class_1311.MISC, 0.25F, 0.25F);
    public static final class_1299<class_1541> field_6063 = vanilla("tnt", class_1541::new, class_1311.MISC, 0.98F, 0.98F);
    public static final class_1299<class_1667> field_6122 = vanilla("arrow", class_1667::new, class_1311.MISC, 0.5F, 0.5F);
    public static final class_1299<class_1657> field_6097 = vanilla("player", null, class_1311.MISC, 0.6F, 1.8F);

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final boolean fireImmune;
    private String translationKey = "entity.unknown";
    private String vanillaName; // English name of a vanilla type (no vanilla lang file is served)

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, boolean fireImmune) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String name, class_4049<T> factory, class_1311 group, float width, float height) {
        class_1299<T> type = new class_1299<>(factory, group, class_4048.method_18385(width, height), name.equals("wither"));
        type.translationKey = "entity.minecraft." + name;
        StringBuilder english = new StringBuilder();
        for (String word : name.split("_")) english.append(english.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        type.vanillaName = english.toString();
        return class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", name), type);
    }

    // Creates a new entity of this type in the world (not yet spawned), or null for player types.
    public T method_5883(class_1937 world) { // create
        return factory == null ? null : factory.create(this, world);
    }

    public class_1311 method_5891() { return spawnGroup; }   // getSpawnGroup
    public class_4048 method_18386() { return dimensions; }  // getDimensions
    public float method_17685() { return dimensions.field_18067; } // getWidth
    public float method_17686() { return dimensions.field_18068; } // getHeight
    public boolean method_19946() { return fireImmune; }     // isFireImmune

    public String method_5882() { // getTranslationKey, from the registered id for mod types
        if ("entity.unknown".equals(translationKey)) {
            class_2960 id = class_7923.field_41177.method_10221(this);
            if (id != null) translationKey = "entity." + id.toString().replace(':', '.');
        }
        return translationKey;
    }

    public class_2561 method_5897() { // getName
        return vanillaName != null ? class_2561.method_43470(vanillaName) : class_2561.method_43471(method_5882());
    }

    // Stand-in for EntityType.EntityFactory: the (type, world) constructor of an entity class.
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
