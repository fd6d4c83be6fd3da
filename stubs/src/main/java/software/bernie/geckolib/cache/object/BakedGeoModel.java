// Stand-in for GeckoLib's BakedGeoModel: the bones of a .geo.json model (the file at
// assets/<namespace>/<path> on the classpath), each a name, a pivot and cubes (origin, size and
// inflate in 1/16 block, y up); a missing file fails as GeckoLib does. A bone draws its cubes as the
// flat-shaded boxes of the stand-in world renderer.
package software.bernie.geckolib.cache.object;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_761;

public record BakedGeoModel(List<Bone> bones) {
    public Optional<Bone> getBone(String name) {
        return bones.stream().filter(b -> b.name().equals(name)).findFirst();
    }

    /** Reads the model file of that id (its first geometry). */
    public static BakedGeoModel load(class_2960 id) {
        String file = "assets/" + id.method_12836() + "/" + id.method_12832();
        try (InputStream in = BakedGeoModel.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) throw new RuntimeException("Unable to find model file: " + id);
            JsonObject geometry = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
            List<Bone> bones = new ArrayList<>();
            for (JsonElement b : geometry.getAsJsonArray("bones")) {
                JsonObject bone = b.getAsJsonObject();
                List<Cube> cubes = new ArrayList<>();
                if (bone.has("cubes")) for (JsonElement c : bone.getAsJsonArray("cubes")) {
                    JsonObject cube = c.getAsJsonObject();
                    cubes.add(new Cube(floats(cube.getAsJsonArray("origin")), floats(cube.getAsJsonArray("size")),
                            cube.has("inflate") ? cube.get("inflate").getAsFloat() : 0.0F));
                }
                bones.add(new Bone(bone.get("name").getAsString(),
                        bone.has("pivot") ? floats(bone.getAsJsonArray("pivot")) : new float[3], cubes));
            }
            return new BakedGeoModel(bones);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static float[] floats(JsonArray array) {
        return new float[]{array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat()};
    }

    public record Bone(String name, float[] pivot, List<Cube> cubes) {
        /** Its cubes in model space (1/16 block a unit), in one colour. */
        public void render(class_4587 matrices, class_4588 out, int color) {
            for (Cube c : cubes) {
                class_761.box(matrices, out, (c.origin[0] - c.inflate) / 16.0F, (c.origin[1] - c.inflate) / 16.0F,
                        (c.origin[2] - c.inflate) / 16.0F, (c.origin[0] + c.size[0] + c.inflate) / 16.0F,
                        (c.origin[1] + c.size[1] + c.inflate) / 16.0F, (c.origin[2] + c.size[2] + c.inflate) / 16.0F, color);
            }
        }
    }

    public record Cube(float[] origin, float[] size, float inflate) {}
}
