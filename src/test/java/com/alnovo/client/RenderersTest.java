/*
 * Boots one client into a world, spawns one creature of every type that has a registered entity
 * renderer, and equips four armor pieces. It then renders a single world frame into a counting
 * buffer source and checks the vertex counts per texture, so the tests compare counts rather than
 * pixels. frame() is the shared probe for that frame, and assertShipped resolves ids against the
 * test classpath under assets/. Both tests share the static launcher and client set up once in
 * boot. State they change, such as the camera perspective and the player position, is put back
 * before each test ends.
 */
package com.alnovo.client;

import com.alnovo.AlnovoMod;
import com.alnovo.TestGame;
import com.alnovo.client.render.MoonclawArmorRenderer;
import com.alnovo.entity.ArchitectEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.Launcher;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** C28 creature and armor renderers, C29 wind grass: what the client's world renderer draws in a frame. */
class RenderersTest {
    /**
     * Static, so the single directory serves boot and every test in the class.
     */
    @TempDir static Path runDir;
    static Launcher launcher;
    static class_310 client;

    @BeforeAll
    static void boot() throws Exception {
        // The launcher's player and world are reused by every test; clientInWorld takes the run
        // directory and a player name.
        launcher = TestGame.clientInWorld(runDir, "Tester");
        client = class_310.method_1551();
    }

    /** One frame of the world renderer, as the vertices drawn per texture. */
    static Map<String, Integer> frame() {
        // A fresh counting source on each call, so counts from earlier frames never add up.
        class_4597.Counting consumers = new class_4597.Counting();
        // Uses partial tick 1.0 and a new pose stack, and every layer the world renderer asks for
        // is created inside consumers.
        client.field_1769.render(client.field_1687, client.field_1773.method_19418(), 1.0F, new class_4587(), consumers);
        Map<String, Integer> drawn = new HashMap<>();
        // Keys are the layer's texture as text (String.valueOf, so a null texture becomes "null"),
        // and a later layer with the same texture replaces the earlier entry.
        for (Map.Entry<class_1921, class_4588.Counter> e : consumers.buffers.entrySet()) drawn.put(String.valueOf(e.getKey().texture), e.getValue().completed);
        return drawn;
    }

