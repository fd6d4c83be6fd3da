// Stand-in for Minecraft's VillagerEntity (intermediary class_1646): a passive mob with villager
// data (profession and level, kept in NBT) that swims, wanders and looks at players. Using it
// makes the player its customer (no trade screen); trading is not modelled.
package net.minecraft;

public class class_1646 extends class_1296 {
    private Data data = new Data(class_3852.field_17051, 1);
    public class_1657 customer;

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    public Data method_7231() { return data; }                  // getVillagerData
    public void method_7195(Data data) { this.data = data; }    // setVillagerData
    public void method_20010() {}                               // playWorkSound (sounds are not played)
    public void method_7217(boolean baby) { method_5614(baby ? -24000 : 0); } // setBaby

    @Override protected void method_5959() { // initGoals
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(9, new class_1394(this, 0.5));
        field_6201.method_6277(9, new class_1361(this, class_1657.class, 8.0f));
        field_6201.method_6277(10, new class_1376(this));
    }

    @Override protected class_1269 method_5992(class_1657 player, class_1268 hand) { // interactMob
        if (method_6109() || !method_5805()) return class_1269.field_5811;
        customer = player;
        return class_1269.field_5812;
    }

    @Override public class_1296 method_5613(class_3218 world, class_1296 mate) { // createChild
        class_1646 child = class_1299.field_6077.method_5883(world);
        if (child != null) child.method_5614(-24000);
        return child;
    }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        class_2487 d = new class_2487();
        d.method_10582("profession", data.profession.toString());
        d.method_10569("level", data.level);
        nbt.method_10566("VillagerData", d);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        class_2487 d = nbt.method_10562("VillagerData");
        class_3852 profession = class_3852.byIdStandIn(d.method_10558("profession"));
        data = new Data(profession, Math.max(1, d.method_10550("level")));
    }

    // Stand-in for VillagerData: an immutable profession + level pair.
    public static final class Data {
        private final class_3852 profession;
        private final int level;

        public Data(class_3852 profession, int level) {
            this.profession = profession;
            this.level = level;
        }

        public class_3852 method_16924() { return profession; }                       // getProfession
        public Data method_16921(class_3852 profession) { return new Data(profession, level); } // withProfession
        public Data method_16920(int level) { return new Data(profession, level); }   // withLevel
    }
}
