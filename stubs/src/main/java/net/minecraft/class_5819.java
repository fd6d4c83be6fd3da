// Stand-in for Minecraft's Random (intermediary class_5819): a seedable random source, backed by
// java.util.Random.
package net.minecraft;

/**
 * Wraps one java.util.Random per instance, and each method forwards to it; method_43047 leaves
 * seeding to the JDK, while method_43049 takes the given seed.
 */
public interface class_5819 {
    static class_5819 method_43047() { return new Simple(new java.util.Random()); }      // create
    static class_5819 method_43049(long seed) { return new Simple(new java.util.Random(seed)); } // create(seed)

    int method_43048(int bound);  // nextInt(bound)
    int method_43054();           // nextInt
    long method_43055();          // nextLong
    boolean method_43056();       // nextBoolean
    float method_43057();         // nextFloat
    double method_43058();        // nextDouble
    double method_43059();        // nextGaussian

    record Simple(java.util.Random r) implements class_5819 {
        public int method_43048(int bound) { return r.nextInt(bound); }
        public int method_43054() { return r.nextInt(); }
        public long method_43055() { return r.nextLong(); }
        public boolean method_43056() { return r.nextBoolean(); }
        public float method_43057() { return r.nextFloat(); }
        public double method_43058() { return r.nextDouble(); }
        public double method_43059() { return r.nextGaussian(); }
    }
}
