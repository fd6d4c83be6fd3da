// Stand-in for Minecraft's WorldRenderer (intermediary class_761): a frame draws no terrain; it
// runs the registered entity renderers for the world's entities (camera-relative) and then fires
// WorldRenderEvents.AFTER_ENTITIES. Also the box-outline and light helpers the project calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class class_761 {
    /** Packed light used everywhere: full block light and full sky light. */
    public static final int FULL_BRIGHT = 15728880;

    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private final class_4604 frustum = new class_4604();

    /** The renderer for an entity's type, built once from its registered factory; null if none. */
    @SuppressWarnings("unchecked")
    public <E extends class_1297> class_897<E> rendererFor(E entity) {
        class_1299<?> type = entity.method_5864();
        if (!renderers.containsKey(type)) {
            class_5617<class_1297> factory = (class_5617<class_1297>) EntityRendererRegistry.all().get(type);
            renderers.put(type, factory == null ? null : factory.create(new class_5617.class_5618()));
        }
        return (class_897<E>) renderers.get(type);
    }

    /** One frame of the world as seen from the (already updated) camera. */
    public void render(class_638 world, class_4184 camera, float tickDelta, class_4587 matrices, class_4597 consumers) {
        class_243 eye = camera.method_19326();
        for (class_1297 entity : world.entityList()) {
            if (entity.method_31481()) continue;
            class_897<class_1297> renderer = rendererFor(entity);
            if (renderer == null || !renderer.method_3933(entity, frustum, eye.field_1352, eye.field_1351, eye.field_1350)) continue;
            matrices.method_22903();
            matrices.method_22904(class_3532.method_16436(tickDelta, entity.field_6014, entity.method_23317()) - eye.field_1352,
                    class_3532.method_16436(tickDelta, entity.field_6036, entity.method_23318()) - eye.field_1351,
                    class_3532.method_16436(tickDelta, entity.field_5969, entity.method_23321()) - eye.field_1350);
            renderer.method_3936(entity, entity.method_36454(), tickDelta, matrices, consumers, FULL_BRIGHT);
            matrices.method_22909();
        }
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(
                new WorldRenderContext.Simple(camera, matrices, consumers, tickDelta));
    }

    // drawBox(matrices, lines, box, r, g, b, a): the 12 edges of the box as 24 line vertices
    public static void method_22982(class_4587 matrices, class_4588 lines, class_238 box, float red, float green, float blue, float alpha) {
        Matrix4f position = matrices.method_23760().method_23761();
        Matrix3f normal = matrices.method_23760().method_23762();
        double[] xs = {box.field_1323, box.field_1320};
        double[] ys = {box.field_1322, box.field_1325};
        double[] zs = {box.field_1321, box.field_1324};
        int r = Math.round(red * 255), g = Math.round(green * 255), b = Math.round(blue * 255), a = Math.round(alpha * 255);
        // each edge joins two corners that differ in exactly one axis bit (x = 1, y = 2, z = 4)
        for (int corner = 0; corner < 8; corner++) {
            for (int axis = 1; axis <= 4; axis <<= 1) {
                if ((corner & axis) != 0) continue;
                int other = corner | axis;
                float nx = axis == 1 ? 1 : 0, ny = axis == 2 ? 1 : 0, nz = axis == 4 ? 1 : 0;
                for (int c : new int[] {corner, other}) {
                    lines.method_22918(position, (float) xs[c & 1], (float) ys[(c >> 1) & 1], (float) zs[(c >> 2) & 1])
                            .method_1336(r, g, b, a).method_23763(normal, nx, ny, nz).method_1344();
                }
            }
        }
    }

    // getLightmapCoordinates(world, pos): the stand-in has no light engine, so every place is lit
    public static int method_23794(class_1937 world, class_2338 pos) {
        return FULL_BRIGHT;
    }
}
