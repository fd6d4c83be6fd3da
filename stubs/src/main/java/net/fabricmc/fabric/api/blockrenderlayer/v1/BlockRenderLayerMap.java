// Stand-in for Fabric API's BlockRenderLayerMap: remembers which render layer a block is drawn in.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_2248;

public interface BlockRenderLayerMap {
    BlockRenderLayerMap INSTANCE = new Simple();

    void putBlock(class_2248 block, class_1921 layer);

    /** The layer put for a block, or null for the default solid layer. */
    class_1921 getBlockLayer(class_2248 block);

    final class Simple implements BlockRenderLayerMap {
        private final Map<class_2248, class_1921> layers = new HashMap<>();

        @Override public void putBlock(class_2248 block, class_1921 layer) {
            layers.put(block, layer);
        }

        @Override public class_1921 getBlockLayer(class_2248 block) {
            return layers.get(block);
        }
    }
}