    /** Asserts that the files of those ids are shipped (assets/<namespace>/<path>). */
    static void assertShipped(class_2960... ids) {
        // Each id maps to assets/<namespace>/<path> on the test class loader, and the id's text is
        // the failure message, so a missing file is named in the report.
        for (class_2960 id : ids) assertNotNull(RenderersTest.class.getClassLoader().getResource("assets/" + id.method_12836() + "/" + id.method_12832()), id.toString());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void eachCreatureAndTheWornMoonclawArmorAreDrawnWithTheirModelsAndTextures() {
        // Each new creature is placed one block further along x, starting at -8, at y 64 and z 12.
        int x = -8;
        for (class_1299<?> type : EntityRendererRegistry.all().keySet()) {
            // method_5883 builds an entity of the type for the player's world, which is then
            // positioned and added with method_8649.
            class_1297 creature = type.method_5883(launcher.player.method_51469());
            creature.method_5808(x++, 64, 12, 0, 0);
            launcher.player.method_51469().method_8649(creature);
        }
        // Each piece is given and then used, and the armor vertex count checked at the end depends
        // on all four being worn.
        for (String piece : new String[]{"helmet", "chestplate", "leggings", "boots"}) {
            launcher.run("give moonclaw_" + piece);
            launcher.run("use");
        }
        launcher.run("key f5"); // third person: the own body and armor are drawn
        // One tick lets the spawned entities and the worn armor reach the client world before the
        // frame is drawn.
        launcher.run("tick 1");
        Map<String, Integer> drawn = frame();
        int checked = 0;
        // Walks the client world's entities, not the spawned ones, and skips any whose type has no
        // registered renderer; checked counts the rest.
        for (class_1297 e : client.field_1687.entityList()) {
            if (!EntityRendererRegistry.all().containsKey(e.method_5864())) continue;
            checked++;
            String name = class_7923.field_41177.method_10221(e.method_5864()).method_12832();
            // The architect's files live under champion/ with a model named alnovo_champion, while
            // every other creature uses creature/<id>.
            String path = name.equals("architect") ? "champion/" : "creature/";
            // Every renderer is expected to be a GeoEntityRenderer except the wither storm's,
            // which the else branch checks by its fixed mesh.
            if (client.field_1769.rendererFor(e) instanceof GeoEntityRenderer<?> geo) {
                GeoModel model = geo.getGeoModel();
                GeoAnimatable animatable = (GeoAnimatable) e;
                assertEquals("alnovo:geo/entity/" + path + (name.equals("architect") ? "alnovo_champion" : name) + ".geo.json",
                        model.getModelResource(animatable).toString());
                // The texture the renderer binds can differ from the model's texture resource, so
                // both must be shipped, and the bound one must have drawn at least one vertex.
                class_2960 texture = client.field_1769.rendererFor(e).method_3931(e);
                assertShipped(model.getModelResource(animatable), model.getAnimationResource(animatable), model.getTextureResource(animatable), texture);
                assertTrue(drawn.getOrDefault(texture.toString(), 0) > 0, name);
                // After the nickname changes, the renderer's texture is only checked for being
                // shipped, since the frame was drawn before the change.
                if (e instanceof ArchitectEntity champion) {
                    champion.setNickname("Ember"); // the other side's texture
                    assertShipped(client.field_1769.rendererFor(e).method_3931(e));
                }
                // the animation file holds what the entity's controllers play
                JsonObject animations = JsonParser.parseReader(new InputStreamReader(getClass().getClassLoader().getResourceAsStream(
                        "assets/alnovo/" + model.getAnimationResource(animatable).method_12832()), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("animations");
                // A new manager for the entity, ticked once, gives each controller a current raw
                // animation, and every stage name must be a key of the file's animations object.
                AnimatableManager<?> manager = new AnimatableManager<>(animatable);
                manager.tickControllersStandIn(animatable, false);
                for (AnimationController<?> controller : manager.getAnimationControllers().values()) {
                    for (RawAnimation.Stage stage : controller.getCurrentRawAnimation().getAnimationStages()) assertTrue(animations.has(stage.animationName()), stage.animationName());
                }
            } else {
                assertEquals("wither_storm", name);
                assertEquals(32, drawn.get("alnovo:textures/entity/wither_storm.png"), "the shipped mesh: 8 triangles, a quad each");
            }
        }
        // Exactly 16 entities with registered renderers must be in the client world, so one that
        // failed to spawn, or an extra one, fails here.
        assertEquals(16, checked);
        // Only checks that this champion texture was drawn at all, not how many vertices it got.
        assertTrue(drawn.containsKey("alnovo:textures/entity/champion/azure.png"));
        // 24 vertices for each of the 8 parts (1+3+2+2) gives 192.
        assertEquals(8 * 24, drawn.get("alnovo:textures/item/armor/moonclaw.png"), "helmet 1, chestplate 3, leggings 2, boots 2 parts");
        // The armor model comes from a new renderer and the helmet item, because worn armor is not
        // among the world's entities.
        GeoModel armor = new MoonclawArmorRenderer().getGeoModel();
        GeoAnimatable helmet = (GeoAnimatable) AlnovoMod.MOONCLAW_HELMET;
        assertShipped(armor.getModelResource(helmet), armor.getAnimationResource(helmet), armor.getTextureResource(helmet));
        // Two more F5 presses cycle the perspective back to first person, so the shared client is
        // as the other test expects.
        launcher.run("key f5");
        launcher.run("key f5");
    }

    @Test
    void windGrassDrawsBladesAroundThePlayerOnlyOverGrass() {
        // The first count is taken at the boot position, where the player stands over grass.
        launcher.run("tick 1");
        int blades = frame().getOrDefault("alnovo:textures/environment/wind_grass.png", 0);
        // More than 100 blades at 8 vertices each, and the count must be a whole number of blades.
        assertTrue(blades > 8 * 100 && blades % 8 == 0, "two quads a blade: " + blades);
        launcher.run("tp 0.5 90 0.5"); // high above the ground: no grass within three blocks
        launcher.run("tick 1");
        assertEquals(0, frame().getOrDefault("alnovo:textures/environment/wind_grass.png", 0));
        // Puts the player back at ground height for any test that runs afterwards.
        launcher.run("tp 0.5 64 0.5");
    }
}
