// Stand-in for Minecraft's PassiveEntity (intermediary class_1296): breeding age (negative while
// a baby) and the child factory.
package net.minecraft;

public abstract class class_1296 extends class_1314 {
    private int breedingAge;

    protected class_1296(class_1299<? extends class_1296> type, class_1937 world) {
        super(type, world);
    }

    public abstract class_1296 method_5613(class_3218 world, class_1296 entity); // createChild

    public int method_5618() { return breedingAge; }         // getBreedingAge
    public void method_5614(int age) { breedingAge = age; }  // setBreedingAge
    @Override public boolean method_6109() { return breedingAge < 0; } // isBaby

    @Override
    protected void method_5958() { // mobTick: babies grow up
        super.method_5958();
        if (breedingAge < 0) breedingAge++;
        else if (breedingAge > 0) breedingAge--;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("Age", breedingAge);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        breedingAge = nbt.method_10550("Age");
    }
}
