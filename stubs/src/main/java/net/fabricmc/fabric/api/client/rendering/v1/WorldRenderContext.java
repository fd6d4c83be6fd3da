// Stand-in for Fabric API's WorldRenderContext: what world-render listeners get for one frame.
// Simple is a plain carrier the stand-in world renderer builds.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

public interface WorldRenderContext {
    class_4184 camera();

    class_4587 matrixStack();

    class_4597 consumers();

    float tickDelta();

    record Simple(class_4184 camera, class_4587 matrixStack, class_4597 consumers, float tickDelta)
            implements WorldRenderContext {
    }
}
