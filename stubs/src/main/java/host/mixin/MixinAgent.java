// Stand-in for the part of Fabric loader that applies mods' mixins (the host's part): a java agent
// (Premain-Class of the built jar; ./play starts the JVM with it) that boots the real Mixin library
// with HostMixinService, client side, adds the mixin configs listed in each fabric.mod.json, moves
// Mixin to its DEFAULT phase and then passes every class the application class loader defines
// through Mixin's transformer. The mixin targets are loaded (not initialised) right away, so a mixin
// that can't apply stops the start with the error instead of a later frame.
package host.mixin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent implements ClassFileTransformer {
    private static final Set<String> transformed = ConcurrentHashMap.newKeySet();
    private final ClassLoader loader = MixinAgent.class.getClassLoader();
    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation inst) {
        try {
            start(inst);
        } catch (Throwable e) {
            System.err.println("mixin: " + e);
            e.printStackTrace();
            System.exit(1);
        }
    }

    private static void start(Instrumentation inst) throws Exception {
        ClassLoader loader = MixinAgent.class.getClassLoader();
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // A mixin whose target class is missing is an error, not a warning.
        MixinEnvironment.getDefaultEnvironment().setOption(MixinEnvironment.Option.DEBUG_TARGETS, true);
        for (Enumeration<URL> mods = loader.getResources("fabric.mod.json"); mods.hasMoreElements(); ) {
            try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonElement configs = JsonParser.parseReader(reader).getAsJsonObject().get("mixins");
                if (configs != null) for (JsonElement config : configs.getAsJsonArray()) Mixins.addConfiguration(config.getAsString());
            }
        }
        // Configs are only selected for the phase Mixin is in; theirs is DEFAULT.
        HostMixinService.phaseConsumer.accept(MixinEnvironment.Phase.INIT);
        HostMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        Set<Config> configs = Set.copyOf(Mixins.getConfigs()); // Mixin empties this set as it selects them
        MixinAgent agent = new MixinAgent(HostMixinService.transformerFactory.createTransformer());
        inst.addTransformer(agent);

        // Mixin selects the configs when it sees its first class; then their targets are known.
        String self = MixinAgent.class.getName();
        try (var in = loader.getResourceAsStream(self.replace('.', '/') + ".class")) {
            agent.transformer.transformClassBytes(self, self, in.readAllBytes());
        }
        int count = 0;
        for (Config config : configs) {
            for (String target : config.getConfig().getTargets()) {
                String name = target.replace('/', '.');
                Class.forName(name, false, loader);
                if (!transformed.contains(name)) throw new IllegalStateException("no mixin was applied to " + name + " (" + config.getName() + ")");
                count++;
            }
        }
        System.err.println("mixin: applied " + configs.size() + " config(s) to " + count + " classes");
    }

    @Override
    public byte[] transform(ClassLoader from, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (from != loader || className.startsWith("org/spongepowered/") || className.startsWith("org/objectweb/")) return null;
        String name = className.replace('/', '.');
        try {
            byte[] result = transformer.transformClassBytes(name, name, bytes);
            if (result == bytes) return null;
            transformed.add(name);
            return result;
        } catch (Throwable e) {
            // The JVM would drop this exception and load the class unchanged.
            System.err.println("mixin: applying mixins to " + name + " failed: " + e);
            e.printStackTrace();
            System.err.flush();
            System.out.flush();
            Runtime.getRuntime().halt(1);
            return null;
        }
    }
}
