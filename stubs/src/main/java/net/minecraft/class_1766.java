// Stand-in for Minecraft's MiningToolItem (intermediary class_1766): a tool with attack damage
// (its own plus the material's) that wears by 2 per hit and by 1 per block of some hardness it
// mines; it harvests the blocks its block tag lists (the tag's members and the values of its
// files data/<ns>/tags/blocks/<path>.json on the classpath).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class class_1766 extends class_1831 {
    private static final Map<class_6862<class_2248>, Set<class_2960>> TAG_FILES = new ConcurrentHashMap<>();

    private final class_6862<class_2248> effectiveBlocks;

    public class_1766(float attackDamage, float attackSpeed, class_1832 material, class_6862<class_2248> effectiveBlocks, class_1792.class_1793 settings) {
        super(material, attackDamage, 2, settings);
        this.effectiveBlocks = effectiveBlocks;
    }

    @Override public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) { // postMine
        if (state.method_26214(world, pos) != 0.0f) stack.method_7956(1, miner, e -> e.method_20236(class_1268.field_5808));
        return true;
    }

    @Override public boolean method_7856(class_2680 state) { // isSuitableFor
        class_2248 block = state.method_26204();
        return effectiveBlocks.contains(block) || TAG_FILES.computeIfAbsent(effectiveBlocks, class_1766::tagFiles).contains(class_7923.field_41175.method_10221(block));
    }

    private static Set<class_2960> tagFiles(class_6862<class_2248> tag) {
        Set<class_2960> ids = new HashSet<>();
        String file = "data/" + tag.comp_327().method_12836() + "/tags/blocks/" + tag.comp_327().method_12832() + ".json";
        try {
            for (URL url : Collections.list(class_1766.class.getClassLoader().getResources(file))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) ids.add(new class_2960(value.getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ids;
    }
}
