// Stand-in for Fabric loader's ModInitializer: the mod's common ("main") entrypoint.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
