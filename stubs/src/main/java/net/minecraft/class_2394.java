// Stand-in for Minecraft's ParticleEffect (intermediary class_2394): what worlds spawn as particles
// (particles are not shown; the calls are accepted).
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295(); // getType
}
