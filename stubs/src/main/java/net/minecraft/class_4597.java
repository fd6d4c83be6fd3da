// Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597): hands out a vertex
// consumer per render layer. Counting is a plain implementation with one counter per layer.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    class Counting implements class_4597 {
        public final Map<class_1921, class_4588.Counter> buffers = new LinkedHashMap<>();

        @Override public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, l -> new class_4588.Counter());
        }

        /** Completed vertices over all layers. */
        public int vertexCount() {
            return buffers.values().stream().mapToInt(c -> c.completed).sum();
        }
    }
}
